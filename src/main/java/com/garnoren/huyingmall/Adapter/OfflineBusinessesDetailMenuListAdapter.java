/*
 * Backs a list of option names in which one row is marked as selected. getView reuses convertView
 * and the ViewHolder in its tag when one is given; otherwise it inflates a row and tags it.
 * updateItemView then sets the name and the selection styling. setSelectedPosition stores the
 * index and redraws every row, so the row selected before loses its highlight. The item list is
 * kept by reference.
 */
package com.garnoren.huyingmall.Adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garnoren.huyingmall.Model.OfflineBusinessesDetailMenuListData;
import com.garnoren.huyingmall.R;

import java.util.List;

public class OfflineBusinessesDetailMenuListAdapter extends BaseAdapter {
    private Context context;
    private List<OfflineBusinessesDetailMenuListData> items;

    /**
     * Starts on the first row; -1 turns the styling step off, and rows keep whatever colour and
     * icon they last had.
     */
    private int selectedPosition = 0;

    public OfflineBusinessesDetailMenuListAdapter(Context context, List<OfflineBusinessesDetailMenuListData> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Takes any int; a value that matches no row leaves every row unselected, as 10 does for a
     * list of 5.
     */
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        this.notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row already carries its holder as a tag, so the ButterKnife lookup runs only
        // for newly inflated rows.
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_menu_option, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        updateItemView(position, holder);
        return convertView;
    }

    private void updateItemView(int position, final ViewHolder holder) {
        holder.tvName.setText(items.get(position).getItemName());

        // Both branches set the text colour and the left drawable because a recycled row may keep
        // the look of the other state; unselected rows get a different mipmap in the same slot.
        if (selectedPosition != -1) {
            if (selectedPosition == position) {
                holder.tvName.setTextColor(context.getResources().getColor(R.color.orange_red1));
                Drawable drawable = context.getResources().getDrawable(R.mipmap.gou);
                holder.tvName.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            } else {
                holder.tvName.setTextColor(context.getResources().getColor(R.color.deep_gray));
                Drawable drawable = context.getResources().getDrawable(R.mipmap.touming);
                holder.tvName.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            }
        }
    }

    /**
     * Static, so it holds no reference to the adapter; ButterKnife fills tvName from R.id.tv_name.
     */
    static class ViewHolder {
        @BindView(R.id.tv_name)
        TextView tvName;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
