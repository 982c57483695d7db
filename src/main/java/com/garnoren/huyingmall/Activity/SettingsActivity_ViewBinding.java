/*
 * Connects SettingsActivity to its inflated layout. The constructor looks up each view by ID,
 * casts it to its field type and stores it in the activity. Four of those views also get a
 * debouncing listener that forwards clicks to onViewClicked. unbind works only once: it clears the
 * target reference first, throws IllegalStateException on any later call, then nulls every field
 * and removes the four listeners.
 */
package com.garnoren.huyingmall.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garnoren.huyingmall.R;

public class SettingsActivity_ViewBinding implements Unbinder {
    private SettingsActivity target;

    /**
     * Each holds one clickable view found in the constructor, kept only so that unbind can remove
     * its listener.
     */
    private View view2131231411;
    private View view2131231453;
    private View view2131231375;
    private View view2131231068;

    @UiThread
    public SettingsActivity_ViewBinding(final SettingsActivity target, View source) {
        this.target = target;

        View view;
        target.rvSettings = Utils.findRequiredViewAsType(source, R.id.rv_settings, "field 'rvSettings'", RecyclerView.class);
        // findRequiredView throws if source has no view with this ID, and uses the description
        // string to name the field and method in that error.
        view = Utils.findRequiredView(source, R.id.ll_clear_cache, "field 'llClearCache' and method 'onViewClicked'");
        target.llClearCache = Utils.castView(view, R.id.ll_clear_cache, "field 'llClearCache'", LinearLayout.class);
        view2131231411 = view;
        // DebouncingOnClickListener ignores further clicks until its re-enable step has run on the
        // main thread, so a quick double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvCacheSize = Utils.findRequiredViewAsType(source, R.id.tv_cache_size, "field 'tvCacheSize'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_logout, "field 'tvLogout' and method 'onViewClicked'");
        target.tvLogout = Utils.castView(view, R.id.tv_logout, "field 'tvLogout'", TextView.class);
        view2131231453 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.top_left_iv, "field 'topLeftIv' and method 'onViewClicked'");
        target.topLeftIv = Utils.castView(view, R.id.top_left_iv, "field 'topLeftIv'", ImageView.class);
        view2131231375 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.topCenterTv = Utils.findRequiredViewAsType(source, R.id.top_center_tv, "field 'topCenterTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.switch_account_ll, "field 'switch_account_ll' and method 'onViewClicked'");
        target.switch_account_ll = Utils.castView(view, R.id.switch_account_ll, "field 'switch_account_ll'", LinearLayout.class);
        view2131231068 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SettingsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvSettings = null;
        target.llClearCache = null;
        target.tvCacheSize = null;
        target.tvLogout = null;
        target.topLeftIv = null;
        target.topCenterTv = null;
        target.switch_account_ll = null;

        // Removing the listeners stops these views from holding the anonymous listeners, each of
        // which references the activity through target.
        view2131231411.setOnClickListener(null);
        view2131231411 = null;
        view2131231453.setOnClickListener(null);
        view2131231453 = null;
        view2131231375.setOnClickListener(null);
        view2131231375 = null;
        view2131231068.setOnClickListener(null);
        view2131231068 = null;
    }
}
