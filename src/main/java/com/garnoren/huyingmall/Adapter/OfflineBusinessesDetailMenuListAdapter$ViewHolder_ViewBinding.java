/*
 * Binds the menu-list ViewHolder for ButterKnife: the constructor finds the R.id.tv_name TextView
 * in the source view and stores it in the holder's tvName, and fails if that view is missing or of
 * another type. unbind clears both that field and the stored target. A second unbind throws
 * IllegalStateException, so each binding can be released only once.
 */
package com.garnoren.huyingmall.Adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garnoren.huyingmall.R;

public class OfflineBusinessesDetailMenuListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private OfflineBusinessesDetailMenuListAdapter.ViewHolder target;

  @UiThread
  public OfflineBusinessesDetailMenuListAdapter$ViewHolder_ViewBinding(OfflineBusinessesDetailMenuListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OfflineBusinessesDetailMenuListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
  }
}
