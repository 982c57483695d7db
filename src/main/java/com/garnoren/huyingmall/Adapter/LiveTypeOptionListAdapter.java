/*
 * Lists live-stream types by name and shows a status mark on the one whose id equals selectedId.
 * setSelectedId changes the selection and rebinds every row. The selection starts as 0, which
 * marks an item only if one has id 0.
 */
package com.garnoren.huyingmall.Adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garnoren.huyingmall.Model.LiveTypeTabData;
import com.garnoren.huyingmall.R;

import java.util.List;

public class LiveTypeOptionListAdapter extends BaseQuickAdapter<LiveTypeTabData, BaseViewHolder> {

    private int selectedId = 0;

    public void setSelectedId(int selectedId) {
        this.selectedId = selectedId;
        notifyDataSetChanged();
    }

    public LiveTypeOptionListAdapter(int layoutResId, @Nullable List<LiveTypeTabData> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LiveTypeTabData item) {
        helper.setText(R.id.tv_type_name, item.getL_type());
        // Both branches set visibility, so a recycled row never keeps the mark from its previous
        // item.
        if (selectedId == item.getId()) {
            helper.setVisible(R.id.iv_status, true);
        }else {
            helper.setVisible(R.id.iv_status, false);
        }
    }
}
