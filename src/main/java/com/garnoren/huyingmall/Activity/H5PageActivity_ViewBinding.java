/*
 * Attaches the views of an inflated layout to the fields of an H5PageActivity, sends taps on the
 * top-left image to its onViewClicked, and undoes all of this in unbind. The constructor looks up
 * each view by id with Butter Knife's Utils. Utils throws if a view is missing or has the wrong
 * type. The tapped view is also kept in a private field, so unbind can remove its listener after
 * the activity fields are cleared. unbind works once; a second call throws.
 */
package com.garnoren.huyingmall.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garnoren.huyingmall.R;
import com.garnoren.huyingmall.View.WebViewForScroll;

public class H5PageActivity_ViewBinding implements Unbinder {
  private H5PageActivity target;

  /**
   * Held apart from target.topLeftIv so the listener can still be removed in unbind after the
   * activity's fields are set to null.
   */
  private View viewTopLeftIv;

  @UiThread
  public H5PageActivity_ViewBinding(final H5PageActivity target, View source) {
    this.target = target;

    View view;
    target.vbContent = Utils.findRequiredViewAsType(source, R.id.vb_content, "field 'vbContent'", WebViewForScroll.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_Layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.top_left_iv, "field 'topLeftIv' and method 'onViewClicked'");
    target.topLeftIv = Utils.castView(view, R.id.top_left_iv, "field 'topLeftIv'", ImageView.class);
    viewTopLeftIv = view;
    // DebouncingOnClickListener ignores taps that arrive before it re-enables itself on the main
    // thread, so a fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.topCenterTv = Utils.findRequiredViewAsType(source, R.id.top_center_tv, "field 'topCenterTv'", TextView.class);
    target.llTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'llTitle'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    H5PageActivity target = this.target;
    // A null target means unbind already ran, so a repeated call fails at once and touches no
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vbContent = null;
    target.swipeRefreshLayout = null;
    target.topLeftIv = null;
    target.topCenterTv = null;
    target.llTitle = null;

    viewTopLeftIv.setOnClickListener(null);
    viewTopLeftIv = null;
  }
}
