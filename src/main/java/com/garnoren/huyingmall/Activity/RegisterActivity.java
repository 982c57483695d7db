/*
 * Shows the register screen with a title and two actions. The top-left icon closes the screen. The
 * phone-register text opens LoginVerificationActivity and closes this screen.
 */
package com.garnoren.huyingmall.Activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garnoren.huyingmall.Base.BaseActivity;
import com.garnoren.huyingmall.R;
import com.garnoren.huyingmall.Utils.StatusBarUtil;

/**
 * 注册: the app registers a new user through the phone + SMS-code login, so this page explains
 * that and leads to LoginVerificationActivity.
 */
public class RegisterActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected Activity getBindTarget() {
        return this;
    }

    @Override
    public void initViews() {
        super.initViews();
        StatusBarUtil.addStatusBarView(this);

        ImageView topLeftIv = findViewById(R.id.top_left_iv);
        TextView topCenterTv = findViewById(R.id.top_center_tv);
        TextView tvPhoneRegister = findViewById(R.id.tv_phone_register);
        topCenterTv.setText(R.string.scr_register_title);

        topLeftIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing returns to whichever screen started this one.
                finish();
            }
        });
        tvPhoneRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(RegisterActivity.this, LoginVerificationActivity.class));
                // finish after startActivity takes this screen off the stack, so backing out of
                // verification skips it.
                finish();
            }
        });
    }
}
