/*
 * Renders a list of entries with a name and remark, and styles one selected row with a visible
 * icon, red colours and larger text. A tap first calls setSelectedPosition, which redraws every
 * row, and then reports the index to OnItemSelectListener. The selection lives only in
 * selectedPosition and is not checked against the list, so setData keeps the old index.
 */
package com.garnoren.huyingmall.Adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garnoren.huyingmall.Model.HomelayoutModel;
import com.garnoren.huyingmall.R;
import com.garnoren.huyingmall.Utils.AppUtils;
import com.garnoren.huyingmall.Utils.Application;

import java.util.List;

/**
 * 首页的适配器
 */

public class HomeLiveLayoutAdapter extends RecyclerView.Adapter<HomeLiveLayoutAdapter.ViewHolder> {
    private Context context;
    List<HomelayoutModel.DataBean> beans;
    /**
     * Starts at 0, so the first row is highlighted before any tap.
     */
    private int selectedPosition = 0;
    /**
     * Must be set before a row is tapped, because the click handler calls it directly.
     */
    private OnItemSelectListener listener;

    public HomeLiveLayoutAdapter(Context context, List<HomelayoutModel.DataBean> list) {
        this.context = context;
        this.beans = list;

    }

    public void setOnItemSelectListener(OnItemSelectListener listener) {
        this.listener = listener;
    }

    public void setData(List<HomelayoutModel.DataBean> list) {
        this.beans = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_live_layout, parent, false));
    }


    /**
     * Uses a full redraw because both the old and the new selected rows change style.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        HomelayoutModel.DataBean bean = beans.get(position);
        holder.titleText.setText(bean.getR_Name());
        holder.subtitleText.setText(bean.getR_Remark());
        // Reset to visible on each bind, because a recycled holder may come from the last row,
        // where the divider is hidden.
        holder.lineView.setVisibility(View.VISIBLE);
        // Both branches set the icon, both colours and both sizes, so a recycled holder never
        // keeps the previous row's style. For example, the selected row uses 19/14 sp text and the
        // others 17/12 sp.
        if (position == selectedPosition) {
            holder.iconImage.setVisibility(View.VISIBLE);
            holder.titleText.setTextColor(context.getResources().getColor(R.color.c_f8123d));
            holder.subtitleText.setTextColor(context.getResources().getColor(R.color.c_f3728a));
            holder.titleText.setTextSize(19);
            holder.subtitleText.setTextSize(14);
        } else {
            holder.iconImage.setVisibility(View.INVISIBLE);
            holder.titleText.setTextColor(context.getResources().getColor(R.color.c_222222));
            holder.titleText.setTextSize(17);
            holder.subtitleText.setTextSize(12);
            holder.subtitleText.setTextColor(context.getResources().getColor(R.color.c_a2a2a2));
        }
        // Only the last row hides its divider and gets a 14 dp left margin; other rows drop a
        // margin a recycled holder kept from it. dpToPx turns that into pixels for the current
        // screen.
        if (position == beans.size() - 1) {
            holder.lineView.setVisibility(View.INVISIBLE);
            LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            params1.setMargins(AppUtils.dpToPx(Application.getContext(), 14.0F), 0, 0, 0);
            holder.itemView.setLayoutParams(params1);
        } else {
            ((ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams()).leftMargin = 0;
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is captured at bind time. If rows shift without a rebind, the click
                // reports the old index.
                setSelectedPosition(position);
                listener.onItemSelected(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Runs each time RecyclerView asks for the count, so it logs often.
        Log.d("adapter", "数量" + beans.size());
        return beans.size();
    }

    /**
     * Caches the title, remark, selection icon and divider views for one inflated row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView titleText;
        TextView subtitleText;
        ImageView iconImage;
        View lineView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.title_tv);
            subtitleText = itemView.findViewById(R.id.subtitle_tv);
            iconImage = itemView.findViewById(R.id.icon_img);
            lineView = itemView.findViewById(R.id.line_view);
        }
    }

    /**
     * Called after the highlight has moved, with the adapter index of the tapped row.
     */
    public interface OnItemSelectListener {
        void onItemSelected(int position);

    }
}
