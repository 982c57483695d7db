/*
 * Fills HotTypeFragment's tab strip and pager fields from the inflated layout by id, and unbind
 * clears them.
 */
package com.garnoren.huyingmall.Fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garnoren.huyingmall.R;

public class HotTypeFragment_ViewBinding implements Unbinder {
  private HotTypeFragment target;

  @UiThread
  public HotTypeFragment_ViewBinding(HotTypeFragment target, View source) {
    this.target = target;

    // Throws if the layout lacks this id or the view has another type.
    target.tlOption = Utils.findRequiredViewAsType(source, R.id.tl_option, "field 'tlOption'", TabLayout.class);
    target.vpGoods = Utils.findRequiredViewAsType(source, R.id.vp_goods, "field 'vpGoods'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HotTypeFragment target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tlOption = null;
    target.vpGoods = null;
  }
}
