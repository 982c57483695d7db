/*
 * The contract LiveBanner.setImages uses to build pages; the view from each createView call
 * becomes one page with its own click listener.
 */
package com.garnoren.huyingmall.View.banner.holder;

import android.content.Context;
import android.view.View;

/**
 * Makes the page views of a LiveBanner. For each page the banner calls createView and then, on the
 * same holder, onBind with that page's data.
 */
public interface BannerViewHolder<T> {
    View createView(Context context);

    void onBind(Context context, int position, T data);
}
