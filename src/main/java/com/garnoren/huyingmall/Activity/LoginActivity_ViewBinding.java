/*
 * Connects LoginActivity's annotated fields to the views in its inflated layout and routes clicks
 * on its four buttons to onViewClicked. The constructor looks up each view by id and casts it to
 * the field's type. For clickable views it also keeps the view in a private field and installs a
 * DebouncingOnClickListener. unbind reverses all of this exactly once: it clears the target's view
 * fields and detaches every listener it installed.
 */
package com.garnoren.huyingmall.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garnoren.huyingmall.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. unbind sets it to null and uses that null to reject a
   * second call.
   */
  private LoginActivity target;

  /**
   * Views that got a listener are kept here, so unbind can still remove the listeners after it has
   * cleared the target's fields.
   */
  private View viewRegister;

  private View viewLogin;

  private View viewForgetPassword;

  private View viewBack;

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description if the layout lacks the id, so a missing
    // id in activity_login surfaces at bind time rather than as a later null field.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewBack = view;
    // The debouncing listener ignores a click that arrives right after another, which makes a
    // rapid double tap less likely to call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_register, "field 'tvRegister' and method 'onViewClicked'");
    target.tvRegister = Utils.castView(view, R.id.tv_register, "field 'tvRegister'", TextView.class);
    viewRegister = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The text fields and the checkbox are only read, never clicked, so they get no listener and
    // no saved view.
    target.etUserName = Utils.findRequiredViewAsType(source, R.id.et_user_name, "field 'etUserName'", EditText.class);
    target.etUserPassword = Utils.findRequiredViewAsType(source, R.id.et_user_password, "field 'etUserPassword'", EditText.class);
    target.cbAutoLogin = Utils.findRequiredViewAsType(source, R.id.cb_auto_login, "field 'cbAutoLogin'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.tv_login, "field 'tvLogin' and method 'onViewClicked'");
    target.tvLogin = Utils.castView(view, R.id.tv_login, "field 'tvLogin'", TextView.class);
    viewLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forget_password, "field 'tvForgetPassword' and method 'onViewClicked'");
    target.tvForgetPassword = Utils.castView(view, R.id.tv_forget_password, "field 'tvForgetPassword'", TextView.class);
    viewForgetPassword = view;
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
    LoginActivity target = this.target;
    // A second unbind throws here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvRegister = null;
    target.etUserName = null;
    target.etUserPassword = null;
    target.cbAutoLogin = null;
    target.tvLogin = null;
    target.tvForgetPassword = null;

    viewRegister.setOnClickListener(null);
    viewRegister = null;
    viewLogin.setOnClickListener(null);
    viewLogin = null;
    viewForgetPassword.setOnClickListener(null);
    viewForgetPassword = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
