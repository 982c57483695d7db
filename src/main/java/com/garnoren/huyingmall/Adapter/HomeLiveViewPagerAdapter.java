/*
 * Supplies a fixed list of BaseFragment pages to a ViewPager. Page i is list entry i and the count
 * is the list size, so page order follows list order. The list is held by reference.
 */
package com.garnoren.huyingmall.Adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.garnoren.huyingmall.Base.BaseFragment;

import java.util.List;

public class HomeLiveViewPagerAdapter extends FragmentPagerAdapter {
    private List<BaseFragment> fragments;

    public HomeLiveViewPagerAdapter(FragmentManager fm, List<BaseFragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
