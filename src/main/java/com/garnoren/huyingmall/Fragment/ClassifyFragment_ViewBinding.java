/*
 * Butter Knife binding for ClassifyFragment: the constructor looks up its three views by id in the
 * given root and assigns them to the fragment's fields. findRequiredViewAsType throws if a view is
 * missing or of the wrong type. unbind nulls these fields, which is what the fragment's callbacks
 * test before touching views.
 */
package com.garnoren.huyingmall.Fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garnoren.huyingmall.R;

public class ClassifyFragment_ViewBinding implements Unbinder {
  private ClassifyFragment target;

  @UiThread
  public ClassifyFragment_ViewBinding(ClassifyFragment target, View source) {
    this.target = target;

    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_Layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.rvType = Utils.findRequiredViewAsType(source, R.id.rv_type, "field 'rvType'", RecyclerView.class);
    target.rvSecondType = Utils.findRequiredViewAsType(source, R.id.rv_second_type, "field 'rvSecondType'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassifyFragment target = this.target;
    // A second unbind on the same instance throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.rvType = null;
    target.rvSecondType = null;
  }
}
