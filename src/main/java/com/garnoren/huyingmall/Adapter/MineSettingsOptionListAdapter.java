/*
 * Binds a settings option row on the user page. Only the option's name is shown, so this adapter
 * does no image loading or caching.
 */
package com.garnoren.huyingmall.Adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garnoren.huyingmall.Model.SettingsOptionListData;
import com.garnoren.huyingmall.R;

import java.util.List;

public class MineSettingsOptionListAdapter extends BaseQuickAdapter<SettingsOptionListData, BaseViewHolder> {
    public MineSettingsOptionListAdapter(int layoutResId, @Nullable List<SettingsOptionListData> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SettingsOptionListData item) {
        // The row layout's tv_name is the only view this adapter sets. Any other view in the
        // layout keeps its inflated state.
        helper.setText(R.id.tv_name, item.getM_Name());
    }
}
