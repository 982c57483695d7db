/*
 * Draws a list of category tabs in which exactly one row is styled as selected. setItems replaces
 * the list and the selected index together. A row tap stores its own position, calls the listener
 * and redraws every row, so bindItem can move the selected style to the new row.
 */
package com.garnoren.huyingmall.Adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garnoren.huyingmall.Model.HotTypeTabData;
import com.garnoren.huyingmall.R;

import java.util.ArrayList;
import java.util.List;

public class ClassifyTypeItemListAdapter extends RecyclerView.Adapter {
    /**
     * The list starts empty, so getItemCount is 0 until setItems is called.
     */
    private List<HotTypeTabData> data = new ArrayList<>();
    private Context context;
    /**
     * Index of the highlighted row. It is compared to each bound position in bindItem.
     */
    private int selectedPosition = 0;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        LinearLayout itemLayout;

        ViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_type_name);
            itemLayout = itemView.findViewById(R.id.ll_type_item);
        }
    }

    private OnItemClickListener itemClickListener = null;

    public ClassifyTypeItemListAdapter(Context context) {
        this.context = context;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    /**
     * The given list is stored as it is, not copied, and the whole list is redrawn.
     */
    public void setItems(int position, List<HotTypeTabData> data) {
        selectedPosition = position;
        this.data = data;
        notifyDataSetChanged();
    }

    public ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_type_option, parent, false);
        ViewHolder holder = new ViewHolder(view);
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The holder's current adapter position is used, not the position at creation
                // time, because holders are reused for other rows.
                selectedPosition = holder.getAdapterPosition();
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(view, holder.getAdapterPosition());
                }
                // A full redraw is needed, because the row that was selected before must also be
                // restyled back to normal.
                notifyDataSetChanged();
            }
        });
        return holder;
    }

    public void bindItem(ViewHolder holder, int position) {
        HotTypeTabData item = data.get(position);
        holder.nameView.setText(item.getS_TypeName());
        // Selected row: page background, 16sp bold text in orange red. Every other row: gray
        // background, 14sp normal text in deep gray. Both branches set every attribute, so a
        // reused view keeps no style from its previous row.
        if (position == selectedPosition) {
            holder.itemLayout.setBackground(context.getDrawable(R.color.page_background));
            holder.nameView.setTextSize(16);
            holder.nameView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            holder.nameView.setTextColor(context.getResources().getColor(R.color.orange_red));
        } else {
            holder.itemLayout.setBackground(context.getDrawable(R.color.background_gray));
            holder.nameView.setTextSize(14);
            holder.nameView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            holder.nameView.setTextColor(context.getResources().getColor(R.color.deep_gray));
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
