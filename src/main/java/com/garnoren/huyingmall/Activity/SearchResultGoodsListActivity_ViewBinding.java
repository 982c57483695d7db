/*
 * Connects SearchResultGoodsListActivity's view fields to the views in its layout and sends clicks
 * on eight of them to the activity's onViewClicked. The constructor looks up each id under source,
 * casts the view to the field's type and stores it on the target. For each clickable view it also
 * keeps the plain View here, so that unbind can detach the listener later. unbind clears every
 * bound field and every listener, and it may run only once per binding.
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

public class SearchResultGoodsListActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in here. unbind sets this to null, which is how a second
   * unbind call is detected.
   */
  private SearchResultGoodsListActivity target;

  /**
   * These views are kept only so unbind can remove the click listeners. By that point the target's
   * own fields are already nulled and cannot be used for this.
   */
  private View ivBackView;
  private View ivClearHistoryView;
  private View etSearchContentView;
  private View tvSearchView;
  private View llType1View;
  private View llType2View;
  private View llType3View;
  private View llType4View;

  /**
   * Must run on the UI thread, with source as the root that contains every listed id. If an id is
   * missing, findRequiredView throws. If a view has the wrong class, castView throws. Both
   * messages name the field, so a layout change that drops or retypes a view fails here instead of
   * leaving a null field behind.
   */
  @UiThread
  public SearchResultGoodsListActivity_ViewBinding(SearchResultGoodsListActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // Butter Knife's DebouncingOnClickListener drops clicks that arrive before the re-enable
    // posted by the previous click has run. A quick double tap therefore reaches onViewClicked
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every clickable view forwards to this same onViewClicked, which gets the clicked View
        // and has to tell the views apart by id.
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
    // Views without click handling are looked up and cast in one call, so no View is stored here
    // for them.
    target.rvResult = Utils.findRequiredViewAsType(source, R.id.rv_result, "field 'rvResult'", RecyclerView.class);
    target.llSearchHistory = Utils.findRequiredViewAsType(source, R.id.ll_search_history, "field 'llSearchHistory'", LinearLayout.class);
    target.rvSearchHistory = Utils.findRequiredViewAsType(source, R.id.rv_search_history, "field 'rvSearchHistory'", RecyclerView.class);
    target.tvTypeName1 = Utils.findRequiredViewAsType(source, R.id.tv_type_name1, "field 'tvTypeName1'", TextView.class);
    target.ivTypeLine1 = Utils.findRequiredViewAsType(source, R.id.iv_type_line1, "field 'ivTypeLine1'", ImageView.class);
    // Numbered groups 1 to 4 each bind a name TextView, then a line ImageView, then a clickable
    // LinearLayout container, always in that order.
    view = Utils.findRequiredView(source, R.id.ll_type1, "field 'llType1' and method 'onViewClicked'");
    target.llType1 = Utils.castView(view, R.id.ll_type1, "field 'llType1'", LinearLayout.class);
    llType1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTypeName2 = Utils.findRequiredViewAsType(source, R.id.tv_type_name2, "field 'tvTypeName2'", TextView.class);
    target.ivTypeLine2 = Utils.findRequiredViewAsType(source, R.id.iv_type_line2, "field 'ivTypeLine2'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_type2, "field 'llType2' and method 'onViewClicked'");
    target.llType2 = Utils.castView(view, R.id.ll_type2, "field 'llType2'", LinearLayout.class);
    llType2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTypeName3 = Utils.findRequiredViewAsType(source, R.id.tv_type_name3, "field 'tvTypeName3'", TextView.class);
    target.ivTypeLine3 = Utils.findRequiredViewAsType(source, R.id.iv_type_line3, "field 'ivTypeLine3'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_type3, "field 'llType3' and method 'onViewClicked'");
    target.llType3 = Utils.castView(view, R.id.ll_type3, "field 'llType3'", LinearLayout.class);
    llType3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTypeName4 = Utils.findRequiredViewAsType(source, R.id.tv_type_name4, "field 'tvTypeName4'", TextView.class);
    target.ivTypeLine4 = Utils.findRequiredViewAsType(source, R.id.iv_type_line4, "field 'ivTypeLine4'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_type4, "field 'llType4' and method 'onViewClicked'");
    target.llType4 = Utils.castView(view, R.id.ll_type4, "field 'llType4'", LinearLayout.class);
    llType4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llSort = Utils.findRequiredViewAsType(source, R.id.ll_sort, "field 'llSort'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchResultGoodsListActivity target = this.target;
    // A second call finds target already null and throws instead of touching cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the binding no longer refers to the activity once this method returns.
    this.target = null;

    target.ivBack = null;
    target.ivClearHistory = null;
    target.etSearchContent = null;
    target.tvSearch = null;
    target.rvResult = null;
    target.llSearchHistory = null;
    target.rvSearchHistory = null;
    target.tvTypeName1 = null;
    target.ivTypeLine1 = null;
    target.llType1 = null;
    target.tvTypeName2 = null;
    target.ivTypeLine2 = null;
    target.llType2 = null;
    target.tvTypeName3 = null;
    target.ivTypeLine3 = null;
    target.llType3 = null;
    target.tvTypeName4 = null;
    target.ivTypeLine4 = null;
    target.llType4 = null;
    target.llSort = null;

    // Each anonymous listener captured target, so removing it breaks the path from the view back
    // to the activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivClearHistoryView.setOnClickListener(null);
    ivClearHistoryView = null;
    etSearchContentView.setOnClickListener(null);
    etSearchContentView = null;
    tvSearchView.setOnClickListener(null);
    tvSearchView = null;
    llType1View.setOnClickListener(null);
    llType1View = null;
    llType2View.setOnClickListener(null);
    llType2View = null;
    llType3View.setOnClickListener(null);
    llType3View = null;
    llType4View.setOnClickListener(null);
    llType4View = null;
  }
}
