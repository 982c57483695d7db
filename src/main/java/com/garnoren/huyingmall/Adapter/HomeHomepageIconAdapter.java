/*
 * Shows home-page shortcut icons in a list: each row loads the icon image with Glide, shows its
 * title, and on click passes that icon's link and title to the listener. Data comes from the
 * constructor or setIcons, and both store the caller's list without copying it.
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
import com.garnoren.huyingmall.Model.HomeIcon;
import com.garnoren.huyingmall.R;

import java.util.ArrayList;
import java.util.List;

public class HomeHomepageIconAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * The constructor assigns the caller's list here directly, so changes the caller makes to it
     * show up at the next bind.
     */
    private List<HomeIcon.DataBean> icons = new ArrayList<>();
    private OnIconClickListener listener;

    public interface OnIconClickListener {
        void onIconClick(String link, String iconName);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItem((ViewHolder)holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView iconView;
        private TextView nameView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            iconView = itemView.findViewById(R.id.icon_img);
            nameView = itemView.findViewById(R.id.name_tv);
        }
    }

    public HomeHomepageIconAdapter(Context ctx, List<HomeIcon.DataBean> icons) {
        this.context = ctx;
        this.icons = icons;
    }

    public void setOnIconClickListener(OnIconClickListener l) {
        this.listener = l;
    }

    /**
     * Replaces the list reference and redraws every row.
     */
    public void setIcons(List<HomeIcon.DataBean> icons) {
        this.icons = icons;
        this.notifyDataSetChanged();
    }

    @NonNull
    public ViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_home_icon, parent,false);
        return new ViewHolder(view);
    }

    public void bindItem(@NonNull ViewHolder holder, final int position) {
        // Final, so the click listener created below keeps hold of this row's icon and reports its
        // link even after the holder is reused.
        final HomeIcon.DataBean icon = icons.get(position);
        // Uses the adapter's context for the request, not the row view's.
        Glide.with(context)
                .load(icon.getImgsrc())
                .into(holder.iconView);
        holder.nameView.setText(icon.getTitle());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the link and the title. The title is also used as the displayed name.
                listener.onIconClick(icon.getLink(), icon.getTitle());
            }
        });
    }

    @Override
    public int getItemCount() {
        return icons.size();
    }
}
