/*
 * Fills HomepageFragemnt's nine view fields from the inflated layout. The scan, message and search
 * views also send their clicks to onViewClicked. unbind clears every field and detaches those
 * three listeners.
 */
package com.garnoren.huyingmall.Fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garnoren.huyingmall.R;

public class HomepageFragemnt_ViewBinding implements Unbinder {
  private HomepageFragemnt target;

  /**
   * The clickable views are kept so unbind can remove their listeners after the fragment's fields
   * are cleared.
   */
  private View scanClickView;
  private View messageClickView;
  private View searchClickView;

  @UiThread
  public HomepageFragemnt_ViewBinding(final HomepageFragemnt target, View source) {
    this.target = target;

    View view;
    // Found as a plain View first, because this one view is both cast into the field and given the
    // click listener. The description names both, so a missing id reports the field and the
    // method.
    view = Utils.findRequiredView(source, R.id.scan_iv, "field 'scan_iv' and method 'onViewClicked'");
    target.scan_iv = Utils.castView(view, R.id.scan_iv, "field 'scan_iv'", ImageView.class);
    scanClickView = view;
    // DebouncingOnClickListener drops rapid repeat clicks before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.message_rl, "field 'message_rl' and method 'onViewClicked'");
    target.message_rl = Utils.castView(view, R.id.message_rl, "field 'message_rl'", RelativeLayout.class);
    messageClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These five views are bound as fields only and get no click listener.
    target.message_num_tv = Utils.findRequiredViewAsType(source, R.id.message_num_tv, "field 'message_num_tv'", TextView.class);
    target.tl_option = Utils.findRequiredViewAsType(source, R.id.tl_option, "field 'tl_option'", TabLayout.class);
    target.main_vp = Utils.findRequiredViewAsType(source, R.id.main_vp, "field 'main_vp'", ViewPager.class);
    target.bg_im = Utils.findRequiredViewAsType(source, R.id.bg_im, "field 'bg_im'", ImageView.class);
    target.float_btn = Utils.findRequiredViewAsType(source, R.id.float_btn, "field 'float_btn'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_search, "field 'llSearch' and method 'onViewClicked'");
    target.llSearch = Utils.castView(view, R.id.ll_search, "field 'llSearch'", LinearLayout.class);
    searchClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The field is typed RelativeLayout, so the view with this id must be a RelativeLayout or
    // binding throws.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_Layout, "field 'swipeRefreshLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomepageFragemnt target = this.target;
    // A second unbind throws, because target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every field so the fragment holds no views after unbind.
    target.scan_iv = null;
    target.message_rl = null;
    target.message_num_tv = null;
    target.tl_option = null;
    target.main_vp = null;
    target.bg_im = null;
    target.float_btn = null;
    target.llSearch = null;
    target.swipeRefreshLayout = null;

    // Removing the listeners stops the views from keeping the fragment alive through target.
    scanClickView.setOnClickListener(null);
    scanClickView = null;
    messageClickView.setOnClickListener(null);
    messageClickView = null;
    searchClickView.setOnClickListener(null);
    searchClickView = null;
  }
}
