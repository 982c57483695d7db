/*
 * Connects LiveFragment's annotated fields and its click handler to the inflated layout. The
 * constructor looks up each view by id, stores it in the fragment and routes clicks on the search
 * and cart views to onViewClicked. unbind reverses this, clearing the fragment's view fields and
 * the listeners so the fragment no longer references the views.
 */
package com.garnoren.huyingmall.Fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garnoren.huyingmall.R;

public class LiveFragment_ViewBinding implements Unbinder {
    private LiveFragment target;

    /**
     * Kept only so unbind can detach the click listeners.
     */
    private View searchView;
    private View shoppingCarView;

    @UiThread
    public LiveFragment_ViewBinding(final LiveFragment target, View source) {
        this.target = target;

        View view;
        // The required lookups throw IllegalStateException when the id is absent from the layout,
        // and the description string goes into that message.
        target.tlOption = Utils.findRequiredViewAsType(source, R.id.tl_option, "field 'tlOption'", TabLayout.class);
        target.vpLives = Utils.findRequiredViewAsType(source, R.id.vp_lives, "field 'vpLives'", ViewPager.class);
        target.etSearchContent = Utils.findRequiredViewAsType(source, R.id.et_search_content, "field 'etSearchContent'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_search, "field 'llSearch' and method 'onViewClicked'");
        target.llSearch = Utils.castView(view, R.id.ll_search, "field 'llSearch'", LinearLayout.class);
        searchView = view;
        // The debouncing listener ignores further clicks until a posted reset runs on the main
        // thread, so a double tap does not start the search screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_shopping_car, "field 'llShoppingCar' and method 'onViewClicked'");
        target.llShoppingCar = Utils.castView(view, R.id.ll_shopping_car, "field 'llShoppingCar'", LinearLayout.class);
        shoppingCarView = view;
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
        LiveFragment target = this.target;
        // Because target is nulled first, a second unbind call fails with this exception instead
        // of silently passing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tlOption = null;
        target.vpLives = null;
        target.etSearchContent = null;
        target.llSearch = null;
        target.llShoppingCar = null;

        searchView.setOnClickListener(null);
        searchView = null;
        shoppingCarView.setOnClickListener(null);
        shoppingCarView = null;
    }
}
