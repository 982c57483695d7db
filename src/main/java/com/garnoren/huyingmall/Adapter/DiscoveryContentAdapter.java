/*
 * Inflates item_discovery_content for each row and binds nothing to it. The row count is fixed,
 * and the adapter holds no data list.
 */
package com.garnoren.huyingmall.Adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garnoren.huyingmall.R;

public class DiscoveryContentAdapter extends RecyclerView.Adapter {
    Context context;
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItem((ViewHolder)holder,position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createItemViewHolder(parent,viewType);
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    @NonNull
    public ViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The context is taken from the parent each time a row is created.
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_discovery_content, parent,false);
        return new ViewHolder(view);
    }

    public void bindItem(@NonNull ViewHolder holder, final int position) {

    }

    @Override
    public int getItemCount() {
        // Always reports ten rows, whatever the data, so the list shows ten blank content rows.
        return 10;
    }
}
