/*
 * Binds each OfflineBusinessesListData item into a BaseQuickAdapter row: the shop name, its labels
 * with every "|" replaced by a space, the coupon value with a percent sign, and the top image
 * through Glide with automatic disk caching. It works like the index list adapter but has no
 * distance line.
 */
package com.garnoren.huyingmall.Adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garnoren.huyingmall.Model.OfflineBusinessesListData;
import com.garnoren.huyingmall.R;

import java.util.List;

public class OfflineBusinessesListAdapter extends BaseQuickAdapter<OfflineBusinessesListData, BaseViewHolder> {

    public OfflineBusinessesListAdapter(int layoutResId, @Nullable List<OfflineBusinessesListData> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OfflineBusinessesListData item) {
        helper.setText(R.id.tv_shop_name,item.getS_Name());//店铺名称
        helper.setText(R.id.tv_shop_tab, item.getS_Label().replace("|"," "));//店铺标签
        // A coupon value of 30 shows as "30%".
        helper.setText(R.id.tv_shop_deduction,item.getS_Pre_Coupon() + "%");//抵扣比例
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
        Glide.with(mContext)
                .load(item.getS_TopImg())
                .apply(options).into((ImageView) helper.getView(R.id.iv_shop_icon));
    }
}
