/*
 * Binds a live-stream card, showing a round cover image, a watch icon with the viewer count, the
 * like count, the stream title, the anchor's name and the anchor's avatar. Glide loads every image
 * with automatic disk caching.
 */
package com.garnoren.huyingmall.Adapter;

import android.support.annotation.Nullable;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garnoren.huyingmall.Model.LiveListData;
import com.garnoren.huyingmall.R;
import com.garnoren.huyingmall.View.RoundImageView;

import java.util.List;

public class LiveListAdapter extends BaseQuickAdapter<LiveListData, BaseViewHolder> {
    public LiveListAdapter(int layoutResId, @Nullable List<LiveListData> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LiveListData item) {
        RequestOptions requestOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
        // Writes the cover URL to logcat under the "liveTest" tag on each bind.
        Log.d("liveTest",String.valueOf(item.getrHeadimg()));
        // splash_pic is shown in the round view until the cover finishes loading.
        Glide.with(mContext)
                .load(item.getrHeadimg())
                .placeholder(R.mipmap.splash_pic)
                .apply(requestOptions)
                .into((RoundImageView) helper.getView(R.id.iv_iconbg));
        // The watch icon is a local drawable, but it goes through Glide like the other images.
        Glide.with(mContext)
                .load(R.mipmap.icon_watch)
                .apply(requestOptions)
                .into((ImageView) helper.getView(R.id.iv_watch_count));

        // Each value goes through String.valueOf. Otherwise a numeric count would reach the int
        // overload of setText, which reads it as a string resource id.
        helper
                .setText(R.id.tv_watch_count, String.valueOf(item.getrUser_sum()))
                .setText(R.id.tv_watch_like, String.valueOf(item.getrUser_zan()))
                .setText(R.id.tv_shop_name, String.valueOf(item.getrTitle()))
                .setText(R.id.tv_anchor_name, String.valueOf(item.getrUserName()));

        Glide.with(mContext)
                .load(item.getrUserHeadImg())
                .apply(requestOptions)
                .into((ImageView) helper.getView(R.id.iv_icon));
    }
}
