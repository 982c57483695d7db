/*
 * Attaches the title-bar icon and text and the RecyclerView to LiveTypeActivity, and sends taps on
 * the top-left icon to its onViewClicked. Only that one view gets a listener, and it is also kept
 * in a private field. unbind sets the three activity fields to null, removes the listener through
 * the saved view, and throws if called again.
 */
package com.garnoren.huyingmall.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garnoren.huyingmall.R;

public class LiveTypeActivity_ViewBinding implements Unbinder {
  private LiveTypeActivity target;

  private View viewTopLeftIv;

  @UiThread
  public LiveTypeActivity_ViewBinding(final LiveTypeActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.top_left_iv, "field 'topLeftIv' and method 'onViewClicked'");
    target.topLeftIv = Utils.castView(view, R.id.top_left_iv, "field 'topLeftIv'", ImageView.class);
    viewTopLeftIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Called with no arguments because LiveTypeActivity.onViewClicked declares no View
        // parameter.
        target.onViewClicked();
      }
    });
    target.topCenterTv = Utils.findRequiredViewAsType(source, R.id.top_center_tv, "field 'topCenterTv'", TextView.class);
    target.rvLive = Utils.findRequiredViewAsType(source, R.id.rv_live, "field 'rvLive'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveTypeActivity target = this.target;
    // A null target means unbind already ran; a repeat call throws instead of clearing fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topLeftIv = null;
    target.topCenterTv = null;
    target.rvLive = null;

    // The saved view is used here because target.topLeftIv was just set to null.
    viewTopLeftIv.setOnClickListener(null);
    viewTopLeftIv = null;
  }
}
