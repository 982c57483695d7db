// Stand-in for youth banner 1.4 (com.youth.banner.transformer.StackTransformer): not the library's
// code; the incoming page stays in place and is uncovered by the outgoing one.
package com.youth.banner.transformer;

import android.support.v4.view.ViewPager;
import android.view.View;

public class StackTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        page.setAlpha(position <= -1f || position >= 1f ? 0f : 1f);
        page.setTranslationX(position < 0 ? 0f : -page.getWidth() * position);
    }
}
