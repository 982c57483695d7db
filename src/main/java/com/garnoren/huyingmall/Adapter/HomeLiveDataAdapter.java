/*
 * Shows live rooms as cards with a cover image, watch count, title, like count, anchor avatar and
 * anchor name. A tap copies the row's bean into a LiveListData and sends the user to one of three
 * screens. A user who is not logged in goes to LoginNewActivity. A user whose stored "UserID"
 * matches the room's user id goes to AnchorActivity. Anyone else goes to LiveActivity, and both
 * room screens get the copy as the "LiveListData" extra.
 */
package com.garnoren.huyingmall.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.garnoren.preference.UserInfoPrefs;
import com.garnoren.huyingmall.Activity.AnchorActivity;
import com.garnoren.huyingmall.Activity.LiveActivity;
import com.garnoren.huyingmall.Activity.LoginNewActivity;
import com.garnoren.huyingmall.Model.HomeliveDataModel;
import com.garnoren.huyingmall.Model.LiveListData;
import com.garnoren.huyingmall.R;
import com.garnoren.huyingmall.Utils.AppUtils;

import java.util.List;

/**
 * 首页的适配器
 */

public class HomeLiveDataAdapter extends RecyclerView.Adapter<HomeLiveDataAdapter.ViewHolder> {
    private Context context;
    /**
     * Held by reference, not copied, and getItemCount reads its size, so it must not be null.
     */
    private List<HomeliveDataModel.DataBean> dataList;

    public HomeLiveDataAdapter(Context context, List<HomeliveDataModel.DataBean> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    /**
     * Swaps in the new list and calls notifyDataSetChanged, so every visible row rebinds from it.
     */
    public void setData(List<HomeliveDataModel.DataBean> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_home_live, parent, false));
    }

    @SuppressLint("Range")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        HomeliveDataModel.DataBean bean = dataList.get(position);
        // Built again on each bind and shared by the cover load and the watch icon load.
        RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
        Log.d("livePng", bean.getRHeadimg());
        // The splash_pic placeholder shows until the cover loads, so a recycled card does not keep
        // showing the previous room's cover.
        Glide.with(context).load(bean.getRHeadimg()).placeholder(R.mipmap.splash_pic).apply(options).into(holder.bgImage);
        Glide.with(context).load(R.mipmap.icon_watch).apply(options).into(holder.watchIcon);
        // The "" + prefix hands setText a String. If the getter returns an int, passing it bare
        // would pick the setText(int resId) overload.
        holder.watchCountText.setText("" + bean.getRUser_sum());
        holder.titleText.setText(bean.getRTitle());
        holder.likeText.setText("" + bean.getrUser_zan());
        Glide.with(context).load(bean.getRUserHeadImg()).into(holder.headImage);
        holder.anchorNameText.setText(bean.getRUserName());
        // A new listener on each bind captures this row's bean, so a recycled view always opens
        // the room it currently shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The copy carries the twelve fields set below and is built before the login
                // check, so a logged-out tap builds it and then drops it.
                LiveListData data = new LiveListData();
                data.setrHeadimg(bean.getRHeadimg());
                data.setrId(bean.getRId());
                data.setrIMGroupID(bean.getRIMGroupID());
                data.setrPlayUrl(bean.getRPlayUrl());
                data.setrSendUrl(bean.getRSendUrl());
                data.setrTitle(bean.getRTitle());
                data.setrUser_now(bean.getRUser_now());
                data.setrUser_sum(bean.getRUser_sum());
                data.setrUser_zan(bean.getrUser_zan());
                data.setrUserHeadImg(bean.getRUserHeadImg());
                data.setrUserId(bean.getrUserId());
                data.setrUserName(bean.getRUserName());
                // Login is checked first, so a logged-out user never reaches either room screen.
                if (!AppUtils.isLoggedIn()) {
                    Intent it = new Intent(context, LoginNewActivity.class);
                    context.startActivity(it);
                    return;
                }
                // The id is compared only when a non-blank value is stored. When the stored id is
                // blank, the tap falls through to the viewer screen.
                String userid = UserInfoPrefs.getUserString(context, "UserID");
                if (!AppUtils.isBlankString(userid)) {
                    // equals is called on the bean's id, so that id must be non-null.
                    if (bean.getrUserId().equals(userid)) {
                        Intent it = new Intent(context, AnchorActivity.class);
                        it.putExtra("LiveListData", data);
                        context.startActivity(it);
                        return;
                    }
                }
                // Reached when the user is logged in and is not this room's anchor.
                Intent it = new Intent(context, LiveActivity.class);
                it.putExtra("LiveListData", data);
                context.startActivity(it);
            }
        });
        // resets the item's layout params without margins
        if (position + 1 == 0) {
            LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            params1.setMargins(0, 0, 0, 0);
            holder.itemView.setLayoutParams(params1);
        }
    }


    @Override
    public int getItemCount() {
        return dataList.size();
    }


    /**
     * Looks up the card's views once per inflated item, so binds reuse them instead of calling
     * findViewById again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView bgImage;
        private ImageView watchIcon;
        private ImageView headImage;
        private TextView watchCountText;
        private TextView titleText;
        private TextView anchorNameText;
        private TextView likeText;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            bgImage = itemView.findViewById(R.id.iv_iconbg);
            watchIcon = itemView.findViewById(R.id.iv_watch_count);
            headImage = itemView.findViewById(R.id.iv_icon);
            watchCountText = itemView.findViewById(R.id.tv_watch_count);
            titleText = itemView.findViewById(R.id.tv_shop_name);
            anchorNameText = itemView.findViewById(R.id.tv_anchor_name);
            likeText = itemView.findViewById(R.id.tv_watch_like);
        }
    }
}
