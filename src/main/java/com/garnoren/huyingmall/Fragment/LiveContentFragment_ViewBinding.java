/*
 * Binds the fragment's fields to views in its inflated layout by resource id, and routes clicks on
 * the back-to-top button to onViewClicked through a debouncing listener. unbind reverses this by
 * clearing every bound field and detaching the click listener, and a second call throws.
 */
package com.garnoren.huyingmall.Fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garnoren.huyingmall.R;
import com.garnoren.huyingmall.View.VerticalSwipeRefreshLayout;
import com.garnoren.huyingmall.View.banner.LiveBanner;
import com.youth.banner.Banner;

public class LiveContentFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; a null value means the bindings are already
   * cleared.
   */
  private LiveContentFragment target;

  /**
   * Kept so that unbind can remove the click listener it installed.
   */
  private View ivToTopView;

  @UiThread
  public LiveContentFragment_ViewBinding(LiveContentFragment target, View source) {
    this.target = target;

    View view;
    target.rvGoods = Utils.findRequiredViewAsType(source, R.id.rv_goods, "field 'rvGoods'", RecyclerView.class);
    // Looked up once and used both as the field value and as the click source; a missing view
    // makes the lookup fail with the quoted description.
    view = Utils.findRequiredView(source, R.id.iv_to_top, "field 'ivToTop' and method 'onViewClicked'");
    target.ivToTop = Utils.castView(view, R.id.iv_to_top, "field 'ivToTop'", ImageView.class);
    ivToTopView = view;
    // The debouncing listener drops rapid repeat taps before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_Layout, "field 'swipeRefreshLayout'", VerticalSwipeRefreshLayout.class);
    target.tvLoading = Utils.findRequiredViewAsType(source, R.id.tv_loading, "field 'tvLoading'", TextView.class);
    target.tvNoAnchor = Utils.findRequiredViewAsType(source, R.id.tv_no_anchor, "field 'tvNoAnchor'", TextView.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.lvBanner = Utils.findRequiredViewAsType(source, R.id.lv_banner, "field 'lvBanner'", LiveBanner.class);
    target.rvLive = Utils.findRequiredViewAsType(source, R.id.rv_live, "field 'rvLive'", RecyclerView.class);
    target.tvHotSell = Utils.findRequiredViewAsType(source, R.id.tv_hot_sell, "field 'tvHotSell'", TextView.class);
    target.llHeadView = Utils.findRequiredViewAsType(source, R.id.ll_head_view, "field 'llHeadView'", LinearLayout.class);
    target.rlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rlContent'", RelativeLayout.class);
    target.nsc = Utils.findRequiredViewAsType(source, R.id.nsc, "field 'nsc'", NestedScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveContentFragment target = this.target;
    // Unbinding twice is rejected rather than ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvGoods = null;
    target.ivToTop = null;
    target.swipeRefreshLayout = null;
    target.tvLoading = null;
    target.tvNoAnchor = null;
    target.banner = null;
    target.lvBanner = null;
    target.rvLive = null;
    target.tvHotSell = null;
    target.llHeadView = null;
    target.rlContent = null;
    target.nsc = null;

    // Detaches the click listener so the view no longer calls back into the fragment.
    ivToTopView.setOnClickListener(null);
    ivToTopView = null;
  }
}
