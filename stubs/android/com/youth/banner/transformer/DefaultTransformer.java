// Stand-in for youth banner 1.4 (com.youth.banner.transformer.DefaultTransformer): not the library's
// code; plain side-by-side paging.
package com.youth.banner.transformer;

import android.support.v4.view.ViewPager;
import android.view.View;

public class DefaultTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        page.setTranslationX(0f);
        page.setAlpha(1f);
    }
}
