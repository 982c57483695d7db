/*
 * Connects an AnchorActivity to its layout. The constructor looks up each required view by id and
 * casts it into the activity's fields. It also attaches debounced click listeners to four views,
 * and all four forward to target.onViewClicked. References to those four clickable views are kept
 * here so that unbind can detach their listeners later. unbind nulls every field it set, and it
 * may run only once per binding.
 */
package com.garnoren.huyingmall.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garnoren.huyingmall.R;
import com.garnoren.huyingmall.TencentLivePacket.view.TCHeartLayout;
import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * Holds the target only until unbind. A null target marks the binding as already cleared.
 */
public class AnchorActivity_ViewBinding implements Unbinder {
  private AnchorActivity target;

  /**
   * The four View fields are kept only so unbind can remove their click listeners.
   */
  private View tv_send;

  private View iv_back;

  private View ll_shop;

  private View iv_settings;

  @UiThread
  public AnchorActivity_ViewBinding(final AnchorActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent or the view has another type. The quoted
    // text names the field in that error.
    target.txcVideoView = Utils.findRequiredViewAsType(source, R.id.txc_video_view, "field 'txcVideoView'", TXCloudVideoView.class);
    target.lvMessage = Utils.findRequiredViewAsType(source, R.id.lv_message, "field 'lvMessage'", ListView.class);
    view = Utils.findRequiredView(source, R.id.tv_send, "field 'tvSend' and method 'onViewClicked'");
    target.tvSend = Utils.castView(view, R.id.tv_send, "field 'tvSend'", TextView.class);
    tv_send = view;
    // DebouncingOnClickListener drops extra clicks that arrive before its pending click is
    // re-enabled. This stops a double tap from calling onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    iv_back = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvAudience = Utils.findRequiredViewAsType(source, R.id.tv_audience, "field 'tvAudience'", TextView.class);
    target.ivShop = Utils.findRequiredViewAsType(source, R.id.iv_shop, "field 'ivShop'", ImageView.class);
    target.ivHeadIcon = Utils.findRequiredViewAsType(source, R.id.iv_head_icon, "field 'ivHeadIcon'", ImageView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.ivRecordBall = Utils.findRequiredViewAsType(source, R.id.iv_record_ball, "field 'ivRecordBall'", ImageView.class);
    target.ivLoading = Utils.findRequiredViewAsType(source, R.id.iv_loading, "field 'ivLoading'", ImageView.class);
    target.thLike = Utils.findRequiredViewAsType(source, R.id.th_like, "field 'thLike'", TCHeartLayout.class);
    // ll_shop and iv_settings get only a listener and no activity field. The shared onViewClicked
    // must therefore tell the four views apart by id.
    view = Utils.findRequiredView(source, R.id.ll_shop, "method 'onViewClicked'");
    ll_shop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_settings, "method 'onViewClicked'");
    iv_settings = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Releases the views and listeners so the activity can be collected. Subclasses overriding this
   * must call super.
   */
  @Override
  @CallSuper
  public void unbind() {
    AnchorActivity target = this.target;
    // A second call lands here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txcVideoView = null;
    target.lvMessage = null;
    target.tvSend = null;
    target.ivBack = null;
    target.tvAudience = null;
    target.ivShop = null;
    target.ivHeadIcon = null;
    target.tvTime = null;
    target.ivRecordBall = null;
    target.ivLoading = null;
    target.thLike = null;

    // Each listener is removed before its reference is dropped. Otherwise the view would still
    // hold a listener pointing at the target.
    tv_send.setOnClickListener(null);
    tv_send = null;
    iv_back.setOnClickListener(null);
    iv_back = null;
    ll_shop.setOnClickListener(null);
    ll_shop = null;
    iv_settings.setOnClickListener(null);
    iv_settings = null;
  }
}
