/*
 * Binds ShoppingCarFragment's two view fields from a layout and clears them again on unbind.
 */
package com.garnoren.huyingmall.Fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garnoren.huyingmall.R;
import com.garnoren.huyingmall.View.WebViewForScroll;

/**
 * The target is held only between construction and unbind.
 */
public class ShoppingCarFragment_ViewBinding implements Unbinder {
  private ShoppingCarFragment target;

  @UiThread
  public ShoppingCarFragment_ViewBinding(ShoppingCarFragment target, View source) {
    this.target = target;

    // Both views are required: a missing or wrongly typed view throws, naming the field.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_Layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.vbShoppingCar = Utils.findRequiredViewAsType(source, R.id.vb_shopping_car, "field 'vbShoppingCar'", WebViewForScroll.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShoppingCarFragment target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.vbShoppingCar = null;
  }
}
