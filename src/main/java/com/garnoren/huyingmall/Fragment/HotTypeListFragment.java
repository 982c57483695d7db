/*
 * Shows one category's goods in a two-column list, fetched 10 items per request for the category
 * id tid. Pull-to-refresh, becoming visible and load-more all go through loadGoods, which posts to
 * the server. On the answer it resets, replaces or appends the adapter's items, depending on
 * pageIndex and the refresh flag. pageIndex, totalPages and loadFailed are shared between the
 * load-more listener and the HTTP callbacks, and attached gates both callbacks so views are
 * touched only while bound. Tapping an item opens its link in H5PageActivity.
 */
package com.garnoren.huyingmall.Fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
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
import com.garnoren.huyingmall.Activity.H5PageActivity;
import com.garnoren.huyingmall.Adapter.HomeRecommendListAdapter;
import com.garnoren.huyingmall.Base.BaseFragment;
import com.garnoren.huyingmall.Model.HomeRecommendListData;
import com.garnoren.huyingmall.Model.HomeRecommendListModel;
import com.garnoren.huyingmall.R;
import com.garnoren.huyingmall.Utils.AppUtils;
import com.garnoren.huyingmall.Utils.HttpUtils;
import com.garnoren.huyingmall.Utils.RecyclerViewSpacesItemDecoration;
import com.garnoren.huyingmall.View.VerticalSwipeRefreshLayout;
import com.garnoren.huyingmall.callback.HttpCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("ValidFragment")
public class HotTypeListFragment extends BaseFragment {
    @BindView(R.id.rv_goods)
    RecyclerView rvGoods;
    @BindView(R.id.iv_to_top)
    ImageView ivToTop;
    @BindView(R.id.swipe_refresh_Layout)
    VerticalSwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.tv_loading)
    TextView tvLoading;

    private HomeRecommendListAdapter adapter;
    private Context context;
    private List<HomeRecommendListData> dataList = new ArrayList<>();
    /**
     * totalPages is recomputed from the server's total on each success; pageIndex is the 1-based
     * page last requested, and both refresh and the visible hint reset it to 1.
     */
    private int totalPages,pageIndex=1;
    /**
     * loadFailed keeps load-more from advancing the page, so a failed page is requested again.
     * attached is true only between initViews and onDestroyView; answers outside it are dropped.
     */
    private boolean loadFailed = false, attached = false;
    /**
     * tid is sent with every request; index only decides whether setUserVisibleHint waits for
     * attached before touching views.
     */
    private int tid,index;
    @SuppressLint("ValidFragment")
    public HotTypeListFragment(int index,int tid) {
        this.tid=tid;
        this.index=index;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_hot_type_list;
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        attached = true;
        // The application context is used for the layout manager and for inflating the empty view.
        context = getActivity().getApplicationContext();

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageIndex = 1;
                loadGoods(true);
            }
        });

        rvGoods.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // canScrollVertically(-1) is true when the list is not at its top, so
                // pull-to-refresh works only at the top and the back-to-top button shows only away
                // from it.
                swipeRefreshLayout.setEnabled(!recyclerView.canScrollVertically(-1));
                if (recyclerView.canScrollVertically(-1)) {
                    ivToTop.setVisibility(View.VISIBLE);
                } else {
                    ivToTop.setVisibility(View.GONE);
                }
            }
        });
        GridLayoutManager manager = new GridLayoutManager(context, 2);
        // Spacing values for RecyclerViewSpacesItemDecoration, keyed by side: 8 above and below
        // each item, 10 left and right.
        HashMap<String, Integer> map = new HashMap<>();
        map.put("top_decoration", 8);
        map.put("bottom_decoration", 8);
        map.put("left_decoration", 10);
        map.put("right_decoration", 10);
        rvGoods.addItemDecoration(new RecyclerViewSpacesItemDecoration(map));
        rvGoods.setLayoutManager(manager);
        rvGoods.setNestedScrollingEnabled(false);

        // Set up adapter
        adapter = new HomeRecommendListAdapter(R.layout.item_hot_type, dataList);
        // dataList starts as the adapter's list, but each success reassigns the field to the page
        // just parsed, so afterwards it holds only the last page received.
        rvGoods.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A link containing "http" anywhere is opened as a full URL; any other link is
                // passed as the Action extra.
                String link = ((HomeRecommendListData) (adapter.getData()).get(position)).getS_Link();
                if (link.contains("http")) {
                    openH5PageWithUrl(link, "商品详情", true);
                } else {
                    openH5Page(link, "商品详情", true);
                }
            }
        });

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // With a total of 25 (3 pages), once pageIndex reaches 3 the adapter is told there
                // is nothing more. After a failure pageIndex is not advanced, so the same page is
                // requested again.
                if (totalPages <= pageIndex) {
                    adapter.loadMoreEnd();
                } else {
                    if (!loadFailed) pageIndex++;
                    loadGoods(false);
                }
            }
        }, rvGoods);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // For index 0 the attached check is skipped; other indexes return until initViews has run.
        if (index == 0) {
        } else {
            if (!attached) return; // In case setUserVisibleHint is called before the views are set up
            if (dataList == null) {
                tvLoading.setVisibility(View.VISIBLE);
            }
        }
        // Becoming visible reloads from page 1 as a refresh, so the first page replaces whatever
        // was shown.
        if (getUserVisibleHint()) {
            pageIndex = 1;
            loadGoods(true);
        }
    }

    private void loadGoods(final boolean refresh) {
        Map<String, Object> map = new HashMap<>();
        map.put("method", "goods_list");
        map.put("tid",tid);
        map.put("pageSize", 10);
        map.put("pageIndex", pageIndex);
        Log.e("map", String.valueOf(map));
        // Both callbacks first stop the spinner and update loadFailed, so a later load-more knows
        // whether to advance.
        HttpUtils.request(1, "https://api.shop.example:8099/goods.ashx", map, new HttpCallback() {
            @Override
            public void onFailure(int errorCode, String message, String body) {
                // An answer that comes after onDestroyView (views unbound) is dropped.
                if (!attached) return;
                tvLoading.setVisibility(View.GONE);
                swipeRefreshLayout.setRefreshing(false);
                loadFailed = true;
                adapter.loadMoreFail();
            }

            @Override
            public void onSuccess(int code, String response) {
                if (!attached) return;
                tvLoading.setVisibility(View.GONE);
                swipeRefreshLayout.setRefreshing(false);
                loadFailed = false;
                adapter.loadMoreComplete();
                // The parsed response supplies this page's items and the total item count across
                // all pages.
                HomeRecommendListModel mallHomeRecommendListModel = JSON.parseObject(response, HomeRecommendListModel.class);
                dataList = mallHomeRecommendListModel.getData();
                int totalCount=mallHomeRecommendListModel.getTotal();
                // Pages of 10, rounded up: a total of 25 gives 3 and 20 gives 2.
                totalPages= AppUtils.roundToInt(Math.ceil(totalCount/10.0));
                // An empty first page clears the list and shows the empty view; an empty later
                // page leaves the existing items as they are.
                if (dataList == null || dataList.size() == 0) {
                    if (pageIndex == 1) { // If no data is loaded for the first time load
                        dataList = new ArrayList<>();
                        adapter.setNewData(dataList);
                        View view = View.inflate(context, R.layout.view_load_empty, null);
                        ((TextView) view.findViewById(R.id.tv_empty)).setText("当前暂无产品");
                        adapter.setEmptyView(view);
                    }
                } else {
                    // Page 1 replaces all items (setNewData on refresh, replaceData otherwise);
                    // any later page is appended after the items already shown.
                    if (pageIndex == 1) {
                        if (refresh) {
                            adapter.setNewData(dataList);
                        } else {
                            adapter.replaceData(dataList);
                        }
                    } else {
                        adapter.addData(dataList);
                    }
                }
            }
        });

    }

    /**
     * -1 means no target. GridLayoutManager extends LinearLayoutManager, so the cast holds, and an
     * offset of 0 puts item n at the very top.
     */
    private void scrollToPosition(int n) {
        if (n != -1) {
            rvGoods.scrollToPosition(n);

            LinearLayoutManager mLayoutManager = (LinearLayoutManager) rvGoods.getLayoutManager();
            mLayoutManager.scrollToPositionWithOffset(n, 0);
        }
    }
    // Open a new Activity to display WebView
    private void openH5Page(String address, String title, boolean canPullDown) {
        // Sends the link as Action without IsUrl, whereas openH5PageWithUrl sets IsUrl and
        // UrlAddress.
        Intent intent = new Intent(getActivity(), H5PageActivity.class);
        intent.putExtra("Action", address);
        intent.putExtra("Title", title);
        intent.putExtra("CanPullDown", canPullDown);
        startActivity(intent);
    }

    // Open a full URL in H5PageActivity
    private void openH5PageWithUrl(String address, String title, boolean canPullDown) {
        Intent intent = new Intent(getActivity(), H5PageActivity.class);
        intent.putExtra("IsUrl", true);
        intent.putExtra("UrlAddress", address);
        intent.putExtra("Title", title);
        intent.putExtra("CanPullDown", canPullDown);
        startActivity(intent);
    }
    @OnClick(R.id.iv_to_top)
    public void onViewClicked() {
        // Back-to-top button: jumps to the first item.
        scrollToPosition(0);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        attached = false;
    }
}
