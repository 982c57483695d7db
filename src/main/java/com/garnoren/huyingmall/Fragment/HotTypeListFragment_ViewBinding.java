/*
 * Binds HotTypeListFragment's four view fields to views found by id in the given root, passing a
 * description of each field for error messages. It routes clicks on iv_to_top through a debouncing
 * listener to onViewClicked. unbind reverses this once, and a second call throws
 * IllegalStateException.
 */
package com.garnoren.huyingmall.Fragment;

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
import com.garnoren.huyingmall.View.VerticalSwipeRefreshLayout;

public class HotTypeListFragment_ViewBinding implements Unbinder {
  private HotTypeListFragment target;

  private View viewIvToTop;

  @UiThread
  public HotTypeListFragment_ViewBinding(final HotTypeListFragment target, View source) {
    this.target = target;

    View view;
    target.rvGoods = Utils.findRequiredViewAsType(source, R.id.rv_goods, "field 'rvGoods'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_to_top, "field 'ivToTop' and method 'onViewClicked'");
    target.ivToTop = Utils.castView(view, R.id.iv_to_top, "field 'ivToTop'", ImageView.class);
    // Kept so unbind can remove the click listener after the fragment's field is cleared.
    viewIvToTop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_Layout, "field 'swipeRefreshLayout'", VerticalSwipeRefreshLayout.class);
    target.tvLoading = Utils.findRequiredViewAsType(source, R.id.tv_loading, "field 'tvLoading'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HotTypeListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes a repeated unbind throw.
    this.target = null;

    target.rvGoods = null;
    target.ivToTop = null;
    target.swipeRefreshLayout = null;
    target.tvLoading = null;

    // Drops the listener, which holds the fragment, from the view.
    viewIvToTop.setOnClickListener(null);
    viewIvToTop = null;
  }
}
