/*
 * Binds the views of a login verification screen to the fields of a LoginVerificationActivity and
 * sends clicks on five of them to its one onViewClicked method, using ButterKnife helpers. The
 * constructor finds each view by id under the source view, casts it, stores it in the target and,
 * for clickable views, keeps its own reference and sets a debouncing listener. unbind reverses
 * this and may run only once per binding.
 */
package com.garnoren.huyingmall.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garnoren.huyingmall.R;
import com.garnoren.huyingmall.View.VerificationCodeInput;

public class LoginVerificationActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value means the bindings are already
   * cleared.
   */
  private LoginVerificationActivity target;

  /**
   * Each stored clickable view lets unbind remove its listener after the target's fields have been
   * nulled.
   */
  private View viewIvBack;

  private View viewTvNext;

  private View viewTvSendCode;

  private View viewTvUserRules;

  private View viewTvPrivacyPolicy;

  @UiThread
  public LoginVerificationActivity_ViewBinding(final LoginVerificationActivity target, View source) {
    this.target = target;

    View view;
    // If the id is missing from the layout, findRequiredView throws, and this description string
    // names the field and method in the error.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    // The debouncing listener ignores clicks that come too quickly after one that was just
    // handled, so a double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All five listeners call the same handler with the clicked view, so the activity must
        // tell the buttons apart by view id.
        target.onViewClicked(v);
      }
    });
    // Views without a click handler are found and cast in one step, and no reference is kept
    // because there is no listener to remove.
    target.etPhoneNumber = Utils.findRequiredViewAsType(source, R.id.et_phone_number, "field 'etPhoneNumber'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onViewClicked'");
    target.tvNext = Utils.castView(view, R.id.tv_next, "field 'tvNext'", TextView.class);
    viewTvNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llPhoneNumber = Utils.findRequiredViewAsType(source, R.id.ll_phone_number, "field 'llPhoneNumber'", LinearLayout.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.viCode = Utils.findRequiredViewAsType(source, R.id.vi_code, "field 'viCode'", VerificationCodeInput.class);
    target.tvSeconds = Utils.findRequiredViewAsType(source, R.id.tv_seconds, "field 'tvSeconds'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_send_code, "field 'tvSendCode' and method 'onViewClicked'");
    target.tvSendCode = Utils.castView(view, R.id.tv_send_code, "field 'tvSendCode'", TextView.class);
    viewTvSendCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llVerificationCode = Utils.findRequiredViewAsType(source, R.id.ll_verification_code, "field 'llVerificationCode'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_user_rules, "field 'tvUserRules' and method 'onViewClicked'");
    target.tvUserRules = Utils.castView(view, R.id.tv_user_rules, "field 'tvUserRules'", TextView.class);
    viewTvUserRules = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_privacy_policy, "field 'tvPrivacyPolicy' and method 'onViewClicked'");
    target.tvPrivacyPolicy = Utils.castView(view, R.id.tv_privacy_policy, "field 'tvPrivacyPolicy'", TextView.class);
    viewTvPrivacyPolicy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads the target into a local first, so its fields can still be cleared after the field is
    // nulled.
    LoginVerificationActivity target = this.target;
    // A second unbind call fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.etPhoneNumber = null;
    target.tvNext = null;
    target.llPhoneNumber = null;
    target.tvPhone = null;
    target.viCode = null;
    target.tvSeconds = null;
    target.tvSendCode = null;
    target.llVerificationCode = null;
    target.tvUserRules = null;
    target.tvPrivacyPolicy = null;

    // Uses the stored view references, because the target's matching fields were set to null
    // above.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewTvNext.setOnClickListener(null);
    viewTvNext = null;
    viewTvSendCode.setOnClickListener(null);
    viewTvSendCode = null;
    viewTvUserRules.setOnClickListener(null);
    viewTvUserRules = null;
    viewTvPrivacyPolicy.setOnClickListener(null);
    viewTvPrivacyPolicy = null;
  }
}
