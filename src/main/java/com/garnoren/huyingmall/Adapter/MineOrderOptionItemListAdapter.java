/*
 * Binds order-related options on the user page, giving each row its name and icon. This list uses
 * the "MinePartB" key, unlike the other user-page option lists, so its icons are refreshed
 * separately.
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
import com.garnoren.huyingmall.Model.MineOrderOptionItemListData;
import com.garnoren.huyingmall.R;

import java.util.List;

public class MineOrderOptionItemListAdapter extends BaseQuickAdapter<MineOrderOptionItemListData, BaseViewHolder> {
    public MineOrderOptionItemListAdapter(int layoutResId, @Nullable List<MineOrderOptionItemListData> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MineOrderOptionItemListData item) {
        helper.setText(R.id.tv_name, item.getO_Name());

        // The integer under "MinePartB" becomes part of the cache key. Changing it reloads only
        // the order icons, not the lists keyed by "MinePartA".
        RequestOptions requestOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .signature(new ObjectKey(UserInfoPrefs.getUserInt(mContext, "MinePartB")));

        Glide.with(mContext)
                .load(item.getO_Icon())
                .apply(requestOptions)
                .into((ImageView) helper.getView(R.id.iv_icon));
    }
}
