/*
 * Binds the fragment's view fields by id from the inflated layout and sends clicks on the city row
 * and the search row to onViewClicked. unbind sets every bound field to null and removes both
 * click listeners; calling it a second time throws. The fragment's network callbacks test
 * swipeRefreshLayout for null to tell that unbinding has already happened.
 */
package com.garnoren.huyingmall.Fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garnoren.huyingmall.R;
import com.youth.banner.Banner;

public class OfflineBusinessesFragment_ViewBinding implements Unbinder {
    private OfflineBusinessesFragment target;

    /**
     * The two clickable views are kept so that unbind can remove their listeners.
     */
    private View viewChooseCity;
    private View viewSearch;

    @UiThread
    public OfflineBusinessesFragment_ViewBinding(final OfflineBusinessesFragment target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws if the id is missing from the layout or the view has a
        // different type.
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_Layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        view = Utils.findRequiredView(source, R.id.ll_choose_city, "field 'llChooseCity' and method 'onViewClicked'");
        target.llChooseCity = Utils.castView(view, R.id.ll_choose_city, "field 'llChooseCity'", LinearLayout.class);
        viewChooseCity = view;
        // A debouncing listener, so a fast double tap does not open the picker or the search
        // screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.etSearchContent = Utils.findRequiredViewAsType(source, R.id.et_search_content, "field 'etSearchContent'", TextView.class);
        target.rvOption = Utils.findRequiredViewAsType(source, R.id.rv_businesses_option, "field 'rvOption'", RecyclerView.class);
        target.rvBusinesses = Utils.findRequiredViewAsType(source, R.id.rv_businesses, "field 'rvBusinesses'", RecyclerView.class);
        target.svBusinessesContent = Utils.findRequiredViewAsType(source, R.id.sv_businesses_content, "field 'svBusinessesContent'", NestedScrollView.class);
        target.tvCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tvCity'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_search, "field 'llSearch' and method 'onViewClicked'");
        target.llSearch = Utils.castView(view, R.id.ll_search, "field 'llSearch'", LinearLayout.class);
        viewSearch = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OfflineBusinessesFragment target = this.target;
        // Guards against a second unbind; target is cleared first so that any later call fails
        // here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.swipeRefreshLayout = null;
        target.llChooseCity = null;
        target.etSearchContent = null;
        target.rvOption = null;
        target.rvBusinesses = null;
        target.svBusinessesContent = null;
        target.tvCity = null;
        target.llSearch = null;
        target.banner = null;

        // Removing the listeners drops the views' references to the fragment through the anonymous
        // click handlers.
        viewChooseCity.setOnClickListener(null);
        viewChooseCity = null;
        viewSearch.setOnClickListener(null);
        viewSearch = null;
    }
}
