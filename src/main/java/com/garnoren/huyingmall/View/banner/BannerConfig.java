package com.garnoren.huyingmall.View.banner;

import android.support.v4.view.ViewPager;

import com.garnoren.huyingmall.View.banner.trnsform.AccordionTransformer;

/**
 * Constants for LiveBanner.
 */
public class BannerConfig {
    /**
     * The page transformer class passed to LiveBanner.setBannerAnimation.
     */
    public static final Class<? extends ViewPager.PageTransformer> PAGE_TRANSFORMER = AccordionTransformer.class;
}
