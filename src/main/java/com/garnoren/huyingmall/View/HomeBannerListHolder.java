/*
 * Renders one banner page for a HomeBannerListData item. createView builds a center-cropped
 * ImageView once, and onBind loads the item's S_IMGSRC into that view through Glide, cropped and
 * with rounded corners of 20.
 */
package com.garnoren.huyingmall.View;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.garnoren.huyingmall.Model.HomeBannerListData;
import com.garnoren.huyingmall.View.banner.holder.BannerViewHolder;

public class HomeBannerListHolder implements BannerViewHolder<HomeBannerListData> {

    private ImageView imageView;

    @Override
    public View createView(Context context) {
        // onBind reuses this stored view, so createView has to run first on the same holder.
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        return imageView;
    }

    @Override
    public void onBind(Context context, int position, HomeBannerListData data) {
        RequestOptions requestOptions = new RequestOptions();
        // Options are rebuilt on every bind; CenterCrop runs before RoundedCorners(20) because
        // transforms applies them in the listed order.
        requestOptions.transforms(new CenterCrop(), new RoundedCorners(20));

        Glide.with(context).load(data.getS_IMGSRC()).apply(requestOptions).into(imageView);
    }
}
