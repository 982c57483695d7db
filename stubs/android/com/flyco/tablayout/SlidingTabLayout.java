// Stand-in for FlycoTabLayout (com.flyco.tablayout.SlidingTabLayout): not the library's code. A
// scrollable strip with one TextView tab per ViewPager page: clicking a tab selects its page, the
// page's tab is shown selected and underlined. Of the XML attributes only tl_textSelectColor,
// tl_textUnselectColor, tl_indicator_color and tl_tab_space_equal are read.
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class SlidingTabLayout extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

    private final LinearLayout mTabsContainer;
    private final Paint mIndicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager mViewPager;
    private ArrayList<String> mTitles;
    private int mCurrentTab;
    private float mCurrentPositionOffset;
    private int mTabCount;

    private final int mTextSelectColor;
    private final int mTextUnselectColor;
    private final boolean mTabSpaceEqual;
    private final int mTabPadding;
    private final int mIndicatorHeight;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFillViewport(true);
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);

        // When an attribute is absent, this stub falls back to dark grey for selected text and
        // light grey for unselected text, whereas the library's defaults are white and translucent
        // white.
        mTextSelectColor = colorAttr(context, attrs, "tl_textSelectColor", 0xff333333);
        mTextUnselectColor = colorAttr(context, attrs, "tl_textUnselectColor", 0xff999999);
        // If no indicator colour is set, the underline here takes the selected text colour, while
        // the library's normal-style indicator defaults to white.
        mIndicatorPaint.setColor(colorAttr(context, attrs, "tl_indicator_color", mTextSelectColor));
        mTabSpaceEqual = booleanAttr(attrs, "tl_tab_space_equal", false);
        // Tab padding is always 20dp here, whereas the library reads tl_tab_padding and defaults
        // it to zero when tl_tab_space_equal is set.
        mTabPadding = dp(20);
        mIndicatorHeight = dp(2);

        mTabsContainer = new LinearLayout(context);
        addView(mTabsContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Tabs from the pager adapter's page titles. */
    public void setViewPager(ViewPager vp) {
        if (vp == null || vp.getAdapter() == null) {
            throw new IllegalStateException("ViewPager or ViewPager adapter can not be NULL !");
        }
        mViewPager = vp;
        mTitles = null;
        listenTo(vp);
        notifyDataSetChanged();
    }

    /** Tabs from the given titles, one per page. */
    public void setViewPager(ViewPager vp, String[] titles) {
        if (vp == null || vp.getAdapter() == null) {
            throw new IllegalStateException("ViewPager or ViewPager adapter can not be NULL !");
        }
        if (titles == null || titles.length == 0) {
            throw new IllegalStateException("Titles can not be EMPTY !");
        }
        if (titles.length != vp.getAdapter().getCount()) {
            throw new IllegalStateException("Titles length must be the same as the page count !");
        }
        mViewPager = vp;
        mTitles = new ArrayList<>();
        for (String title : titles) {
            mTitles.add(title);
        }
        listenTo(vp);
        notifyDataSetChanged();
    }

    /** Gives the pager a fragment adapter over these fragments and builds a tab per title. */
    public void setViewPager(ViewPager vp, String[] titles, FragmentActivity fa, ArrayList<Fragment> fragments) {
        if (vp == null) {
            throw new IllegalStateException("ViewPager can not be NULL !");
        }
        if (titles == null || titles.length == 0) {
            throw new IllegalStateException("Titles can not be EMPTY !");
        }
        mViewPager = vp;
        mViewPager.setAdapter(new InnerPagerAdapter(fa.getSupportFragmentManager(), fragments, titles));
        mTitles = null;
        listenTo(vp);
        notifyDataSetChanged();
    }

    private void listenTo(ViewPager vp) {
        vp.removeOnPageChangeListener(this);
        vp.addOnPageChangeListener(this);
    }

    /** Rebuilds the tabs from the titles (or the adapter's page titles). */
    public void notifyDataSetChanged() {
        mTabsContainer.removeAllViews();
        PagerAdapter adapter = mViewPager.getAdapter();
        mTabCount = mTitles == null ? (adapter == null ? 0 : adapter.getCount()) : mTitles.size();
        for (int i = 0; i < mTabCount; i++) {
            CharSequence title = mTitles == null ? adapter.getPageTitle(i) : mTitles.get(i);
            addTab(i, title == null ? "" : title.toString());
        }
        mCurrentTab = mViewPager.getCurrentItem();
        updateTabSelection(mCurrentTab);
    }

    private void addTab(int position, String title) {
        TextView tab = new TextView(getContext());
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tab.setPadding(mTabPadding, 0, mTabPadding, 0);
        tab.setClickable(true);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                int index = mTabsContainer.indexOfChild(v);
                // Clicking the tab of the current page does nothing here, and the stub has no
                // tab-select listener at all, unlike the library, which reports both selections
                // and reselections to its listener.
                if (index != -1 && mViewPager.getCurrentItem() != index) {
                    mViewPager.setCurrentItem(index);
                }
            }
        });
        LinearLayout.LayoutParams lp = mTabSpaceEqual
                ? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f)
                : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mTabsContainer.addView(tab, position, lp);
    }

    private void updateTabSelection(int position) {
        for (int i = 0; i < mTabCount; i++) {
            TextView tab = (TextView) mTabsContainer.getChildAt(i);
            boolean selected = i == position;
            tab.setSelected(selected);
            tab.setTextColor(selected ? mTextSelectColor : mTextUnselectColor);
        }
        invalidate();
    }

    private void scrollToCurrentTab() {
        if (mTabCount <= 0) {
            return;
        }
        View tab = mTabsContainer.getChildAt(mCurrentTab);
        if (tab == null) {
            return;
        }
        int offset = (int) (mCurrentPositionOffset * tab.getWidth());
        int newScrollX = tab.getLeft() + offset - (getWidth() - tab.getWidth()) / 2;
        smoothScrollTo(Math.max(0, newScrollX), 0);
    }

    // ---------------------------------------------------------------- ViewPager.OnPageChangeListener

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        mCurrentTab = position;
        mCurrentPositionOffset = positionOffset;
        scrollToCurrentTab();
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        mCurrentTab = position;
        mCurrentPositionOffset = 0;
        updateTabSelection(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    // ---------------------------------------------------------------- drawing

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mTabCount <= 0) {
            return;
        }
        View current = mTabsContainer.getChildAt(mCurrentTab);
        if (current == null) {
            return;
        }
        float left = current.getLeft();
        float right = current.getRight();
        View next = mCurrentTab < mTabCount - 1 ? mTabsContainer.getChildAt(mCurrentTab + 1) : null;
        if (next != null && mCurrentPositionOffset > 0) {
            left += mCurrentPositionOffset * (next.getLeft() - left);
            right += mCurrentPositionOffset * (next.getRight() - right);
        }
        // The underline is inset by up to 20dp on each side, whereas the library's default
        // normal-style indicator spans the whole tab width.
        float inset = Math.min(mTabPadding, (right - left) / 4);
        int bottom = getHeight() - getPaddingBottom();
        canvas.drawRect(getPaddingLeft() + left + inset, bottom - mIndicatorHeight,
                getPaddingLeft() + right - inset, bottom, mIndicatorPaint);
    }

    // ---------------------------------------------------------------- helpers

    private int dp(float value) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics()) + 0.5f);
    }

    private static int colorAttr(Context context, AttributeSet attrs, String name, int defaultColor) {
        if (attrs == null) {
            return defaultColor;
        }
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            if (!name.equals(attrs.getAttributeName(i))) {
                continue;
            }
            try {
                int resId = attrs.getAttributeResourceValue(i, 0);
                if (resId != 0) {
                    return ContextCompat.getColor(context, resId);
                }
                return Color.parseColor(attrs.getAttributeValue(i));
            } catch (RuntimeException e) {
                return defaultColor;
            }
        }
        return defaultColor;
    }

    private static boolean booleanAttr(AttributeSet attrs, String name, boolean defaultValue) {
        if (attrs == null) {
            return defaultValue;
        }
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            if (name.equals(attrs.getAttributeName(i))) {
                return attrs.getAttributeBooleanValue(i, defaultValue);
            }
        }
        return defaultValue;
    }

    private static class InnerPagerAdapter extends FragmentPagerAdapter {
        private final ArrayList<Fragment> fragments;
        private final String[] titles;

        InnerPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments, String[] titles) {
            super(fm);
            this.fragments = fragments;
            this.titles = titles;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Keeps the page fragments alive while the pager scrolls, as the library does.
        }
    }
}
