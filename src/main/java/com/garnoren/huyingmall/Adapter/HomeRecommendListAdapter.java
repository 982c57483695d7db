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

/**
 * Recommended goods list showing an image, a name, a price prefixed with "￥" and a bonus line. For
 * example, a bonus of 5 reads "赠5贡献值".
 */
public class HomeRecommendListAdapter extends BaseQuickAdapter<HomeRecommendListData, BaseViewHolder> {
    public HomeRecommendListAdapter(int layoutResId, @Nullable List<HomeRecommendListData> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeRecommendListData item) {
        RequestOptions requestOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.e);
        Glide.b(mContext)
                .load(item.getS_Img())
                .apply(requestOptions)
                .into((ImageView) helper.a(R.id.iv_icon));
        helper.a(R.id.tv_name,item.getS_Name())
                .a(R.id.tv_price,"￥"+item.getS_Money_XJ())
                .a(R.id.tv_buy_count,"赠"+item.getBonus()+"贡献值");
    }
}
