/*
 * Signs a user in with a phone number and password, then stores the session and routes onward.
 * onViewClicked checks the two fields and calls login, which posts them to the users endpoint. Its
 * callback saves the returned profile, token and an encrypted copy of the password through
 * UserInfoPrefs, posts a MessageEvent_RefreshUserIcon, and then either opens MainActivity or just
 * closes. The GoToMain extra, read once in initViews into goToMainType, steers both the back paths
 * and where a successful login lands.
 */
package com.garnoren.huyingmall.Activity;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cc.cloudist.acplibrary.ACProgressFlower;

import com.alibaba.fastjson.JSON;
import com.garnoren.common.crypto.CryptoUtils;
import com.garnoren.preference.UserInfoPrefs;
import com.garnoren.huyingmall.Base.BaseActivity;
import com.garnoren.huyingmall.Model.LoginData;
import com.garnoren.huyingmall.Model.LoginModel;
import com.garnoren.huyingmall.Model.MessageEvent_RefreshUserIcon;
import com.garnoren.huyingmall.R;
import com.garnoren.huyingmall.Utils.AppManager;
import com.garnoren.huyingmall.Utils.AppUtils;
import com.garnoren.huyingmall.Utils.HttpUtils;
import com.garnoren.huyingmall.Utils.StatusBarUtil;
import com.garnoren.huyingmall.callback.HttpCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 用户登录
 */
public class LoginActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_register)
    TextView tvRegister;
    @BindView(R.id.et_user_name)
    EditText etUserName;
    @BindView(R.id.et_user_password)
    EditText etUserPassword;
    @BindView(R.id.cb_auto_login)
    CheckBox cbAutoLogin;
    @BindView(R.id.tv_login)
    TextView tvLogin;
    @BindView(R.id.tv_forget_password)
    TextView tvForgetPassword;

    /**
     * Copied from the GoToMain extra. A value of 2 makes back open MainActivity. A value of 1
     * makes a successful login only close this screen. Any other value, including the default 0,
     * opens MainActivity after login.
     */
    private int goToMainType = 0;

    /**
     * Refilled from the input fields on every click and read later by login and its callback, so
     * the stored UserName and PW come from the click that sent the request.
     */
    private String userName, password;
    private ACProgressFlower loadingDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected Activity getBindTarget() {
        return this;
    }

    @Override
    public void initViews() {
        super.initViews();
        StatusBarUtil.addStatusBarView(this);
        loadingDialog = createLoadingDialog();

        goToMainType = getIntent().getIntExtra("GoToMain", 0);
    }

    @OnClick({R.id.iv_back, R.id.tv_register, R.id.tv_login, R.id.tv_forget_password})
    public void onViewClicked(View view) {
        // Read for every button, not only login. The name is trimmed but the password is kept as
        // typed, so leading or trailing spaces stay part of it.
        userName = etUserName.getText().toString().trim();
        password = etUserPassword.getText().toString();

        switch (view.getId()) {
            case R.id.iv_back:
                // With goToMainType 2, MainActivity is started before closing. Otherwise
                // AppManager closes any H5PageActivity along with this screen. onKeyDown repeats
                // the same choice for the hardware back key.
                if (goToMainType == 2) {
                    Intent intent = new Intent();
                    intent.setClass(this, MainActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    AppManager.getInstance().finishActivity(H5PageActivity.class);
                    finish();
                }
                break;
            case R.id.tv_forget_password:
                break;

            case R.id.tv_register:
                startActivity(new Intent(LoginActivity.this, RegisterActivity.class));
                break;

            case R.id.tv_login:
                // A blank name or password stops here with a hint toast, so no request is sent and
                // the loading dialog is never shown.
                if (AppUtils.isBlankString(userName)) {
                    AppUtils.showToast(getString(R.string.input_username_hint));
                    return;
                }

                if (AppUtils.isBlankString(password)) {
                    AppUtils.showToast(getString(R.string.input_password_hint));
                    return;
                }
                loadingDialog.show();
                login();
                break;
        }
    }

    /**
     * 用户登录请求
     */
    private void login() {
        // The endpoint picks its action from the method parameter. The password is sent as typed;
        // only the copy stored after success is encrypted.
        Map<String, Object> param = new HashMap();
        param.put("method", "login");
        param.put("User_tel", userName);
        param.put("User_pwd", password);

        HttpUtils.request(0, "https://api.store.example:8099/users.ashx", param, new HttpCallback() {
            @Override
            public void onFailure(int code, String msg, String body) {
                loadingDialog.dismiss();
                AppUtils.showToast(msg);
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                // An empty or missing data list counts as a rejected login and shows the server's
                // msg. Otherwise only the first LoginData entry is used.
                LoginModel userInfo = JSON.parseObject(content, LoginModel.class);
                List<LoginData> userInfoDatas = userInfo.getData();
                if (null == userInfoDatas || userInfoDatas.size() == 0) {
                    AppUtils.showToast(userInfo.getMsg());
                } else {
                    AppUtils.showToast(getString(R.string.login_success));

                    // Old session values are cleared before the new ones are written. cbAutoLogin
                    // is written only when the box is ticked, so an unticked login writes no
                    // cbAutoLogin value at all.
                    UserInfoPrefs.clearUserInfo(getApplicationContext());
                    if (cbAutoLogin.isChecked()) {
                        UserInfoPrefs.putUserString(getApplicationContext(), "cbAutoLogin", "true");
                    }
                    UserInfoPrefs.putUserString(getApplicationContext(), "UserName", userName);
                    // Stores the encrypted password, not the typed one. If encryption throws,
                    // encryptPassword returns null and that null is what gets stored.
                    UserInfoPrefs.putUserString(getApplicationContext(), "PW", encryptPassword(password));
                    UserInfoPrefs.putUserString(getApplicationContext(), "UserNick", userInfoDatas.get(0).getUser_Name());
                    UserInfoPrefs.putUserString(getApplicationContext(), "UserID", userInfoDatas.get(0).getUser_Id());
                    UserInfoPrefs.putUserString(getApplicationContext(), "UserToken", userInfoDatas.get(0).getUser_Token());
                    UserInfoPrefs.putUserString(getApplicationContext(), "UserSig", userInfoDatas.get(0).getUser_IMsig());

                    UserInfoPrefs.putUserString(getApplicationContext(), "RefreshH5Page", "true");

                    EventBus.getDefault().post(new MessageEvent_RefreshUserIcon("info"));

                    // With goToMainType 1 the screen only closes. Any other value, such as the
                    // default 0 from a plain launch, starts MainActivity first.
                    if (goToMainType != 1) {
                        Intent intent = new Intent();
                        intent.setClass(LoginActivity.this, MainActivity.class);
                        startActivity(intent);
                        finish();
                    } else {
                        finish();
                    }
                }
                // Runs after both the rejected and the accepted branch, so the dialog is dismissed
                // even after finish() has been requested.
                loadingDialog.dismiss();
            }
        });
    }

    /**
     * 用户密码加密
     */
    protected static String encryptPassword(String password) {
        // Stays null if CryptoUtils throws, because the exception is printed and not rethrown.
        String encryptedData = null;
        try {
            String key = "YOUR_PW_KEY";
            encryptedData = CryptoUtils.encrypt(key, password);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encryptedData;
    }

    /**
     * Handles the hardware back key exactly like the iv_back button. It returns true so default
     * back handling does not also run; all other keys go to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 这个是手机返回键
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (goToMainType == 2) {
                startActivity(new Intent(this, MainActivity.class));
                finish();
            } else {
                AppManager.getInstance().finishActivity(H5PageActivity.class);
                finish();
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, so coming back from another screen refills the name field from the
        // stored UserName. A blank stored value leaves the field untouched.
        String userNameStr = UserInfoPrefs.getUserString(getApplicationContext(), "UserName");
        if (!AppUtils.isBlankString(userNameStr)) {
            etUserName.setText(userNameStr);
        }
    }
}
