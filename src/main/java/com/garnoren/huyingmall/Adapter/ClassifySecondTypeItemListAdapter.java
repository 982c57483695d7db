/*
 * Shows one second-level category per row: it puts the type name into tv_name and loads the banner
 * URL into iv_icon with Glide. Rows come from the list passed to BaseQuickAdapter, which calls
 * convert for each bound row.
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
import com.garnoren.huyingmall.Model.ClassifyListData;
import com.garnoren.huyingmall.R;

import java.util.List;

public class ClassifySecondTypeItemListAdapter extends BaseQuickAdapter<ClassifyListData, BaseViewHolder> {

    public ClassifySecondTypeItemListAdapter(int layoutResId, @Nullable List<ClassifyListData> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ClassifyListData data) {
        // Sets the row's name before its image starts to load.
        helper.setText(R.id.tv_name, data.getS_TypeName());
        // The signature is built from the int stored under "MinePartA", read again for every
        // bound row. Each banner goes into iv_icon with these options.
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .signature(new ObjectKey(UserInfoPrefs.getUserInt(mContext, "MinePartA")));
        // Glide mixes the signature into its cache key. When the stored int changes, earlier
        // cached copies no longer match and the image is fetched again.
        Glide.with(mContext)
                .load(data.getS_Banner())
                .apply(options)
                .into(((ImageView) helper.getView(R.id.iv_icon)));
    }
}
