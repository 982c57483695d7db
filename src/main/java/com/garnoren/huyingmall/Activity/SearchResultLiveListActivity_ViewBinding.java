/*
 * Connects SearchResultLiveListActivity's seven view fields to the views in its layout and sends
 * clicks on four of them to the activity's onViewClicked. The constructor looks up, casts and
 * assigns each view, and for clickable views it keeps the plain View here so unbind can remove the
 * listener. unbind nulls the fields and listeners and throws if it is called a second time.
 */
package com.garnoren.huyingmall.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garnoren.huyingmall.R;

public class SearchResultLiveListActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that null is what a repeated unbind call detects.
   */
  private SearchResultLiveListActivity target;

  private View ivBackView;
  private View ivClearHistoryView;
  private View etSearchContentView;
  private View tvSearchView;

  /**
   * Must run on the UI thread. A missing id or a view of the wrong class throws here, with a
   * message that names the field.
   */
  @UiThread
  public SearchResultLiveListActivity_ViewBinding(SearchResultLiveListActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // The debouncing listener drops a click that arrives before the previous click's posted
    // re-enable has run.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All four views route to the single onViewClicked, which switches on the clicked view's
        // id.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_clear_history, "field 'ivClearHistory' and method 'onViewClicked'");
    target.ivClearHistory = Utils.castView(view, R.id.iv_clear_history, "field 'ivClearHistory'", ImageView.class);
    ivClearHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_search_content, "field 'etSearchContent' and method 'onViewClicked'");
    target.etSearchContent = Utils.castView(view, R.id.et_search_content, "field 'etSearchContent'", EditText.class);
    etSearchContentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_search, "field 'tvSearch' and method 'onViewClicked'");
    target.tvSearch = Utils.castView(view, R.id.tv_search, "field 'tvSearch'", TextView.class);
    tvSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Result grid and history views take no clicks, so they are only looked up and cast.
    target.rvResult = Utils.findRequiredViewAsType(source, R.id.rv_result, "field 'rvResult'", RecyclerView.class);
    target.llSearchHistory = Utils.findRequiredViewAsType(source, R.id.ll_search_history, "field 'llSearchHistory'", LinearLayout.class);
    target.rvSearchHistory = Utils.findRequiredViewAsType(source, R.id.rv_search_history, "field 'rvSearchHistory'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchResultLiveListActivity target = this.target;
    // Guards against a double unbind, which would otherwise repeat the work below on cleared
    // state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.ivClearHistory = null;
    target.etSearchContent = null;
    target.tvSearch = null;
    target.rvResult = null;
    target.llSearchHistory = null;
    target.rvSearchHistory = null;

    // Removing the listener ends the reference from the view to the captured activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivClearHistoryView.setOnClickListener(null);
    ivClearHistoryView = null;
    etSearchContentView.setOnClickListener(null);
    etSearchContentView = null;
    tvSearchView.setOnClickListener(null);
    tvSearchView = null;
  }
}
