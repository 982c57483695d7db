/*
 * Shows one home-menu tab's items in a two-column staggered grid, loaded page by page from the
 * shop server. The tab id passed to newInstance picks the branch: id "2" pairs HomeLiveDataAdapter
 * with dataList and HomeliveDataModel replies, and any other id pairs
 * HomeLiveSelecedRecyclerAdapter with selectList and Home_Live_Selecet_Model replies. Both
 * branches send the same "recommend_info" request. initViews reads the id, builds the grid and
 * asks for page 1. After that, reload is the entry point for refresh and load-more: it sets
 * pageIndex and isRefresh, and the asynchronous callbacks read isRefresh when the reply arrives to
 * decide whether to replace the list or append to it.
 */
package com.garnoren.huyingmall.Fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.garnoren.huyingmall.Adapter.HomeLiveDataAdapter;
import com.garnoren.huyingmall.Adapter.HomeLiveSelecedRecyclerAdapter;
import com.garnoren.huyingmall.Base.BaseFragment;
import com.garnoren.huyingmall.Model.Home_Live_Selecet_Model;
import com.garnoren.huyingmall.Model.HomeliveDataModel;
import com.garnoren.huyingmall.R;
import com.garnoren.huyingmall.callback.HttpCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 首页菜单，精选
 */

public class HomeLiveSeleceFragment extends BaseFragment {

    @BindView(R.id.live_selece_live_rv)
    RecyclerView live_selece_live_rv;

    @BindView(R.id.no_data_tv)
    TextView no_data_tv;

    /**
     * Empty until initViews copies the "id" argument; it decides the adapter, the reply model and
     * the "tid" sent.
     */
    private String tabId = "";

    private HomeLiveSelecedRecyclerAdapter recommendAdapter;
    private HomeLiveDataAdapter dataAdapter;

    /**
     * The fragment owns both lists and passes them to the adapters. Only the list that matches
     * tabId is ever filled.
     */
    private List<HomeliveDataModel.DataBean> dataList = new ArrayList<>();
    private List<Home_Live_Selecet_Model.DataBean> selectList = new ArrayList<>();

    /**
     * Pages start at 1. reload(true) resets the page to 1 and reload(false) adds one, so two
     * load-mores after a refresh request page 3; a failed load-more takes its one back.
     */
    private int pageIndex = 1;
    /**
     * Starts true, so the first request from initViews replaces the list instead of appending to
     * it.
     */
    private boolean isRefresh = true;

    /**
     * Stores the id under "id", the key initViews reads back.
     */
    public static HomeLiveSeleceFragment newInstance(String id) {
        HomeLiveSeleceFragment fragment = new HomeLiveSeleceFragment();
        Bundle args = new Bundle();
        args.putString("id", id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initViews(View rootView) {
        super.initViews(rootView);
        // Expects the fragment to have been built by newInstance, because tabId is compared with
        // equals below.
        tabId = getArguments().getString("id");
        // The adapter has to exist before the request goes out, because the success callbacks call
        // setData on it.
        setupRecyclerView();
        requestData();
    }

    public void setupRecyclerView() {
        // Both branches use the same two-column vertical grid and differ only in adapter and list.
        if (tabId.equals("2")) {
            StaggeredGridLayoutManager stagger = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
            live_selece_live_rv.setLayoutManager(stagger);
            dataAdapter = new HomeLiveDataAdapter(getContext(), dataList);
            live_selece_live_rv.setAdapter(dataAdapter);
        } else {
            StaggeredGridLayoutManager stagger = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
            live_selece_live_rv.setLayoutManager(stagger);
            recommendAdapter = new HomeLiveSelecedRecyclerAdapter(getContext(), selectList);
            live_selece_live_rv.setAdapter(recommendAdapter);
        }
    }

    /**
     * 刷新数据
     * @param isRefresh
     */

    public void reload(boolean isRefresh) {
        if (isRefresh) {
            pageIndex = 1;
        }else {
            pageIndex ++;
        }
        // Kept in a field because the callbacks read it later, when the reply arrives, not when
        // the request is sent.
        this.isRefresh = isRefresh;
        requestData();
    }

    @Override
    public void initData() {
        super.initData();
    }

    public void requestData() {
        if (tabId.equals("2")) {
            Map<String, Object> param = new HashMap<>();
            param.put("method", "recommend_info");
            param.put("tid", tabId);
            // Sends the page as it stands now. For example, after reload(false) from page 1 this
            // is 2.
            param.put("pageIndex", pageIndex);
            com.garnoren.huyingmall.Utils.HttpUtils.request(0, "https://api.store.example:8099/shopsys.ashx", param, new HttpCallback() {
                @Override
                public void onSuccess(int statusCode, String responseString) {
                    HomeliveDataModel model = JSON.parseObject(responseString, HomeliveDataModel.class);
                    Log.d("HomeLive测试", responseString);
                    // A refresh that returns no items keeps the old list and leaves no_data_tv as
                    // it was.
                    if (isRefresh) {
                        if (model.getData() != null && model.getData().size() > 0) {
                            dataList.clear();
                            dataList.addAll(model.getData());
                            dataAdapter.setData(dataList);
                        }
                    }else {
                        // A load-more that returns no items shows no_data_tv. Nothing in this file
                        // hides it again.
                        if (model.getData() != null && model.getData().size() > 0) {
                            dataList.addAll(model.getData());
                            dataAdapter.setData(dataList);
                        } else {
                            no_data_tv.setVisibility(View.VISIBLE);
                        }
                    }
                }

                @Override
                public void onFailure(int statusCode, String msg, String body) {
                    // A failed load-more gives its page back, so the next one asks for it again.
                    if (!isRefresh) {
                        pageIndex--;
                    }
                }
            });
        }else {
            // Same request and paging rules as the branch above, but using the recommend adapter
            // and selectList.
            Map<String, Object> param = new HashMap<>();
            param.put("method", "recommend_info");
            param.put("tid", tabId);
            param.put("pageIndex", pageIndex);
            com.garnoren.huyingmall.Utils.HttpUtils.request(0, "https://api.store.example:8099/shopsys.ashx", param, new HttpCallback() {
                @Override
                public void onSuccess(int statusCode, String responseString) {
                    Home_Live_Selecet_Model model = JSON.parseObject(responseString, Home_Live_Selecet_Model.class);
                    if (isRefresh) {
                        if (model.getData() != null && model.getData().size() > 0) {
                            selectList.clear();
                            selectList.addAll(model.getData());
                            recommendAdapter.setData(selectList);
                        }
                    }else {
                        // Non-empty pages are appended, so page 2 follows page 1's items in the
                        // grid.
                        if (model.getData() != null && model.getData().size() > 0) {
                            selectList.addAll(model.getData());
                            recommendAdapter.setData(selectList);
                        } else {
                            no_data_tv.setVisibility(View.VISIBLE);
                        }
                    }
                }

                @Override
                public void onFailure(int statusCode, String msg, String body) {
                    // A failed load-more gives its page back, so the next one asks for it again.
                    if (!isRefresh) {
                        pageIndex--;
                    }
                }
            });
        }
    }

    @Override
    protected int getLayoutId() {
        // Layout that holds live_selece_live_rv and no_data_tv.
        return R.layout.frag_home_page_selece;
    }
}
