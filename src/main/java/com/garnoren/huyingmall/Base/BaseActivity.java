/*
 * Base for activities with a white, light-style status bar. onCreate inflates the subclass layout,
 * binds ButterKnife views onto getBindTarget, styles the status bar, then calls initViews,
 * initData and initEvents in that order. Subclasses supply the layout id and bind target and
 * override the empty hooks, and since views are bound before any hook runs, the hooks can use
 * them. It also offers a cancelable loading spinner and a one-button alert.
 */
package com.garnoren.huyingmall.Base;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;

import butterknife.ButterKnife;

import cc.cloudist.acplibrary.ACProgressConstant;
import cc.cloudist.acplibrary.ACProgressFlower;

import com.garnoren.huyingmall.R;
import com.garnoren.huyingmall.Utils.StatusBarUtil;

import me.yokeyword.fragmentation.SupportActivity;

public abstract class BaseActivity extends SupportActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // Binding must follow setContentView, because ButterKnife looks the views up in the
        // inflated content.
        ButterKnife.bind(getBindTarget());

        // status bar color
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.c_ffffff));
        StatusBarUtil.setLightStatusBar(this, true);

        initViews();
        initData(savedInstanceState);
        initEvents();
    }

    protected abstract int getLayoutId();

    protected abstract Activity getBindTarget();

    public void initViews() {

    }

    public void initData(@Nullable Bundle savedInstanceState) {

    }

    public void initEvents() {

    }

    /**
     * Builds a clockwise white spinner but does not show it; back can dismiss it because it is
     * cancelable, and the caller shows and dismisses it.
     */
    public ACProgressFlower createLoadingDialog() {
        ACProgressFlower waitingDialog = new ACProgressFlower.Builder(this)
                .direction(ACProgressConstant.DIRECT_CLOCKWISE)
                .themeColor(Color.WHITE)
                .fadeColor(Color.DKGRAY)
                .build();
        waitingDialog.setCancelable(true);
        return waitingDialog;
    }

    /**
     * The button reads "确定" (OK) and its listener is empty, so pressing it only closes the dialog.
     */
    public void showAlert(final Activity activity, String message) {
        new AlertDialog.Builder(activity).setTitle(R.string.hint).setMessage(message)
                .setIcon(R.mipmap.logo)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).create().show();
    }
}
