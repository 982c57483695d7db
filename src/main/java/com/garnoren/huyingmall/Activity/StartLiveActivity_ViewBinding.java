/*
 * Finds StartLiveActivity's views by id inside a source view and stores them in the activity's
 * fields. Clicks on five views are routed to the single onViewClicked method, which tells them
 * apart by view id. iv_close gets only a listener and has no field in the activity. unbind clears
 * the fields and listeners, and it may run only once: a second call finds target null and throws
 * IllegalStateException. Each findRequiredView and castView call throws if the id is missing or
 * the view has a different type, so a layout change shows up when the binding is constructed.
 */
package com.garnoren.huyingmall.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garnoren.huyingmall.R;
import com.tencent.rtmp.ui.TXCloudVideoView;

public class StartLiveActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which marks the bindings as cleared.
   */
  private StartLiveActivity target;

  /**
   * Clickable views are kept here so unbind can remove their listeners, including iv_close, which
   * has no activity field.
   */
  private View viewIvLiveBg;

  private View viewLlLiveBg;

  private View viewTvLiveType;

  private View viewIvClose;

  private View viewTvStart;

  @UiThread
  public StartLiveActivity_ViewBinding(final StartLiveActivity target, View source) {
    this.target = target;

    View view;
    // The preview target is bound as a field only; initViews passes it to the pusher.
    target.txcVideoView = Utils.findRequiredViewAsType(source, R.id.txc_video_view, "field 'txcVideoView'", TXCloudVideoView.class);
    // ll_live_bg and iv_live_bg both open the cover picker, so either can receive the tap
    // depending on which one is visible.
    view = Utils.findRequiredView(source, R.id.ll_live_bg, "field 'llLiveBg' and method 'onViewClicked'");
    target.llLiveBg = Utils.castView(view, R.id.ll_live_bg, "field 'llLiveBg'", LinearLayout.class);
    viewLlLiveBg = view;
    // DebouncingOnClickListener drops rapid repeat taps before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The title field has no listener; its text is read on each click instead.
    target.etLiveTitle = Utils.findRequiredViewAsType(source, R.id.et_live_title, "field 'etLiveTitle'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_live_type, "field 'tvLiveType' and method 'onViewClicked'");
    target.tvLiveType = Utils.castView(view, R.id.tv_live_type, "field 'tvLiveType'", TextView.class);
    viewTvLiveType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_start, "field 'tvStart' and method 'onViewClicked'");
    target.tvStart = Utils.castView(view, R.id.tv_start, "field 'tvStart'", TextView.class);
    viewTvStart = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_live_bg, "field 'ivLiveBg' and method 'onViewClicked'");
    target.ivLiveBg = Utils.castView(view, R.id.iv_live_bg, "field 'ivLiveBg'", ImageView.class);
    viewIvLiveBg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Only a listener is attached here. The activity has no field for the close icon.
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
    viewIvClose = view;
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
    StartLiveActivity target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any activity code that reads these fields gets null.
    target.txcVideoView = null;
    target.llLiveBg = null;
    target.etLiveTitle = null;
    target.tvLiveType = null;
    target.tvStart = null;
    target.ivLiveBg = null;

    // Listeners are removed through the kept references, since the activity fields are already
    // null.
    viewLlLiveBg.setOnClickListener(null);
    viewLlLiveBg = null;
    viewTvLiveType.setOnClickListener(null);
    viewTvLiveType = null;
    viewTvStart.setOnClickListener(null);
    viewTvStart = null;
    viewIvLiveBg.setOnClickListener(null);
    viewIvLiveBg = null;
    // iv_close is reachable only through viewIvClose, so this is the only place its listener is
    // removed.
    viewIvClose.setOnClickListener(null);
    viewIvClose = null;
  }
}
