/*
 * Connects LoginNewActivity's three annotated views to its layout and sends clicks on each of them
 * to onViewClicked. The constructor finds each required view by id and casts it to the field's
 * type. It keeps each view privately and installs a DebouncingOnClickListener on it. unbind,
 * allowed once, clears the target's fields and removes those listeners.
 */
package com.garnoren.huyingmall.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garnoren.huyingmall.R;

public class LoginNewActivity_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind. unbind sets it to null and uses that null to detect a second call and
   * throw.
   */
  private LoginNewActivity target;

  /**
   * All three views here take clicks, so each is kept to let unbind detach its listener after the
   * target's fields are cleared.
   */
  private View viewPhoneLogin;

  private View viewWechatLogin;

  private View viewBack;

  @UiThread
  public LoginNewActivity_ViewBinding(final LoginNewActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the quoted field and method description if activity_login_new
    // lacks the id.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewBack = view;
    // The debouncing listener drops a click that follows another too closely before it forwards to
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_phone_login, "field 'tvPhoneLogin' and method 'onViewClicked'");
    target.tvPhoneLogin = Utils.castView(view, R.id.tv_phone_login, "field 'tvPhoneLogin'", TextView.class);
    viewPhoneLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_wechat_login, "field 'tvWechatLogin' and method 'onViewClicked'");
    target.tvWechatLogin = Utils.castView(view, R.id.tv_wechat_login, "field 'tvWechatLogin'", TextView.class);
    viewWechatLogin = view;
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
    LoginNewActivity target = this.target;
    // A repeated unbind throws instead of acting on already cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvPhoneLogin = null;
    target.tvWechatLogin = null;

    viewPhoneLogin.setOnClickListener(null);
    viewPhoneLogin = null;
    viewWechatLogin.setOnClickListener(null);
    viewWechatLogin = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
