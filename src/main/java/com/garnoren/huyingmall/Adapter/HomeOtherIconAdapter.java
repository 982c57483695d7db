/*
 * Shows category icons with names. An entry whose id is "-1" uses the local all_menu image, and
 * the others load their banner URL with Glide. A tap hands the entry's id and type name to
 * OnIconClickListener, and setData swaps the list and redraws.
 */
package com.garnoren.huyingmall.Adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garnoren.huyingmall.Model.Home_Other_Icon_model;
import com.garnoren.huyingmall.R;

import java.util.List;

/**
 * 首页的分类图标适配器
 */

public class HomeOtherIconAdapter extends RecyclerView.Adapter<HomeOtherIconAdapter.ViewHolder> {
    /**
     * Must be set before an icon is tapped, because the click handler calls it directly.
     */
    OnIconClickListener listener;
    private Context context;
    /**
     * Held by reference, so getItemCount needs it to be non-null.
     */
    private List<Home_Other_Icon_model.DataBean> iconList;

    public void setOnIconClickListener(OnIconClickListener listener) {
        this.listener = listener;
    }

    public void setData(List<Home_Other_Icon_model.DataBean> iconList) {
        this.iconList = iconList;
        notifyDataSetChanged();
    }

    public HomeOtherIconAdapter(Context context, List<Home_Other_Icon_model.DataBean> iconList) {
        this.context = context;
        this.iconList = iconList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_home_other_icon, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Home_Other_Icon_model.DataBean bean = iconList.get(position);
        // A null entry returns early, so the row keeps the previous holder's text, image and click
        // listener.
        if (null == bean) return;

        holder.nameText.setText(bean.getS_TypeName());
        // The id is compared as the string "-1", so getId must not return null.
        if (bean.getId().equals("-1")) {
            holder.iconImage.setImageResource(R.mipmap.all_menu);
        } else {
            // Non-special entries load their banner URL into the icon view.
            Glide.with(context).load(bean.getS_Banner()).into(holder.iconImage);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes "-1" through for the all-menu entry as well, so the listener can tell it
                // apart from real categories.
                listener.onIconClick(bean.getId(), bean.getS_TypeName());
            }
        });
    }

    @Override
    public int getItemCount() {
        return iconList.size();
    }

    /**
     * Caches the icon and name views of one inflated item.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView iconImage;
        private TextView nameText;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            iconImage = itemView.findViewById(R.id.icon_img);
            nameText = itemView.findViewById(R.id.name_tv);
        }
    }

    /**
     * Receives the id and display name of the tapped entry.
     */
    public interface OnIconClickListener {
        public void onIconClick(String id, String name);

    }
}
