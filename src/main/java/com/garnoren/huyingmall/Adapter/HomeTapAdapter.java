/*
 * Supplies a FragmentPagerAdapter with pages and tab titles from two parallel lists. Index i in
 * each list belongs to the same page.
 */
package com.garnoren.huyingmall.Adapter;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.garnoren.huyingmall.Base.BaseFragment;

import java.util.List;

public class HomeTapAdapter extends FragmentPagerAdapter {

    private List<BaseFragment> fragments;
    private List<String> titles;

    public HomeTapAdapter(FragmentManager fm, List<BaseFragment> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int i) {
        return fragments.get(i);
    }

    @Override
    public int getCount() {
        // The page count comes from titles, so fragments needs at least as many entries or getItem
        // will go out of range.
        return titles.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
