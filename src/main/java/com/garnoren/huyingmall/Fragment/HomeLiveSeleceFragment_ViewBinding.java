/*
 * Fills HomeLiveSeleceFragment's two view fields from the inflated layout by id, and unbind clears
 * them.
 */
package com.garnoren.huyingmall.Fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garnoren.huyingmall.R;

public class HomeLiveSeleceFragment_ViewBinding implements Unbinder {
  private HomeLiveSeleceFragment target;

  @UiThread
  public HomeLiveSeleceFragment_ViewBinding(HomeLiveSeleceFragment target, View source) {
    this.target = target;

    // Throws if the layout lacks this id or the view has another type, so a layout change fails at
    // bind time.
    target.live_selece_live_rv = Utils.findRequiredViewAsType(source, R.id.live_selece_live_rv, "field 'live_selece_live_rv'", RecyclerView.class);
    target.no_data_tv = Utils.findRequiredViewAsType(source, R.id.no_data_tv, "field 'no_data_tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeLiveSeleceFragment target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.live_selece_live_rv = null;
    target.no_data_tv = null;
  }
}
