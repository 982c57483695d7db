/*
 * Lists the goods of one type in a two-column grid with paging, pull-to-refresh and a back-to-top
 * button. initEvents and a pull both reset pageIndex to 1 and call loadGoods(true). Reaching the
 * end of the grid asks for the next page through the adapter's load-more listener, which stops
 * once pageIndex reaches totalPages. loadGoods records the page it asked for and applies an answer
 * only while pageIndex still equals it. A success updates totalPages and sets, replaces or appends
 * the items; a failure sets loadFailed, so the next load-more repeats the same page.
 */
package com.garnoren.huyingmall.Activity;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garnoren.huyingmall.Adapter.HomeRecommendListAdapter;
import com.garnoren.huyingmall.Base.BaseActivity;
import com.garnoren.huyingmall.Model.HomeRecommendListData;
import com.garnoren.huyingmall.Model.HomeRecommendListModel;
import com.garnoren.huyingmall.R;
import com.garnoren.huyingmall.Utils.AppUtils;
import com.garnoren.huyingmall.Utils.HttpUtils;
import com.garnoren.huyingmall.Utils.RecyclerViewSpacesItemDecoration;
import com.garnoren.huyingmall.callback.HttpCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GoodsListActivity extends BaseActivity {

    private Context context;
    private HomeRecommendListAdapter adapter;
    private List<HomeRecommendListData> goodsList;
    private String typeId;
    /**
     * 1-based page last requested. It starts at 1 and grows by one per successful load-more step.
     */
    private int pageIndex;
    /**
     * Page count from the latest successful answer; 0 before the first one.
     */
    private int totalPages;
    /**
     * Set by a failed request and cleared by a successful one. While it is set, the next load-more
     * repeats the current page instead of advancing.
     */
    private boolean loadFailed;

    @BindView(R.id.swipe_refresh_Layout)
    SwipeRefreshLayout swipeRefreshLayout;//下拉刷新
    @BindView(R.id.rv_goods)
    RecyclerView rvGoods;
    @BindView(R.id.top_left_iv)
    ImageView topLeftIv;
    @BindView(R.id.top_center_tv)
    TextView topCenterTv;
    @BindView(R.id.iv_to_top)
    ImageView ivToTop;

    public GoodsListActivity() {
        goodsList = new ArrayList<>();
        pageIndex = 1;
        loadFailed = false;
    }

    @Override
    public void initViews() {
        super.initViews();
        topLeftIv.setVisibility(View.VISIBLE);

        context = getApplicationContext();
        // TypeId goes into every request as tid; TypeName only sets the title.
        typeId = getIntent().getStringExtra("TypeId");
        String typeName = getIntent().getStringExtra("TypeName");

        topCenterTv.setText(typeName);

        showRefresh(true);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull always restarts from page 1. An answer still pending for a later page is
                // then dropped by the page check in loadGoods.
                pageIndex = 1;
                loadGoods(true);
            }
        });

        rvGoods.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Pull-to-refresh is allowed only at the top, where the grid cannot scroll up. The
                // same test shows the back-to-top button whenever the grid is scrolled down.
                swipeRefreshLayout.setEnabled(!recyclerView.canScrollVertically(-1));
                if (recyclerView.canScrollVertically(-1)) {// true可以向上滚动 false不能
                    ivToTop.setVisibility(View.VISIBLE);
                } else {
                    ivToTop.setVisibility(View.GONE);
                }
            }
        });
        GridLayoutManager manager = new GridLayoutManager(context, 2);

        HashMap<String, Integer> map = new HashMap<>();
        // Spacing of 8 above and below and 10 left and right of each cell, passed by key to
        // RecyclerViewSpacesItemDecoration.
        map.put("top_decoration", 8);
        map.put("bottom_decoration", 8);
        map.put("left_decoration", 10);
        map.put("right_decoration", 10);
        RecyclerView.ItemDecoration decor=new RecyclerViewSpacesItemDecoration(map);
        rvGoods.addItemDecoration(decor);
        rvGoods.setLayoutManager(manager);
        rvGoods.setNestedScrollingEnabled(false);
        adapter = new HomeRecommendListAdapter(R.layout.item_search_result, goodsList);
        rvGoods.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<HomeRecommendListData> datas = adapter.getData();
                String goodsId = datas.get(position).getS_Id();
                GoodsDetailActivity.start2(GoodsListActivity.this, goodsId, false);
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Example with 25 goods: totalPages is 3, so load-more fetches pages 2 and 3, and
                // a request at pageIndex 3 ends loading. If page 2 fails, pageIndex stays at 2 and
                // the next request asks for page 2 again.
                if (totalPages <= pageIndex) {
                    adapter.loadMoreEnd();//完全加载
                } else {
                    if (!loadFailed) {//上次加载失败的时候，本次就不让pageIndex++了
                        pageIndex++;
                    }
                    loadGoods(false);
                }
            }
        }, rvGoods);

    }

    @Override
    public void initEvents() {
        super.initEvents();
        pageIndex = 1;
        loadGoods(true);
    }

    private void loadGoods(final boolean isRefresh) {
        // Ten goods per page, with an empty keyword, filtered by the type id.
        Map<String, Object> params = new HashMap<>();
        params.put("method", "goods_list");
        params.put("keyword", "");
        params.put("tid", typeId);
        params.put("pageSize", 10);
        params.put("pageIndex", pageIndex);
        Log.e("map", String.valueOf(params));
        // An answer applies to the page it asked for: one asked before a refresh is dropped.
        final int page = pageIndex;

        HttpUtils.request(1, "https://api.mall.example:8099/goods.ashx", params, new HttpCallback() {
            @Override
            public void onFailure(int code, String msg, String body) {
                if (page != pageIndex) return;
                showRefresh(false);
                swipeRefreshLayout.setRefreshing(false);
                // Marks the failure so the next load-more does not advance pageIndex.
                loadFailed = true;
                adapter.loadMoreFail();//失败
            }

            @Override
            public void onSuccess(int code, String response) {
                if (page != pageIndex) return;
                showRefresh(false);
                swipeRefreshLayout.setRefreshing(false);
                loadFailed = false;
                adapter.loadMoreComplete();
                HomeRecommendListModel goodsListModel = JSON.parseObject(response, HomeRecommendListModel.class);
                // goodsList now holds only this page's items, not everything the adapter shows.
                goodsList = goodsListModel.getData();
                int total = goodsListModel.getTotal();
                // Pages of 10, rounded up: a total of 25 gives 3 and 20 gives 2.
                totalPages = AppUtils.roundToInt(Math.ceil(total / 10.0));
                if (goodsList != null && goodsList.size() != 0) {
                    // Page 1 takes a different adapter call for a pull or first load (isRefresh)
                    // than for a load-more retry of page 1. Later pages are appended.
                    if (pageIndex == 1) {
                        if (isRefresh) {
                            adapter.setNewData(goodsList);
                        } else {
                            adapter.replaceData(goodsList);
                        }
                    } else {
                        adapter.addData(goodsList);
                    }
                } else {
                    // An empty later page adds nothing and leaves the items already shown; only an
                    // empty first page brings in the empty-state view.
                    if (pageIndex == 1) {
                        goodsList = new ArrayList<>();
                        adapter.setNewData(goodsList);
                        View emptyView = View.inflate(context, R.layout.view_load_empty, null);
                        TextView tv = emptyView.findViewById(R.id.tv_empty);
                        tv.setText("当前暂无产品");
                        adapter.setEmptyView(emptyView);
                    }
                }
            }
        });
    }

    /**
     * Index -1 is ignored. scrollToPositionWithOffset with offset 0 puts the item flush with the
     * top; the cast works because GridLayoutManager extends LinearLayoutManager.
     */
    private void scrollToIndex(int index) {
        if (index != -1) {
            rvGoods.scrollToPosition(index);
            ((LinearLayoutManager) rvGoods.getLayoutManager()).scrollToPositionWithOffset(index, 0);
        }
    }

    /**
     * Posted so the spinner change runs after queued UI work. The callbacks also call
     * setRefreshing(false) directly, so the spinner stops at once.
     */
    private void showRefresh(final boolean refreshing) {
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(refreshing);
            }
        });
    }

    @OnClick({R.id.iv_to_top, R.id.top_left_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_to_top:
                scrollToIndex(0);
                break;
            case R.id.top_left_iv:
                this.finish();
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_goods_list;
    }

    @Override
    protected Activity getBindTarget() {
        return this;
    }
}
