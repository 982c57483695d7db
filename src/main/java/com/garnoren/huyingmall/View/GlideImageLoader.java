package com.garnoren.huyingmall.View;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.garnoren.preference.UserInfoPrefs;
import com.youth.banner.loader.ImageLoader;

public class GlideImageLoader extends ImageLoader
{

    @Override
    public void displayImage(Context context, Object path, final ImageView imageView)
    {
        // IndexPartA is read on every call, so a newly stored value affects the next image without
        // recreating the loader; it is boxed to an Integer for ObjectKey.
        int bannerEdition = UserInfoPrefs.getUserInt(context, "IndexPartA");

        RequestOptions requestOptions = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .signature(new ObjectKey(bannerEdition));

        Glide.with(context)
                .load(path)
                .apply(requestOptions)
                .into(imageView);

    }
}
