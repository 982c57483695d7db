/*
 * Builds the mall home page inside a parent page fragment: a pull-to-refresh scroll view that
 * holds an auto-playing banner, a five-column icon grid, a two-column grid of promotion tiles, and
 * a row of live tabs above a ViewPager of child fragments. initData sends three requests in turn
 * (banner, then icons, then promotions). Each request is sent right after the one before it,
 * without waiting for its reply. The live tabs are requested separately from initViews. Scroll
 * offset, selected tab and the tab fragment list are shared by the scroll listener, the pager
 * listener, the refresh handler and the parent's floating back-to-top button. Banner, icon and
 * tile clicks are routed by their link text to a web page, a category screen, a goods detail
 * screen or a live room.
 */
package com.garnoren.huyingmall.Fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.garnoren.huyingmall.Activity.ClassifyActivity;
import com.garnoren.huyingmall.Activity.GoodsDetailActivity;
import com.garnoren.huyingmall.Activity.H5PageActivity;
import com.garnoren.huyingmall.Activity.LiveActivity;
import com.garnoren.huyingmall.Adapter.HomeHomepageIconAdapter;
import com.garnoren.huyingmall.Adapter.HomeLiveLayoutAdapter;
import com.garnoren.huyingmall.Adapter.HomeLiveViewPagerAdapter;
import com.garnoren.huyingmall.Adapter.HomePageActionAdapter;
import com.garnoren.huyingmall.Base.BaseFragment;
import com.garnoren.huyingmall.Model.HomeActionModel;
import com.garnoren.huyingmall.Model.HomeBannerModel;
import com.garnoren.huyingmall.Model.HomeIcon;
import com.garnoren.huyingmall.Model.HomelayoutModel;
import com.garnoren.huyingmall.Model.LiveListData;
import com.garnoren.huyingmall.Model.LiveListModel;
import com.garnoren.huyingmall.R;
import com.garnoren.huyingmall.Utils.AppUtils;
import com.garnoren.huyingmall.Utils.Application;
import com.garnoren.huyingmall.Utils.HttpUtils;
import com.garnoren.huyingmall.Utils.UrlParamParser;
import com.garnoren.huyingmall.View.HomeBannerHolder;
import com.garnoren.huyingmall.View.banner.BannerConfig;
import com.garnoren.huyingmall.View.banner.LiveBanner;
import com.garnoren.huyingmall.View.banner.trnsform.AccordionTransformer;
import com.garnoren.huyingmall.callback.HttpCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeFragment_home extends BaseFragment {

    @BindView(R.id.image1_uv_iv)
    ImageView image1_uv_iv;

    @BindView(R.id.image2_iv)
    ImageView image2_iv;
    @BindView(R.id.image3_iv)
    ImageView image3_iv;


    @BindView(R.id.name1_tv)
    TextView name1_tv;
    @BindView(R.id.discription1_tv)
    TextView discription1_tv;

    @BindView(R.id.name2_tv)
    TextView name2_tv;
    @BindView(R.id.discription2_tv)
    TextView discription2_tv;



    @BindView(R.id.name3_tv)
    TextView name3_tv;
    @BindView(R.id.discription3_tv)
    TextView discription3_tv;

    @BindView(R.id.live_tab)
    RecyclerView live_tab;
    @BindView(R.id.live_vp)
    ViewPager live_vp;


    //主页下拉刷新控件
    @BindView(R.id.swipe_refresh_Layout)
    SwipeRefreshLayout swipeRefreshLayout;


    //轮播图
    @BindView(R.id.home_banner)
    LiveBanner home_banner;

    //Home首页icon列表
    @BindView(R.id.icon_list_rv)
    RecyclerView icon_list_rv;

    //首页滚动
    @BindView(R.id.home_nestedScrollview)
    NestedScrollView home_nestedScrollview;

    //首页运营位列表
    @BindView(R.id.image_rv)
    RecyclerView image_rv;


    /**
     * Adapters keep the lists passed to them; the lists are refilled in place and handed back to
     * the adapter.
     */
    private HomeHomepageIconAdapter iconAdapter;
    private HomeLiveLayoutAdapter liveLayoutAdapter;
    private HomeLiveViewPagerAdapter liveViewPagerAdapter;

    /**
     * Tab entries from the layout request, filled only once, when liveFragments is still empty;
     * each entry's id seeds one tab fragment.
     */
    private List<HomelayoutModel.DataBean>layoutList = new ArrayList<>();

    /**
     * The same list instance is given to the adapter's constructor and to setIcons, so it must be
     * cleared and refilled rather than replaced.
     */
    private List<HomeIcon.DataBean> iconList;
    private List<HomeActionModel.DataBean> actionList;
    private HomePageActionAdapter actionAdapter;
    /**
     * Set from getParentFragment in initViews. It supplies float_btn and loadBackground, so this
     * fragment only works nested in that parent.
     */
    private HomepageFragemnt homepageFragment;


    /**
     * Written by the scroll listener and read by the banner page listener. The per-banner
     * background is shown only while this is true.
     */
    private boolean isAtTop = true;



    /**
     * Index i holds the fragment for pager page i and tab i; currentTab indexes into it.
     */
    private List<BaseFragment> liveFragments = new ArrayList<>();
    /**
     * Last vertical offset seen by the scroll listener, read by updateFloatButton to pick the
     * button's visibility.
     */
    private int scrollY = 0;
    /**
     * Pager page last selected; read by refresh, load-more at the bottom and the back-to-top
     * click.
     */
    private int currentTab = 0;

    @Override
    protected void initViews(View rootView) {
        // Taken before super.initViews; the cast throws if the parent is another fragment type.
        homepageFragment = (HomepageFragemnt) getParentFragment();
        super.initViews(rootView);
        setRefreshing(false);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh reloads banner, icons and promotions, then either reloads only the
                // visible tab or, if no tabs were ever built, retries the tab request.
                initData();
                if (liveFragments != null&&liveFragments.size()>0){
                    ((HomeLiveSeleceFragment)liveFragments.get(currentTab)).reload(true);
                    ((HomeLiveSeleceFragment)liveFragments.get(currentTab)).no_data_tv.setVisibility(View.GONE);
                } else {
                    loadLiveLayout();
                }
            }
        });

        iconList = new ArrayList<>();
        iconAdapter = new HomeHomepageIconAdapter(getContext(),iconList);
        // Five icons per row; a sixth wraps to a second row.
        icon_list_rv.setLayoutManager(new GridLayoutManager(getContext(), 5));
        icon_list_rv.setAdapter(iconAdapter);
        iconAdapter.setOnIconClickListener(new HomeHomepageIconAdapter.OnIconClickListener() {
            @Override
            public void onIconClick(String action,String title) {
                // Matched on the visible title text; only then is the action string ignored and
                // the category screen opened.
                if (title.equals("全部分类")){
                    ClassifyActivity.start(getActivity(), "2");
                }
                else if (action.contains("http")){
                    openH5PageWithUrl(action,title,true);
                }else {
                    openH5Page(action,title,true);

                }
            }
        });



        actionList = new ArrayList<>();
        actionAdapter = new HomePageActionAdapter(getContext(),actionList);
        actionAdapter.setOnHomePageActionListener(new HomePageActionAdapter.OnHomePageActionListener() {
            @Override
            public void onAction(String action,String title) {
                if (action.contains("http")) {
                    openH5PageWithUrl(action, title, true);
                } else {
                    openH5Page(action, title, true);
                }
            }
        });
        // Promotion tiles are laid out two per row.
        image_rv.setLayoutManager(new GridLayoutManager(getContext(), 2));
        image_rv.setAdapter(actionAdapter);


        // Called here rather than in initData, so pull-to-refresh does not rebuild the tabs or add
        // to liveFragments; a refresh asks again only while no tabs have come.
        loadLiveLayout();


    }



    /**
     * Called after each successful banner load. setOnScrollChangeListener replaces the previous
     * listener, so only one is active.
     */
    public void initScrollListener(){

        home_nestedScrollview.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            @SuppressLint("RestrictedApi")
            public void onScrollChange(NestedScrollView nestedScrollView,
                                       int scrollX,
                                       int scrollY,
                                       int oldScrollX,
                                       int oldScrollY ) {


                //banner切换时背景变化
                if (scrollY == 0) {
                    isAtTop = true;
                }
                // Child height minus viewport height is the largest scroll offset. With 3000 px of
                // content in an 1800 px viewport, reaching exactly 1200 asks the visible tab to
                // load more with reload(false).
                if (liveFragments.size() > 0 && scrollY == nestedScrollView.getChildAt(0).getMeasuredHeight() - nestedScrollView.getMeasuredHeight()) {
                    ((HomeLiveSeleceFragment) liveFragments.get(currentTab)).reload(false);
                }

                // isAtTop is cleared going down past 150 dp and set going up below 100 dp or at 0.
                // The button shows going down past 450 dp; going up it hides below 100 dp and
                // shows otherwise. So scrolling down to 300 dp leaves it unchanged, and then
                // scrolling up to 290 dp shows it.
                if (scrollY > oldScrollY) {//下滑
                    if (scrollY > AppUtils.dpToPx(Application.getContext(),150)){
                        isAtTop=false;
                    }

                    if (scrollY>AppUtils.dpToPx(Application.getContext(),450)){
                        homepageFragment.float_btn.setVisibility(View.VISIBLE);

                    }

                } else {//上滑
                    if (scrollY < AppUtils.dpToPx(Application.getContext(),100)){
                        //滚动到头的时候
                        isAtTop =true;
                        if (homepageFragment!=null){
                            homepageFragment.float_btn.setVisibility(View.INVISIBLE);
                        }
                    }else {
                        if (homepageFragment!=null) {

                            homepageFragment.float_btn.setVisibility(View.VISIBLE);
                        }
                    }

                }


                // Qualified because the callback parameter of the same name shadows the field.
                HomeFragment_home.this.scrollY = scrollY;

            }
        });
    }



    /**
     * Posted to the view's message queue, so the change applies after pending layout work instead
     * of inside the current call.
     */
    private void setRefreshing(final boolean refreshing) {
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(refreshing);
            }
        });

    }



    @Override
    public void initData() {
        super.initData();
        // The "method" entry selects the server operation; the other loaders differ only in this
        // value and their reply handling.
        Map<String, Object> map = new HashMap<>();
        map.put("method", "index_banner");

        HttpUtils.request(0, "https://api.store.example:8099/shopsys.ashx", map, new HttpCallback() {
            @Override
            public void onSuccess(int code, String json) {
                // A reply that comes after the page's views are gone has nothing to show.
                if (getView() == null) return;
                final HomeBannerModel homeBannerModel = JSON.parseObject(json, HomeBannerModel.class);
                List<HomeBannerModel.DataBean> data = homeBannerModel.getData();
                if (data == null||data.size()==0){
                    return;
                }

                // Three parallel lists, one entry per banner, all indexed by banner position.
                final List<String> imageUrls = new ArrayList<>();
                final List<String> links = new ArrayList<>();
                final List<String> bgImages = new ArrayList<>();

                for (int i = 0; i < data.size(); i++) {
                    imageUrls.add(data.get(i).getS_IMGSRC());
                    links.add(data.get(i).getS_Link());
                    bgImages.add(data.get(i).getS_BgImgSrc());
                }

                // Auto-advances every 5000 ms; clicks and page changes read the lists above by
                // position.
                home_banner.setAutoPlay(true).setImages(data, new HomeBannerHolder()).setDelayTime(5000)
                        .setBannerStyle(1).setBannerAnimation(BannerConfig.PAGE_TRANSFORMER)
                        .setOnBannerListener(new AccordionTransformer.BannerClickListener() {
                            @Override
                            public void onBannerClick(int pos) {
                                // pos is the banner index, so it maps straight to links built in
                                // the same loop.
                                String jumpUrl = links.get(pos);
                                if (AppUtils.isEmpty(jumpUrl)) {
                                    return;
                                }
                                //如果是网络链接跳转到网页
                                if (jumpUrl.contains("http://") || jumpUrl.contains("https://")){
                                    openH5PageWithUrl(jumpUrl,getString(R.string.info_notification),true);
                                    return;
                                }

                                String params = UrlParamParser.parseUrlParam(jumpUrl, "params");
                                if (AppUtils.isEmpty(params)){
                                    return;
                                }

                                //如果是直播间
                                if (jumpUrl.contains("app://live")){
                                    openLive(params);
                                }else
                                if (jumpUrl.contains("app://goodsdetail")){
                                    GoodsDetailActivity.start2(getActivity(), params,true);
                                }else
                                if (jumpUrl.contains("app://startlive")){


                                }else
                                if (jumpUrl.contains("app://type")){
                                    ClassifyActivity.start(getActivity(), params);
                                }

                            }
                        })
                        .start();
                // The scroll listener is attached only after banner data arrives. Until then
                // isAtTop stays true and scrollY stays 0.
                initScrollListener();

                // Each banner change asks the parent to repaint its background to match.
                home_banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {
                        if (bgImages!=null&&bgImages.size()>0){
                            //只有初始位置时滑动才进行背景轮播
                            if (isAtTop){
                                // An empty background entry and a page shown away from the top
                                // both pass the same empty value, so the parent shows its default.
                                if (bgImages.get(position).equals("")){
                                    homepageFragment.loadBackground("");
                                }else {
                                    homepageFragment.loadBackground(bgImages.get(position));

                                }

                            }else {
                                //不在初始位置时取默认背景
                                homepageFragment.loadBackground("");
                            }

                        }else {

                            homepageFragment.loadBackground(imageUrls.get(position));
                        }
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });
            }

            @Override
            public void onFailure(int code, String msg, String body) {
                if (getView() == null) return;

                //隐藏刷新中
                setRefreshing(false);
                swipeRefreshLayout.setRefreshing(false);
            }
        });

        // Sent straight after the banner request, so icons and promotions load in parallel with
        // the banner, not after it.
        loadIcons();
    }

    /**
     * Looks up the live room by id and opens LiveActivity with the first returned entry. An empty
     * list or a failed request shows a toast instead.
     */
    private void openLive(String rId){
        Map<String, Object> map = new HashMap<>();
        map.put("method", "live_info");
        map.put("rId",rId);

        HttpUtils.request(5,"https://api.store.example:8099/live.ashx",map, new HttpCallback() {
            @Override
            public void onSuccess(int code, String json) {
                if (getView() == null) return;
                LiveListModel listModel = JSON.parseObject(json, LiveListModel.class);
                List<LiveListData> datas = listModel.getData();
                if (datas==null||datas.size()==0){
                    AppUtils.showToast("当前直播间不存在");
                    return;
                }
                Intent intent = new Intent(getActivity(), LiveActivity.class);
                intent.putExtra("LiveListData",datas.get(0));
                startActivity(intent);

            }

            @Override
            public void onFailure(int code, String msg, String body) {
                AppUtils.showToast("当前直播间不存在或直播已结束");
            }
        });
    }

    /**
     * 加载Home icons
     */
    private void loadIcons(){
        //加载主页Icon

        Map<String, Object> params = new HashMap<>();
        params.put("method", "index_icon");
        HttpUtils.request(0, "https://api.store.example:8099/shopsys.ashx", params, new HttpCallback() {
            @Override
            public void onSuccess(int code, String json) {
                HomeIcon iconModel = JSON.parseObject(json,HomeIcon.class);
                // An empty or missing reply keeps the icons already shown.
                if (iconModel.getData()!=null&&iconModel.getData().size()>0){
                    iconList.clear();
                    iconList .addAll(iconModel.getData());
                    iconAdapter.setIcons(iconList);
                }
            }

            @Override
            public void onFailure(int code, String msg, String body) {
                if (getView() == null) return;
                //隐藏刷新中
                setRefreshing(false);
                swipeRefreshLayout.setRefreshing(false);
            }

        });
        // The spinner is stopped on success only by the promotions reply, or on failure by any of
        // the three replies. A banner or icon success alone leaves it spinning.
        loadActions();
    }

    /**
     * 加载运营位
     */
    public void loadActions() {
        Map<String, Object> params = new HashMap<>();
        params.put("method", "index_active");
        HttpUtils.request(0, "https://api.store.example:8099/shopsys.ashx", params, new HttpCallback() {
            @Override
            public void onSuccess(int code, String json) {
                if (getView() == null) return;
                HomeActionModel actionModel = JSON.parseObject(json,HomeActionModel.class);
                Log.d("HomepageAction",json);

                // As with icons, an empty reply keeps the tiles already shown.
                if (actionModel.getData()!=null&&actionModel.getData().size()>0){
                    actionList.clear();
                    actionList .addAll(actionModel.getData());
                    actionAdapter.setItems(actionList);
                }

                //隐藏刷新中
                setRefreshing(false);
                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onFailure(int code, String msg, String body) {
                if (getView() == null) return;
                //隐藏刷新中
                setRefreshing(false);
                swipeRefreshLayout.setRefreshing(false);
            }

        });
    }

    /**
     * 加载直播布局
     */
    private void loadLiveLayout() {
        Map<String, Object> params = new HashMap<>();
        params.put("method", "index_recommend_shen");
        HttpUtils.request(1, "https://api.store.example:8099/shopsys.ashx", params, new HttpCallback() {
            @Override
            public void onSuccess(int code, String json) {
                if (getView() == null) return;
                HomelayoutModel layoutModel = JSON.parseObject(json,HomelayoutModel.class);


                // A second answer (a pull sent while the first was under way) finds the tabs built.
                if (liveFragments.isEmpty()&&layoutModel.getData()!=null&&layoutModel.getData().size()>0){
                    layoutList.clear();
                    layoutList.addAll(layoutModel.getData());
                    // The span count equals the tab count, so all tabs sit in one row; with 4
                    // entries the grid has 4 columns.
                    live_tab .setLayoutManager(new GridLayoutManager(getContext(), layoutList.size()));
                    liveLayoutAdapter = new HomeLiveLayoutAdapter(getContext(),layoutList);
                    liveLayoutAdapter.setOnItemSelectListener(new HomeLiveLayoutAdapter.OnItemSelectListener() {
                        @Override
                        public void onItemSelected(int position) {
                            // A tab click moves the pager; the pager listener then updates
                            // currentTab and the tab highlight.
                            live_vp.setCurrentItem(position,true);
                        }
                    });
                    live_tab.setAdapter(liveLayoutAdapter);
                    liveLayoutAdapter.setData(layoutList);


                    // Fills the empty list, one fragment per layout entry, created from that
                    // entry's id, or the one the child manager restored for that page after the
                    // activity was recreated, which is the one the pager shows.
                    for (int i = 0;i<layoutList.size();i++){
                        Fragment restored = getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.live_vp + ":" + i);
                        liveFragments.add(restored != null ? (BaseFragment) restored : HomeLiveSeleceFragment.newInstance(layoutList.get(i).getId()));
                    }

                    // The adapter shares liveFragments, so page i shows fragment i.
                    liveViewPagerAdapter = new HomeLiveViewPagerAdapter(getChildFragmentManager(),liveFragments);
                    live_vp.setAdapter(liveViewPagerAdapter);
                    // Set before the listener below is added, so this first selection does not run
                    // the height adjustment.
                    live_vp.setCurrentItem(0);
                    // The offscreen limit equals the tab count, so no created tab fragment is torn
                    // down while paging. That keeps the getView call in onPageSelected on a live
                    // view.
                    live_vp.setOffscreenPageLimit(liveFragments.size());
                    live_vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                        }

                        @Override
                        public void onPageSelected(int position) {
                            // Updated first, because refresh, load-more and back-to-top all read
                            // it.
                            currentTab = position;
                            liveLayoutAdapter.setSelectedPosition(position);

                            // The pager's height is set from the selected page's measured height,
                            // because a ViewPager inside a NestedScrollView does not size itself to
                            // its content. The cast requires the pager's parent to be a LinearLayout.
                            View child = liveFragments.get(position).getView();
                            // If the selected page measures 2400 px tall, the pager is set to 2400
                            // px and the scroll view's range follows.
                            int childHeight = child.getMeasuredHeight();

                            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) live_vp.getLayoutParams();
                            layoutParams.height = childHeight;
                            live_vp.setLayoutParams(layoutParams);
                        }

                        @Override
                        public void onPageScrollStateChanged(int state) {

                        }
                    });
                }

                // Runs whether or not layout data came back, so the float button's click handler
                // is installed on any response.
                updateFloatButton();
            }

            @Override
            public void onFailure(int code, String msg, String body) {
                if (getView() == null) return;
                // No tabs came: a pull to refresh asks again.
                updateFloatButton();
            }

        });
    }



    /**
     * Sends the action name under "Action" with no URL flag. openH5PageWithUrl instead sets
     * "IsUrl" and puts the address under "UrlAddress".
     */
    private void openH5Page(String action,String title,boolean canPullDown){

        Intent mIntent = new Intent(getActivity(), H5PageActivity.class);
        mIntent.putExtra("Action", action);
        mIntent.putExtra("Title",title);
        mIntent.putExtra("CanPullDown",canPullDown);

        startActivity(mIntent);
    }

    private void openH5PageWithUrl(String action,String title,boolean canPullDown){
        Intent mIntent = new Intent(getActivity(), H5PageActivity.class);
        mIntent.putExtra("IsUrl", true);
        mIntent.putExtra("UrlAddress", action);
        mIntent.putExtra("Title",title);
        mIntent.putExtra("CanPullDown",canPullDown);


        startActivity(mIntent);
    }

    @Override
    protected int getLayoutId() {

        return R.layout.frag_home_page_page;
    }

    /**
     * Sets the parent's button visibility from the last scroll offset, using the same 450 dp
     * threshold as the scroll listener, and reinstalls its click handler. It runs on every
     * tab-layout reply, success or failure.
     */
    public void updateFloatButton(){

        if (scrollY>AppUtils.dpToPx(Application.getContext(),450)){
            homepageFragment.float_btn.setVisibility(View.VISIBLE);
        }else {
            homepageFragment.float_btn.setVisibility(View.INVISIBLE);
        }
        homepageFragment.float_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            @SuppressLint("RestrictedApi")
            public void onClick(View view) {

                // Applied only to the list in the tab shown at click time.
                if (liveFragments!=null&&liveFragments.size()>0) {

                    ((HomeLiveSeleceFragment) liveFragments.get(currentTab)).live_selece_live_rv.setFocusable(false);
                    ((HomeLiveSeleceFragment) liveFragments.get(currentTab)).live_selece_live_rv.setNestedScrollingEnabled(false);
                    ((HomeLiveSeleceFragment) liveFragments.get(currentTab)).live_selece_live_rv.setHasFixedSize(false);
                }

                //停止惯性滚动后回到顶部
                home_nestedScrollview.fling(0);
                home_nestedScrollview.smoothScrollTo(0, 0);

                homepageFragment.float_btn.setVisibility(View.INVISIBLE);
            }
        });
    }



    @Override
    public void onResume() {
        super.onResume();

        // Null until views are bound; auto-play is resumed only while the fragment is in the
        // foreground.
        if (home_banner != null) {
            home_banner.startAutoPlay();
        }

    }

    @Override
    public void onPause() {
        super.onPause();

        // Stopped on pause so the banner does not keep advancing off screen.
        if (home_banner != null) {
            home_banner.stopAutoPlay();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Releases the banner's resources once the fragment is destroyed.
        if (home_banner != null) {
            home_banner.releaseBanner();
        }

    }


}
