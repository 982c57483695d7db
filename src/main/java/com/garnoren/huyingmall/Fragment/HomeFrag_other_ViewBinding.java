/*
 * Binds the fragment's annotated view fields to views in an inflated layout and clears them again.
 * The constructor looks up each id in the source view and assigns the result to the matching
 * field, and unbind sets those same sixteen fields to null. A binding is single use: once unbind
 * has run, the target is gone and a second call fails.
 */
package com.garnoren.huyingmall.Fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garnoren.huyingmall.R;

/**
 * Provides unbinding for {@link HomeFrag_other}.
 */
public class HomeFrag_other_ViewBinding implements Unbinder {
  /**
   * The bound fragment; unbind sets it to null, which also marks the binding as spent.
   */
  private HomeFrag_other target;

  @UiThread
  public HomeFrag_other_ViewBinding(HomeFrag_other target, View source) {
    this.target = target;

    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_Layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.menu_rv = Utils.findRequiredViewAsType(source, R.id.menu_rv, "field 'menu_rv'", RecyclerView.class);
    target.hot_goods1_img = Utils.findRequiredViewAsType(source, R.id.hot_goods1_img, "field 'hot_goods1_img'", ImageView.class);
    target.hot_goods2_img = Utils.findRequiredViewAsType(source, R.id.hot_goods2_img, "field 'hot_goods2_img'", ImageView.class);
    target.hot_goods3_img = Utils.findRequiredViewAsType(source, R.id.hot_goods3_img, "field 'hot_goods3_img'", ImageView.class);
    target.purchaser1_tv = Utils.findRequiredViewAsType(source, R.id.purchaser1_tv, "field 'purchaser1_tv'", TextView.class);
    target.purchaser2_tv = Utils.findRequiredViewAsType(source, R.id.purchaser2_tv, "field 'purchaser2_tv'", TextView.class);
    target.purchaser3_tv = Utils.findRequiredViewAsType(source, R.id.purchaser3_tv, "field 'purchaser3_tv'", TextView.class);
    target.more_cakes_rv = Utils.findRequiredViewAsType(source, R.id.more_cakes_rv, "field 'more_cakes_rv'", RecyclerView.class);
    target.home_nestedScrollview1 = Utils.findRequiredViewAsType(source, R.id.home_nestedScrollview1, "field 'home_nestedScrollview1'", NestedScrollView.class);
    target.hotcakes_ll = Utils.findRequiredViewAsType(source, R.id.hotcakes_ll, "field 'hotcakes_ll'", LinearLayout.class);
    target.hot_cakes1_rl = Utils.findRequiredViewAsType(source, R.id.hot_cakes1_rl, "field 'hot_cakes1_rl'", RelativeLayout.class);
    target.hot_cakes2_rl = Utils.findRequiredViewAsType(source, R.id.hot_cakes2_rl, "field 'hot_cakes2_rl'", RelativeLayout.class);
    target.hot_cakes3_rl = Utils.findRequiredViewAsType(source, R.id.hot_cakes3_rl, "field 'hot_cakes3_rl'", RelativeLayout.class);
    target.no_more_data_tv = Utils.findRequiredViewAsType(source, R.id.no_more_data_tv, "field 'no_more_data_tv'", TextView.class);
    target.content_ll = Utils.findRequiredViewAsType(source, R.id.content_ll, "field 'content_ll'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFrag_other target = this.target;
    // A second call throws, since the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields keeps the fragment from holding views of a layout that is gone.
    target.swipeRefreshLayout = null;
    target.menu_rv = null;
    target.hot_goods1_img = null;
    target.hot_goods2_img = null;
    target.hot_goods3_img = null;
    target.purchaser1_tv = null;
    target.purchaser2_tv = null;
    target.purchaser3_tv = null;
    target.more_cakes_rv = null;
    target.home_nestedScrollview1 = null;
    target.hotcakes_ll = null;
    target.hot_cakes1_rl = null;
    target.hot_cakes2_rl = null;
    target.hot_cakes3_rl = null;
    target.no_more_data_tv = null;
    target.content_ll = null;
  }
}
