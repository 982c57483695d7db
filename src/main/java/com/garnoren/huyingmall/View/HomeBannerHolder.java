/*
 * Renders one banner page for a HomeBannerModel.DataBean. createView builds a center-cropped
 * ImageView, and onBind loads the item's S_IMGSRC image into it with Glide, cropped and given
 * rounded corners of 20.
 */
package com.garnoren.huyingmall.View;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.garnoren.huyingmall.Model.HomeBannerModel;
import com.garnoren.huyingmall.View.banner.holder.BannerViewHolder;

public class HomeBannerHolder implements BannerViewHolder<HomeBannerModel.DataBean> {
    private ImageView imageView;

    @Override
    public View createView(Context context) {
        // The holder keeps the single view it creates, so onBind must follow createView on the
        // same holder or imageView is null.
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    @Override
    public void onBind(Context context, int position, HomeBannerModel.DataBean data) {
        RequestOptions requestOptions = new RequestOptions();
        // Transformations run in the listed order: CenterCrop first, then RoundedCorners(20).
        requestOptions.transforms(new CenterCrop(), new RoundedCorners(20));
        Glide.with(context).load(data.getS_IMGSRC()).apply(requestOptions).into(imageView);
    }
}
