/*
 * Binds each recommended product to a row. The row shows the product image, its name, its current
 * price after a "￥" sign, and its bonus value inside fixed Chinese text.
 */
package com.garnoren.huyingmall.Adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garnoren.huyingmall.Model.HomeRecommendListData;
import com.garnoren.huyingmall.R;

import java.util.List;

public class HomeRecommendListAdapter extends BaseQuickAdapter<HomeRecommendListData, BaseViewHolder> {
    public HomeRecommendListAdapter(int layoutResId, @Nullable List<HomeRecommendListData> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeRecommendListData item) {
        // AUTOMATIC lets Glide choose what to keep on disk based on where the image comes from. No
        // signature is set, so cached images stay keyed by URL alone.
        RequestOptions requestOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
        Glide.with(mContext)
                .load(item.getS_Img())
                .apply(requestOptions)
                .into((ImageView) helper.getView(R.id.iv_icon));
        // Each setText returns the helper, which lets the three text fields be set in one chain.
        helper.setText(R.id.tv_name,item.getS_Name())
                .setText(R.id.tv_price,"￥"+item.getS_Money_XJ())
                .setText(R.id.tv_buy_count,"赠"+item.getBonus()+"贡献值");
    }
}
