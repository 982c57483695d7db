/*
 * Shows one tab of live rooms: a two-column, paged grid of rooms. When the live type is not 0, it
 * also shows a header with a banner carousel and a horizontal strip of hot goods. initViews wires
 * the lists, pull-to-refresh and load-more. initData, setUserVisibleHint and onResume each restart
 * the grid from page 1 through loadLiveList, which asks the live endpoint for the followed-room
 * list (type 0) or the list for the given type. pageIndex, totalPage and loadFailed are shared
 * between the load-more listener and the request callbacks. After each accepted list answer, the
 * parent LiveFragment is given this content's measured height.
 */
package com.garnoren.huyingmall.Fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garnoren.huyingmall.Activity.AnchorActivity;
import com.garnoren.huyingmall.Activity.ClassifyActivity;
import com.garnoren.huyingmall.Activity.GoodsDetailActivity;
import com.garnoren.huyingmall.Activity.H5PageActivity;
import com.garnoren.huyingmall.Activity.LiveActivity;
import com.garnoren.huyingmall.Activity.LoginNewActivity;
import com.garnoren.huyingmall.Adapter.HomeShopAreaItemListAdapter;
import com.garnoren.huyingmall.Adapter.LiveListAdapter;
import com.garnoren.huyingmall.Base.BaseFragment;
import com.garnoren.huyingmall.Model.HomeBannerListData;
import com.garnoren.huyingmall.Model.HomeBannerListModel;
import com.garnoren.huyingmall.Model.HomeShopAreaListData;
import com.garnoren.huyingmall.Model.LiveHotGoodsListModel;
import com.garnoren.huyingmall.Model.LiveListData;
import com.garnoren.huyingmall.Model.LiveListModel;
import com.garnoren.huyingmall.R;
import com.garnoren.huyingmall.Utils.Application;
import com.garnoren.huyingmall.Utils.RecyclerViewSpacesItemDecoration;
import com.garnoren.huyingmall.Utils.HttpUtils;
import com.garnoren.huyingmall.Utils.AppUtils;
import com.garnoren.huyingmall.Utils.UrlParamParser;
import com.garnoren.huyingmall.View.VerticalSwipeRefreshLayout;
import com.garnoren.huyingmall.View.banner.LiveBanner;
import com.garnoren.huyingmall.View.banner.BannerConfig;
import com.garnoren.huyingmall.View.banner.trnsform.AccordionTransformer;
import com.garnoren.huyingmall.View.HomeBannerListHolder;
import com.garnoren.huyingmall.callback.HttpCallback;
import com.garnoren.preference.UserInfoPrefs;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Built through a two-argument constructor, so the lint check for fragments without a no-argument
 * constructor is silenced here and on the constructor.
 */
@SuppressLint("ValidFragment")
public class LiveContentFragment extends BaseFragment {

    @BindView(R.id.rv_goods)
    RecyclerView rvGoods;
    @BindView(R.id.iv_to_top)
    ImageView ivToTop;
    @BindView(R.id.swipe_refresh_Layout)
    VerticalSwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.tv_loading)
    TextView tvLoading;
    @BindView(R.id.tv_no_anchor)
    TextView tvNoAnchor;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.lv_banner)
    LiveBanner lvBanner;
    @BindView(R.id.rv_live)
    RecyclerView rvLive;
    @BindView(R.id.tv_hot_sell)
    TextView tvHotSell;
    @BindView(R.id.ll_head_view)
    LinearLayout llHeadView;
    @BindView(R.id.rl_content)
    RelativeLayout rlContent;
    @BindView(R.id.nsc)
    NestedScrollView nsc;

    /**
     * Set from getActivity() in initViews, so it is null until the view is created.
     */
    private Context context;
    /**
     * Reused by the click handlers and openLiveRoom; each one overwrites it before starting an
     * activity.
     */
    private Intent intent;
    private List<String> names = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    private HomeShopAreaItemListAdapter goodsAdapter;
    private List<HomeShopAreaListData> goodsList = new ArrayList<HomeShopAreaListData>();
    private List<LiveListData> liveList = new ArrayList<LiveListData>();
    private LiveListAdapter liveAdapter;
    /**
     * tabIndex is read only in setUserVisibleHint. A liveType of 0 selects the followed-room list
     * and hides the header; any other value is sent to the server as l_type.
     */
    private int tabIndex, liveType;
    /**
     * pageIndex is 1-based. Load-more stops once pageIndex reaches totalPage, which each answer's
     * total sets.
     */
    private int pageIndex = 1, totalPage = 1;
    /**
     * Set by the list callbacks. While true, the next load-more retries the same page instead of
     * advancing pageIndex.
     */
    private boolean loadFailed = false;
    /**
     * True from initViews until onDestroyView. setUserVisibleHint reads it so that tabs other than
     * 0 skip touching views that are not bound yet.
     */
    private boolean isViewCreated = false;

    @SuppressLint("ValidFragment")
    public LiveContentFragment(int tabIndex, int type) {
        this.liveType = type;
        this.tabIndex = tabIndex;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_live_content;
    }

    @Override
    protected void initViews(View v) {
        super.initViews(v);
        isViewCreated = true;
        context = getActivity();
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initData();
            }
        });
        rvLive.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Pull-to-refresh is enabled only while the grid is scrolled to its top, and the
                // back-to-top button shows only while it is not.
                swipeRefreshLayout.setEnabled(!recyclerView.canScrollVertically(-1));
                if (recyclerView.canScrollVertically(-1)) {
                    ivToTop.setVisibility(View.VISIBLE);
                } else {
                    ivToTop.setVisibility(View.GONE);
                }
            }
        });
        LinearLayoutManager goodsManager = new LinearLayoutManager(context);
        goodsManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvGoods.setLayoutManager(goodsManager);
        // The adapter starts on the empty goodsList; loadHotGoods later swaps in the server's
        // items.
        goodsAdapter = new HomeShopAreaItemListAdapter(R.layout.item_shoparea_list, goodsList);
        rvGoods.setAdapter(goodsAdapter);
        goodsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                List<HomeShopAreaListData> list = baseQuickAdapter.getData();
                String id = list.get(position).getS_Id();
                GoodsDetailActivity.start2(getActivity(), id, true);
            }
        });

        // Two rooms per row. The decoration reads its spacing from the keyed map.
        GridLayoutManager liveManager = new GridLayoutManager(context, 2);
        HashMap<String, Integer> params = new HashMap<>();
        params.put("top_decoration", 20);
        params.put("bottom_decoration", 10);
        rvLive.addItemDecoration(new RecyclerViewSpacesItemDecoration(params));
        rvLive.setLayoutManager(liveManager);
        liveAdapter = new LiveListAdapter(R.layout.item_newlive_anchor, liveList);
        rvLive.setAdapter(liveAdapter);
        liveAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                List<LiveListData> list = baseQuickAdapter.getData();
                // Guards against a click arriving while the adapter holds no rooms.
                if (list.size() == 0) {
                    return;
                }

                // Opening any room needs a login; a guest is sent to the login screen instead.
                if (!AppUtils.isLoggedIn()) {
                    intent = new Intent(context, LoginNewActivity.class);
                    startActivity(intent);
                    return;
                }
                String userId = UserInfoPrefs.getUserString(context, "UserID");
                // A logged-in user tapping their own room opens the anchor screen, and everyone
                // else opens the viewer screen; both receive the room under the same
                // "LiveListData" extra.
                if (!AppUtils.isBlankString(userId) && list.get(position).getrUserId().equals(userId)) {
                    intent = new Intent(getActivity(), AnchorActivity.class);
                    intent.putExtra("LiveListData", list.get(position));
                    startActivity(intent);
                    return;
                }
                intent = new Intent(getActivity(), LiveActivity.class);
                intent.putExtra("LiveListData", list.get(position));
                startActivity(intent);
            }
        });

        liveAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // totalPage comes from the last answer. For example, a total of 25 gives 3 pages,
                // so once page 3 is loaded the footer switches to "no more".
                if (totalPage <= pageIndex) {
                    liveAdapter.loadMoreEnd();
                    return;
                }
                // After a failure pageIndex stays put, so this request repeats the page that
                // failed.
                if (!loadFailed) {
                    pageIndex++;
                }
                loadLiveList(false);
            }
        }, rvLive);
    }

    @Override
    public void initData() {
        super.initData();
        // The header and its two requests appear only for typed tabs; type 0 shows just the room
        // grid.
        if (liveType != 0) {
            llHeadView.setVisibility(View.VISIBLE);
            loadHotGoods();
            loadBanner();
        } else {
            llHeadView.setVisibility(View.GONE);
        }
        // Pull-to-refresh and first load both restart from page 1 and reset the adapter as a
        // refresh.
        pageIndex = 1;
        loadLiveList(true);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Tab 0 skips this guard and goes straight to the visibility check.
        if (tabIndex != 0) {
            if (!isViewCreated) {
                return;
            }
            // liveList can be null only after a later page came back without data, since an empty
            // first page replaces it with a new list.
            if (liveList == null) tvLoading.setVisibility(View.VISIBLE);
        }
        // Each time the tab becomes visible, the list is reloaded from page 1 as a refresh.
        if (getUserVisibleHint()) {
            pageIndex = 1;
            loadLiveList(true);
        }
    }

    //顶部banner列表
    private void loadBanner() {
        Map<String, Object> map = new HashMap<>();
        map.put("method", "live_banner");
        HttpUtils.request(1, "https://api.mall.example:8099/live.ashx", map, new HttpCallback() {
            @Override
            public void onFailure(int code, String msg, String body) {
                // Stops the refresh indicator both at once and again after work already queued on
                // the view, on failure as on success.
                setRefreshing(false);
                swipeRefreshLayout.setRefreshing(false);
                AppUtils.showToast(msg);
            }

            @Override
            public void onSuccess(int code, String result) {
                setRefreshing(false);
                swipeRefreshLayout.setRefreshing(false);
                HomeBannerListModel model = JSON.parseObject(result, HomeBannerListModel.class);
                List<HomeBannerListData> list = model.getData();
                // An empty or missing banner list leaves the carousel as it was.
                if (list == null || list.size() == 0) {
                    return;
                }
                showBanner(list);
            }
        });
    }

    //显示顶部banner
    private void showBanner(List<HomeBannerListData> list) {
        lvBanner.setAutoPlay(true);
        lvBanner.setScrollable(true);
        // The carousel auto-plays, advancing every 4000 ms.
        lvBanner.setDelayTime(4000);
        lvBanner.setBannerStyle(1);
        lvBanner.setBannerAnimation(BannerConfig.PAGE_TRANSFORMER);
        lvBanner.setImages(list, new HomeBannerListHolder());
        lvBanner.setOnBannerListener(new AccordionTransformer.BannerClickListener() {
            @Override
            public void onBannerClick(int position) {
                // Links are matched by substring, so the first branch whose marker the URL
                // contains wins. Any link that is not http or https must also carry a non-blank
                // "params" value, or the click is ignored.
                String url = list.get(position).getS_Link();
                if (AppUtils.isBlankString(url)) {
                    return;
                } else if (url.contains("http://") || url.contains("https://")) {
                    openH5Page(url, getString(R.string.info_notification), true);
                } else {
                    //解析具体的url
                    String param = UrlParamParser.parseUrlParam(url, "params");
                    if (AppUtils.isBlankString(param)) return;
                    if (url.contains("app://live")) {
                        openLiveRoom(param);
                    } else if (url.contains("app://goodsdetail")) {
                        GoodsDetailActivity.start2(context, param, true);
                    } else if (url.contains("app://startlive")) {
                        // starting a live stream is not handled from the banner
                    } else if (url.contains("app://type")) {
                        ClassifyActivity.start(context, param);
                    }
                }
            }
        });
        lvBanner.start();
    }

    //开去不同直播间
    private void openLiveRoom(String param) {
        // Looks up the room by the id taken from the banner link, then opens the first room in the
        // answer; a failed request and an empty answer each show their own toast.
        Map<String, Object> map = new HashMap<>();
        map.put("method", "live_info");
        map.put("rId", param);
        HttpUtils.request(5, "https://api.mall.example:8099/live.ashx", map, new HttpCallback() {
            @Override
            public void onFailure(int code, String msg, String body) {
                AppUtils.showToast("当前直播间不存在或直播已结束");
            }

            @Override
            public void onSuccess(int code, String result) {
                LiveListModel model = JSON.parseObject(result, LiveListModel.class);
                List<LiveListData> data = model.getData();
                if (data != null && data.size() != 0) {
                    intent = new Intent(getActivity(), LiveActivity.class);
                    intent.putExtra("LiveListData", data.get(0));
                    startActivity(intent);
                } else {
                    AppUtils.showToast("当前直播间不存在");
                }
            }
        });
    }

    //话题推荐商品
    private void loadHotGoods() {
        Map<String, Object> map = new HashMap<>();
        map.put("method", "live_goods");
        map.put("l_type", liveType);
        HttpUtils.request(2, "https://api.mall.example:8099/live.ashx", map, new HttpCallback() {
            @Override
            public void onFailure(int code, String msg, String body) {
            }

            @Override
            public void onSuccess(int code, String result) {
                LiveHotGoodsListModel model = JSON.parseObject(result, LiveHotGoodsListModel.class);
                // The field is replaced by the answer's list. When that list is null or empty, the
                // adapter keeps the goods it already shows.
                goodsList = model.getData();
                if (goodsList == null || goodsList.size() == 0) {
                    return;
                }
                goodsAdapter.replaceData(goodsList);
            }
        });
    }


    //refresh：是否是刷新操作
    private void loadLiveList(final boolean refresh) {
        Map<String, Object> map = new HashMap<>();
        // A logged-out user is sent with the guest token instead of a blank one.
        String  user_token = UserInfoPrefs.getUserString(Application.getContext(), "UserToken");
        map.put("user_token", AppUtils.isBlankString(user_token) ? "YOUR_GUEST_USER_TOKEN" : user_token);
        if (liveType == 0) {
            map.put("method", "live_list_focus");
        } else {
            map.put("method", "live_list");
            map.put("l_type", liveType);
        }
        // The page size of 10 must match the divisor used to compute totalPage in onSuccess.
        map.put("pageSize", 10);
        map.put("pageIndex", pageIndex);
        // An answer applies to the page it asked for: one whose page the list is no longer at (a
        // late first page after load-more, a page asked before a refresh) is dropped.
        final int page = pageIndex;
        HttpUtils.request(4, "https://api.mall.example:8099/live.ashx", map, new HttpCallback() {
            @Override
            public void onFailure(int code, String msg, String body) {
                if (page != pageIndex) return;
                tvLoading.setVisibility(View.GONE);
                tvNoAnchor.setVisibility(View.GONE);
                swipeRefreshLayout.setRefreshing(false);
                loadFailed = true;
                // A failed load shows the failed footer, and loadFailed makes the next load-more
                // retry this page.
                liveAdapter.loadMoreFail();//adapter的底部设置为加载失败样式
            }

            @Override
            public void onSuccess(int code, String result) {
                if (page != pageIndex) return;
                tvLoading.setVisibility(View.GONE);
                tvNoAnchor.setVisibility(View.GONE);
                swipeRefreshLayout.setRefreshing(false);
                loadFailed = false;
                liveAdapter.loadMoreComplete();
                LiveListModel model = JSON.parseObject(result, LiveListModel.class);
                liveList = model.getData();
                // A total of 21 gives ceil(2.1) = 3 pages; a total of 0 gives 0, so the first
                // load-more ends at once.
                totalPage = AppUtils.roundToInt(Math.ceil(model.getTotal() / 10.0));
                if (liveList != null && liveList.size() != 0) {
                    // Page 1 replaces the grid: through setNewData for a refresh, or through
                    // replaceData when onResume reloads with refresh false. Later pages are
                    // appended.
                    if (pageIndex == 1) {
                        if (refresh) {
                            liveAdapter.setNewData(liveList);
                        } else {
                            liveAdapter.replaceData(liveList);
                        }
                    } else {
                        liveAdapter.addData(liveList);
                    }
                } else {

                    // An empty first page clears the grid and shows the empty message; an empty
                    // later page leaves the grid unchanged.
                    if (pageIndex == 1) {
                        liveList = new ArrayList<>();
                        liveAdapter.setNewData(liveList);
                        // The followed tab shows its prompt without padding, while typed tabs push
                        // their message 300 dp down.
                        if (liveType == 0) {
                            tvNoAnchor.setText("快去关注主播吧~");
                            tvNoAnchor.setPadding(0, 0, 0, 0);
                        } else {
                            tvNoAnchor.setPadding(0, AppUtils.dpToPx(context, 300.0F), 0, 0);
                            tvNoAnchor.setText("当前栏目暂无直播间");
                        }
                        tvNoAnchor.setVisibility(View.VISIBLE);
                    }

                }
                ((LiveFragment) getParentFragment()).setPagerHeight(rlContent.getMeasuredHeight());
            }
        });
    }

    //滚动到指定position，并且该position的item要顶在头部
    private void scrollToPosition(int position) {
        // A position of -1 is ignored. The offset of 0 puts the item flush with the top instead of
        // just into view.
        if (position != -1) {
            rvLive.scrollToPosition(position);
            // The grid's GridLayoutManager extends LinearLayoutManager, so this cast holds for the
            // manager set in initViews.
            LinearLayoutManager manager = (LinearLayoutManager) rvLive.getLayoutManager();
            manager.scrollToPositionWithOffset(position, 0);
        }
    }

    /**
     * Opens the in-app web page with the URL, title and pull-down option as extras.
     */
    private void openH5Page(String url, String title, boolean canPullDown) {
        Intent intent = new Intent(getActivity(), H5PageActivity.class);
        intent.putExtra("IsUrl", true);
        intent.putExtra("UrlAddress", url);
        intent.putExtra("Title", title);
        intent.putExtra("CanPullDown", canPullDown);
        startActivity(intent);
    }

    private void setRefreshing(final boolean isRefresh) {
        // Posting defers the change until after work already queued on the view.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(isRefresh);
            }
        });
    }

    @OnClick(R.id.iv_to_top)
    public void onViewClicked() {
        // Scrolls the room grid back to its first item.
        scrollToPosition(0);
    }

    @Override
    public void onResume() {
        super.onResume();
        // When the stored flag is 1, the list reloads from its first page, replacing the pages it
        // holds. The flag is not cleared here.
        int refresh = UserInfoPrefs.getUserInt(context, "RefreshLivePage");
        if (refresh == 1) {
            pageIndex = 1;
            loadLiveList(false);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // lvBanner is null once the bindings are cleared, so auto-play is toggled only while the
        // view exists.
        if (lvBanner != null) {
            lvBanner.startAutoPlay();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (lvBanner != null) {
            lvBanner.stopAutoPlay();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (lvBanner != null) {
            lvBanner.releaseBanner();
        }
        // From here on, setUserVisibleHint skips tabs other than 0 until initViews runs again.
        isViewCreated = false;
    }

}
