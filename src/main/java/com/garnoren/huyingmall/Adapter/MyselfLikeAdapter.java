/*
 * Declares a RecyclerView adapter whose item count is always zero, so RecyclerView never asks it
 * to create or bind a holder and the list it backs stays empty.
 */
package com.garnoren.huyingmall.Adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

public class MyselfLikeAdapter extends RecyclerView.Adapter<MyselfLikeAdapter.ViewHolder> {
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {

    }

    @Override
    public int getItemCount() {
        return 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        protected ViewHolder() {
            super(null);
        }
    }
}
