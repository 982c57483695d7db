/*
 * Screen where the user enters an invite code for a login result passed in by the caller.
 * Submitting sends the code and the user's token to the Users endpoint. On success it stores the
 * login data in preferences, posts a refresh event, opens MainActivity and closes. initViews reads
 * the LoginModel from the intent, and submitInvitePassword uses it later. A paste button fills the
 * field from the clipboard, and back returns to LoginNewActivity.
 */
package com.garnoren.huyingmall.Activity;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.garnoren.preference.UserInfoPrefs;
import com.garnoren.huyingmall.Base.BaseActivity;
import com.garnoren.huyingmall.Model.LoginData;
import com.garnoren.huyingmall.Model.LoginModel;
import com.garnoren.huyingmall.Model.MessageEvent_RefreshUserIcon;
import com.garnoren.huyingmall.R;
import com.garnoren.huyingmall.Utils.AppManager;
import com.garnoren.huyingmall.Utils.HttpUtils;
import com.garnoren.huyingmall.Utils.StatusBarUtil;
import com.garnoren.huyingmall.Utils.AppUtils;
import com.garnoren.huyingmall.callback.HttpCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class InvitePasswordAct extends BaseActivity {


    @BindView(R.id.invitation_password_ed)
    EditText invitation_password_ed;
    /**
     * Is null if the "UserInfoModel" extra was absent; submitInvitePassword then does nothing.
     */
    private LoginModel loginModel;

    @Override
    public void initViews() {
        super.initViews();
        StatusBarUtil.setStatusBarMode(this, true);
        StatusBarUtil.setLightStatusBar(this, false);

        // The key must match the one the sender used, and the extra must be a LoginModel, or the
        // cast throws ClassCastException.
        loginModel = (LoginModel) (getIntent().getSerializableExtra("UserInfoModel"));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_invite_page;
    }

    @Override
    protected Activity getBindTarget() {
        return this;
    }

    /**
     * A single handler for three ids. The generated binding passes in the tapped view, and the
     * switch picks the branch by its id.
     */
    @OnClick({R.id.iv_back, R.id.ntxt_ll, R.id.paste_password_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // Back opens LoginNewActivity directly instead of relying on the back stack, then
                // closes this screen.
                startActivity(new Intent(this, LoginNewActivity.class));
                AppManager.getInstance().finishActivity(InvitePasswordAct.class);
                finish();
                break;
            case R.id.ntxt_ll:  //提交邀请口令
                // The text is trimmed, so a code made only of spaces counts as empty: a toast
                // appears and no request is sent.
                if (invitation_password_ed.getText().toString().trim().isEmpty()) {
                    Toast.makeText(InvitePasswordAct.this, "请输入邀请口令", Toast.LENGTH_SHORT).show();
                } else {
                    submitInvitePassword();
                }
                break;
            case R.id.paste_password_tv:  //粘贴口令
                String passWord = getClipboardText();
                // getClipboardText returns an empty string, never null, so this isEmpty call
                // cannot meet null.
                if (passWord.isEmpty()){
                    Toast.makeText(InvitePasswordAct.this, "你还没有复制口令", Toast.LENGTH_SHORT).show();

                }else {
                    invitation_password_ed.setText(passWord);
                }
                break;
        }
    }

    /**
     * Returns the text of the first item of the primary clip. It returns an empty string when
     * there is no clipboard service, no clip, no items, or when the item's text is null or empty,
     * as for a clip holding only a URI.
     */
    public String getClipboardText() {
        String clipboardText = "";
        ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // hasPrimaryClip is checked before getPrimaryClip, and && stops at the first false test,
        // so the clip is never dereferenced when absent.
        if (clipboardManager != null && clipboardManager.hasPrimaryClip() && clipboardManager.getPrimaryClip().getItemCount() > 0) {
            //获取剪切板的文本
            CharSequence text = clipboardManager.getPrimaryClip().getItemAt(0).getText();
            if (!TextUtils.isEmpty(text)) {
                clipboardText = String.valueOf(text);
            }
        }
        return clipboardText;
    }



    /**
     * 提交邀请口令
     */
    public void submitInvitePassword() {

        // Only the first LoginData entry is used. With no model or an empty data list, the tap
        // does nothing and shows no message.
        if (loginModel != null && loginModel.getData().size() > 0) {
            // Declared final so the anonymous callback below can read it.
            final List<LoginData> loginDataList = loginModel.getData();

            Map<String, Object> params = new HashMap<>();
            params.put("method", "user_superior");
            // Trimmed again here, so spaces around the code are not sent to the server.
            params.put("yq_token", invitation_password_ed.getText().toString().trim());
            params.put("user_token", loginModel.getData().get(0).getUser_Token());
            HttpUtils.request(0, "https://api.store.example:8099/Users.ashx", params, new HttpCallback() {
                @Override
                public void onSuccess(int i, String json) {
                    Log.d("user_superior", json);
                    AppUtils.showToast(getString(R.string.login_success));
                    // The response body is only logged. Every stored value comes from the login
                    // data captured before the request, including InvitePassword, which is read
                    // from User_Superior in that earlier data.
                    UserInfoPrefs.putUserString(getApplicationContext(), "UserName", loginDataList.get(0).getUser_Name());
                    UserInfoPrefs.putUserString(getApplicationContext(), "UserID", loginDataList.get(0).getUser_Id());
                    UserInfoPrefs.putUserString(getApplicationContext(), "UserToken", loginDataList.get(0).getUser_Token());
                    UserInfoPrefs.putUserString(getApplicationContext(), "UserSig", loginDataList.get(0).getUser_IMsig());
                    UserInfoPrefs.putUserString(getApplicationContext(), "InvitePassword", loginDataList.get(0).getUser_Superior());
                    // Stored as the string "true" because putUserString takes only strings.
                    UserInfoPrefs.putUserString(getApplicationContext(), "RefreshH5Page", "true");

                    // Subscribers to MessageEvent_RefreshUserIcon are told to reload user info.
                    EventBus.getDefault().post(new MessageEvent_RefreshUserIcon("info"));

                    Intent intent = new Intent(InvitePasswordAct.this, MainActivity.class);
                    startActivity(intent);

                    AppUtils.saveSwitchUserRecord(loginDataList.get(0).getUser_Id(),
                            loginDataList.get(0).getUser_HeadImg(), loginDataList.get(0).getUser_Token(), InvitePasswordAct.this);
                    finish();
                }

                @Override
                public void onFailure(int code, String msg, String body) {
                    // On failure only the message is shown; the code stays in the field so the
                    // user can try again.
                    Toast.makeText(InvitePasswordAct.this, msg, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
