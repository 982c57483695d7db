/*
 * Fills each option row of a BaseQuickAdapter with its title in tv_name and its image URL loaded
 * by Glide into iv_icon. The layout passed to the constructor must contain both ids.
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
import com.garnoren.huyingmall.Model.HomeOptionItemListData;
import com.garnoren.huyingmall.R;

import java.util.List;

/**
 * Rows are built and reused by BaseQuickAdapter. This class only supplies convert, which fills one
 * row from one item.
 */
public class HomeOptionItemListAdapter extends BaseQuickAdapter<HomeOptionItemListData, BaseViewHolder> {

    public HomeOptionItemListAdapter(int layoutResId, @Nullable List<HomeOptionItemListData> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeOptionItemListData item) {
        // Sets the title before the image load, so a recycled row shows the new text at once.
        helper.setText(R.id.tv_name, item.getTitle());
        // The stored "IndexPartB" int is the signature, so a new value reloads the icons. The
        // options and the value are rebuilt and re-read for each item.
        RequestOptions option = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).signature(new ObjectKey(UserInfoPrefs.getUserInt(mContext, "IndexPartB")));
        // The view found by iv_icon is cast to ImageView, so the layout's view with that id must
        // be an ImageView.
        Glide.with(mContext).load(item.getImgsrc()).apply(option).into((ImageView) helper.getView(R.id.iv_icon));
    }
}
