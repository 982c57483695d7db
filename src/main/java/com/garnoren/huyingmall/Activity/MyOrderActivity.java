/*
 * Shows the user's orders as six swipeable tabs, one OrderFragment per status index from 0 to 5,
 * and opens on the tab given by the intent's "type" extra. Tab titles are matched to fragments by
 * position in tabTitles. The back image finishes the activity.
 */
package com.garnoren.huyingmall.Activity;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.garnoren.huyingmall.Base.BaseActivity;
import com.garnoren.huyingmall.Fragment.OrderFragment;
import com.garnoren.huyingmall.R;
import com.garnoren.huyingmall.Utils.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

public class MyOrderActivity extends BaseActivity {


    private int orderType;
    private String[] tabTitles = {"全部", "待付款", "待发货", "待收货", "已完成", "退款退货"};
    @BindView(R.id.back_iv)
    ImageView back_iv;
    @BindView(R.id.order_tab)
    SlidingTabLayout order_tab;
    @BindView(R.id.order_vp)
    ViewPager order_vp;
    private List<Fragment> fragments;

    @Override
    public void initViews() {
        super.initViews();
        StatusBarUtil.addStatusBarView(this);
        back_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // A missing extra gives 0, the first tab. The value is used directly as a pager index, so
        // callers should pass 0 to 5.
        orderType = getIntent().getIntExtra("type", 0);
        Log.d("type", orderType + "");

        // Fragment i is paired with tabTitles[i], so adding or removing a tab means changing both
        // lists together.
        fragments = new ArrayList<Fragment>();
        fragments.add(OrderFragment.newInstance(0));
        fragments.add(OrderFragment.newInstance(1));
        fragments.add(OrderFragment.newInstance(2));
        fragments.add(OrderFragment.newInstance(3));
        fragments.add(OrderFragment.newInstance(4));
        fragments.add(OrderFragment.newInstance(5));
        // The cast only holds because fragments is created as an ArrayList just above.
        order_tab.setViewPager(order_vp, tabTitles, this, (ArrayList<Fragment>) fragments);
        order_vp.setCurrentItem(orderType);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_myorder;
    }

    @Override
    protected Activity getBindTarget() {
        return this;
    }
}
