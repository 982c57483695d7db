/*
 * Finds SwitchAccountActivity's back icon, add-account text and account list by id inside a source
 * view. Taps on the first two go to onViewClicked. unbind nulls the three fields and removes both
 * listeners. A second unbind throws IllegalStateException because target is already null.
 */
package com.garnoren.huyingmall.Activity;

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

public class SwitchAccountActivity_ViewBinding implements Unbinder {
  private SwitchAccountActivity target;

  /**
   * Kept so unbind can remove the listeners after the activity's fields are nulled.
   */
  private View viewAddAccount;

  private View viewIvBack;

  @UiThread
  public SwitchAccountActivity_ViewBinding(final SwitchAccountActivity target, View source) {
    this.target = target;

    View view;
    // Throws if add_account is missing from the layout or is not a TextView.
    view = Utils.findRequiredView(source, R.id.add_account, "field 'add_account' and method 'onViewClicked'");
    target.add_account = Utils.castView(view, R.id.add_account, "field 'add_account'", TextView.class);
    viewAddAccount = view;
    // DebouncingOnClickListener drops rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onViewClicked'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The list is bound as a field only; initViews sets its layout manager and adapter.
    target.switch_account_rv = Utils.findRequiredViewAsType(source, R.id.switch_account_rv, "field 'switch_account_rv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SwitchAccountActivity target = this.target;
    // Guards against clearing the bindings twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.add_account = null;
    target.iv_back = null;
    target.switch_account_rv = null;

    // Detaching the listeners stops taps on views that outlive the binding from reaching the
    // activity.
    viewAddAccount.setOnClickListener(null);
    viewAddAccount = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}
