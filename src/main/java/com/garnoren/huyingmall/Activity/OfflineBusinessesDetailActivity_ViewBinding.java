/*
 * Connects OfflineBusinessesDetailActivity's fields to views found in source and wires the
 * top-left icon's click to onViewClicked. unbind later clears every field and the listener. The
 * constructor has to run after the layout is in source, because every lookup is required and
 * throws when its id is missing.
 */
package com.garnoren.huyingmall.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garnoren.huyingmall.R;
import com.sss.simpleDropMenu.SimpleDropMenu;

/**
 * Binds OfflineBusinessesDetailActivity's views. The top-left icon is both a field and the only
 * click target.
 */
public class OfflineBusinessesDetailActivity_ViewBinding implements Unbinder {
  private OfflineBusinessesDetailActivity target;

  /**
   * Kept only so that unbind can remove the click listener from the same view.
   */
  private View viewTopLeftIv;

  @UiThread
  public OfflineBusinessesDetailActivity_ViewBinding(final OfflineBusinessesDetailActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.top_left_iv, "field 'topLeftIv' and method 'onViewClicked'");
    target.topLeftIv = Utils.castView(view, R.id.top_left_iv, "field 'topLeftIv'", ImageView.class);
    viewTopLeftIv = view;
    // DebouncingOnClickListener merges rapid repeat clicks into one call, so a double tap runs
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // onViewClicked takes no arguments here, so the clicked view is not passed on.
        target.onViewClicked();
      }
    });
    // findRequiredViewAsType both finds and casts the view. A missing id or a wrong view type
    // throws with the quoted field name in the message.
    target.topCenterTv = Utils.findRequiredViewAsType(source, R.id.top_center_tv, "field 'topCenterTv'", TextView.class);
    target.sdMenu = Utils.findRequiredViewAsType(source, R.id.sd_menu, "field 'sdMenu'", SimpleDropMenu.class);
    target.rvBusinessesDetail = Utils.findRequiredViewAsType(source, R.id.rv_businesses_detail, "field 'rvBusinessesDetail'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_Layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OfflineBusinessesDetailActivity target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once the fields are null, the activity no longer holds its views, and any later use of them
    // fails with a NullPointerException.
    target.topLeftIv = null;
    target.topCenterTv = null;
    target.sdMenu = null;
    target.rvBusinessesDetail = null;
    target.swipeRefreshLayout = null;

    // Removing the listener drops its reference to the activity.
    viewTopLeftIv.setOnClickListener(null);
    viewTopLeftIv = null;
  }
}
