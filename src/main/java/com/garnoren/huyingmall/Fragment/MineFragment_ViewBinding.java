/*
 * Connects a MineFragment to the views of its inflated layout, and later disconnects them. The
 * constructor looks up each required id under source, casts the view to the field's type and
 * stores it on the fragment. For nine clickable views it also attaches a debounced listener, and
 * every one of them forwards to the fragment's single onViewClicked(View). unbind() undoes this:
 * it drops the fragment reference, nulls every view field on the fragment and removes the nine
 * listeners. The constructor must run first, and unbind() may be called only once per instance.
 */
package com.garnoren.huyingmall.Fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garnoren.huyingmall.R;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared at the start of unbind(). A null value marks this binding
   * as already cleared.
   */
  private MineFragment target;

  /**
   * Each clickable view is kept here as well as on the fragment. unbind() nulls the fragment's
   * fields before it detaches listeners, so these copies are the only way left to reach the views.
   */
  private View viewIvSetting;

  private View viewTvPrivilege;

  private View viewIvUsericon;

  private View viewLlAllOrder;

  private View viewLlWaitingPay;

  private View viewLlWaitingSend;

  private View viewLlWaitingGet;

  private View viewLlWaitingEvaluate;

  private View viewLlWattingBack;

  /**
   * Must run on the main thread after source's layout is inflated. Every lookup is required: a
   * missing id or a view of the wrong class throws IllegalStateException with the description
   * text. For example, a layout without R.id.iv_setting reports "field 'ivSetting' and method
   * 'onViewClicked'". If a lookup throws, the fields and listeners set before it stay in place.
   */
  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView followed by castView is used here instead of one typed lookup. The untyped
    // View is needed both for the listener and for viewIvSetting.
    view = Utils.findRequiredView(source, R.id.iv_setting, "field 'ivSetting' and method 'onViewClicked'");
    target.ivSetting = Utils.castView(view, R.id.iv_setting, "field 'ivSetting'", ImageView.class);
    viewIvSetting = view;
    // The anonymous listener captures target, so the view keeps the fragment reachable until
    // unbind() removes the listener. The debouncing base drops further clicks until a runnable it
    // posts has run, so a rapid double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is passed through, which is how one handler can tell the nine click
        // sources apart.
        target.onViewClicked(v);
      }
    });
    // These views are display-only: one typed lookup each, stored on the fragment, with no
    // listener.
    target.tvYue = Utils.findRequiredViewAsType(source, R.id.tv_yue, "field 'tvYue'", TextView.class);
    target.tvXlq = Utils.findRequiredViewAsType(source, R.id.tv_xlq, "field 'tvXlq'", TextView.class);
    target.tvXlb = Utils.findRequiredViewAsType(source, R.id.tv_xlb, "field 'tvXlb'", TextView.class);
    target.tvTd = Utils.findRequiredViewAsType(source, R.id.tv_td, "field 'tvTd'", TextView.class);
    target.tvUserLevel = Utils.findRequiredViewAsType(source, R.id.tv_user_level, "field 'tvUserLevel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_privilege, "field 'tvPrivilege' and method 'onViewClicked'");
    target.tvPrivilege = Utils.castView(view, R.id.tv_privilege, "field 'tvPrivilege'", TextView.class);
    viewTvPrivilege = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_usericon, "field 'ivUsericon' and method 'onViewClicked'");
    target.ivUsericon = Utils.castView(view, R.id.iv_usericon, "field 'ivUsericon'", ImageView.class);
    viewIvUsericon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvUsername = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tvUsername'", TextView.class);
    target.tvSave = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tvSave'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_all_order, "field 'llAllOrder' and method 'onViewClicked'");
    target.llAllOrder = Utils.castView(view, R.id.ll_all_order, "field 'llAllOrder'", LinearLayout.class);
    viewLlAllOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_waiting_pay, "field 'llWaitingPay' and method 'onViewClicked'");
    target.llWaitingPay = Utils.castView(view, R.id.ll_waiting_pay, "field 'llWaitingPay'", LinearLayout.class);
    viewLlWaitingPay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_waiting_send, "field 'llWaitingSend' and method 'onViewClicked'");
    target.llWaitingSend = Utils.castView(view, R.id.ll_waiting_send, "field 'llWaitingSend'", LinearLayout.class);
    viewLlWaitingSend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_waiting_get, "field 'llWaitingGet' and method 'onViewClicked'");
    target.llWaitingGet = Utils.castView(view, R.id.ll_waiting_get, "field 'llWaitingGet'", LinearLayout.class);
    viewLlWaitingGet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_waiting_evaluate, "field 'llWaitingEvaluate' and method 'onViewClicked'");
    target.llWaitingEvaluate = Utils.castView(view, R.id.ll_waiting_evaluate, "field 'llWaitingEvaluate'", LinearLayout.class);
    viewLlWaitingEvaluate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_watting_back, "field 'llWattingBack' and method 'onViewClicked'");
    target.llWattingBack = Utils.castView(view, R.id.ll_watting_back, "field 'llWattingBack'", LinearLayout.class);
    viewLlWattingBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The lists, the scroll view and the refresh layout get no listener in this class.
    target.rvOption = Utils.findRequiredViewAsType(source, R.id.rv_option, "field 'rvOption'", RecyclerView.class);
    target.rvLive = Utils.findRequiredViewAsType(source, R.id.rv_live, "field 'rvLive'", RecyclerView.class);
    target.rvOrderOption = Utils.findRequiredViewAsType(source, R.id.rv_order_option, "field 'rvOrderOption'", RecyclerView.class);
    target.rvPersonOption = Utils.findRequiredViewAsType(source, R.id.rv_person_option, "field 'rvPersonOption'", RecyclerView.class);
    target.rvRecommend = Utils.findRequiredViewAsType(source, R.id.rv_recommend, "field 'rvRecommend'", RecyclerView.class);
    target.svMineContent = Utils.findRequiredViewAsType(source, R.id.sv_mine_content, "field 'svMineContent'", NestedScrollView.class);
    // The id is spelled swipe_refresh_Layout, with a capital L, and must match the layout's id
    // exactly or the lookup throws.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_Layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the field resets. If anything below fails, a later call still stops
    // at the null check instead of running again.
    this.target = null;

    // Nulling the fragment's fields lets the old view tree be collected even if the fragment
    // instance lives on. Any later use of these fields fails with NullPointerException instead of
    // touching a detached view.
    target.ivSetting = null;
    target.tvYue = null;
    target.tvXlq = null;
    target.tvXlb = null;
    target.tvTd = null;
    target.tvUserLevel = null;
    target.tvPrivilege = null;
    target.ivUsericon = null;
    target.tvUsername = null;
    target.tvSave = null;
    target.llAllOrder = null;
    target.llWaitingPay = null;
    target.llWaitingSend = null;
    target.llWaitingGet = null;
    target.llWaitingEvaluate = null;
    target.llWattingBack = null;
    target.rvOption = null;
    target.rvLive = null;
    target.rvOrderOption = null;
    target.rvPersonOption = null;
    target.rvRecommend = null;
    target.svMineContent = null;
    target.swipeRefreshLayout = null;

    // Removing each listener breaks the link from the view to the fragment that the captured
    // target creates. The binding's own fields are used because the fragment's copies are already
    // null at this point.
    viewIvSetting.setOnClickListener(null);
    viewIvSetting = null;
    viewTvPrivilege.setOnClickListener(null);
    viewTvPrivilege = null;
    viewIvUsericon.setOnClickListener(null);
    viewIvUsericon = null;
    viewLlAllOrder.setOnClickListener(null);
    viewLlAllOrder = null;
    viewLlWaitingPay.setOnClickListener(null);
    viewLlWaitingPay = null;
    viewLlWaitingSend.setOnClickListener(null);
    viewLlWaitingSend = null;
    viewLlWaitingGet.setOnClickListener(null);
    viewLlWaitingGet = null;
    viewLlWaitingEvaluate.setOnClickListener(null);
    viewLlWaitingEvaluate = null;
    viewLlWattingBack.setOnClickListener(null);
    viewLlWattingBack = null;
  }
}
