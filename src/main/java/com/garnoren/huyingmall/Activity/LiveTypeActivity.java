/*
 * Picker screen that loads the live-stream types from the live endpoint, lists them in a vertical
 * RecyclerView and returns the choice to the caller. The caller may pass a current TypeId, and a
 * loaded entry with the same id is marked selected. Tapping an item sets RESULT_OK with TypeId and
 * TypeName extras and finishes. The back icon finishes without setting a result, so the caller
 * gets RESULT_CANCELED. If loading fails or returns no types, the list stays empty.
 */
package com.garnoren.huyingmall.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garnoren.huyingmall.Adapter.LiveTypeOptionListAdapter;
import com.garnoren.huyingmall.Base.BaseActivity;
import com.garnoren.huyingmall.Model.LiveTypeTabData;
import com.garnoren.huyingmall.Model.LiveTypeTabModel;
import com.garnoren.huyingmall.R;
import com.garnoren.huyingmall.Utils.HttpUtils;
import com.garnoren.huyingmall.Utils.StatusBarUtil;
import com.garnoren.huyingmall.callback.HttpCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 直播类型选择
 */
public class LiveTypeActivity extends BaseActivity {


    @BindView(R.id.top_left_iv)
    ImageView topLeftIv;
    @BindView(R.id.top_center_tv)
    TextView topCenterTv;
    @BindView(R.id.rv_live)
    RecyclerView rvLive;

    private LiveTypeOptionListAdapter adapter;
    /**
     * -1 means the caller passed no TypeId; no entry is then preselected.
     */
    private int typeId;

    @Override
    public void initViews() {
        super.initViews();
        StatusBarUtil.addStatusBarView(this);
        topCenterTv.setText("直播类型");
        topLeftIv.setVisibility(View.VISIBLE);
        // Read here in initViews and later compared with each loaded type's id in the success
        // callback.
        typeId = getIntent().getIntExtra("TypeId", -1);

        // The layout manager's default vertical orientation gives a one-column list.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        rvLive.setLayoutManager(linearLayoutManager);

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        Map<String, Object> map = new HashMap();
        map.put("method", "live_type_open");
        HttpUtils.request(0, "https://api.store.example:8099/live.ashx", map, new HttpCallback() {
            @Override
            public void onSuccess(int i, String json) {
                // The JSON is mapped onto LiveTypeTabModel, and only its data list is kept; final
                // so the click listener below can index into it.
                final List<LiveTypeTabData> typeData = JSON.parseObject(json, LiveTypeTabModel.class).getData();

                // A null or empty list leaves the adapter unset and the RecyclerView blank.
                if (typeData != null && typeData.size() != 0) {
                    adapter = new LiveTypeOptionListAdapter(R.layout.item_live_type_option, typeData);

                    // The loop does not break, but any match passes the same id, so the effect is
                    // setSelectedId(typeId). For example, TypeId 3 against ids 1, 3, 5 selects 3,
                    // while TypeId 7 selects nothing.
                    if (typeId != -1) {
                        for (int j = 0; j < typeData.size(); j++) {
                            if (typeData.get(j).getId() == typeId) {
                                adapter.setSelectedId(typeData.get(j).getId());
                            }
                        }
                    }


                    // The preselection is applied to the adapter before it is attached to the
                    // list.
                    rvLive.setAdapter(adapter);

                    adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                                // position indexes typeData, the same list given to the adapter,
                                // so the extras below describe the tapped row.
                                adapter.setSelectedId(typeData.get(position).getId());

                                Intent intent = new Intent();
                                intent.putExtra("TypeId", typeData.get(position).getId());
                                intent.putExtra("TypeName", typeData.get(position).getL_type());
                                // The caller reads TypeId and TypeName from this intent when the
                                // result is RESULT_OK.
                                setResult(RESULT_OK, intent);
                                finish();
                            }
                    });

                }

            }

            // Failures are ignored: no message is shown and the list stays empty, so the user can
            // only go back.
            @Override
            public void onFailure(int code, String msg, String body) {

            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_live_type;
    }

    @Override
    protected Activity getBindTarget() {
        return this;
    }

    /**
     * Finishing without setResult makes the caller receive RESULT_CANCELED and no extras.
     */
    @OnClick(R.id.top_left_iv)
    public void onViewClicked() {
        finish();
    }

}
