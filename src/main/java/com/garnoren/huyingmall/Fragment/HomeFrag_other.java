/*
 * Shows one category tab of the home page: a five-column icon grid, a strip of three hot items and
 * a two-column staggered grid of more items, all filled from two requests keyed by the category id
 * passed in through newInstance. initViews wires the views; initData loads the icons, and
 * loadHotGoods loads the goods one page at a time. Pull-to-refresh resets paging to page one and
 * runs both loads, while reaching the bottom of the scroll view asks for the next page. The scroll
 * listener also records the offset and toggles the parent fragment's float button, whose click
 * returns the view to the top.
 */
package com.garnoren.huyingmall.Fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.garnoren.huyingmall.Activity.ClassifyActivity;
import com.garnoren.huyingmall.Activity.GoodsDetailActivity;
import com.garnoren.huyingmall.Activity.SearchResultGoodsListActivity;
import com.garnoren.huyingmall.Adapter.HomeOtherIconAdapter;
import com.garnoren.huyingmall.Adapter.HomeOtherMoreAdapter;
import com.garnoren.huyingmall.Base.BaseFragment;
import com.garnoren.huyingmall.Model.HomeOtherMoreModel;
import com.garnoren.huyingmall.Model.Home_Other_Icon_model;
import com.garnoren.huyingmall.R;
import com.garnoren.huyingmall.Utils.Application;
import com.garnoren.huyingmall.Utils.HttpUtils;
import com.garnoren.huyingmall.Utils.AppUtils;
import com.garnoren.huyingmall.callback.HttpCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeFrag_other extends BaseFragment {
    @BindView(R.id.swipe_refresh_Layout)
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Category id read from the "id" argument; it is sent as "tid" in both requests and handed to
     * the classify screen.
     */
    private String tid;
    private HomepageFragemnt homepageFragment;

    /**
     * Last vertical offset seen by the scroll listener, in pixels; updateFloatButton compares it
     * with 450dp when it is called from outside.
     */
    private float scrollY = 0f;

    @Override
    protected int getLayoutId() {
        return R.layout.frag_home_other;
    }

    @BindView(R.id.menu_rv)
    RecyclerView menu_rv;

    @BindView(R.id.hot_goods1_img)
    ImageView hot_goods1_img;
    @BindView(R.id.hot_goods2_img)
    ImageView hot_goods2_img;
    @BindView(R.id.hot_goods3_img)
    ImageView hot_goods3_img;

    @BindView(R.id.purchaser1_tv)
    TextView purchaser1_tv;
    @BindView(R.id.purchaser2_tv)
    TextView purchaser2_tv;
    @BindView(R.id.purchaser3_tv)
    TextView purchaser3_tv;

    @BindView(R.id.more_cakes_rv)
    RecyclerView more_cakes_rv;

    @BindView(R.id.home_nestedScrollview1)
    NestedScrollView home_nestedScrollview1;

    @BindView(R.id.hotcakes_ll)
    LinearLayout hotcakes_ll;
    @BindView(R.id.hot_cakes1_rl)
    RelativeLayout hot_cakes1_rl;
    @BindView(R.id.hot_cakes2_rl)
    RelativeLayout hot_cakes2_rl;
    @BindView(R.id.hot_cakes3_rl)
    RelativeLayout hot_cakes3_rl;

    @BindView(R.id.no_more_data_tv)
    TextView no_more_data_tv;

    @BindView(R.id.content_ll)
    LinearLayout content_ll;

    //首页图标适配器
    private HomeOtherIconAdapter iconAdapter;
    private List<Home_Other_Icon_model.DataBean> iconList;

    //更多商品适配器
    private HomeOtherMoreAdapter moreGoodsAdapter;

    /**
     * Page number sent with the goods request: reset to 1 on refresh, raised by one each time the
     * scroll view reaches its bottom, and lowered back when that later page fails.
     */
    private int pageIndex = 1;                                  //分页加载的参数
    private int spareCount = 0;
    /**
     * True while replies should replace the goods list, on the first load and on refresh; the
     * first bottom scroll sets it false so that later replies append.
     */
    private boolean loadingFirstPage = true;
    /**
     * The same list instance is given to the adapter's constructor and to each setData call, so
     * replacing or appending here is what the grid shows.
     */
    private List<HomeOtherMoreModel.DataBean> moreGoodsList = new ArrayList<>();// 更多商品


    /**
     * Stores the category id in the arguments under "id", where initViews reads it back.
     */
    public static HomeFrag_other newInstance(String tid) {
        HomeFrag_other home_fragment = new HomeFrag_other();
        Bundle bundle = new Bundle();
        bundle.putString("id", tid);
        home_fragment.setArguments(bundle);
        return home_fragment;
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        // The float button lives in the parent fragment; getParentFragment returns null when there
        // is no parent, which is why the scroll listener checks for null.
        homepageFragment = (HomepageFragemnt) getParentFragment();
        tid = getArguments().getString("id");

        // Starts with the spinner off; the first goods reply also turns it off.
        setRefreshingState(false);
        //下拉刷新数据，并恢复第一页数据
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh hides the end-of-list text, returns to replace mode at page 1, and
                // reloads both the icons and the goods.
                no_more_data_tv.setVisibility(View.GONE);
                loadingFirstPage = true;
                pageIndex = 1;
                initData();
                loadHotGoods();
            }
        });

        //形成菜单分类适配器
        iconList = new ArrayList<>();
        iconAdapter = new HomeOtherIconAdapter(getContext(), iconList);
        // Icons are shown five per row; the last one is the entry with id "-1" that initData
        // appends.
        menu_rv.setLayoutManager(new GridLayoutManager(getContext(), 5));
        iconAdapter.setOnIconClickListener(new HomeOtherIconAdapter.OnIconClickListener() {
            @Override
            public void onIconClick(String id, String name) {
                // The id "-1" is the entry appended in initData and opens the classify screen for
                // this tab's category; any other id opens search results for that icon.
                if (id.equals("-1")) {
                    //进入分类界面
                    ClassifyActivity.start(getActivity(), tid);
                } else {
                    //进入查询界面-直接进入商品界面
                    SearchResultGoodsListActivity.start(getActivity(), id, name);
                }
            }
        });
        menu_rv.setAdapter(iconAdapter);
        //更多商品
        initMoreGoodsList();
        //加载热销商品
        loadHotGoods();
        //回到顶部

        bindScrollListener();
    }

    /**
     * Posts the change to the layout's message queue, so it applies after any pending layout,
     * including when called from initViews.
     */
    private void setRefreshingState(final boolean state) {
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(state);
            }
        });
    }

    /**
     * Sets the parent's float button from the last recorded offset: visible beyond 450dp and
     * invisible otherwise. It then rebinds the button's click to this tab's scroll view.
     */
    public void updateFloatButton() {
        float y = AppUtils.dpToPx(Application.getContext(), 450.0f);
        if (scrollY > y) {
            homepageFragment.float_btn.setVisibility(View.VISIBLE);
        } else {
            homepageFragment.float_btn.setVisibility(View.INVISIBLE);
        }
        homepageFragment.float_btn.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("RestrictedApi")
            @Override
            public void onClick(View view) {
                // Nested scrolling is turned off on the grid before the outer view scrolls;
                // fling(0) replaces any fling in progress with one of zero speed before the smooth
                // scroll starts.
                more_cakes_rv.setNestedScrollingEnabled(false);
                more_cakes_rv.setHasFixedSize(true);
                home_nestedScrollview1.fling(0);
                home_nestedScrollview1.smoothScrollTo(0, 0);  //将列表拉到初始位置
                homepageFragment.float_btn.setVisibility(View.INVISIBLE);
            }
        });

    }


    /**
     * Keeps the float button and paging in step with the outer scroll view.
     */
    public void bindScrollListener() {
        home_nestedScrollview1.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @SuppressLint("RestrictedApi")
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // At the very top the button is hidden whatever the direction.
                if (scrollY == 0) {//top
                    if (homepageFragment != null) {
                        homepageFragment.float_btn.setVisibility(View.INVISIBLE);
                    }
                }

                // The bottom is reached when the offset equals content height minus viewport
                // height. For a 3000px child in a 1200px view that is scrollY 1800, which switches
                // to append mode and asks for the next page.
                if (scrollY == (v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight())) {
                    loadingFirstPage = false;
                    pageIndex++;
                    loadHotGoods();
                }
                // Visibility uses two thresholds. Going down, the button shows only past 450dp.
                // Going up, it hides below 100dp and shows otherwise. Between 100dp and 450dp,
                // scrolling down leaves it as it is.
                if (scrollY > oldScrollY) {
                    float y = AppUtils.dpToPx(Application.getContext(), 450.0f);
                    if (scrollY > y) {
                        if (homepageFragment != null) {
                            homepageFragment.float_btn.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    float y = AppUtils.dpToPx(Application.getContext(), 100.0f);
                    if (scrollY < y) {
                        if (homepageFragment != null) {
                            homepageFragment.float_btn.setVisibility(View.INVISIBLE);
                        }

                    } else {
                        if (homepageFragment != null) {
                            homepageFragment.float_btn.setVisibility(View.VISIBLE);
                        }
                    }
                }
                // The parameter shadows the field, so the field is named through the outer
                // instance.
                HomeFrag_other.this.scrollY = scrollY;
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        Map<String, Object> map = new HashMap<>();
        map.put("method", "goods_class");
        map.put("tid", tid);
        HttpUtils.request(0, "https://api.store.example:8099/goods.ashx", map, new HttpCallback() {
            @Override
            public void onFailure(int statusCode, String msg, String body) {
                // A reply that comes after the page's views are gone has nothing to show.
                if (getView() == null) return;
                setRefreshingState(false);
                swipeRefreshLayout.setRefreshing(false);

            }

            @Override
            public void onSuccess(int statusCode, String body) {
                // The icons are replaced in place and the "-1" entry goes last, so a new reply
                // never leaves two of them.
                Home_Other_Icon_model icon_model = JSON.parseObject(body, Home_Other_Icon_model.class);
                iconList.clear();
                iconList.addAll(icon_model.getData());

                //添加最后一个全部分类
                Home_Other_Icon_model.DataBean bean = new Home_Other_Icon_model.DataBean();
                bean.setId("-1");
                bean.setS_TypeName("全部分类");
                iconList.add(bean);
                iconAdapter.setData(iconList);

            }
        });
    }


    /**
     * Requests one page of goods for this category at the current pageIndex; the reply either
     * replaces the list (loadingFirstPage) or appends to it.
     */
    public void loadHotGoods() {
        Map<String, Object> map = new HashMap<>();
        map.put("method", "goods_class_hotsell");
        map.put("tid", tid);
        map.put("pageIndex", pageIndex);
        // The page number is captured so that each reply can be checked against the paging state
        // at the time it comes back.
        final int page = pageIndex;
        HttpUtils.request(0, "https://api.store.example:8099/goods.ashx", map, new HttpCallback() {
            @Override
            public void onFailure(int statusCode, String msg, String body) {
                if (getView() == null) return;
                // A failed next page is asked again at the next scroll to the bottom.
                if (!loadingFirstPage && page == pageIndex) pageIndex--;
                setRefreshingState(false);
                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onSuccess(int statusCode, String body) {
                // A reply that comes after the page's views are gone has nothing to show, and a
                // later page asked before a refresh is not taken for the refreshed page one.
                if (getView() == null || (loadingFirstPage && page != 1)) return;
                HomeOtherMoreModel homeOtherMoreModel = JSON.parseObject(body, HomeOtherMoreModel.class);
                if (loadingFirstPage == true) {  //下拉刷新
                    setRefreshingState(false);
                    swipeRefreshLayout.setRefreshing(false);
                    // An empty or missing first page changes nothing, so the previous items and
                    // strip stay on screen.
                    if (homeOtherMoreModel.getData() != null && homeOtherMoreModel.getData().size() > 0) {
                        moreGoodsList.clear();
                        moreGoodsList.addAll(homeOtherMoreModel.getData());
                        // The hot strip is filled only when at least three items came back.
                        // Otherwise it is hidden, and the grid shows the items.
                        if (moreGoodsList != null && moreGoodsList.size() >= 3) {
                            hotcakes_ll.setVisibility(View.VISIBLE);
                            // Rounded corners of 10 and a 300x300 size are applied to all three
                            // strip images.
                            RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(10)).override(300, 300);
                            Glide.with(getContext()).load(moreGoodsList.get(0).getS_Img()).apply(options).into(hot_goods1_img);
                            Glide.with(getContext()).load(moreGoodsList.get(1).getS_Img()).apply(options).into(hot_goods2_img);
                            Glide.with(getContext()).load(moreGoodsList.get(2).getS_Img()).apply(options).into(hot_goods3_img);

                            purchaser1_tv.setText(moreGoodsList.get(0).getS_Sales() + "人已购买");
                            purchaser2_tv.setText(moreGoodsList.get(1).getS_Sales() + "人已购买");
                            purchaser3_tv.setText(moreGoodsList.get(2).getS_Sales() + "人已购买");

                            // The click handlers read moreGoodsList when tapped, so they open
                            // whatever items are first in the list at that moment.
                            hot_cakes1_rl.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    //进入商品详情页面
                                    GoodsDetailActivity.start2(getContext(), moreGoodsList.get(0).getS_Id(), false);
                                }
                            });
                            hot_cakes2_rl.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    GoodsDetailActivity.start2(getContext(), moreGoodsList.get(1).getS_Id(), false);
                                }
                            });
                            hot_cakes3_rl.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    GoodsDetailActivity.start2(getContext(), moreGoodsList.get(2).getS_Id(), false);
                                }
                            });
                        } else {
                            hotcakes_ll.setVisibility(View.GONE);
                        }
                        moreGoodsAdapter.setData(moreGoodsList);
                    }
                } else {//底部加载（处理空值）
                    // An empty later page shows the end-of-list text. The raised pageIndex is
                    // kept, so the next bottom scroll asks for the page after it.
                    if (homeOtherMoreModel.getData() != null && homeOtherMoreModel.getData().size() > 0) {
                        moreGoodsList.addAll(homeOtherMoreModel.getData());
                        moreGoodsAdapter.setData(moreGoodsList);
                    } else {
                        no_more_data_tv.setVisibility(View.VISIBLE);
                    }

                }

            }
        });

    }

    /**
     * Sets up a two-column vertical staggered grid over moreGoodsList; it runs in initViews before
     * loadHotGoods because the goods reply calls moreGoodsAdapter.setData.
     */
    public void initMoreGoodsList() {
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        more_cakes_rv.setLayoutManager(staggeredGridLayoutManager);
        moreGoodsAdapter = new HomeOtherMoreAdapter(getContext(), moreGoodsList);
        more_cakes_rv.setAdapter(moreGoodsAdapter);
    }


}
