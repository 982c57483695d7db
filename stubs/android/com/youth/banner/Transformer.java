// Stand-in for youth banner 1.4 (com.youth.banner.Transformer): not the library's code; the page
// animations this app names, as classes for Banner.setBannerAnimation.
package com.youth.banner;

import android.support.v4.view.ViewPager.PageTransformer;

import com.youth.banner.transformer.DefaultTransformer;
import com.youth.banner.transformer.StackTransformer;

/**
 * Only two of the library's animations exist here.
 */
public class Transformer {
    public static Class<? extends PageTransformer> Default = DefaultTransformer.class;
    public static Class<? extends PageTransformer> Stack = StackTransformer.class;
}
