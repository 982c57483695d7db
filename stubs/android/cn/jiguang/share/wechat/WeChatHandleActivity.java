// Stand-in for JShare (cn.jiguang.share): not the library's code, only the members this app calls.
package cn.jiguang.share.wechat;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * The Activity WeChat calls back into (an app's wxapi.WXEntryActivity extends it). A subclass
 * handles the callback in onCreate/onNewIntent; this screen has no UI and closes once resumed.
 */
public class WeChatHandleActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        finish();
    }
}
