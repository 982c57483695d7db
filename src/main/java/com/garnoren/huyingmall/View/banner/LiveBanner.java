/*
 * Puts a BannerViewPager under a row of dots and drives it from a main-thread Handler. setImages
 * only collects page views; start gives a copy of them to a fresh adapter, builds the dots and
 * begins the auto-play chain, in which autoPlayTask posts itself again after each step. Touches,
 * attach and detach stop or restart that chain, and a forwarding page listener updates the dots
 * before it passes events to the caller's listener.
 */
package com.garnoren.huyingmall.View.banner;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.garnoren.huyingmall.View.banner.holder.BannerViewHolder;
import com.garnoren.huyingmall.View.banner.trnsform.AccordionTransformer;

import java.util.ArrayList;
import java.util.List;

/**
 * A ViewPager banner. Configure it with the chained setters, give it setImages and call start();
 * with auto play on, it moves to the next page every delay time and wraps after the last page. A
 * touch pauses auto play until the finger is lifted. Banner style 1 shows a row of dots.
 */
public class LiveBanner extends FrameLayout {

    private static final int STYLE_CIRCLE_INDICATOR = 1;

    private final BannerViewPager viewPager;
    private final LinearLayout indicator;
    /**
     * Bound to the main looper, so each auto-play step runs on the UI thread, where the pager may
     * be changed.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Page views from the last setImages; start() copies them into the adapter, so a later
     * setImages shows nothing new until start is called again.
     */
    private final List<View> pages = new ArrayList<>();

    private boolean autoPlay = true;
    private int delayTime = 2000;
    private int bannerStyle = STYLE_CIRCLE_INDICATOR;
    private Class<? extends ViewPager.PageTransformer> transformerClass;
    private AccordionTransformer.BannerClickListener bannerListener;
    private ViewPager.OnPageChangeListener pageChangeListener;

    private final Runnable autoPlayTask = new Runnable() {
        @Override
        public void run() {
            // The count comes from pages, and the chain ends without reposting when auto play is
            // off or there are fewer than two pages.
            int count = pages.size();
            if (autoPlay && count > 1) {
                // With three pages, from page 2 the next page is (2 + 1) % 3 = 0.
                int next = (viewPager.getCurrentItem() + 1) % count;
                // Wrapping back to the first page jumps instead of sliding over every page.
                viewPager.setCurrentItem(next, next != 0);
                handler.postDelayed(this, delayTime);
            }
        }
    };

    public LiveBanner(Context context) {
        this(context, null);
    }

    public LiveBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new BannerViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        indicator = new LinearLayout(context);
        indicator.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams indicatorParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        indicatorParams.bottomMargin = dp(8);
        // Added after the pager, so the dots are drawn over the pages.
        addView(indicator, indicatorParams);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (pageChangeListener != null) {
                    pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                selectIndicator(position);
                if (pageChangeListener != null) {
                    pageChangeListener.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (pageChangeListener != null) {
                    pageChangeListener.onPageScrollStateChanged(state);
                }
            }
        });
    }

    public LiveBanner setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        return this;
    }

    public LiveBanner setScrollable(boolean scrollable) {
        // Blocks only the user's swipes; auto play still changes pages through setCurrentItem.
        viewPager.scrollable = scrollable;
        return this;
    }

    public LiveBanner setDelayTime(int delayTime) {
        // Used for the next step that gets posted; a step already waiting keeps its old delay.
        this.delayTime = delayTime;
        return this;
    }

    public LiveBanner setBannerStyle(int bannerStyle) {
        this.bannerStyle = bannerStyle;
        return this;
    }

    public LiveBanner setBannerAnimation(Class<? extends ViewPager.PageTransformer> transformerClass) {
        // Only stored here; start() creates the instance by reflection, which needs a public
        // no-argument constructor.
        this.transformerClass = transformerClass;
        return this;
    }

    /**
     * Makes one page per item: holder.createView, then holder.onBind with the item. A tap on a page
     * reports its index to the banner listener.
     */
    public <T> LiveBanner setImages(List<T> images, BannerViewHolder<T> holder) {
        // Cleared first, so a null images list or holder leaves the banner with no pages.
        pages.clear();
        if (images == null || holder == null) {
            return this;
        }
        for (int i = 0; i < images.size(); i++) {
            View page = holder.createView(getContext());
            holder.onBind(getContext(), i, images.get(i));
            // Each click listener keeps its own copy of the index, so page 2 always reports 2.
            final int position = i;
            page.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (bannerListener != null) {
                        bannerListener.onBannerClick(position);
                    }
                }
            });
            pages.add(page);
        }
        return this;
    }

    public LiveBanner setOnBannerListener(AccordionTransformer.BannerClickListener listener) {
        this.bannerListener = listener;
        return this;
    }

    public LiveBanner setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.pageChangeListener = listener;
        return this;
    }

    /**
     * Shows the pages from the last setImages, from the first page.
     */
    public LiveBanner start() {
        // Stops any running chain, so a repeated start does not leave a step for the old pages
        // pending.
        stopAutoPlay();
        if (transformerClass != null) {
            try {
                // true asks the pager to draw pages in reverse order while transforming; without a
                // transformer class, the pager's current transformer is left as it was.
                viewPager.setPageTransformer(true, transformerClass.newInstance());
            } catch (Exception e) {
                // If the class cannot be instantiated, the transformer is removed instead of start
                // failing.
                viewPager.setPageTransformer(false, null);
            }
        }
        // A new adapter on every start; the copy keeps it independent of later changes to pages.
        viewPager.setAdapter(new PageAdapter(new ArrayList<>(pages)));
        viewPager.setCurrentItem(0, false);
        // Built after the pager is reset to page 0, so the first dot is the one highlighted.
        buildIndicator();
        if (autoPlay) {
            startAutoPlay();
        }
        return this;
    }

    public LiveBanner startAutoPlay() {
        // Removing first keeps at most one step pending, and the first move comes a full delay
        // after this call.
        handler.removeCallbacks(autoPlayTask);
        handler.postDelayed(autoPlayTask, delayTime);
        return this;
    }

    public LiveBanner stopAutoPlay() {
        handler.removeCallbacks(autoPlayTask);
        return this;
    }

    /**
     * Drops every pending auto-play step; called when the host goes away.
     */
    public LiveBanner releaseBanner() {
        // A null token removes every callback and message on this handler, and autoPlayTask is the
        // only thing ever posted to it.
        handler.removeCallbacksAndMessages(null);
        return this;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (autoPlay) {
            // Runs only while auto play is on: a press pauses it, and lifting, cancel or outside
            // restarts the full delay. The event is always passed on, so the pager can still be
            // swiped.
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                stopAutoPlay();
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL
                    || action == MotionEvent.ACTION_OUTSIDE) {
                startAutoPlay();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts only once start has set an adapter, so attaching before configuration does not
        // begin auto play.
        if (autoPlay && viewPager.getAdapter() != null) {
            startAutoPlay();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stopped on detach, so the handler does not keep advancing a banner that is off screen.
        stopAutoPlay();
        super.onDetachedFromWindow();
    }

    private void buildIndicator() {
        indicator.removeAllViews();
        int count = pages.size();
        // Dots appear only for style 1 with two or more pages; otherwise the row is emptied and
        // hidden.
        if (bannerStyle != STYLE_CIRCLE_INDICATOR || count < 2) {
            indicator.setVisibility(GONE);
            return;
        }
        indicator.setVisibility(VISIBLE);
        int size = dp(6);
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.leftMargin = dp(3);
            lp.rightMargin = dp(3);
            indicator.addView(dot, lp);
        }
        selectIndicator(viewPager.getCurrentItem());
    }

    private void selectIndicator(int position) {
        for (int i = 0; i < indicator.getChildCount(); i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            // Creates a new oval drawable per dot on every call: opaque white for the current
            // page, and white at alpha 0x80 for the rest.
            dot.setColor(i == position ? 0xFFFFFFFF : 0x80FFFFFF);
            indicator.getChildAt(i).setBackground(dot);
        }
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    private static class PageAdapter extends PagerAdapter {
        private final List<View> views;

        PageAdapter(List<View> views) {
            this.views = views;
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself, so identity is the match.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = views.get(position);
            // A view can have only one parent, so a page still attached elsewhere is detached
            // before it is added.
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    /**
     * A ViewPager that can ignore the user's swipes.
     */
    private static class BannerViewPager extends ViewPager {
        boolean scrollable = true;

        BannerViewPager(Context context) {
            super(context);
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            // When scrollable is false, both methods return false without reaching ViewPager, so
            // drags never move pages while taps still reach the pages' click listeners.
            return scrollable && super.onInterceptTouchEvent(ev);
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            return scrollable && super.onTouchEvent(ev);
        }
    }
}
