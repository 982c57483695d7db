/*
 * Base for fragments. onCreateView inflates the subclass layout and binds ButterKnife views,
 * keeping the Unbinder, and onViewCreated then runs initViews with the root view, followed by
 * initData. A fallback bind in onViewCreated runs only while viewBound is false, which happens
 * only if this class's onCreateView did not run. Bindings are released in onDestroyView through
 * the stored Unbinder, and onDestroy binds and unbinds once more inside a try that logs any
 * exception.
 */
package com.garnoren.huyingmall.Base;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cc.cloudist.acplibrary.ACProgressConstant;
import cc.cloudist.acplibrary.ACProgressFlower;

import com.garnoren.huyingmall.R;

import me.yokeyword.fragmentation.SupportFragment;

public abstract class BaseFragment extends SupportFragment {

    /**
     * Set in onCreateView and never reset, so once a view has been created it stays true for the
     * fragment's lifetime.
     */
    private boolean viewBound = false;
    private Unbinder unbinder;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        viewBound = true;
        View rootView = inflater.inflate(getLayoutId(), container, false);
        // Kept so onDestroyView can release these bindings; it is null until onCreateView runs.
        unbinder = ButterKnife.bind(this, rootView);

        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if(!viewBound) {
            try {
                // An exception here is logged, not rethrown, so initViews and initData still run
                // after a failed bind.
                ButterKnife.bind(this, getView());
            }catch (Exception e) {
                Log.e("Exception", e.toString());
            }
        }
        initViews(view);
        initData();
    }

    protected abstract int getLayoutId();

    protected void initViews(View view) {

    }

    public void initData() {

    }

    public ACProgressFlower createLoadingDialog() {
        // Built on getActivity(), so it should only be called while the fragment is attached.
        ACProgressFlower waitingDialog = new ACProgressFlower.Builder(getActivity())
                .direction(ACProgressConstant.DIRECT_CLOCKWISE)
                .themeColor(Color.WHITE)
                .fadeColor(Color.DKGRAY)
                .build();
        waitingDialog.setCancelable(true);
        return waitingDialog;
    }

    public void showAlert(final Activity activity, String message) {
        new AlertDialog.Builder(activity).setTitle(R.string.hint).setMessage(message)
                .setIcon(R.mipmap.logo)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).create().show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Any exception from binding or unbinding is logged, and destruction carries on.
            ButterKnife.bind(this, getView()).unbind();
        }catch (Exception e) {
            Log.e("Exception", String.valueOf(e));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bindings made in onCreateView, so bound views are not used after the view
        // is gone.
        unbinder.unbind();
    }
}
