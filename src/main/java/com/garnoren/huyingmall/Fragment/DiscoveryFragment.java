/*
 * Hosts three tab pages in a ViewPager driven by a SlidingTabLayout, with titles paired by index
 * to fragments. initViews builds the tabs once the views are bound and opens on the middle page.
 */
package com.garnoren.huyingmall.Fragment;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.garnoren.huyingmall.Base.BaseFragment;
import com.garnoren.huyingmall.R;

import java.util.ArrayList;
import java.util.List;

public class DiscoveryFragment extends BaseFragment {
    @BindView(R.id.discoverry_tab)
    SlidingTabLayout discoverry_tab;
    @BindView(R.id.ll_search)
    LinearLayout ll_search;
    @BindView(R.id.content_vp)
    ViewPager content_vp;
    @BindView(R.id.add_ll)
    LinearLayout add_ll;




    //tab
    private String[] tabTitles;
    private List<Fragment> fragments = new ArrayList<>();


    @Override
    protected void initViews(View view) {
        super.initViews(view);

        initTabs();
    }

    /**
     * Each call adds three more fragments to the field's list, so it runs once per view.
     */
    public void initTabs() {
        tabTitles = new String[]{"关注", "发现", "本地"};
        fragments.add(DiscoveryAttentionFragemtn.newInstance());
        fragments.add(DiscoveryFragment_discovery.newInstance());//默认显示
        fragments.add(DiscoveryLocationFragment.newInstance());
        // The cast holds because the field is created as an ArrayList. The titles and fragments
        // must have the same length and order.
        discoverry_tab.setViewPager(content_vp, tabTitles, getActivity(), (ArrayList<Fragment>) fragments);
        // Index 1 is the "发现" page, the second entry in both arrays.
        content_vp.setCurrentItem(1);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_discovery;
    }


}
