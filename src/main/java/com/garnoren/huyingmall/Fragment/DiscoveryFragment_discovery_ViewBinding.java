/*
 * Butter Knife binding for DiscoveryFragment_discovery: the constructor finds the section strip,
 * the content list and the refresh layout by id and assigns them to the fragment's fields. A
 * missing or wrongly typed view throws. unbind nulls them and throws if called twice.
 */
package com.garnoren.huyingmall.Fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garnoren.huyingmall.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class DiscoveryFragment_discovery_ViewBinding implements Unbinder {
  private DiscoveryFragment_discovery target;

  @UiThread
  public DiscoveryFragment_discovery_ViewBinding(DiscoveryFragment_discovery target, View source) {
    this.target = target;

    target.tab_rv = Utils.findRequiredViewAsType(source, R.id.tab_rv, "field 'tab_rv'", RecyclerView.class);
    target.content_rv = Utils.findRequiredViewAsType(source, R.id.content_rv, "field 'content_rv'", RecyclerView.class);
    target.refresh_layout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refresh_layout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiscoveryFragment_discovery target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tab_rv = null;
    target.content_rv = null;
    target.refresh_layout = null;
  }
}
