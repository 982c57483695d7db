package com.garnoren.huyingmall.Base;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;

import cc.cloudist.acplibrary.b;

import me.yokeyword.fragmentation.SupportActivity;

/**
 * Full-screen variant with no title bar and no status bar colouring. Its hooks are initViews,
 * initData and initListeners.
 */
public abstract class FullScreenBaseActivity extends SupportActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(getLayoutId());
        ButterKnife.bind(getBindTarget());

        initViews();
        initData(savedInstanceState);
        initListeners();
    }

    public void initData(@Nullable Bundle savedInstanceState) {

    }

    public void initListeners() {

    }

    public void initViews() {

    }

    protected abstract int getLayoutId();

    protected abstract Activity getBindTarget();

    /**
     * The caller decides whether the back key can dismiss the loading dialog.
     */
    public b createLoadingDialog(boolean cancelable) {
        b waitingDialog = new b.a_2(this)
                .c(100)
                .a(Color.WHITE)
                .b(Color.DKGRAY)
                .a();
        waitingDialog.setCancelable(cancelable);
        return waitingDialog;
    }
}
