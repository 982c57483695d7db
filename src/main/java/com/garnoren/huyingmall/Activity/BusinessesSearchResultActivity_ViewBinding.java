/*
 * Connects a BusinessesSearchResultActivity to the views of its layout, and later undoes that
 * link. The constructor looks up each required view in source by id, casts it to the field's type
 * and stores it on the target. The back icon and the search text each get a click listener that
 * passes the clicked view to the target's onViewClicked(View). unbind works only once: it clears
 * the target reference first, then nulls every bound field and removes both listeners.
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

public class BusinessesSearchResultActivity_ViewBinding implements Unbinder {
  private BusinessesSearchResultActivity target;

  /**
   * topLeftView and searchView hold the two clickable views apart from the target's fields, so
   * unbind can still reach them to detach their listeners after those fields are nulled.
   */
  private View topLeftView;

  private View searchView;

  @UiThread
  public BusinessesSearchResultActivity_ViewBinding(BusinessesSearchResultActivity target,
      View source) {
    this.target = target;

    View view;
    // The description names the field and method that need this id; Butter Knife puts it in the
    // exception it throws when the layout has no view with that id.
    view = Utils.findRequiredView(source, R.id.top_left_iv, "field 'topLeftIv' and method 'onViewClicked'");
    target.topLeftIv = Utils.castView(view, R.id.top_left_iv, "field 'topLeftIv'", ImageView.class);
    topLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.topCenterTv = Utils.findRequiredViewAsType(source, R.id.top_center_tv, "field 'topCenterTv'", TextView.class);
    target.etSearchContent = Utils.findRequiredViewAsType(source, R.id.et_search_content, "field 'etSearchContent'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_search, "field 'tvSearch' and method 'onViewClicked'");
    target.tvSearch = Utils.castView(view, R.id.tv_search, "field 'tvSearch'", TextView.class);
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rvResult = Utils.findRequiredViewAsType(source, R.id.rv_result, "field 'rvResult'", RecyclerView.class);
    target.llSearchHistory = Utils.findRequiredViewAsType(source, R.id.ll_search_history, "field 'llSearchHistory'", LinearLayout.class);
    target.rvSearchHistory = Utils.findRequiredViewAsType(source, R.id.rv_search_history, "field 'rvSearchHistory'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BusinessesSearchResultActivity target = this.target;
    // A second unbind fails here instead of touching fields that are already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topLeftIv = null;
    target.topCenterTv = null;
    target.etSearchContent = null;
    target.tvSearch = null;
    target.rvResult = null;
    target.llSearchHistory = null;
    target.rvSearchHistory = null;

    topLeftView.setOnClickListener(null);
    topLeftView = null;
    searchView.setOnClickListener(null);
    searchView = null;
  }
}
