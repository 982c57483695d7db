/*
 * Base for full-screen activities. onCreate removes the title bar and sets the fullscreen window
 * flag, then inflates the subclass layout, binds ButterKnife views onto getBindTarget, and calls
 * initViews, initData and initListeners in that order. Unlike the other activity base, it leaves
 * the status bar alone and lets the caller choose whether the spinner is cancelable.
 */
package com.garnoren.huyingmall.Base;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;

import cc.cloudist.acplibrary.ACProgressConstant;
import cc.cloudist.acplibrary.ACProgressFlower;

import me.yokeyword.fragmentation.SupportActivity;

public abstract class FullScreenBaseActivity extends SupportActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, because Android throws if a window
        // feature is requested after content is added.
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
     * Passing true lets back dismiss the spinner, while false keeps it up until code dismisses it.
     */
    public ACProgressFlower createLoadingDialog(boolean cancelable) {
        ACProgressFlower waitingDialog = new ACProgressFlower.Builder(this)
                .direction(ACProgressConstant.DIRECT_CLOCKWISE)
                .themeColor(Color.WHITE)
                .fadeColor(Color.DKGRAY)
                .build();
        waitingDialog.setCancelable(cancelable);
        return waitingDialog;
    }
}
