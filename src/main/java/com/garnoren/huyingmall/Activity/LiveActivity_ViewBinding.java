/*
 * Fills fourteen view fields of LiveActivity from its layout, among them a Tencent
 * TXCloudVideoView, a message ListView and a TCHeartLayout. Taps on six views go to
 * LiveActivity.onViewClicked with the tapped view. Five of those views are also fields on the
 * activity; ll_shop is bound only for clicks. Each tappable view is kept in its own private field,
 * so unbind can remove its listener after the activity's fields are set to null. unbind may run
 * only once; a repeat throws.
 */
package com.garnoren.huyingmall.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garnoren.huyingmall.R;
import com.garnoren.huyingmall.TencentLivePacket.view.TCHeartLayout;
import com.tencent.rtmp.ui.TXCloudVideoView;

public class LiveActivity_ViewBinding implements Unbinder {
  private LiveActivity target;

  /**
   * Each saved view below pairs with one listener set in the constructor and removed in unbind.
   */
  private View viewTvSend;

  private View viewIvBack;

  private View viewCbCare;

  private View viewIvInform;

  private View viewIvLike;

  private View viewLlShop;

  @UiThread
  public LiveActivity_ViewBinding(final LiveActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the view at this id is missing or is not a
    // TXCloudVideoView, so a layout mismatch fails here rather than later.
    target.txcVideoView = Utils.findRequiredViewAsType(source, R.id.txc_video_view, "field 'txcVideoView'", TXCloudVideoView.class);
    target.lvMessage = Utils.findRequiredViewAsType(source, R.id.lv_message, "field 'lvMessage'", ListView.class);
    // The description string names both the field and the method, so an error message shows which
    // binding needed the view.
    view = Utils.findRequiredView(source, R.id.tv_send, "field 'tvSend' and method 'onViewClicked'");
    target.tvSend = Utils.castView(view, R.id.tv_send, "field 'tvSend'", TextView.class);
    viewTvSend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvAudience = Utils.findRequiredViewAsType(source, R.id.tv_audience, "field 'tvAudience'", TextView.class);
    // ivShop is a field only and gets no listener here; taps for the shop area are bound through
    // ll_shop further down.
    target.ivShop = Utils.findRequiredViewAsType(source, R.id.iv_shop, "field 'ivShop'", ImageView.class);
    target.ivLoading = Utils.findRequiredViewAsType(source, R.id.iv_loading, "field 'ivLoading'", ImageView.class);
    // A CheckBox toggles its checked state before its click listener runs, so onViewClicked sees
    // the new state of cbCare.
    view = Utils.findRequiredView(source, R.id.cb_care, "field 'cbCare' and method 'onViewClicked'");
    target.cbCare = Utils.castView(view, R.id.cb_care, "field 'cbCare'", CheckBox.class);
    viewCbCare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.ivHeadIcon = Utils.findRequiredViewAsType(source, R.id.iv_head_icon, "field 'ivHeadIcon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_inform, "field 'ivInform' and method 'onViewClicked'");
    target.ivInform = Utils.castView(view, R.id.iv_inform, "field 'ivInform'", ImageView.class);
    viewIvInform = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvAnchor = Utils.findRequiredViewAsType(source, R.id.tv_anchor, "field 'tvAnchor'", TextView.class);
    target.tvLike = Utils.findRequiredViewAsType(source, R.id.tv_like, "field 'tvLike'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_like, "field 'ivLike' and method 'onViewClicked'");
    target.ivLike = Utils.castView(view, R.id.iv_like, "field 'ivLike'", ImageView.class);
    viewIvLike = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The heart layout is only attached as a field here; no listener is set on it.
    target.thLike = Utils.findRequiredViewAsType(source, R.id.th_like, "field 'thLike'", TCHeartLayout.class);
    // ll_shop is bound for its click method only, so it is kept just in viewLlShop and never set
    // on the activity.
    view = Utils.findRequiredView(source, R.id.ll_shop, "method 'onViewClicked'");
    viewLlShop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveActivity target = this.target;
    // A null target means bindings were already cleared, so a second unbind throws at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txcVideoView = null;
    target.lvMessage = null;
    target.tvSend = null;
    target.ivBack = null;
    target.tvAudience = null;
    target.ivShop = null;
    target.ivLoading = null;
    target.cbCare = null;
    target.ivHeadIcon = null;
    target.ivInform = null;
    target.tvAnchor = null;
    target.tvLike = null;
    target.ivLike = null;
    target.thLike = null;

    // Listeners are removed through the views saved in this binding, because the activity fields
    // above have just been set to null.
    viewTvSend.setOnClickListener(null);
    viewTvSend = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewCbCare.setOnClickListener(null);
    viewCbCare = null;
    viewIvInform.setOnClickListener(null);
    viewIvInform = null;
    viewIvLike.setOnClickListener(null);
    viewIvLike = null;
    viewLlShop.setOnClickListener(null);
    viewLlShop = null;
  }
}
