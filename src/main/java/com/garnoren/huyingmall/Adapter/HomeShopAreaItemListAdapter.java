/*
 * Binds one goods item in the horizontal shop-area strip that HomeShopAreaListAdapter builds. The
 * row shows a rounded image, a name and a price, plus a rank badge on the first three positions.
 * The image cache key includes a stored integer, so a new value forces the images to load again.
 */
package com.garnoren.huyingmall.Adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garnoren.preference.UserInfoPrefs;
import com.garnoren.huyingmall.Model.HomeShopAreaListData;
import com.garnoren.huyingmall.R;

import java.util.List;

public class HomeShopAreaItemListAdapter extends BaseQuickAdapter<HomeShopAreaListData, BaseViewHolder> {
    public HomeShopAreaItemListAdapter(int layoutResId, @Nullable List<HomeShopAreaListData> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeShopAreaListData item) {
        // Rounds the image corners with a 10-pixel radius before it is shown.
        RequestOptions requestBitmapOptions = RequestOptions.bitmapTransform(new RoundedCorners(10));
        // The integer stored under "IndexPartC" becomes part of the cache key. After that value
        // changes, cached images no longer match and are fetched again.
        RequestOptions requestOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .signature(new ObjectKey(UserInfoPrefs.getUserInt(mContext, "IndexPartC")));
        Glide.with(mContext)
                .load(item.getS_Img())
                .apply(requestBitmapOptions)
                .apply(requestOptions)
                .into((ImageView) helper.getView(R.id.iv_icon));

        // Positions 0, 1 and 2 show icon_top1, icon_top2 and icon_top3; for example, position 1
        // shows icon_top2. Every other position hides the badge, including NO_POSITION (-1), so a
        // recycled row does not keep an old badge.
        switch (helper.getAdapterPosition()) {
            case 0:
                helper.setVisible(R.id.iv_top, true);
                helper.setImageResource(R.id.iv_top, R.mipmap.icon_top1);
                break;
            case 1:
                helper.setVisible(R.id.iv_top, true);
                helper.setImageResource(R.id.iv_top, R.mipmap.icon_top2);
                break;
            case 2:
                helper.setVisible(R.id.iv_top, true);
                helper.setImageResource(R.id.iv_top, R.mipmap.icon_top3);
                break;
            default:
                helper.setVisible(R.id.iv_top, false);
        }

        helper.setText(R.id.tv_name, item.getS_Name())
                .setText(R.id.tv_new_price, "￥" + item.getS_Money_XJ());
    }
}
