/*
 * Runs the local-shops screen: a five-column grid of shop categories, a rotating banner and a
 * paged list of nearby shops, all inside one pull-to-refresh layout. initViews wires up both
 * lists, the location listener and a two-level province/city table read from an asset. initData
 * runs on start and on each pull: it starts location, fetches categories and the banner, and
 * reloads shops from page 1. loadShops sends the city, the coordinates and pageIndex. Its
 * callbacks drop any answer whose page or city no longer matches, so pageIndex, city and
 * loadFailed are shared state between paging, the city picker and those callbacks.
 */
package com.garnoren.huyingmall.Fragment;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garnoren.preference.UserInfoPrefs;
import com.garnoren.huyingmall.Activity.BusinessesSearchResultActivity;
import com.garnoren.huyingmall.Activity.H5PageActivity;
import com.garnoren.huyingmall.Activity.OfflineBusinessesDetailActivity;
import com.garnoren.huyingmall.Adapter.OfflineBusinessesIndexListAdapter;
import com.garnoren.huyingmall.Adapter.OfflineBusinessesOptionItemListAdapter;
import com.garnoren.huyingmall.Base.BaseFragment;
import com.garnoren.huyingmall.Model.HomeBannerListData;
import com.garnoren.huyingmall.Model.HomeBannerListModel;
import com.garnoren.huyingmall.Model.OfflineBusinessesIndexListData;
import com.garnoren.huyingmall.Model.OfflineBusinessesIndexListModel;
import com.garnoren.huyingmall.Model.OfflineBusinessesTypeListData;
import com.garnoren.huyingmall.Model.OfflineBusinessesTypeListModel;
import com.garnoren.huyingmall.Model.ProvinceListModel;
import com.garnoren.huyingmall.R;
import com.garnoren.huyingmall.Utils.RecyclerViewSpacesItemDecoration;
import com.garnoren.huyingmall.Utils.HttpUtils;
import com.garnoren.huyingmall.Utils.AppUtils;
import com.garnoren.huyingmall.View.GlideImageLoader;
import com.garnoren.huyingmall.callback.HttpCallback;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OfflineBusinessesFragment extends BaseFragment {

    @BindView(R.id.swipe_refresh_Layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.rv_businesses_option)
    RecyclerView rvOption;
    @BindView(R.id.rv_businesses)
    RecyclerView rvBusinesses;
    @BindView(R.id.sv_businesses_content)
    NestedScrollView svBusinessesContent;
    private OfflineBusinessesOptionItemListAdapter optionAdapter;//加载分类适配器
    private OfflineBusinessesIndexListAdapter indexAdapter;//加载商家适配器
    private Context context;//上下文
    private List<OfflineBusinessesTypeListData> typeList;//定义加载分类集合
    private OfflineBusinessesTypeListModel typeListModel;//定义加载分类对象
    private List<OfflineBusinessesIndexListData> businessList;//定义加载商家集合

    @BindView(R.id.ll_choose_city)
    LinearLayout llChooseCity;
    @BindView(R.id.et_search_content)
    TextView etSearchContent;
    @BindView(R.id.tv_city)
    TextView tvCity;
    /**
     * Parallel to cityNames: cityNames.get(i) holds the cities of provinceNames.get(i), and the
     * picker reads both lists with the same first index.
     */
    private List<String> provinceNames = new ArrayList<>();
    private List<List<String>> cityNames = new ArrayList<>();

    @BindView(R.id.ll_search)
    LinearLayout llSearch;

    /**
     * city is set by the picker, or restored from user preferences in loadShops when blank;
     * province is set only by the picker.
     */
    private String province, city;//城市名称
    /**
     * Zero means no fix yet, and loadShops then reads the last stored value from user preferences.
     */
    private double latitude, longitude;//定义经纬度
    private AMapLocationClient locationClient = null;
    private AMapLocationClientOption locationOption = null;
    /**
     * One-based page of the shop list; initData and the city picker reset it to 1, and load-more
     * raises it only after a successful load.
     */
    private int pageIndex;//搜索页数
    /**
     * Page total from the last successful answer, total divided by 10 and rounded up; load-more
     * ends once pageIndex reaches it.
     */
    private int pageCount;
    /**
     * Set by a failed shop load and cleared by a successful one; while it is set, the next
     * load-more asks for the same page again instead of the next one.
     */
    private boolean loadFailed = false;
    /**
     * Milliseconds between location updates, so one fix every 10 seconds.
     */
    private long locationIntervalMs = 10 * 1000L;
    private List<String> bannerImages = new ArrayList<>();//定义Banner图片
    private List<String> bannerLinks = new ArrayList<>();//定义Banner超链接
    @BindView(R.id.banner)
    Banner banner;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_offline_businesses;
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);

        context = getActivity().getApplicationContext();
        // Posted, so the spinner appears once the layout has been attached.
        setRefreshing(true);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initData();
            }
        });
        // The lists sit inside a NestedScrollView, so the swipe layout checks that view's scroll
        // offset; a pull starts a refresh only when the content is scrolled to the top (scrollY
        // 0).
        swipeRefreshLayout.setOnChildScrollUpCallback(new SwipeRefreshLayout.OnChildScrollUpCallback() {
            @Override
            public boolean canChildScrollUp(SwipeRefreshLayout parent, @Nullable View child) {
                return svBusinessesContent.getScrollY() > 0;
            }
        });

        // Five category cells per row, with 30 of spacing above and below each cell and none at
        // the sides.
        GridLayoutManager gridManager = new GridLayoutManager(context, 5);
        HashMap<String, Integer> decorationsOption = new HashMap<>();
        decorationsOption.put("top_decoration", 30);
        decorationsOption.put("bottom_decoration", 30);
        decorationsOption.put("left_decoration", 0);
        decorationsOption.put("right_decoration", 0);
        rvOption.addItemDecoration(new RecyclerViewSpacesItemDecoration(decorationsOption));
        rvOption.setLayoutManager(gridManager);
        optionAdapter = new OfflineBusinessesOptionItemListAdapter(R.layout.item_homeoption, typeList);
        rvOption.setAdapter(optionAdapter);
        optionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                String typeName;//分类名称
                int typeId;//分类编号
                Bundle bundle = new Bundle();
                bundle.putInt("OfflineBusinessesTypePosition", position);//记录当前分类所在位置
                // position indexes typeList directly; this works because replaceData gave the
                // adapter that same list.
                typeId = typeList.get(position).getId();
                bundle.putInt("OfflineBusinessesTypeId", typeId);//记录当前分类编号
                typeName = typeList.get(position).getL_TypeName();
                bundle.putString("OfflineBusinessesTypeName", typeName);//记录当前分类名称
                bundle.putString("OfflineBusinessesProvince", province);//记录当前分类所在省份
                bundle.putString("OfflineBusinessesTypeCity", city);//记录当前分类所在地区
                bundle.putSerializable("OfflineBusinessesTypeList", typeListModel);//记录当前分类集合
                // The detail screen needs a city, either picked by the user or restored from
                // preferences by an earlier loadShops.
                if (!AppUtils.isBlankString(city)) {
                    Intent intent = new Intent(getActivity(), OfflineBusinessesDetailActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    AppUtils.showToast("请先选择城市");
                }
            }
        });

        LinearLayoutManager indexManager = new LinearLayoutManager(context);
        HashMap<String, Integer> decorationsIndex = new HashMap<>();
        decorationsIndex.put("top_decoration", 10);
        decorationsIndex.put("bottom_decoration", 10);
        decorationsIndex.put("left_decoration", 0);
        decorationsIndex.put("right_decoration", 0);
        rvBusinesses.addItemDecoration(new RecyclerViewSpacesItemDecoration(decorationsIndex));
        rvBusinesses.setLayoutManager(indexManager);
        // Nested scrolling is off, so the shop list grows to full height and scrolls with the
        // outer NestedScrollView.
        rvBusinesses.setNestedScrollingEnabled(false);
        indexAdapter = new OfflineBusinessesIndexListAdapter(R.layout.item_offlinebusinesses_list, businessList);
        rvBusinesses.setAdapter(indexAdapter);
        indexAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads the adapter's data, which holds every page added so far; businessList
                // holds only the most recent page.
                List<OfflineBusinessesIndexListData> shops = adapter.getData();
                String sLink = shops.get(position).getS_link();
                // A link containing "http" opens as a full URL; any other value is passed as an
                // action name to the H5 page.
                if (sLink.contains("http")) {
                    openH5Url(sLink, "商家详情", true);
                } else {
                    openH5Page(sLink, "商家详情", true);
                }
            }
        });
        indexAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Example with pageCount 3: at pageIndex 3 paging ends; at pageIndex 2 it moves to
                // 3 and loads that page.
                if (pageCount <= pageIndex) {
                    indexAdapter.loadMoreEnd();//已到最后一页
                } else {
                    // After a failure pageIndex is not raised, so the failed page is requested
                    // again.
                    if (!loadFailed) {
                        pageIndex++;
                    }
                    //加载商家
                    loadShops(false);
                }

            }
        }, rvBusinesses);

        //初始化定位：定位成功时记下经纬度（附近商家和分类商家列表都按它计算距离）
        locationClient = new AMapLocationClient(context);
        locationOption = new AMapLocationClientOption();
        // The option is applied to the client in initData, right before each start.
        locationOption.setInterval(locationIntervalMs);
        locationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation location) {
                // Error code 0 means a good fix; any other result keeps the previous coordinates.
                if (location != null && location.getErrorCode() == 0) {
                    latitude = location.getLatitude();
                    longitude = location.getLongitude();
                    // Stored as strings so that loadShops can fall back on them before the first
                    // fix of a later session.
                    UserInfoPrefs.putUserString(context, "Latitude", String.valueOf(latitude));
                    UserInfoPrefs.putUserString(context, "Longitude", String.valueOf(longitude));
                }
            }
        });

        //加载JSON数据
        String jsonString = readAssetText("pca.json", context);
        ProvinceListModel provinceListModel = JSON.parseObject(jsonString, ProvinceListModel.class);
        // For each province, its name goes into provinceNames and its city names into a new list
        // added to cityNames, so both lists share the same index.
        for (int i = 0; i < provinceListModel.getP().size(); i++) {
            provinceNames.add(provinceListModel.getP().get(i).getN());
            List<String> cities = new ArrayList<>();
            for (int j = 0; j < provinceListModel.getP().get(i).getC().size(); j++) {
                cities.add(provinceListModel.getP().get(i).getC().get(j).getN());
            }
            cityNames.add(cities);
        }
    }

    @Override
    public void initData() {
        super.initData();
        //启动定位服务
        if (locationClient != null) {
            // Every start, including the one on each pull, re-applies the 10-second interval
            // option.
            locationClient.setLocationOption(locationOption);
            locationClient.startLocation();
        }

        //加载分类
        Map<String, Object> paramsType = new HashMap<>();
        paramsType.put("method", "shop_type");
        // On failure, or on an empty list, the previous categories stay in place.
        HttpUtils.request(0, "https://api.store.example:8099/offline.ashx", paramsType, new HttpCallback() {
            @Override
            public void onSuccess(int code, String body) {
                // The full model is kept so it can be handed to the detail screen. An empty or
                // missing list leaves the adapter, typeList and the model unchanged.
                OfflineBusinessesTypeListModel model = JSON.parseObject(body, OfflineBusinessesTypeListModel.class);
                if (model.getData() != null && model.getData().size() != 0) {
                    typeListModel = model;
                    typeList = model.getData();
                    optionAdapter.replaceData(typeList);
                }
            }

            @Override
            public void onFailure(int code, String msg, String body) {
            }
        });
        //加载Banner
        loadBanner();
        //加载商家：打开页面和下拉刷新都从第一页重新加载
        pageIndex = 1;
        loadShops(true);
    }

    /**
     * Loads one page (pageIndex, 10 per page) of shops near the current coordinates in the current
     * city. isRefresh marks a reload from page 1: opening the page, a pull or picking a city.
     */
    private void loadShops(boolean isRefresh) {
        // Zero is taken as "no fix", and the value stored by the location listener is used
        // instead.
        if (latitude == 0) {
            latitude = AppUtils.parseDoubleSafe(UserInfoPrefs.getUserString(context, "Latitude"));
        }
        if (longitude == 0) {
            longitude = AppUtils.parseDoubleSafe(UserInfoPrefs.getUserString(context, "Longitude"));
        }
        // A blank city is replaced by the one stored under "OfflineBusinessesTypeCity", which may
        // still be empty.
        if (AppUtils.isBlankString(city)) {
            city = UserInfoPrefs.getUserString(context, "OfflineBusinessesTypeCity");
        }
        Map<String, Object> paramShop = new HashMap<>();
        paramShop.put("method", "index_shop_list_lbs");
        paramShop.put("s_city", city);
        paramShop.put("s_lat", String.valueOf(latitude));
        paramShop.put("s_lng", String.valueOf(longitude));
        // Must match the 10.0 divisor used for pageCount in onSuccess.
        paramShop.put("pageSize", 10);
        paramShop.put("pageIndex", pageIndex);
        // An answer applies to the page and city it asked for: one asked before a pull or a new
        // city is dropped.
        final int page = pageIndex;
        final String askedCity = city;
        HttpUtils.request(1, "https://api.store.example:8099/offline.ashx", paramShop, new HttpCallback() {
            @Override
            public void onFailure(int code, String msg, String body) {
                // Also drops answers that arrive after the view was unbound. Example: a pull
                // during a page-3 load resets pageIndex to 1, so the page-3 failure is ignored.
                if (swipeRefreshLayout == null || page != pageIndex || !TextUtils.equals(askedCity, city)) return;
                // Stops the spinner twice: once through a post and once directly, so a pending
                // posted start cannot leave it spinning.
                setRefreshing(false);
                swipeRefreshLayout.setRefreshing(false);
                // Only a refresh clears the list and shows the error view; a failed load-more
                // keeps the rows already shown.
                if (isRefresh) {
                    businessList = new ArrayList<>();
                    indexAdapter.setNewData(businessList);
                    //设置适配器空页面处理
                    View view = View.inflate(context, R.layout.view_load_empty, null);
                    TextView emptyText = view.findViewById(R.id.tv_empty);
                    emptyText.setText("加载商家失败，请刷新或稍后再试");
                    indexAdapter.setEmptyView(view);
                }
                loadFailed = true;
                // Lets the adapter show its retry footer, and loadFailed keeps pageIndex on this
                // page for that retry.
                indexAdapter.loadMoreFail();
            }

            @Override
            public void onSuccess(int code, String body) {
                // An answer that comes after the view was destroyed (and unbound) is dropped.
                if (swipeRefreshLayout == null || page != pageIndex || !TextUtils.equals(askedCity, city)) return;
                setRefreshing(false);
                swipeRefreshLayout.setRefreshing(false);
                loadFailed = false;
                // Marks the load-more request as done before the rows are applied, so a later
                // scroll can trigger the next page.
                indexAdapter.loadMoreComplete();
                OfflineBusinessesIndexListModel indexListModel = JSON.parseObject(body, OfflineBusinessesIndexListModel.class);
                businessList = indexListModel.getContents();
                int total = indexListModel.getTotal();
                // Pages of 10, rounded up: total 25 gives 3 and total 30 gives 3.
                pageCount = AppUtils.roundToInt(Math.ceil(total / 10.0));
                // An empty first page replaces the shown list with the "no shops" view; an empty
                // later page ends paging and keeps the rows shown.
                if (businessList == null || businessList.size() == 0) {
                    // pageIndex equals the requested page here, because the guard above returned
                    // on any mismatch.
                    if (pageIndex > 1) {
                        indexAdapter.loadMoreEnd();
                        return;
                    }
                    businessList = new ArrayList<>();
                    indexAdapter.setNewData(businessList);
                    //设置适配器空页面处理
                    View view = View.inflate(context, R.layout.view_load_empty, null);
                    TextView emptyText = view.findViewById(R.id.tv_empty);
                    emptyText.setText("当前暂无商家");
                    indexAdapter.setEmptyView(view);
                } else {
                    // Page 1 without isRefresh is a load-more retry of page 1 after a failure, so
                    // it replaces the rows rather than appending to them.
                    if (pageIndex == 1) {
                        if (isRefresh) {
                            indexAdapter.setNewData(businessList);
                        } else {
                            indexAdapter.replaceData(businessList);
                        }
                    } else {
                        // Later pages are appended, which is why the click handler reads all rows
                        // from the adapter.
                        indexAdapter.addData(businessList);
                    }
                }
            }
        });
    }

    /**
     * 方法：加载Banner
     */
    private void loadBanner() {
        Map<String, Object> paramsBanner = new HashMap<>();
        paramsBanner.put("method", "offline_banner");
        HttpUtils.request(1, "https://api.store.example:8099/shopsys.ashx", paramsBanner, new HttpCallback() {
            @Override
            public void onSuccess(int code, String body) {
                // Also stops the refresh spinner, so whichever of the banner or shop answers comes
                // first ends it.
                if (swipeRefreshLayout == null) return;
                setRefreshing(false);
                swipeRefreshLayout.setRefreshing(false);
                HomeBannerListModel homeBannerListModel = JSON.parseObject(body, HomeBannerListModel.class);
                List<HomeBannerListData> homeBannerListDataList = homeBannerListModel.getData();
                // An empty banner list keeps whatever banner is already shown.
                if (homeBannerListDataList == null || homeBannerListDataList.size() == 0) {
                } else {
                    showBanner(homeBannerListDataList);
                }
            }

            @Override
            public void onFailure(int code, String msg, String body) {
                if (swipeRefreshLayout == null) return;
                setRefreshing(false);
                swipeRefreshLayout.setRefreshing(false);
                // Shows the failure message; the banner keeps its previous images.
                AppUtils.showToast(msg);
            }
        });
    }

    private void showBanner(List<HomeBannerListData> result) {
        // Cleared so that a refresh replaces the slides instead of adding to them.
        bannerImages.clear();
        bannerLinks.clear();
        for (int i = 0; i < result.size(); i++) {
            // Only the lowercase escapes %2f and %3a are turned back into "/" and ":".
            String imageUrl = result.get(i).getS_IMGSRC()
                    .replace("%2f", "/")
                    .replace("%3a", ":");
            bannerImages.add(imageUrl);
            // Kept in the same order as bannerImages, so a click position picks the link for that
            // slide.
            bannerLinks.add(result.get(i).getS_Link());
        }
        banner.setBannerStyle(1);
        //设置图片加载器
        banner.setImageLoader(new GlideImageLoader());
        //设置图片集合
        banner.setImages(bannerImages);
        //设置banner动画效果
        banner.setBannerAnimation(Transformer.Default);
        //设置自动轮播
        banner.isAutoPlay(true);
        //设置轮播时间
        banner.setDelayTime(3000);
        //设置指示器位置（当banner模式中有指示器时）
        banner.setIndicatorGravity(6);
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                //点击事件
                openH5Url(bannerLinks.get(position), getString(R.string.info_notification), true);
            }
        });
        //banner设置方法全部调用完毕时最后调用
        banner.start();
    }

    /**
     * 方法：读取assets数据
     */
    private static String readAssetText(String filePath, Context context) {
        // Lines are joined without separators, which is enough for JSON text.
        StringBuilder builder = new StringBuilder();
        AssetManager assetManager = context.getAssets();
        // try-with-resources closes the reader. On IOException the stack trace is printed and
        // whatever was read up to that point is returned.
        try (BufferedReader reader = new BufferedReader(
                new InputStreamReader(assetManager.open(filePath)))) {
            String line;
            while ((line = reader.readLine()) != null) {
                builder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return builder.toString();

    }

    /**
     * 方法：打开H5页面，Action为内部链接
     *
     * @param extraName          传递的Action值
     * @param extraTitleContent  传递的H5页面标题
     * @param canPullRefreshPage 是否允许下拉刷新
     */
    private void openH5Page(String extraName, String extraTitleContent, boolean canPullRefreshPage) {
        // No "IsUrl" extra is sent, so the H5 screen gets an action name instead of an address.
        Intent intent;
        intent = new Intent(getActivity(), H5PageActivity.class);
        intent.putExtra("Action", extraName);
        intent.putExtra("Title", extraTitleContent);
        intent.putExtra("CanPullDown", canPullRefreshPage);//是否允许下拉刷新
        startActivity(intent);
    }

    /**
     * 方法：打开H5页面，URL为外部地址
     *
     * @param extraName          传递的页面地址
     * @param extraTitleContent  传递的H5页面标题
     * @param canPullRefreshPage 是否允许下拉刷新
     */
    private void openH5Url(String extraName, String extraTitleContent, boolean canPullRefreshPage) {
        Intent intent;
        intent = new Intent(getActivity(), H5PageActivity.class);
        // "IsUrl" tells the H5 screen to load UrlAddress as a full address.
        intent.putExtra("IsUrl", true);
        intent.putExtra("UrlAddress", extraName);
        intent.putExtra("Title", extraTitleContent);
        intent.putExtra("CanPullDown", canPullRefreshPage);//是否允许下拉刷新
        startActivity(intent);
    }

    private void setRefreshing(final boolean refreshing) {
        // Posted to the view's queue, so it runs after pending layout; the callbacks also stop the
        // spinner directly.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(refreshing);
            }
        });
    }

    @OnClick({R.id.ll_choose_city, R.id.ll_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_choose_city: {
                OptionsPickerView pvOptions = new OptionsPickerBuilder(getActivity(), new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        //返回的分别是二个级别的选中位置
                        province = provinceNames.get(options1);
                        // Changing city makes the guard in loadShops drop any pending answer for
                        // the old city.
                        city = cityNames.get(options1).get(options2);
                        tvCity.setText(city);
                        // Called directly because the view is already laid out when the picker
                        // returns.
                        swipeRefreshLayout.setRefreshing(true);
                        pageIndex = 1;
                        loadShops(true);
                    }
                })
                        .setSubmitColor(ContextCompat.getColor(context, R.color.background))
                        .setCancelColor(ContextCompat.getColor(context, R.color.background))
                        .setOutSideCancelable(true)
                        .setLineSpacingMultiplier(2.0F)
                        .build();
                // Passing the two parallel lists makes the second wheel show the cities of the
                // province chosen in the first wheel.
                pvOptions.setPicker(provinceNames, cityNames);
                //弹出地址选择窗口
                pvOptions.show();
            }
            break;
            case R.id.ll_search: {
                Intent intent = new Intent(getActivity(), BusinessesSearchResultActivity.class);
                // city may still be null or blank if none was picked or restored.
                intent.putExtra("OfflineBusinessesTypeCity", city);
                startActivity(intent);
            }
            break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //关闭定位服务
        if (null != locationClient) {
            // Stops updates first, then releases the client; this runs on fragment destroy, after
            // the views have been unbound.
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
    }
}
