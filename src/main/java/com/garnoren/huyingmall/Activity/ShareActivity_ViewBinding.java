/*
 * Finds ShareActivity's six bound views by id inside a source view and stores them in the
 * activity's fields. Clicks on the top-left icon, the save text and the share text all go to the
 * activity's onViewClicked. unbind undoes this: it nulls the fields and removes the three
 * listeners. The constructor must run before the activity reads those fields. unbind may run only
 * once, because a second call finds target already null and throws IllegalStateException.
 */
package com.garnoren.huyingmall.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garnoren.huyingmall.R;
import com.garnoren.huyingmall.View.WebViewForScroll;

public class ShareActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind. Null afterwards, which marks the bindings as cleared.
   */
  private ShareActivity target;

  /**
   * The clickable views are kept here so unbind can remove their listeners after the activity's
   * own fields are nulled.
   */
  private View viewTopLeftIv;

  private View viewTvSave;

  private View viewTvShare;

  @UiThread
  public ShareActivity_ViewBinding(final ShareActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout under source lacks this id. The description string is
    // used in that exception's message.
    view = Utils.findRequiredView(source, R.id.top_left_iv, "field 'topLeftIv' and method 'onViewClicked'");
    // Throws if the found view is not an ImageView.
    target.topLeftIv = Utils.castView(view, R.id.top_left_iv, "field 'topLeftIv'", ImageView.class);
    viewTopLeftIv = view;
    // DebouncingOnClickListener drops rapid repeat clicks. Each of the three listeners calls the
    // same onViewClicked, which tells them apart by the view it is given.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound only as a field, with no click handling.
    target.topCenterTv = Utils.findRequiredViewAsType(source, R.id.top_center_tv, "field 'topCenterTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onViewClicked'");
    target.tvSave = Utils.castView(view, R.id.tv_save, "field 'tvSave'", TextView.class);
    viewTvSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share, "field 'tvShare' and method 'onViewClicked'");
    target.tvShare = Utils.castView(view, R.id.tv_share, "field 'tvShare'", TextView.class);
    viewTvShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.vbShare = Utils.findRequiredViewAsType(source, R.id.vb_share, "field 'vbShare'", WebViewForScroll.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_Layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareActivity target = this.target;
    // A second unbind fails here instead of touching fields that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the view fields so the activity no longer holds the views once it is unbound.
    target.topLeftIv = null;
    target.topCenterTv = null;
    target.tvSave = null;
    target.tvShare = null;
    target.vbShare = null;
    target.swipeRefreshLayout = null;

    // Removes each listener before dropping the reference, so a view that outlives the binding no
    // longer calls back into the activity.
    viewTopLeftIv.setOnClickListener(null);
    viewTopLeftIv = null;
    viewTvSave.setOnClickListener(null);
    viewTvSave = null;
    viewTvShare.setOnClickListener(null);
    viewTvShare = null;
  }
}
