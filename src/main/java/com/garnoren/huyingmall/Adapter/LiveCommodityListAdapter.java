/*
 * Binds goods items for a live-stream commodity list, showing a rounded image, the name and a "￥"
 * price. A mode fixed at construction decides whether each row shows its add button. Images share
 * the "IndexPartC" cache signature with the home shop-area lists.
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

public class LiveCommodityListAdapter extends BaseQuickAdapter<HomeShopAreaListData, BaseViewHolder> {

    /**
     * Set once by the constructor. Only the value 1 changes how rows are bound.
     */
    private int mode;

    public LiveCommodityListAdapter(int layoutResId, int mode, @Nullable List<HomeShopAreaListData> data) {
        super(layoutResId, data);
        this.mode = mode;
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeShopAreaListData item) {
        RequestOptions requestBitmapOptions = RequestOptions.bitmapTransform(new RoundedCorners(10));
        // Adds the stored "IndexPartC" integer to the cache key, so cached images are reloaded
        // after that value changes.
        RequestOptions requestOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .signature(new ObjectKey(UserInfoPrefs.getUserInt(mContext, "IndexPartC")));
        Glide.with(mContext)
                .load(item.getS_Img())
                .apply(requestBitmapOptions)
                .apply(requestOptions)
                .into((ImageView) helper.getView(R.id.iv_icon));

        helper.setText(R.id.tv_name, item.getS_Name())
                .setText(R.id.tv_new_price, "￥" + item.getS_Money_XJ());

        // Only mode 1 sets the add button visible. In any other mode the button keeps the
        // visibility the layout gives it. mode never changes, so recycled rows stay consistent.
        if (mode == 1){
            helper.setVisible(R.id.iv_add_commodity,true);
        }
    }
}
