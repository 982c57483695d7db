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

/**
 * Live room list showing a cover, viewer and like counts, the room title, the host name and the
 * host avatar.
 */
public class LiveListAdapter extends BaseQuickAdapter<LiveListData, BaseViewHolder> {
    public LiveListAdapter(int layoutResId, @Nullable List<LiveListData> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LiveListData item) {
        // One set of cache options without a signature is shared by all three image loads in this
        // row.
        RequestOptions requestOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.e);
        Log.d("liveTest",item.getrHeadimg());
        Glide.b(mContext)
                .load(item.getrHeadimg())
                .a(R.mipmap.splash_pic)
                .apply(requestOptions)
                .into((RoundImageView) helper.a(R.id.iv_iconbg));
        Glide.b(mContext)
                .load(R.mipmap.icon_watch)
                .apply(requestOptions)
                .into((ImageView) helper.a(R.id.iv_watch_count));

        // String.valueOf renders a null title or host name as the text "null" rather than
        // throwing.
        helper
                .a(R.id.tv_watch_count, String.valueOf(item.getrUser_sum()))
                .a(R.id.tv_watch_like, String.valueOf(item.getrUser_zan()))
                .a(R.id.tv_shop_name, String.valueOf(item.getrTitle()))
                .a(R.id.tv_anchor_name, String.valueOf(item.getrUserName()));

        Glide.b(mContext)
                .load(item.getrUserHeadImg())
                .apply(requestOptions)
                .into((ImageView) helper.a(R.id.iv_icon));
    }
}
