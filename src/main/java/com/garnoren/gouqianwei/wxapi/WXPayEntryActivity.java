/*
 * Receives WeChat payment results. The SDK object parses each incoming intent and calls back
 * onResp. For a pay response, the result picks what happens next: success closes the shop screens
 * and opens the all-orders web page, while cancel or failure shows a toast. Every branch then
 * finishes this activity. The orders URL comes from the user-info preferences under the key
 * "AllOrderUrl".
 */
package com.garnoren.gouqianwei.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.garnoren.preference.UserInfoPrefs;
import com.garnoren.huyingmall.Activity.ClassifyActivity;
import com.garnoren.huyingmall.Activity.GoodsDetailActivity;
import com.garnoren.huyingmall.Activity.H5PageActivity;
import com.garnoren.huyingmall.Utils.AppManager;
import com.garnoren.huyingmall.Utils.AppUtils;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

	private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        Log.e("onReq",baseReq+"");
    }

    @Override
    public void onResp(BaseResp baseResp) {
        Log.e("onResp",baseResp.errCode+"：" + baseResp.errStr);

        int type = baseResp.getType();

        // Only pay responses act on the error code. Any other response type just closes the
        // activity.
        if(type == ConstantsAPI.COMMAND_PAY_BY_WX) {
            if(baseResp.errCode == BaseResp.ErrCode.ERR_OK){
                // Any open classify, goods-detail and web-page screens are closed first, so the
                // new orders page does not sit above stale ones.
                AppManager.getInstance().finishActivity(ClassifyActivity.class);
                AppManager.getInstance().finishActivity(GoodsDetailActivity.class);
                AppManager.getInstance().finishActivity(H5PageActivity.class);
                // If the preference was never saved, getUserString returns "", so the page opens
                // with an empty URL.
                String allOrderUrl = UserInfoPrefs.getUserString(getApplicationContext(), "AllOrderUrl");
                openH5Page(allOrderUrl, "全部订单", true);
                finish();
            }else{
                if(baseResp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL){
                    AppUtils.showToast("您已取消付款");
                    finish();
                }else{
                    AppUtils.showToast("支付失败，请稍后再试");
                    finish();
                }
            }
        }else{
            // finish is called on every path, so this activity never stays visible after a
            // callback.
            finish();
        }


    }

    /**
     * Starts H5PageActivity in URL mode. IsUrl=true tells it to load UrlAddress directly, with the
     * given title and pull-down flag.
     */
    private void openH5Page(String url,String title,boolean canPullDown){
        Intent intent = new Intent();
        intent.setClass(WXPayEntryActivity.this, H5PageActivity.class);
        intent.putExtra("IsUrl", true);
        intent.putExtra("UrlAddress", url);
        intent.putExtra("Title", title);
        intent.putExtra("CanPullDown", canPullDown);
        startActivity(intent);
    }
}
