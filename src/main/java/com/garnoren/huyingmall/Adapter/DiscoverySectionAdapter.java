/*
 * Shows a row of subtitle chips with one of them selected. The constructor copies the titles,
 * bindItem styles each chip by comparing its position to selectedIndex, and a click tells the
 * listener first, then moves the selection and redraws all chips. Margins are set only on the
 * first chip.
 */
package com.garnoren.huyingmall.Adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garnoren.huyingmall.R;
import com.garnoren.huyingmall.Utils.AppUtils;
import com.garnoren.huyingmall.Utils.Application;

import java.util.ArrayList;
import java.util.List;

public class DiscoverySectionAdapter extends RecyclerView.Adapter {
    private Context context;
    private OnSectionClickListener listener;
    /**
     * The constructor copies the titles into this list, so later changes to the caller's list are
     * not shown.
     */
    private List<String> titles = new ArrayList<>();
    /**
     * Index of the highlighted chip. It starts at 0, so the first chip is selected before any
     * click.
     */
    private int selectedIndex = 0;

    public interface OnSectionClickListener {
        void onSectionClick(int sectionIdx);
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
        TextView subtitleView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            subtitleView = itemView.findViewById(R.id.subtitle_tv);
        }
    }

    public DiscoverySectionAdapter(Context ctx, List<String> subtitles) {
        this.context = ctx;
        this.titles.clear();
        this.titles.addAll(subtitles);
    }
    public void setOnSectionClickListener(OnSectionClickListener l) {
        this.listener = l;
    }

    @NonNull
    public ViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_discovery_section, parent,false);
        return new ViewHolder(view);
    }

    public void bindItem(@NonNull ViewHolder holder, final int position) {
        holder.subtitleView.setText(this.titles.get(position));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // 15dp is turned into pixels for start and end margins using the application context.
        layoutParams.setMarginStart(AppUtils.dpToPx(Application.getContext(), 15.0F));
        layoutParams.setMarginEnd(AppUtils.dpToPx(Application.getContext(), 15.0F));
        // Only the chip bound at position 0 gets these margins. Other chips keep the layout params
        // they were inflated with.
        if (position == 0) {
            holder.itemView.setLayoutParams(layoutParams);
        }
        // The selected chip gets white text on the bg_discover_subtitle drawable. All other chips
        // get gray text on shape_myorder_zfdd.
        if (selectedIndex == position) {
            holder.subtitleView.setTextColor(context.getResources().getColor(R.color.c_ffffff));
            holder.itemView.setBackground(context.getResources().getDrawable(R.drawable.bg_discover_subtitle));
        } else {
            holder.subtitleView.setTextColor(context.getResources().getColor(R.color.c_666666));
            holder.itemView.setBackground(context.getResources().getDrawable(R.drawable.shape_myorder_zfdd));
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is told about the click before selectedIndex changes, and the
                // redraw after it moves the highlight to this chip.
                listener.onSectionClick(position);
                selectedIndex = position;
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        // Gives the same result as titles.size(), since a size is never negative.
        return this.titles.size() > 0 ? this.titles.size() : 0;
    }
}
