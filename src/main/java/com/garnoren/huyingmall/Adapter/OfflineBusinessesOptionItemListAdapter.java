/*
 * Binds each offline-business type entry to a list row, setting its name text and loading its
 * image with Glide. The Glide cache key includes an int read from user preferences, so when that
 * stored value changes, Glide treats the cached images as stale and fetches them again.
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
import com.garnoren.huyingmall.Model.OfflineBusinessesTypeListData;
import com.garnoren.huyingmall.R;

import java.util.List;

public class OfflineBusinessesOptionItemListAdapter extends BaseQuickAdapter<OfflineBusinessesTypeListData, BaseViewHolder> {
    public OfflineBusinessesOptionItemListAdapter(int layoutResId, @Nullable List<OfflineBusinessesTypeListData> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OfflineBusinessesTypeListData item) {
        helper.setText(R.id.tv_name, item.getL_TypeName());

        // AUTOMATIC lets Glide pick which cache form to keep for the remote image, and the
        // ObjectKey signature adds the stored "IndexPartB" int to the cache key.
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .signature(new ObjectKey(UserInfoPrefs.getUserInt(mContext, "IndexPartB")));
        Glide.with(mContext).load(item.getL_Img()).apply(options).into((ImageView) helper.getView(R.id.iv_icon));
    }
}
