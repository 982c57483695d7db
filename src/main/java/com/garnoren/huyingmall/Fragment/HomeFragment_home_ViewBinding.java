/*
 * Binds HomeFragment_home's annotated view fields to views in a given root and clears them again.
 * The constructor looks up each view by id and assigns it to the matching field. unbind drops the
 * fragment reference and sets every bound field back to null.
 */
package com.garnoren.huyingmall.Fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garnoren.huyingmall.R;
import com.garnoren.huyingmall.View.banner.LiveBanner;

/**
 * Holds the fragment between binding and unbinding; null afterward.
 */
public class HomeFragment_home_ViewBinding implements Unbinder {
  private HomeFragment_home target;

  /**
   * Must run on the UI thread, with source as the root that holds every listed id.
   */
  @UiThread
  public HomeFragment_home_ViewBinding(HomeFragment_home target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is of another type, naming the quoted
    // field in its message.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_Layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.home_banner = Utils.findRequiredViewAsType(source, R.id.home_banner, "field 'home_banner'", LiveBanner.class);
    target.icon_list_rv = Utils.findRequiredViewAsType(source, R.id.icon_list_rv, "field 'icon_list_rv'", RecyclerView.class);
    target.name1_tv = Utils.findRequiredViewAsType(source, R.id.name1_tv, "field 'name1_tv'", TextView.class);
    target.discription1_tv = Utils.findRequiredViewAsType(source, R.id.discription1_tv, "field 'discription1_tv'", TextView.class);
    target.image1_uv_iv = Utils.findRequiredViewAsType(source, R.id.image1_uv_iv, "field 'image1_uv_iv'", ImageView.class);
    target.name2_tv = Utils.findRequiredViewAsType(source, R.id.name2_tv, "field 'name2_tv'", TextView.class);
    target.discription2_tv = Utils.findRequiredViewAsType(source, R.id.discription2_tv, "field 'discription2_tv'", TextView.class);
    target.image2_iv = Utils.findRequiredViewAsType(source, R.id.image2_iv, "field 'image2_iv'", ImageView.class);
    target.name3_tv = Utils.findRequiredViewAsType(source, R.id.name3_tv, "field 'name3_tv'", TextView.class);
    target.discription3_tv = Utils.findRequiredViewAsType(source, R.id.discription3_tv, "field 'discription3_tv'", TextView.class);
    target.image3_iv = Utils.findRequiredViewAsType(source, R.id.image3_iv, "field 'image3_iv'", ImageView.class);
    target.image_rv = Utils.findRequiredViewAsType(source, R.id.image_rv, "field 'image_rv'", RecyclerView.class);
    target.live_tab = Utils.findRequiredViewAsType(source, R.id.live_tab, "field 'live_tab'", RecyclerView.class);
    target.live_vp = Utils.findRequiredViewAsType(source, R.id.live_vp, "field 'live_vp'", ViewPager.class);
    target.home_nestedScrollview = Utils.findRequiredViewAsType(source, R.id.home_nestedScrollview, "field 'home_nestedScrollview'", NestedScrollView.class);
  }

  /**
   * Clears the same sixteen fields the constructor set, so views are not held after the fragment
   * lets go of its root.
   */
  @Override
  @CallSuper
  public void unbind() {
    HomeFragment_home target = this.target;
    // A second call finds the reference already gone and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding no longer keeps the fragment reachable.
    this.target = null;

    target.swipeRefreshLayout = null;
    target.home_banner = null;
    target.icon_list_rv = null;
    target.name1_tv = null;
    target.discription1_tv = null;
    target.image1_uv_iv = null;
    target.name2_tv = null;
    target.discription2_tv = null;
    target.image2_iv = null;
    target.name3_tv = null;
    target.discription3_tv = null;
    target.image3_iv = null;
    target.image_rv = null;
    target.live_tab = null;
    target.live_vp = null;
    target.home_nestedScrollview = null;
  }
}
