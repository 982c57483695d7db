/*
 * Offers the sign-in choices and hands the phone choice on to LoginVerificationActivity, passing
 * along the GoToMain extra it received. initViews registers this activity with AppManager, which
 * lets LoginVerificationActivity close it after a successful login. Back, from the button or the
 * hardware key, opens MainActivity when goToMainType is 2. Otherwise it closes any H5PageActivity
 * along with this screen.
 */
package com.garnoren.huyingmall.Activity;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garnoren.huyingmall.Base.BaseActivity;
import com.garnoren.huyingmall.R;
import com.garnoren.huyingmall.Utils.AppManager;
import com.garnoren.huyingmall.Utils.StatusBarUtil;

/**
 * 用户登录
 */
public class LoginNewActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_phone_login)
    TextView tvPhoneLogin;
    @BindView(R.id.tv_wechat_login)
    TextView tvWechatLogin;

    /**
     * Read from the GoToMain extra and forwarded unchanged to LoginVerificationActivity, which
     * applies its own routing to the same value.
     */
    private int goToMainType = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_new;
    }

    @Override
    protected Activity getBindTarget() {
        return this;
    }

    @Override
    public void initViews() {
        super.initViews();
        StatusBarUtil.addStatusBarView(this);

        // Without this registration, AppManager.finishActivity(LoginNewActivity.class) in
        // LoginVerificationActivity would have no instance to close.
        AppManager.getInstance().addActivity(this);

        goToMainType = getIntent().getIntExtra("GoToMain", 0);
    }

    @OnClick({R.id.iv_back, R.id.tv_phone_login, R.id.tv_wechat_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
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
            case R.id.tv_phone_login:
                Intent intent = new Intent(this, LoginVerificationActivity.class);
                intent.putExtra("GoToMain", goToMainType);
                startActivity(intent);
                break;
        }
    }

    /**
     * Mirrors the iv_back case and consumes the back key by returning true.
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
}
