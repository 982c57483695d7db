/*
 * Receives callbacks from the WeChat SDK: the SDK object is built in onCreate and is given both
 * the launch intent and any later intent. Requests and responses come back through onReq and
 * onResp on the same activity, and both only log what they receive.
 */
package com.garnoren.gouqianwei.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.jiguang.share.wechat.WeChatHandleActivity;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXEntryActivity extends WeChatHandleActivity implements IWXAPIEventHandler {
    private IWXAPI api;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The API object is kept in the field because onNewIntent must reuse it. It exists only
        // after onCreate has run.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent is called first so that a later getIntent returns the newest intent rather
        // than the launch one.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        Log.e("onReq",baseReq+"");
    }

    @Override
    public void onResp(BaseResp baseResp) {
        Log.e("onResp",baseResp.errCode+"："+baseResp.errStr);

        baseResp.getType();

        if(baseResp.errCode != BaseResp.ErrCode.ERR_AUTH_DENIED){
        }

    }



}
