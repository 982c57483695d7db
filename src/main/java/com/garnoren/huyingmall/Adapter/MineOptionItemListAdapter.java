/*
 * Binds a user-page option row to its name and icon. The icon loads through Glide, and its cache
 * key includes the integer stored under "MinePartA".
 */
package com.garnoren.huyingmall.Adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garnoren.preference.UserInfoPrefs;
import com.garnoren.huyingmall.Model.MineOptionItemListData;
import com.garnoren.huyingmall.R;

import java.util.List;

public class MineOptionItemListAdapter extends BaseQuickAdapter<MineOptionItemListData, BaseViewHolder> {
    public MineOptionItemListAdapter(int layoutResId, @Nullable List<MineOptionItemListData> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MineOptionItemListData item) {
        helper.setText(R.id.tv_name, item.getI_name());

        // Automatic disk caching is combined with a signature, so an icon is served from cache
        // only while the stored "MinePartA" value stays the same. A new value forces every icon in
        // this list to be fetched again.
        RequestOptions requestOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .signature(new ObjectKey(UserInfoPrefs.getUserInt(mContext, "MinePartA")));

        Glide.with(mContext)
                .load(item.getI_icon())
                .apply(requestOptions)
                .into((ImageView) helper.getView(R.id.iv_icon));
    }
}
