/*
 * Attaches the invite-code EditText to InvitePasswordAct and sends taps on the paste, submit and
 * back views to its onViewClicked, passing the tapped view so the activity can switch on its id.
 * The three tappable views are not fields of the activity. They are kept only in this binding, so
 * unbind can remove their listeners. unbind clears the text field on the target and all three
 * listeners, and throws if called again.
 */
package com.garnoren.huyingmall.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garnoren.huyingmall.R;

public class InvitePasswordAct_ViewBinding implements Unbinder {
  private InvitePasswordAct target;

  private View viewNtxtLl;

  private View viewPastePasswordTv;

  private View viewIvBack;

  @UiThread
  public InvitePasswordAct_ViewBinding(final InvitePasswordAct target, View source) {
    this.target = target;

    View view;
    target.invitation_password_ed = Utils.findRequiredViewAsType(source, R.id.invitation_password_ed, "field 'invitation_password_ed'", EditText.class);
    // This view is bound only for its click method, so no cast is done and nothing is stored on
    // the activity.
    view = Utils.findRequiredView(source, R.id.paste_password_tv, "method 'onViewClicked'");
    viewPastePasswordTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ntxt_ll, "method 'onViewClicked'");
    viewNtxtLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InvitePasswordAct target = this.target;
    // A null target marks a binding already cleared; a second unbind fails instead of touching
    // detached views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.invitation_password_ed = null;

    // Listeners are removed through the views saved here, because the activity holds no reference
    // to these three views.
    viewPastePasswordTv.setOnClickListener(null);
    viewPastePasswordTv = null;
    viewNtxtLl.setOnClickListener(null);
    viewNtxtLl = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}
