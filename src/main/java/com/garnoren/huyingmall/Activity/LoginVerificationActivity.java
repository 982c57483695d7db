/*
 * Signs a user in by SMS code in two stages on one screen: a phone number panel, then a code
 * panel. tv_next or tv_send_code calls sendSmsCode, which encrypts the number with a timestamp and
 * asks the users endpoint to send a code. A reply with state "1" starts a 60-second countdown and
 * swaps to the code panel. A completed code in VerificationCodeInput calls verifyLogin, which
 * either hands a user with no User_Superior value to InvitePasswordAct or stores the session,
 * posts refresh events, closes LoginNewActivity and finishes.
 */
package com.garnoren.huyingmall.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cc.cloudist.acplibrary.ACProgressFlower;

import com.alibaba.fastjson.JSON;
import com.garnoren.preference.UserInfoPrefs;
import com.garnoren.huyingmall.Base.BaseActivity;
import com.garnoren.huyingmall.Model.LoginData;
import com.garnoren.huyingmall.Model.LoginModel;
import com.garnoren.huyingmall.Model.MessageEvent_RefreshMainPage;
import com.garnoren.huyingmall.Model.MessageEvent_RefreshUserIcon;
import com.garnoren.huyingmall.Model.StringModel;
import com.garnoren.huyingmall.R;
import com.garnoren.huyingmall.Utils.AppManager;
import com.garnoren.huyingmall.Utils.AppUtils;
import com.garnoren.huyingmall.Utils.EncryptUtils;
import com.garnoren.huyingmall.Utils.HttpUtils;
import com.garnoren.huyingmall.Utils.StatusBarUtil;
import com.garnoren.huyingmall.View.VerificationCodeInput;
import com.garnoren.huyingmall.callback.HttpCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Login by SMS verification code
 */
public class LoginVerificationActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.ll_phone_number)
    LinearLayout llPhoneNumber;
    @BindView(R.id.et_phone_number)
    EditText etPhoneNumber;
    @BindView(R.id.tv_user_rules)
    TextView tvUserRules;
    @BindView(R.id.tv_privacy_policy)
    TextView tvPrivacyPolicy;
    @BindView(R.id.tv_next)
    TextView tvNext;
    @BindView(R.id.ll_verification_code)
    LinearLayout llVerificationCode;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.vi_code)
    VerificationCodeInput viCode;
    @BindView(R.id.tv_seconds)
    TextView tvSeconds;
    @BindView(R.id.tv_send_code)
    TextView tvSendCode;

    private ACProgressFlower loadingDialog;
    /**
     * phoneNumber holds the field as read on the last click, and the entry panel is hidden once a
     * send succeeds. verifyLogin therefore normally sends the number the code went to.
     */
    private String phoneNumber, verificationCode;

    /**
     * Only one timer is kept. startCountDown cancels any running one and onDestroy cancels it for
     * good.
     */
    private CountDownTimer countDownTimer;

    /**
     * Only 2 changes behaviour here: after login it opens MainActivity before finishing.
     */
    private int goToMainType;

    @Override
    public void initViews() {
        super.initViews();
        loadingDialog = createLoadingDialog();

        StatusBarUtil.setStatusBarMode(this, true);
        StatusBarUtil.setLightStatusBar(this, false);

        goToMainType = getIntent().getIntExtra("GoToMain", 0);

        // Enables tv_next only at exactly 11 characters. For example, 10 digits leaves it
        // unclickable with the shape_tv_login_next background. Only the length is counted; the
        // characters are not checked.
        etPhoneNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() == 11) {
                    tvNext.setClickable(true);
                    tvNext.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.shape_tv_circlecorner_send));
                } else {
                    tvNext.setClickable(false);
                    tvNext.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.shape_tv_login_next));
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Fires when VerificationCodeInput reports a complete code. The login is sent straight
        // away, with no button to press.
        viCode.setOnCompleteListener(new VerificationCodeInput.OnCompleteListener() {
            @Override
            public void onComplete(String content) {
                verificationCode = content;
                loadingDialog.show();
                verifyLogin();
            }
        });
    }

    /**
     * 用户登录请求
     */
    private void verifyLogin() {
        // Sends the number and the code as plain parameters under the mobile_login method.
        Map<String, Object> param = new HashMap();
        param.put("method", "mobile_login");
        param.put("user_tel", phoneNumber);
        param.put("user_code", verificationCode);

        HttpUtils.request(0, "https://api.store.example:8099/users.ashx", param, new HttpCallback() {
            @Override
            public void onFailure(int code, String msg, String body) {
                loadingDialog.dismiss();
                AppUtils.showToast(msg);
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                LoginModel userInfo = JSON.parseObject(content, LoginModel.class);

                // The response holds the user's token and IM signature, so it is not logged
                Log.d("userInfo", "login response received");

                List<LoginData> userInfoDatas = userInfo.getData();
                // Empty or missing data means the code was rejected. The server msg is shown and
                // the code input stays enabled for another try.
                if (null == userInfoDatas || userInfoDatas.size() == 0) {
                    AppUtils.showToast(userInfo.getMsg());
                } else {
                    // Disabled as soon as the login is accepted, before either branch navigates
                    // away.
                    viCode.setEnabled(false);

                    UserInfoPrefs.clearUserInfo(getApplicationContext());

                    // An empty User_Superior sends the user to InvitePasswordAct with the whole
                    // LoginModel as an extra, and nothing is stored here. A non-empty value
                    // completes the login here and is also stored as InvitePassword.
                    if (userInfoDatas.get(0).getUser_Superior().isEmpty()) {
                        Intent intent = new Intent(LoginVerificationActivity.this, InvitePasswordAct.class);
                        intent.putExtra("UserInfoModel", userInfo);
                        startActivity(intent);

                        finish();
                    } else {
                        AppUtils.showToast(getString(R.string.login_success));

                        // Unlike LoginActivity, UserName here is the server's User_Name rather
                        // than the typed number, and no password is stored.
                        UserInfoPrefs.putUserString(getApplicationContext(), "UserName", userInfoDatas.get(0).getUser_Name());
                        UserInfoPrefs.putUserString(getApplicationContext(), "UserID", userInfoDatas.get(0).getUser_Id());
                        UserInfoPrefs.putUserString(getApplicationContext(), "UserToken", userInfoDatas.get(0).getUser_Token());
                        UserInfoPrefs.putUserString(getApplicationContext(), "UserSig", userInfoDatas.get(0).getUser_IMsig());
                        UserInfoPrefs.putUserString(getApplicationContext(), "InvitePassword", userInfoDatas.get(0).getUser_Superior());

                        UserInfoPrefs.putUserString(getApplicationContext(), "RefreshH5Page", "true");
                        // Subscribers to these two events are told to refresh the main page and
                        // the user icon once the prefs above are written.
                        EventBus.getDefault().post(new MessageEvent_RefreshMainPage(true));
                        EventBus.getDefault().post(new MessageEvent_RefreshUserIcon("info"));

                        //存储账号切换记录
                        AppUtils.saveSwitchUserRecord(userInfoDatas.get(0).getUser_Id(), userInfoDatas.get(0).getUser_HeadImg(), userInfoDatas.get(0).getUser_Token(), LoginVerificationActivity.this);

                        // Finds the chooser screen through the AppManager registration made in its
                        // initViews. When goToMainType is 2, MainActivity is then opened before
                        // this screen finishes.
                        AppManager.getInstance().finishActivity(LoginNewActivity.class);

                        if (goToMainType == 2) {
                            Intent intent = new Intent(LoginVerificationActivity.this, MainActivity.class);
                            startActivity(intent);
                        }

                        finish();
                    }
                }
                // Runs after every parsed reply, rejected or accepted, including after finish()
                // was requested.
                loadingDialog.dismiss();
            }
        });
    }

    /**
     * 发送短信验证码
     */
    private void sendSmsCode() {
        // Starts empty, so if encryption throws the error is logged and the request still goes out
        // with an empty user_tel.
        String encryptedTel = "";

        try {
            // Joins the number, a slash and a 12-digit yyyyMMddHHmm stamp of the current minute.
            // The result is encrypted and then escaped by AppUtils.toUnicodeEscaped.
            String telAndTime = phoneNumber + "/" + AppUtils.formatDate(System.currentTimeMillis(), "yyyyMMddHHmm");
            encryptedTel = AppUtils.toUnicodeEscaped(EncryptUtils.getInstance().encrypt(telAndTime, "YOUR_SMS_AES_KEY", "0392039203920300"));
        } catch (Exception e) {
            Log.e("userTelError", e.toString());
        }


        Map<String, Object> param = new HashMap();
        param.put("method", "sendSms_logins");
        param.put("user_tel", encryptedTel);

        HttpUtils.request(0, "https://api.store.example:8099/users.ashx", param, new HttpCallback() {
            @Override
            public void onFailure(int code, String msg, String body) {
                loadingDialog.dismiss();
                AppUtils.showToast(msg);
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                // Dismissed first, so the dialog closes whatever the reply. State "1" starts the
                // countdown, any other parsed state shows the server msg, and a null parse shows
                // nothing.
                loadingDialog.dismiss();
                StringModel strModel = JSON.parseObject(content, StringModel.class);

                if (null != strModel && "1".equals(strModel.getState())) {
                    startCountDown();

                    AppUtils.showToast("发送验证码成功");
                } else if (null != strModel) {
                    AppUtils.showToast(strModel.getMsg());
                }
            }
        });
    }

    /**
     * 验证码倒计时
     */
    private void startCountDown() {
        // Switches from the number panel to the code panel and locks tv_send_code until the timer
        // ends.
        tvPhone.setText("验证码已发送至 +86 " + phoneNumber);
        llPhoneNumber.setVisibility(View.GONE);
        llVerificationCode.setVisibility(View.VISIBLE);
        tvSeconds.setVisibility(View.VISIBLE);
        tvSendCode.setText("秒后重新发送");
        tvSendCode.setClickable(false);

        // A resend replaces the running timer. Without the cancel, two timers would both write
        // tvSeconds and the older one's onFinish would re-enable resending early.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        // Runs 60 seconds with a tick every second. onTick shows whole seconds by integer
        // division, so for example 42500 ms left shows as 42s.
        countDownTimer = new CountDownTimer(60000, 1000) {
            /**
             * 用于显示当前计时的时间
             *
             * @param millisUntilFinished 剩余的毫秒数
             */
            @Override
            public void onTick(long millisUntilFinished) {
                tvSeconds.setText((millisUntilFinished / 1000) + "s");
            }

            @Override
            public void onFinish() {
                // Once time runs out, tvSendCode becomes clickable again and a tap goes back
                // through onViewClicked to sendSmsCode.
                tvSeconds.setVisibility(View.GONE);
                tvSendCode.setText("未收到验证码? 点击重新发送验证码");
                tvSendCode.setClickable(true);
            }
        };
        countDownTimer.start();
    }

    /**
     * 打开H5界面
     */
    private void openWebPage(String urlAddress, String title, boolean canPullDown) {
        // H5PageActivity receives the page as extras: IsUrl set to true, the address, the title
        // and whether it can be pulled down.
        Intent intent = new Intent(this, H5PageActivity.class);
        intent.putExtra("IsUrl", true);
        intent.putExtra("UrlAddress", urlAddress);
        intent.putExtra("Title", title);
        intent.putExtra("CanPullDown", canPullDown);
        startActivity(intent);
    }

    @OnClick({R.id.iv_back, R.id.tv_user_rules, R.id.tv_privacy_policy, R.id.tv_next, R.id.tv_send_code})
    public void onViewClicked(View view) {
        // Read on every click, including back and the two links, before the switch picks the
        // action.
        phoneNumber = etPhoneNumber.getText().toString().trim();

        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_user_rules:
                openWebPage("https://app.store.example:8099/main/user_agreement.aspx", "用户协议", true);
                break;
            case R.id.tv_privacy_policy:
                openWebPage("https://app.store.example:8099/%E9%9A%90%E7%A7%81%E6%94%BF%E7%AD%96.html", "隐私政策", true);
                break;
            case R.id.tv_next:
            // The first send and every resend take this same path. A blank number shows a hint and
            // sends nothing.
            case R.id.tv_send_code:
                if (AppUtils.isBlankString(phoneNumber)) {
                    AppUtils.showToast(getString(R.string.input_phone_hint));
                    return;
                }
                loadingDialog.show();
                sendSmsCode();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Stops the countdown so onTick and onFinish cannot update views of a destroyed activity.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_verification;
    }

    @Override
    protected Activity getBindTarget() {
        return this;
    }
}
