/*
 * Binds plain keyword strings to search-result rows by putting each keyword into the row's tv_name
 * text, while BaseQuickAdapter handles the list itself.
 */
package com.garnoren.huyingmall.Adapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garnoren.huyingmall.R;

import java.util.List;

public class SearchResultListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public SearchResultListAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, String keyword) {
        // The same row layout is reused for every keyword, with nothing else bound.
        holder.setText(R.id.tv_name, keyword);
    }
}
