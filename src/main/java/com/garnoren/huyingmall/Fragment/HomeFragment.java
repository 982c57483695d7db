/*
 * Builds the shop home screen: a pull-to-refresh page with a banner carousel, a five-column grid
 * of entry icons, a product-area list and a two-column recommendation grid, all inside one
 * NestedScrollView. initViews wires the lists, adapters and click handlers once, and initData,
 * which pull-to-refresh also calls, asks the server for the current edition number of each
 * section. For the banner, icon and product-area sections, a differing edition triggers a fresh
 * download that is saved to a private file with its edition stored in UserInfoPrefs, while a
 * matching edition reloads the saved file instead. Recommendations are fetched whenever the
 * edition list is non-empty. Every list item and banner opens H5PageActivity, either with a full
 * URL or with a page action string.
 */
package com.garnoren.huyingmall.Fragment;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.zxing.integration.android.IntentIntegrator;
import com.garnoren.huyingmall.Activity.H5PageActivity;
import com.garnoren.huyingmall.Activity.QrScannerActivity;
import com.garnoren.huyingmall.Activity.SearchResultActivity;
import com.garnoren.huyingmall.Adapter.HomeOptionItemListAdapter;
import com.garnoren.huyingmall.Adapter.HomeRecommendListAdapter;
import com.garnoren.huyingmall.Adapter.HomeShopAreaListAdapter;
import com.garnoren.huyingmall.Base.BaseFragment;
import com.garnoren.huyingmall.callback.HttpCallback;
import com.garnoren.huyingmall.Model.ContentVersionsListData;
import com.garnoren.huyingmall.Model.ContentVersionsListModel;
import com.garnoren.huyingmall.Model.HomeBannerListData;
import com.garnoren.huyingmall.Model.HomeBannerListModel;
import com.garnoren.huyingmall.Model.HomeOptionItemListData;
import com.garnoren.huyingmall.Model.HomeOptionItemListModel;
import com.garnoren.huyingmall.Model.HomeRecommendListData;
import com.garnoren.huyingmall.Model.HomeRecommendListModel;
import com.garnoren.huyingmall.Model.HomeShopAreaListModel;
import com.garnoren.huyingmall.Model.HomeShopAreaListModelData;
import com.garnoren.huyingmall.R;
import com.garnoren.huyingmall.Utils.AppUtils;
import com.garnoren.huyingmall.Utils.Application;
import com.garnoren.huyingmall.Utils.HttpUtils;
import com.garnoren.huyingmall.Utils.RecyclerViewSpacesItemDecoration;
import com.garnoren.huyingmall.View.GlideImageLoader;
import com.garnoren.preference.UserInfoPrefs;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能：首页
 */

public class HomeFragment extends BaseFragment {

    @BindView(R.id.iv_scanner)
    ImageView ivScanner;
    @BindView(R.id.et_search_content)
    TextView etSearchContent;
    @BindView(R.id.ll_search)
    LinearLayout llSearch;
    @BindView(R.id.iv_redbag)
    ImageView ivRedbag;
    @BindView(R.id.iv_message)
    ImageView ivMessage;
    @BindView(R.id.iv_to_top)
    ImageView ivToTop;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.rv_option)
    RecyclerView rvOption;
    @BindView(R.id.rv_one_four)
    RecyclerView rvOneFour;
    @BindView(R.id.rv_recommend)
    RecyclerView rvRecommend;
    @BindView(R.id.sv_home_content)
    NestedScrollView svHomeContent;
    @BindView(R.id.swipe_refresh_Layout)
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Application context taken in initViews; used for layout managers and UserInfoPrefs, so the
     * adapters and prefs calls never hold the Activity.
     */
    private Context context;

    /**
     * in the Banner
     **/
    private List<String> bannerImages = new ArrayList<>();
    /**
     * Kept index-aligned with bannerImages by showBanner, so a banner click position picks the
     * matching link.
     */
    private List<String> bannerLinks = new ArrayList<>();

    /**
     * in the Option
     **/
    private HomeOptionItemListAdapter optionAdapter;
    /**
     * Replaced wholesale by loadOptions or the cached partB file; the click handler reads from
     * this field, so it must hold the same list the adapter shows.
     */
    private List<HomeOptionItemListData> optionItems;

    /**
     * in the Shop Area
     **/
    private HomeShopAreaListAdapter shopAreaAdapter;
    private List<HomeShopAreaListModelData> shopAreaItems;

    /**
     * in the Recommend
     **/
    private HomeRecommendListAdapter recommendAdapter;
    private List<HomeRecommendListData> recommendItems;

    /**
     * Notice link from the latest edition response, opened by the message icon; also written to
     * UserInfoPrefs as "NoticeUrl".
     */
    private String noticeUrl;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initViews(View mRootView) {
        super.initViews(mRootView);

        // getActivity() must be non-null here, so initViews has to run while the fragment is
        // attached.
        context = getActivity().getApplicationContext();

        // Shows the spinner for the first load; it is cleared by whichever request callback
        // finishes.
        setRefreshing(true);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initData();
            }
        });
        // Reports that the child can scroll up whenever the outer scroll view is below its top, so
        // a downward drag scrolls content first and only starts a refresh at scrollY 0.
        swipeRefreshLayout.setOnChildScrollUpCallback(new SwipeRefreshLayout.OnChildScrollUpCallback() {
            @Override
            public boolean canChildScrollUp(SwipeRefreshLayout parent, @Nullable View child) {
                return svHomeContent.getScrollY() > 0;
            }
        });

        // Toggles the back-to-top button: visible for any positive offset, hidden once the view is
        // back at the top.
        svHomeContent.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (scrollY > 0) {
                    ivToTop.setVisibility(View.VISIBLE);
                } else {
                    if (svHomeContent.getScrollY() <= 0) {
                        ivToTop.setVisibility(View.GONE);
                    }
                }
            }
        });

        // Five columns for the entry icons; the map feeds RecyclerViewSpacesItemDecoration with 30
        // above and below each item and no side spacing.
        GridLayoutManager optionManager = new GridLayoutManager(context, 5);
        HashMap<String, Integer> optionMap = new HashMap<>();
        optionMap.put("top_decoration", 30);
        optionMap.put("bottom_decoration", 30);
        optionMap.put("left_decoration", 0);
        optionMap.put("right_decoration", 0);
        rvOption.addItemDecoration(new RecyclerViewSpacesItemDecoration(optionMap));
        rvOption.setLayoutManager(optionManager);
        // optionItems is still unset at this point; the adapter gets its data later through
        // replaceData.
        optionAdapter = new HomeOptionItemListAdapter(R.layout.item_homeoption, optionItems);
        rvOption.setAdapter(optionAdapter);
        optionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Links containing "http" anywhere are opened as full URLs; anything else is
                // handed to the H5 page as an action string.
                String link = optionItems.get(position).getLink();
                if (link.contains("http")) {
                    openH5Url(link, optionItems.get(position).getTitle(), true);
                } else {
                    openH5Page(link, optionItems.get(position).getTitle(), true);
                }
            }
        });

        LinearLayoutManager shopAreaManager = new LinearLayoutManager(context);
        rvOneFour.setLayoutManager(shopAreaManager);
        // Nested scrolling is off so this list scrolls with the outer NestedScrollView instead of
        // on its own; the recommend list below does the same.
        rvOneFour.setNestedScrollingEnabled(false);
        shopAreaAdapter = new HomeShopAreaListAdapter(getActivity(), R.layout.item_shoparea, shopAreaItems);
        rvOneFour.setAdapter(shopAreaAdapter);
        shopAreaAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads the item from the adapter's own data rather than the shopAreaItems field,
                // so it matches what is on screen even after setNewData.
                HomeShopAreaListModelData item = (HomeShopAreaListModelData) adapter.getData().get(position);
                String link = item.getB_Link();
                // "#" marks an item with no target, so tapping its child view does nothing.
                if (!link.equals("#")) {
                    openH5Url(link, "商品详情", true);
                }
            }
        });

        // Two-column product grid with 30 above and below and 10 on each side of every item.
        GridLayoutManager recommendManager = new GridLayoutManager(context, 2);
        HashMap<String, Integer> map = new HashMap<>();
        map.put("top_decoration", 30);
        map.put("bottom_decoration", 30);
        map.put("left_decoration", 10);
        map.put("right_decoration", 10);
        rvRecommend.addItemDecoration(new RecyclerViewSpacesItemDecoration(map));
        rvRecommend.setLayoutManager(recommendManager);
        rvRecommend.setNestedScrollingEnabled(false);
        recommendAdapter = new HomeRecommendListAdapter(R.layout.item_recommend, recommendItems);
        rvRecommend.setAdapter(recommendAdapter);
        recommendAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Same routing as the icon grid, but every page gets the fixed title 商品详情.
                String link = recommendItems.get(position).getS_Link();

                if (link.contains("http")) {
                    openH5Url(link, "商品详情", true);
                } else {
                    openH5Page(link, "商品详情", true);
                }
            }
        });
    }

    @Override
    public void initData() {
        super.initData();

        // Pull-to-refresh calls this too, so each refresh re-checks all section editions rather
        // than reloading blindly.
        requestIndexEdition();
    }

    /**
     * 首页内容版本
     **/
    private void requestIndexEdition() {
        Map<String, Object> params = new HashMap<>();
        params.put("method", "index_edition");

        HttpUtils.request(0, "https://api.service-host.example:8099/shopsys.ashx", params, new HttpCallback() {
            @Override
            public void onFailure(int code, String errorMessage, String errorDetail) {
                // Clears the spinner both through the posted setRefreshing and directly; the
                // posted call runs later on the view's message queue.
                setRefreshing(false);
                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onSuccess(int code, String res) {
                setRefreshing(false);
                swipeRefreshLayout.setRefreshing(false);

                // Only the first element of the edition list is used; an empty or missing list
                // ends the refresh with the sections untouched.
                ContentVersionsListModel listModel = JSON.parseObject(res, ContentVersionsListModel.class);
                List<ContentVersionsListData> listData = listModel.getData();
                if (listData == null || listData.size() == 0) {
                    return;
                }

                // Editions already saved locally, compared below with the server's editions for
                // banner, icon and plate sections.
                int partA = UserInfoPrefs.getUserInt(context, "IndexPartA");
                int partB = UserInfoPrefs.getUserInt(context, "IndexPartB");
                int partC = UserInfoPrefs.getUserInt(context, "IndexPartC");

                int edition_a = listData.get(0).getIndex_Banner_Edition();
                int edition_b = listData.get(0).getIndex_Icon_Edition();
                int edition_c = listData.get(0).getIndex_Plate_Edition();

                // Editions for the user page are not checked here; they are only stored for later
                // use under MinePartA and MinePartB.
                int mine_a = listData.get(0).getUser_Icon_Edition();
                int mine_b = listData.get(0).getUser_Order_Edition();

                noticeUrl = listData.get(0).getNotice_Link();
                UserInfoPrefs.putUserString(context, "NoticeUrl", noticeUrl);
                UserInfoPrefs.putUserString(context, "Privilege", listData.get(0).getMember_Link());

                UserInfoPrefs.putUserInt(context, "MinePartA", mine_a);
                UserInfoPrefs.putUserInt(context, "MinePartB", mine_b);

                // 版本未变时使用本地缓存，否则重新请求
                if (partA != edition_a) {
                    // Example: IndexPartA is 3 and the server reports 4, so loadBanner(4) runs
                    // and, after partA.txt is written, stores 4; the next refresh sees 4 equal 4
                    // and reads partA.txt instead of the network.
                    loadBanner(edition_a);
                } else {
                    String data = readFromFile("partA");
                    // readFromFile returns an empty string when the file is missing or unreadable,
                    // so a matching edition with no saved file leaves the banner empty.
                    if (!AppUtils.isBlankString(data)) {
                        HomeBannerListModel model = JSON.parseObject(data, HomeBannerListModel.class);
                        List<HomeBannerListData> items = model.getData();
                        showBanner(items);
                    }
                }

                // Same edition-or-cache choice for the entry icons, stored in partB.txt.
                if (partB != edition_b) {
                    loadOptions(edition_b);
                } else {
                    String data = readFromFile("partB");
                    if (!AppUtils.isBlankString(data)) {
                        HomeOptionItemListModel model = JSON.parseObject(data, HomeOptionItemListModel.class);
                        optionItems = model.getData();
                        optionAdapter.replaceData(optionItems);
                    }
                }

                // Same edition-or-cache choice for the product area, stored in partC.txt.
                if (partC != edition_c) {
                    loadShopArea(edition_c);
                } else {
                    String data = readFromFile("partC");
                    if (!AppUtils.isBlankString(data)) {
                        HomeShopAreaListModel model = JSON.parseObject(data, HomeShopAreaListModel.class);
                        shopAreaItems = model.getData();
                        shopAreaAdapter.replaceData(shopAreaItems);
                    }
                }

                // Recommendations have no edition and are not cached, so they are requested on
                // every successful edition check.
                loadRecommend();
            }
        });
    }

    /**
     * 轮播广告
     **/
    private void loadBanner(final int edition) {
        Map<String, Object> params = new HashMap<>();
        params.put("method", "index_banner");

        HttpUtils.request(1, "https://api.service-host.example:8099/shopsys.ashx", params, new HttpCallback() {
            @Override
            public void onFailure(int code, String errorMessage, String errorDetail) {
                setRefreshing(false);
                swipeRefreshLayout.setRefreshing(false);
                AppUtils.showToast(errorMessage);
            }

            @Override
            public void onSuccess(int code, String res) {
                setRefreshing(false);
                swipeRefreshLayout.setRefreshing(false);

                // An empty or missing banner list returns before saving, so the stored edition
                // stays old and the next refresh downloads again.
                HomeBannerListModel model = JSON.parseObject(res, HomeBannerListModel.class);
                List<HomeBannerListData> items = model.getData();
                if (items == null || items.size() == 0) {
                    return;
                }

                // The edition is stored only after the raw response is written; if the write fails
                // the old edition remains and the section is fetched again next time.
                if (saveToFile(res, "partA")) {
                    UserInfoPrefs.putUserInt(context, "IndexPartA", edition);
                }

                showBanner(items);
            }
        });
    }

    /**
     * Rebuilds the carousel from a list of banner items; both the fresh download and the cached
     * file path come through here.
     */
    private void showBanner(List<HomeBannerListData> items) {
        bannerImages.clear();
        bannerLinks.clear();

        for (int i = 0; i < items.size(); i++) {
            // Turns the percent-escapes %2f and %3a back into "/" and ":" in the image address;
            // the replace is case-sensitive, so "%2F" or "%3A" stay as they are.
            bannerImages.add(items.get(i).getS_IMGSRC().replace("%2f", "/").replace("%3a", ":"));
            bannerLinks.add(items.get(i).getS_Link());
        }
        //设置banner样式
        banner.setBannerStyle(1);
        //设置图片加载器
        banner.setImageLoader(new GlideImageLoader());
        //设置图片集合
        banner.setImages(bannerImages);
        //设置banner动画效果
        banner.setBannerAnimation(Transformer.Default);
        //自动轮播
        banner.isAutoPlay(true);
        //设置轮播时间
        banner.setDelayTime(3000);
        //设置指示器位置
        banner.setIndicatorGravity(6);
        //轮播点击
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // Opens the clicked slide's link as a full URL under the notification title
                // string.
                openH5Url(bannerLinks.get(position), getString(R.string.info_notification), true);
            }
        });
        //banner设置方法全部调用完毕时最后调用
        banner.start();
    }

    /**
     * 轮播图下面的固定入口
     **/
    private void loadOptions(final int edition) {
        Map<String, Object> params = new HashMap<>();
        params.put("method", "index_icon");

        HttpUtils.request(2, "https://api.service-host.example:8099/shopsys.ashx", params, new HttpCallback() {
            @Override
            public void onFailure(int code, String errorMessage, String errorDetail) {
                setRefreshing(false);
                swipeRefreshLayout.setRefreshing(false);
                AppUtils.showToast(errorMessage);
            }

            @Override
            public void onSuccess(int code, String res) {
                setRefreshing(false);
                swipeRefreshLayout.setRefreshing(false);

                HomeOptionItemListModel model = JSON.parseObject(res, HomeOptionItemListModel.class);
                // Assigned to the field before the empty check, so an empty response still
                // replaces optionItems even though the adapter keeps its old rows.
                optionItems = model.getData();
                if (optionItems == null || optionItems.size() == 0) {
                    return;
                }

                // Same rule as the banner: the edition for partB is recorded only when the file
                // write succeeds.
                if (saveToFile(res, "partB")) {
                    UserInfoPrefs.putUserInt(context, "IndexPartB", edition);
                }

                optionAdapter.replaceData(optionItems);
            }
        });
    }

    /**
     * 商品专区
     **/
    private void loadShopArea(final int edition) {
        Map<String, Object> params = new HashMap<>();
        params.put("method", "index_shoparea");

        HttpUtils.request(3, "https://api.service-host.example:8099/shopsys.ashx", params, new HttpCallback() {
            @Override
            public void onFailure(int code, String errorMessage, String errorDetail) {
                setRefreshing(false);
                swipeRefreshLayout.setRefreshing(false);
                AppUtils.showToast(errorMessage);
            }

            @Override
            public void onSuccess(int code, String res) {
                setRefreshing(false);
                swipeRefreshLayout.setRefreshing(false);

                HomeShopAreaListModel model = JSON.parseObject(res, HomeShopAreaListModel.class);
                shopAreaItems = model.getData();
                if (shopAreaItems == null || shopAreaItems.size() == 0) {
                    return;
                }

                // Edition for partC is recorded only after a successful write.
                if (saveToFile(res, "partC")) {
                    UserInfoPrefs.putUserInt(context, "IndexPartC", edition);
                }

                // Uses setNewData here, while the cached path uses replaceData; both end with the
                // adapter showing shopAreaItems.
                shopAreaAdapter.setNewData(shopAreaItems);
            }
        });
    }

    /**
     * 推荐商品
     **/
    private void loadRecommend() {
        Map<String, Object> params = new HashMap<>();
        params.put("method", "index_recommend");

        HttpUtils.request(4, "https://api.service-host.example:8099/shopsys.ashx", params, new HttpCallback() {
            @Override
            public void onFailure(int code, String errorMessage, String errorDetail) {
                setRefreshing(false);
                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onSuccess(int code, String res) {
                setRefreshing(false);
                swipeRefreshLayout.setRefreshing(false);

                HomeRecommendListModel model = JSON.parseObject(res, HomeRecommendListModel.class);
                // Recommendations are never written to a file, so an empty response just keeps the
                // rows already shown.
                recommendItems = model.getData();
                if (recommendItems == null || recommendItems.size() == 0) {
                    return;
                }

                recommendAdapter.replaceData(recommendItems);
            }
        });
    }

    /**
     * 扫一扫
     **/
    private void startScan() {
        // Built from the host Activity, so ZXing delivers the scan result to that Activity's
        // onActivityResult, not to this fragment.
        IntentIntegrator integrator = new IntentIntegrator(getActivity());
        integrator.setDesiredBarcodeFormats(IntentIntegrator.ALL_CODE_TYPES);
        integrator.setOrientationLocked(false);
        integrator.setCaptureActivity(QrScannerActivity.class);
        // Scans any barcode type in any orientation using QrScannerActivity as the capture screen.
        integrator.initiateScan();
    }

    /**
     * Opens H5PageActivity with a page action string under "Action"; no "IsUrl" extra is set,
     * unlike openH5Url.
     */
    private void openH5Page(String url, String title, boolean canPullDown) {
        Intent intent = new Intent(getActivity(), H5PageActivity.class);
        intent.putExtra("Action", url);
        intent.putExtra("Title", title);
        intent.putExtra("CanPullDown", canPullDown);
        startActivity(intent);
    }

    /**
     * Opens H5PageActivity with a full address, flagged by "IsUrl" true and passed under
     * "UrlAddress".
     */
    private void openH5Url(String url, String title, boolean canPullDown) {
        Intent intent = new Intent(getActivity(), H5PageActivity.class);
        intent.putExtra("IsUrl", true);
        intent.putExtra("UrlAddress", url);
        intent.putExtra("Title", title);
        intent.putExtra("CanPullDown", canPullDown);
        startActivity(intent);
    }

    /**
     * Writes the raw JSON response to name.txt in the app's private files directory, replacing any
     * earlier file; returns false on any exception so callers skip updating the edition.
     */
    private boolean saveToFile(String data, String name) {
        try (FileOutputStream fout = Application.getContext().
                    openFileOutput(name + ".txt", Context.MODE_PRIVATE)) {
            // getBytes uses the platform default charset, which is UTF-8 on Android and matches
            // the UTF-8 decoding in readFromFile.
            byte[] bytes = data.getBytes();
            fout.write(bytes);
            fout.flush();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("writeFileDataError：", e.toString());
            return false;
        }
    }

    /**
     * Returns the whole contents of name.txt as a string, or an empty string if opening or reading
     * fails, for example on first launch before any section was saved.
     */
    private String readFromFile(String name) {
        String res = "";
        try (FileInputStream fin = Application.getContext().openFileInput(name + ".txt")) {
            // The buffer is sized from available() and filled with a single read call.
            int length = fin.available();
            byte[] buffer = new byte[length];
            fin.read(buffer);
            res = new String(buffer, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("readFileDataError：", e.toString());
        }
        return res;
    }

    /**
     * Queues the spinner change on the refresh layout's message queue instead of applying it at
     * once.
     */
    private void setRefreshing(final boolean refreshing) {
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(refreshing);
            }
        });
    }

    @OnClick({R.id.iv_scanner, R.id.ll_search, R.id.iv_redbag, R.id.iv_message, R.id.iv_to_top})
    public void onViewClicked(View view) {
        // One handler for all five clickable header views, bound in HomeFragment_ViewBinding and
        // chosen here by view id.
        switch (view.getId()) {
            case R.id.iv_scanner:
                startScan();
                break;
            case R.id.ll_search:
                startActivity(new Intent(getActivity(), SearchResultActivity.class));
                break;
            case R.id.iv_redbag:
                break;
            case R.id.iv_message:
                // Uses the notice link from the most recent edition response; before one succeeds
                // the field is still unset.
                openH5Url(noticeUrl, "通知", true);
                break;
            case R.id.iv_to_top:
                // Posts the scroll twice, so fullScroll runs only after two passes through the
                // scroll view's message queue.
                svHomeContent.post(new Runnable() {
                    @Override
                    public void run() {
                        svHomeContent.post(new Runnable() {
                            @Override
                            public void run() {
                                svHomeContent.fullScroll(View.FOCUS_UP);
                            }
                        });
                    }
                });
                break;
        }
    }

}
