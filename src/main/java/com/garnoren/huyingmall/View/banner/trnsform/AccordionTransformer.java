/*
 * Scales pages horizontally from a pivot on one edge, using the offset that ViewPager reports for
 * each page.
 */
package com.garnoren.huyingmall.View.banner.trnsform;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Folds pages like an accordion: the page leaving shrinks towards its outer edge while the page
 * coming in grows from its own.
 */
public class AccordionTransformer implements ViewPager.PageTransformer {

    /**
     * Tap on a banner page; position is the page index in the banner's list.
     */
    public interface BannerClickListener {
        void onBannerClick(int position);
    }

    @Override
    public void transformPage(View page, float position) {
        if (position <= -1f || position >= 1f) {
            page.setScaleX(1f);
            return;
        }
        page.setPivotX(position < 0 ? 0 : page.getWidth());
        // At -0.25 the pivot is the left edge and the scale is 0.75; at 0.25 it is the right edge
        // and 0.75; pages at ±1 or beyond are reset to full width.
        page.setScaleX(position < 0 ? 1f + position : 1f - position);
    }
}
