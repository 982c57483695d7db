/*
 * Lists offline shops of one category in one city, filtered by three drop-down menus (category,
 * district, sort) and paged ten at a time. initViews reads the category, province and city from
 * the intent extras and builds the three menus. It also looks up the city's districts in the
 * bundled pca.json asset and sets up the list adapter. Each menu pick and each pull-to-refresh
 * goes through initEvents, which resets to page one before loadBusinesses posts the filters to the
 * server. The adapter's load-more callback then fetches later pages and appends them, sharing
 * pageIndex, totalPages and loadMorePending with the response callback.
 */
package com.garnoren.huyingmall.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garnoren.preference.UserInfoPrefs;
import com.garnoren.huyingmall.Adapter.OfflineBusinessesDetailMenuListAdapter;
import com.garnoren.huyingmall.Adapter.OfflineBusinessesIndexListAdapter;
import com.garnoren.huyingmall.Base.BaseActivity;
import com.garnoren.huyingmall.Model.OfflineBusinessesDetailMenuListData;
import com.garnoren.huyingmall.Model.OfflineBusinessesIndexListData;
import com.garnoren.huyingmall.Model.OfflineBusinessesIndexListModel;
import com.garnoren.huyingmall.Model.OfflineBusinessesTypeListData;
import com.garnoren.huyingmall.Model.OfflineBusinessesTypeListModel;
import com.garnoren.huyingmall.Model.ProvinceListModel;
import com.garnoren.huyingmall.R;
import com.garnoren.huyingmall.Utils.AppUtils;
import com.garnoren.huyingmall.Utils.HttpUtils;
import com.garnoren.huyingmall.Utils.RecyclerViewSpacesItemDecoration;
import com.garnoren.huyingmall.Utils.StatusBarUtil;
import com.garnoren.huyingmall.callback.HttpCallback;
import com.sss.simpleDropMenu.SimpleDropMenu;
import com.sss.simpleDropMenu.bean.TabMenuBean;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OfflineBusinessesDetailActivity extends BaseActivity {

    @BindView(R.id.top_left_iv)
    ImageView topLeftIv;
    @BindView(R.id.top_center_tv)
    TextView topCenterTv;
    @BindView(R.id.sd_menu)
    SimpleDropMenu sdMenu;
    @BindView(R.id.rv_businesses_detail)
    RecyclerView rvBusinessesDetail;
    @BindView(R.id.swipe_refresh_Layout)
    SwipeRefreshLayout swipeRefreshLayout;

    private OfflineBusinessesIndexListAdapter adapter;
    private List<View> dropMenuViews = new ArrayList<>();
    private List<OfflineBusinessesIndexListData> businesses;
    /**
     * Index into the category menu, used to highlight the row and label tab 0. It is separate from
     * selectedTypeId, which is the value sent to the server.
     */
    private int selectedTypePosition;
    /**
     * One-based page number sent as pageIndex. initEvents resets it to 1, and the load-more
     * listener advances it.
     */
    private int pageIndex = 1;
    private String typeName;
    // 商圈所属城市
    private String city;
    // 默认全城商圈
    private String selectedArea = "全城商圈";
    // 默认智能排序
    private String sortOrder = "智能排序";
    // 选择类目
    private int selectedTypeId;
    // 商家列表分页数
    private int totalPages;
    /**
     * Gets one district list for each pca.json city matching both province and city. Only the
     * first list is used to fill the district menu.
     */
    private List<List<String>> areaList = new ArrayList<>();
    private String province;

    /**
     * 上次加载失败时为true，重新加载时不增加页码
     */
    private boolean loadMorePending = false;

    @Override
    public void initViews() {
        super.initViews();
        topLeftIv.setVisibility(View.VISIBLE);
        StatusBarUtil.addStatusBarView(this);
        // The starting intent must carry extras, because the bundle is used without a null check.
        Bundle bundle = getIntent().getExtras();
        // 获取商家类型在选择类目列表中的位置
        selectedTypePosition = bundle.getInt("OfflineBusinessesTypePosition", 0);
        // 获取选择类目
        selectedTypeId = bundle.getInt("OfflineBusinessesTypeId", 0);
        // 获取选择的类目名
        typeName = bundle.getString("OfflineBusinessesTypeName");
        province = bundle.getString("OfflineBusinessesProvince");
        // 获取城市
        city = bundle.getString("OfflineBusinessesTypeCity");
        topCenterTv.setText(typeName);

        rvBusinessesDetail.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Pull-to-refresh is enabled only while the shop list sits at its top, where
                // canScrollVertically(-1) is false. A downward drag in mid-list therefore scrolls
                // the list instead of reloading it.
                swipeRefreshLayout.setEnabled(!recyclerView.canScrollVertically(-1));
            }
        });

        // 显示刷新状态
        setRefreshingState(true);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // 刷新
                initEvents();
            }
        });

        //添加下拉菜单标题
        final List<TabMenuBean> dropMenuTitles = new ArrayList<>();
        dropMenuTitles.add(new TabMenuBean("全部类目", true));
        dropMenuTitles.add(new TabMenuBean("全城商圈", true));
        dropMenuTitles.add(new TabMenuBean("智能排序", true));

        //类目列表
        final List<OfflineBusinessesDetailMenuListData> typeItems = new ArrayList<>();
        // The category menu is filled from the serialized list in the extras. If that list is
        // absent or empty, the menu stays empty.
        OfflineBusinessesTypeListModel offlineBusinessesTypeListModel = (OfflineBusinessesTypeListModel) bundle.getSerializable("OfflineBusinessesTypeList");
        if (offlineBusinessesTypeListModel != null) {
            List<OfflineBusinessesTypeListData> typeList = offlineBusinessesTypeListModel.getData();
            if (typeList != null && typeList.size() != 0) {
                for (int i = 0; i < typeList.size(); i++) {
                    typeItems.add(new OfflineBusinessesDetailMenuListData(typeList.get(i).getId(), typeList.get(i).getL_TypeName()));
                }
            }
        }
        final ListView typeListView = new ListView(getApplicationContext());
        typeListView.setDividerHeight(0);
        final OfflineBusinessesDetailMenuListAdapter typeAdapter = new OfflineBusinessesDetailMenuListAdapter(this, typeItems);
        typeListView.setAdapter(typeAdapter);

        typeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Both the menu index (for the highlight and tab label) and the item's server id
                // are stored, since the two generally differ.
                typeAdapter.setSelectedPosition(position);
                selectedTypePosition = position;
                // 获取商家类目对应ID
                selectedTypeId = typeItems.get(position).getId();
                sdMenu.setMenuTabText(0, typeItems.get(position).getItemName());
                // 关闭下拉菜单
                sdMenu.closeAllMenu();
                // 调整swipeRefreshlayout处于刷新状态
                swipeRefreshLayout.setRefreshing(true);
                // 刷新
                initEvents();
            }
        });

        // 读取省市区数据，用于获取对应商圈列表
        String fileName = "pca.json";
        String text = readAssetFile(fileName, getApplicationContext());
        ProvinceListModel pro = JSON.parseObject(text, ProvinceListModel.class);
        // Scans the provinces for a name equal to province, then that province's cities for a name
        // equal to city. Each match adds the city's district list. A null province or city matches
        // nothing, because equals(null) is false.
        for (int i = 0; i < pro.getP().size(); i++) {
                    if (pro.getP().get(i).getN().equals(province)) {
                        for (int j = 0; j < pro.getP().get(i).getC().size(); j++) {
                            if (pro.getP().get(i).getC().get(j).getN().equals(city)) {
                                areaList.add(pro.getP().get(i).getC().get(j).getA());
                            }
                        }
                    }
                }

            final List<OfflineBusinessesDetailMenuListData> areaItems = new ArrayList<>();
            // Entry 0 is always the whole-city label with id 0, and districts follow with ids 1..n
            // in asset order; for example, three districts get ids 1, 2 and 3. areaList is never
            // null here, only possibly empty.
            if (areaList == null || areaList.size() == 0) {
                areaItems.add(new OfflineBusinessesDetailMenuListData(0, "全城商圈"));
            } else {
                areaItems.add(new OfflineBusinessesDetailMenuListData(0, "全城商圈"));
                for (int i = 0; i < areaList.get(0).size(); i ++) {
                    areaItems.add(new OfflineBusinessesDetailMenuListData(i + 1, areaList.get(0).get(i)));
                }
            }
            final ListView areaListView = new ListView(getApplicationContext());
            areaListView.setDividerHeight(0);
            final OfflineBusinessesDetailMenuListAdapter areaAdapter = new OfflineBusinessesDetailMenuListAdapter(this, areaItems);
            areaListView.setAdapter(areaAdapter);

            areaListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The picked name is sent as s_area. Picking entry 0 selects the whole-city
                    // label, which loadBusinesses turns into an empty filter.
                    selectedArea = areaItems.get(position).getItemName();
                    areaAdapter.setSelectedPosition(position);
                    sdMenu.setMenuTabText(1, selectedArea);
                    sdMenu.closeAllMenu();
                    swipeRefreshLayout.setRefreshing(true);
                    initEvents();
                }
            });

        final List<OfflineBusinessesDetailMenuListData> sortItems = new ArrayList<>();
        sortItems.add(new OfflineBusinessesDetailMenuListData(0, "智能排序"));
        sortItems.add(new OfflineBusinessesDetailMenuListData(1, "离我最近"));
        sortItems.add(new OfflineBusinessesDetailMenuListData(2, "评分优先"));
        final ListView sortListView = new ListView(getApplicationContext());
        sortListView.setDividerHeight(0);
        final OfflineBusinessesDetailMenuListAdapter sortAdapter = new OfflineBusinessesDetailMenuListAdapter(this, sortItems);
        sortListView.setAdapter(sortAdapter);

        sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The sort label text itself, not its id, is what gets sent as the sort parameter.
                sortOrder = sortItems.get(position).getItemName();
                sortAdapter.setSelectedPosition(position);
                sdMenu.setMenuTabText(2, sortOrder);
                sdMenu.closeAllMenu();
                swipeRefreshLayout.setRefreshing(true);
                initEvents();
            }
        });

        dropMenuViews.add(typeListView);
        dropMenuViews.add(areaListView);
        dropMenuViews.add(sortListView);

        // The views must be in the same order as the titles: 0 category, 1 district, 2 sort. These
        // are the tab numbers that setMenuTabText uses.
        sdMenu.setDropDownMenu(dropMenuTitles, dropMenuViews, null);
        // Labels tab 0 with the category passed in. The category list must have an entry at
        // selectedTypePosition, or get throws.
        sdMenu.setMenuTabText(0, typeItems.get(selectedTypePosition).getItemName());

        sdMenu.setOnDropDownMenuCallBack(new SimpleDropMenu.OnDropDownMenuCallBack() {
            @Override
            public void onTabClick(int i, String s) {

            }

            @Override
            public void onTabMenuStatusChanged(int position, boolean isOpen) {
                // Re-highlights the stored category each time its menu opens, so the highlight
                // always follows selectedTypePosition.
                if(position == 0 && isOpen){
                    typeAdapter.setSelectedPosition(selectedTypePosition);
                }
            }
        });

        // 为类目列表和商圈列表设置滑动控制下拉刷新
        bindListScrollRefresh(typeListView);
        bindListScrollRefresh(areaListView);

        // 加载商家列表和间距
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        // The gaps are passed as a map keyed by side: 10 above and below each row, 0 on the left
        // and right.
        HashMap<String, Integer> spaceMap = new HashMap<>();
        spaceMap.put("top_decoration", 10);
        spaceMap.put("bottom_decoration", 10);
        spaceMap.put("left_decoration", 0);
        spaceMap.put("right_decoration", 0);
        rvBusinessesDetail.addItemDecoration(new RecyclerViewSpacesItemDecoration(spaceMap));
        rvBusinessesDetail.setLayoutManager(linearLayoutManager);
        rvBusinessesDetail.setNestedScrollingEnabled(false);
        adapter = new OfflineBusinessesIndexListAdapter(R.layout.item_offlinebusinesses_list, businesses);
        rvBusinessesDetail.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // A link containing "http" anywhere opens as a web address; any other link is
                // passed on as an action name.
                String link = ((OfflineBusinessesIndexListData) baseQuickAdapter.getData().get(position)).getS_link();
                if (link.contains("http")) {
                    openUrlPage(link, "商家详情", true);
                } else {
                    openActionPage(link, "商家详情", true);
                }
            }
        });

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // totalPages comes from the last response. For example, a total of 25 gives 3
                // pages: on page 3, 3 <= 3 ends paging, while on page 2 the listener fetches page
                // 3. While totalPages is still 0, any request ends paging.
                if (totalPages <= pageIndex) {
                    adapter.loadMoreEnd();
                } else {
                    // 上次加载失败时不增加页码
                    if (!loadMorePending) {
                        pageIndex = pageIndex + 1;
                    }

                    // 加载商家列表
                    loadBusinesses(false);
                }
            }
        }, rvBusinessesDetail);

    }

    @Override
    public void initEvents() {
        super.initEvents();
        // 加载第一页
        pageIndex = 1;
        // 加载商家列表
        loadBusinesses(true);
    }

    private void loadBusinesses(final boolean isRefresh) {
        // The saved coordinates go through parseDoubleSafe, and the resulting numbers are sent as
        // the strings s_lat and s_lng.
        double latitude = AppUtils.parseDoubleSafe(UserInfoPrefs.getUserString(getApplicationContext(), "Latitude"));
        double longitude = AppUtils.parseDoubleSafe(UserInfoPrefs.getUserString(getApplicationContext(), "Longitude"));

        // The whole-city label is sent as an empty s_area. Because the field itself is
        // overwritten, it stays empty in later loads until another district is picked.
        if (selectedArea.equals("全城商圈")) {
            selectedArea = "";
        }

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("method", "shop_list_lbs");
        params.put("s_city", city);
        params.put("s_typeid", selectedTypeId);
        params.put("s_area", selectedArea);
        params.put("sort", sortOrder);
        params.put("Keywords", "");
        params.put("s_lat", String.valueOf(latitude));
        params.put("s_lng", String.valueOf(longitude));
        // This page size of 10 must match the divisor used for totalPages in onSuccess.
        params.put("pageSize", 10);
        params.put("pageIndex", pageIndex);

        HttpUtils.request(1, "https://api.store.example:8099/offline.ashx", params, new HttpCallback() {
            @Override
            public void onFailure(int errorNo, String strMsg, String strResponse) {
                // Failure stops both spinners and sets loadMorePending, so the next load-more
                // request retries the same pageIndex. loadMoreFail switches the adapter's footer
                // to its failed state.
                setRefreshingState(false);
                swipeRefreshLayout.setRefreshing(false);
                loadMorePending = true;
                adapter.loadMoreFail();
            }

            @Override
            public void onSuccess(int statusCode, String response) {
                // The spinner is stopped twice: setRefreshingState queues the call, and the direct
                // call applies it at once.
                setRefreshingState(false);
                swipeRefreshLayout.setRefreshing(false);
                loadMorePending = false;
                adapter.loadMoreComplete();

                OfflineBusinessesIndexListModel offlineBusinessesIndexListModel = JSON.parseObject(response, OfflineBusinessesIndexListModel.class);
                businesses = offlineBusinessesIndexListModel.getContents();
                // Pages of 10, rounded up: 25 gives 3 and 30 gives 3.
                int totalCount = offlineBusinessesIndexListModel.getTotal();
                // 计算总页数
                totalPages = AppUtils.roundToInt(Math.ceil(totalCount / 10.0));
                // An empty first page replaces the list with an empty one and shows the "当前暂无商家"
                // view; an empty later page ends paging and keeps the rows shown.
                if (businesses == null || businesses.size() == 0) {
                    if (pageIndex > 1) {
                        adapter.loadMoreEnd();
                        return;
                    }
                    businesses = new ArrayList<>();
                    adapter.setNewData(businesses);
                    View view = View.inflate(getApplicationContext(), R.layout.view_load_empty,null);
                    TextView textView=view.findViewById(R.id.tv_empty);
                    textView.setText("当前暂无商家");
                    adapter.setEmptyView(view);
                } else {
                    // A page-1 refresh replaces the list with setNewData. Page 1 without a refresh
                    // is reached only when load-more retries after a failed page-1 load
                    // (loadMorePending kept pageIndex at 1), and replaceData then swaps the rows.
                    // Later pages are appended.
                    if (pageIndex == 1) {
                        if (isRefresh) {
                            adapter.setNewData(businesses);
                        } else {
                            adapter.replaceData(businesses);
                        }
                    } else {
                        adapter.addData(businesses);
                    }
                }
            }
        });
    }

    /**
     * Reads a whole asset into one string with the default charset, joining lines with no
     * separator between them. An IOException is printed, and whatever was read before it is
     * returned.
     */
    private static String readAssetFile(String fileName, Context context) {
        StringBuilder sb = new StringBuilder();
        /*Get the assets. */
        AssetManager assetManager = context.getAssets();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(assetManager.open(fileName)))) {
            String mLine;
            while ((mLine = reader.readLine()) != null) {
                sb.append(mLine);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    /**
     * Used for the category and district menus. It allows pull-to-refresh only while a menu shows
     * its first row with that row's top at the edge, so scrolling up inside an open menu does not
     * start a reload.
     */
    private void bindListScrollRefresh(ListView listView){
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // getChildAt takes a child index, not an adapter position. It gives the first row
                // only when firstVisibleItem is 0, which is the only case the check below uses. A
                // null child, as in an empty list, counts as being at the top.
                View firstVisibleChild = absListView.getChildAt(firstVisibleItem);
                if (firstVisibleItem == 0 && (firstVisibleChild == null || firstVisibleChild.getTop() == 0)) {
                    // 允许下拉刷新
                    swipeRefreshLayout.setEnabled(true);
                } else {
                    // 禁止下拉刷新
                    swipeRefreshLayout.setEnabled(false);
                }
            }
        });
    }

    /**
     * Opens H5PageActivity with an action name. openUrlPage differs only by sending IsUrl as true
     * and passing the address under UrlAddress.
     */
    private void openActionPage(String action, String title, boolean canPullDown) {
        Intent intent = new Intent(this, H5PageActivity.class);
        intent.putExtra("Action", action);
        intent.putExtra("Title", title);
        intent.putExtra("CanPullDown", canPullDown);
        startActivity(intent);
    }

    private void openUrlPage(String url, String title, boolean canPullDown) {
        Intent intent = new Intent(this, H5PageActivity.class);
        intent.putExtra("IsUrl", true);
        intent.putExtra("UrlAddress", url);
        intent.putExtra("Title", title);
        intent.putExtra("CanPullDown", canPullDown);
        startActivity(intent);
    }

    /**
     * Posts setRefreshing to the layout's message queue, so it runs after the current UI work, for
     * example when it is called from initViews before the layout has been drawn.
     */
    private void setRefreshingState(final boolean state) {
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(state);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_offline_businesses_detail;
    }

    @Override
    protected Activity getBindTarget() {
        return this;
    }

    @OnClick(R.id.top_left_iv)
    public void onViewClicked() {
        finish();
    }
}
