/*
 * Binds each offline business into a BaseQuickAdapter row: the shop name, its labels with every
 * "|" turned into a space, the coupon value with a percent sign, a distance line, and the top
 * image loaded through Glide with automatic disk caching.
 */
package com.garnoren.huyingmall.Adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garnoren.huyingmall.Model.OfflineBusinessesIndexListData;
import com.garnoren.huyingmall.R;
import com.garnoren.huyingmall.Utils.AppUtils;

import java.util.List;

public class OfflineBusinessesIndexListAdapter extends BaseQuickAdapter<OfflineBusinessesIndexListData, BaseViewHolder> {

    public OfflineBusinessesIndexListAdapter(int layoutResId, @Nullable List<OfflineBusinessesIndexListData> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OfflineBusinessesIndexListData item) {
        helper.setText(R.id.tv_shop_name,item.getS_Name());//店铺名称
        // A label such as "A|B" shows as "A B".
        helper.setText(R.id.tv_shop_tab, item.getS_Label().replace("|"," ") );//店铺标签
        helper.setText(R.id.tv_shop_deduction,item.getS_Pre_Coupon() + "%");//抵扣比例
        // When the parsed value is 0, the raw distance string is shown unchanged. Values of 1000
        // or more show whole kilometres by integer division, so 2500 gives "2km". Smaller values
        // show metres, so 350 gives "350m"; both get the "距离：" (distance) prefix.
        int distance= AppUtils.parseIntSafe(item.getDistance()) ;
        if(distance==0){
            helper.setText(R.id.tv_distance, item.getDistance() );//距离
        }else {
            if(distance>=1000){
                helper.setText(R.id.tv_distance,"距离："+ (distance/1000)+"km");
            }else {
                helper.setText(R.id.tv_distance,"距离："+distance+"m");
            }
        }
        // AUTOMATIC lets Glide choose what to keep on disk based on where the image comes from.
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
        Glide.with(mContext)
                .load(item.getS_TopImg())
                .apply(options).into((ImageView) helper.getView(R.id.iv_shop_icon));
    }
}
