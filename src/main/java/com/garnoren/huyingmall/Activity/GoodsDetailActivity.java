/*
 * Shows one product's detail page, fetched by its ID from the goods service, and lets the user buy
 * it, add it to the cart, favourite it, visit the shop or share it. initViews reads the product ID
 * and origin flag from the launching Intent, binds the views and wires clicks, and initEvents then
 * sends the detail request and fills the banner, price, texts, HTML body, recommendations and
 * favourite star from the first returned record. Later clicks rely on that record in goodsList:
 * the spec sheet, shop page, help page and sharing do nothing until it has loaded. The collected
 * flag is shared between the load, the star click and the two favourite requests, so the star
 * click always picks the opposite of the last confirmed server state.
 */
package com.garnoren.huyingmall.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.garnoren.preference.UserInfoPrefs;
import com.garnoren.huyingmall.Adapter.RecommendAdapter;
import com.garnoren.huyingmall.Base.BaseActivity;
import com.garnoren.huyingmall.Model.GoodsDetailModel;
import com.garnoren.huyingmall.R;
import com.garnoren.huyingmall.Utils.AppManager;
import com.garnoren.huyingmall.Utils.AppUtils;
import com.garnoren.huyingmall.Utils.HttpUtils;
import com.garnoren.huyingmall.Utils.StatusBarUtil;
import com.garnoren.huyingmall.View.GlideImageLoader;
import com.garnoren.huyingmall.callback.HttpCallback;
import com.garnoren.huyingmall.goodspopup.ColorSelectPopup;
import com.garnoren.huyingmall.goodspopup.DeliveryPopup;
import com.garnoren.huyingmall.goodspopup.DescriptionPopup;
import com.garnoren.huyingmall.goodspopup.FreightPopup;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Every handled click arrives at onClick, because this activity registers itself as the listener
 * for the rows, buttons and layouts bound in initViews.
 */
public class GoodsDetailActivity extends BaseActivity implements View.OnClickListener {
    private Banner banner;
    private RecyclerView recyclerView;
    private RecommendAdapter recommendAdapter;//推荐好物适配器
    private TextView priceTv;//商品价格
    private TextView nowBuyTv;//立即购买
    private TextView joinShopCarTv;//加入购物车
    private TextView agoPriceTv;//赠送贡献值
    private TextView nameTv;//商品名称
    private TextView descriptionTv;
    private TextView colorTv;//颜色，规格
    private TextView addressTv;
    private TextView freightTv;
    private TextView descTv;
    private TextView shopNameTv;//店铺名称
    private TextView numberTv;//店铺评分
    private RelativeLayout colorLayout;//规格选择布局
    private RelativeLayout deliveryLayout;//配送服务布局
    private RelativeLayout freightLayout;//运费布局
    private RelativeLayout descriptionLayout;//说明书布局
    private RelativeLayout shopLayout;//店铺布局
    private RelativeLayout topBarLayout;//顶部布局
    private ImageView avatarIv;
    private ImageView backIv;
    private ImageView moreIv;
    private LinearLayout buyLayout;//立即购买和加入购物车布局
    private LinearLayout homePageLayout;//首页布局
    private LinearLayout bottomLayout;//底部布局
    private LinearLayout moreLayout;//更多布局
    private LinearLayout joinShopLayout;//进店逛逛布局
    private LinearLayout starLayout;
    private ImageView starIv;
    private WebView webView;
    private NestedScrollView scrollView;
    private PopupWindow morePopup;
    private String goodsId = "";
    /**
     * Holds the records parsed from the detail response; each use reads only index 0, and an empty
     * list means the details have not loaded yet.
     */
    private List<GoodsDetailModel.DataBean> goodsList = new ArrayList<>();
    private boolean collected = false;//判断商品是否已收藏
    /**
     * Passed on to the spec popup so it knows whether the page was opened from a live room.
     */
    private boolean live=false;//判断是否是直播间过来的，默认不是
    /**
     * Each popup field is replaced with a new instance every time its row is clicked, so it only
     * refers to the most recently opened sheet.
     */
    ColorSelectPopup colorSelectPopup;
    FreightPopup freightPopup;
    DeliveryPopup deliveryPopup;
    DescriptionPopup descriptionPopup;
    /**
     * The extra keys "goodsId" and "is_live" must match the keys initViews reads, or the page
     * falls back to a null ID and live set to false.
     */
    public static void start2(Context context,String goodsId,boolean live) {
        Intent intent = new Intent(context, GoodsDetailActivity.class);
        intent.putExtra("goodsId", goodsId);
        intent.putExtra("is_live",live);
        context.startActivity(intent);
    }

    /**
     * Created in initViews and used only by shareWebpage to open WeChat and send the share
     * request.
     */
    private IWXAPI wxApi;

    // share target scene
    private int shareScene = SendMessageToWX.Req.WXSceneSession;


    @Override
    protected int getLayoutId() {
        return R.layout.act_goods_detail;
    }

    @Override
    protected Activity getBindTarget() {
        return this;
    }

    @Override
    public void initEvents() {
        super.initEvents();
        Map<String, Object> params = new HashMap<>();
        params.put("method", "goods_info");
        params.put("S_Id", goodsId);
        Log.d("goodsDetail", goodsId);
        params.put("user_token", UserInfoPrefs.getUserString(GoodsDetailActivity.this, "UserToken"));
        HttpUtils.request(0, "https://api.shop.example:8099/goods.ashx", params, new HttpCallback() {
            @Override
            public void onFailure(int errno, String strMsg, String responseBodyString) {
                Toast.makeText(GoodsDetailActivity.this, strMsg, Toast.LENGTH_SHORT).show();
                finish();
            }

            @Override
            public void onSuccess(int responseCode, String response) {
                // This assumes the response has at least one data record and non-null image,
                // bonus, content and collection strings; get(0) and the isEmpty calls rely on
                // that.
                final GoodsDetailModel model = JSON.parseObject(response, GoodsDetailModel.class);
                Log.d("商品详情", response);
                goodsList.clear();
                goodsList.addAll(model.getData());
                GoodsDetailModel.DataBean bean = goodsList.get(0);
                // Only non-empty image fields go into the carousel, so a product with images 1, 2
                // and 4 set gets a three-slide banner in that order.
                List<String> banner_list = new ArrayList<>();
                if (!bean.getS_Img1().isEmpty())
                    banner_list.add(bean.getS_Img1());
                if (!bean.getS_Img2().isEmpty())
                    banner_list.add(bean.getS_Img2());
                if (!bean.getS_Img3().isEmpty())
                    banner_list.add(bean.getS_Img3());
                if (!bean.getS_Img4().isEmpty())
                    banner_list.add(bean.getS_Img4());
                if (!bean.getS_Img5().isEmpty())
                    banner_list.add(bean.getS_Img5());
                //商品轮播图
                //设置banner样式
                banner.setBannerStyle(1);
                //设置图片加载器
                banner.setImageLoader(new GlideImageLoader());
                //设置图片数据集合
                banner.setImages(banner_list);
                //设置banner动画样式
                banner.setBannerAnimation(Transformer.Stack);
                //设置自动轮播时长
                banner.setDelayTime(3000);
                //设置自动轮播
                banner.isAutoPlay(true);
                //设置指示器位置
                banner.setIndicatorGravity(6);
                //监听图片的点击事件
                banner.setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(int position) {

                    }
                }).start();
                priceTv.setText(bean.getS_Money_XJ());
                // Empty, "0" and "0.00" hide the bonus label; any other value is shown, so "0.0"
                // would still display as zero.
                if (bean.getBonus().isEmpty() || bean.getBonus().equals("0") || bean.getBonus().equals("0.00")) {
                    agoPriceTv.setVisibility(View.GONE);
                } else {
                    try {
                        // The bonus is truncated toward zero for display, for example "12.5"
                        // becomes 12 and shows as 赠12贡献值; text that is not a number falls through
                        // to the catch and is shown unchanged.
                        agoPriceTv.setText("赠" + (int) (Double.parseDouble(bean.getBonus())) + "贡献值");
                    } catch (Exception e) {
                        agoPriceTv.setText("赠" + bean.getBonus() + "贡献值");
                    }
                }
                nameTv.setText(bean.getS_Name());
                descriptionTv.setText(bean.getS_Remark());
                Glide.with(GoodsDetailActivity.this).load(bean.getSHeadImg()).into(avatarIv);
                shopNameTv.setText(bean.getSeller());
                numberTv.setText("店铺评分:" + bean.getSScore());
                Log.d("detailImg", bean.getS_Content());
                // The product description HTML goes through scaleImagesInHtml before loading, and
                // an empty description still loads the placeholder text so the WebView is never
                // left blank.
                if (!bean.getS_Content().isEmpty()) {
                    webView.loadDataWithBaseURL(null, AppUtils.scaleImagesInHtml(bean.getS_Content()), "text/html", "utf-8", null);
                } else {
                    webView.loadDataWithBaseURL(null, AppUtils.scaleImagesInHtml("暂无数据"), "text/html", "utf-8", null);
                }
                //推荐好物
                LinearLayoutManager layoutManager = new LinearLayoutManager(GoodsDetailActivity.this);
                // The recommended items come from the same record's item list and are laid out
                // horizontally.
                recommendAdapter = new RecommendAdapter(GoodsDetailActivity.this, bean.getItem_data());
                layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                recyclerView.setLayoutManager(layoutManager);
                recyclerView.setAdapter(recommendAdapter);

                // The star and the collected flag are set together from the server's collection
                // field, where "1" means already favourited and anything else means not.
                if (goodsList.get(0).getIscollection().equals("1")) {
                    starIv.setImageResource(R.mipmap.star_seleced);
                    collected = true;
                } else {
                    starIv.setImageResource(R.mipmap.icon_sc);
                    collected = false;
                }

            }
        });
    }

    @Override
    public void initViews() {
        super.initViews();
        // The API handle must exist before any share, since shareWebpage calls it without a null
        // check.
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        AppManager.getInstance().addActivity(this);
        StatusBarUtil.setStatusBarMode(this, true);
        StatusBarUtil.setLightStatusBar(this, false);
        goodsId = getIntent().getStringExtra("goodsId");
        live=getIntent().getBooleanExtra("is_live",false);
        recyclerView = findViewById(R.id.recommend_rv);
        banner = findViewById(R.id.detail_banner);
        priceTv = findViewById(R.id.goods_price_tv);
        agoPriceTv = findViewById(R.id.ago_price_tv);
        nameTv = findViewById(R.id.goods_name_tv);
        descriptionTv = findViewById(R.id.goods_discription_tv);
        colorTv = findViewById(R.id.color_selece_tv);
        addressTv = findViewById(R.id.address_tv);
        starLayout= findViewById(R.id.star_ll);
        freightTv = findViewById(R.id.freight_tv);
        descTv = findViewById(R.id.discription_tv);
        shopNameTv = findViewById(R.id.shopname_tv);
        buyLayout = findViewById(R.id.buy_and_shopcar);
        nowBuyTv = findViewById(R.id.now_buy_tv);
        numberTv = findViewById(R.id.goods_number_tv);
        colorLayout = findViewById(R.id.color_selece_ll);
        deliveryLayout = findViewById(R.id.delivery_ll);
        joinShopCarTv = findViewById(R.id.join_shop_car_tv);
        homePageLayout = findViewById(R.id.home_page_ll);
        freightLayout = findViewById(R.id.freight_ll);
        descriptionLayout = findViewById(R.id.discription_ll);
        bottomLayout = findViewById(R.id.nacation_bottom_ll);
        shopLayout = findViewById(R.id.shop_rl);
        avatarIv = findViewById(R.id.avatar_iv);
        joinShopLayout = findViewById(R.id.join_shop_ll);
        starIv= findViewById(R.id.star_iv);
        webView = findViewById(R.id.goodsDetail_webview);
        topBarLayout = findViewById(R.id.top_bar_rl);
        backIv = findViewById(R.id.back_iv);
        moreIv = findViewById(R.id.more_iv);
        moreLayout = findViewById(R.id.more_ll);
        scrollView = findViewById(R.id.nested_scrollview);

        //实现事件点击
        colorLayout.setOnClickListener(this);
        deliveryLayout.setOnClickListener(this);
        freightLayout.setOnClickListener(this);
        descriptionLayout.setOnClickListener(this);
        shopLayout.setOnClickListener(this);
        moreLayout.setOnClickListener(this);
        joinShopCarTv.setOnClickListener(this);
        backIv.setOnClickListener(this);
        nowBuyTv.setOnClickListener(this);
        homePageLayout.setOnClickListener(this);
        joinShopLayout.setOnClickListener(this);
        starLayout.setOnClickListener(this);
        setupScrollListener();

        // The star is drawn here from the current flag and redrawn once the detail response
        // arrives with the server's value.
        if(collected)
            starIv.setImageResource(R.mipmap.star_seleced);
        else
            starIv.setImageResource(R.mipmap.icon_sc);

        //禁用点击
        deliveryLayout.setEnabled(false);
        freightLayout.setEnabled(false);
        descriptionLayout.setEnabled(false);
        //判断屏幕宽度，动态设置首页图标是否显示
        updateHomeVisibility();
    }

    /*拖动NestedScrollView，切换头部布局样式*/
    public void setupScrollListener() {
        // The top bar switches between a transparent overlay on the banner and an opaque
        // light-grey bar with dark icons.
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                int outHeight = v.getMeasuredHeight();
                int inHeight = v.getChildAt(0).getMeasuredHeight();
                // Returning to the very top always restores the transparent style, whatever the
                // scroll direction.
                if (scrollY == 0) {
                    topBarLayout.setBackgroundColor(getResources().getColor(R.color.c_00FFFFFF));
                    backIv.setImageResource(R.mipmap.round_left_arrow);
                    moreIv.setImageResource(R.mipmap.round_more);
                    StatusBarUtil.setStatusBarMode(GoodsDetailActivity.this, true);
                }
                // Scrolling down switches to the opaque style only past 200 dp (600 px if a dp is
                // 3 px). Scrolling up restores the transparent style only below that same line, so
                // between 0 and 200 dp the bar keeps whichever style it already has.
                if (scrollY > oldScrollY) { //向下滚
                    if (scrollY > AppUtils.dpToPx(GoodsDetailActivity.this, 200)) {
                        topBarLayout.setBackgroundColor(getResources().getColor(R.color.c_f2f2f2));
                        backIv.setImageResource(R.mipmap.left_arrow_icon);
                        moreIv.setImageResource(R.mipmap.more_icon);
                        StatusBarUtil.setStatusBarColor(GoodsDetailActivity.this, getResources().getColor(R.color.c_f2f2f2));
                    }
                } else {
                    if (scrollY < AppUtils.dpToPx(GoodsDetailActivity.this, 200)) {
                        topBarLayout.setBackgroundColor(getResources().getColor(R.color.c_00FFFFFF));
                        backIv.setImageResource(R.mipmap.round_left_arrow);
                        moreIv.setImageResource(R.mipmap.round_more);
                        StatusBarUtil.setStatusBarMode(GoodsDetailActivity.this, true);
                    }
                }
            }
        });
    }

    //点击事件处理
    @Override
    public void onClick(View view) {
        // The visible frame and decor height let each bottom sheet sit above anything covering the
        // bottom of the window. For example, a decor height of 2340 and a visible bottom of 2214
        // give a y offset of 126.
        Rect rect = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        int screenHeight = getWindow().getDecorView().getHeight();
        switch (view.getId()) {
            // The spec row and the buy button both open the spec sheet in buy-now mode; only the
            // cart button passes false.
            case R.id.color_selece_ll:
                showSkuPopup(true);
                break;
            case R.id.home_page_ll://返回首页
                goHome();
                break;
            case R.id.back_iv:
                finish();
                break;
            case R.id.more_ll:
                showPop(moreIv);
                break;
            case R.id.now_buy_tv://立即购买
                showSkuPopup(true);
                break;
            case R.id.join_shop_car_tv://加入购物车
                showSkuPopup(false);
                break;
            case R.id.freight_ll://运费
                freightPopup = new FreightPopup(this, new FreightPopup.FreightListener() {
                });
                freightPopup.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0,
                        screenHeight - rect.bottom);
                break;
            case R.id.discription_ll://说明书
                descriptionPopup = new DescriptionPopup(this, new DescriptionPopup.DescriptionListener() {
                });
                descriptionPopup.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0,
                        screenHeight - rect.bottom);
                break;
            case R.id.delivery_ll://配送服务
                deliveryPopup = new DeliveryPopup(this, new DeliveryPopup.DeliveryListener() {
                });
                deliveryPopup.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0,
                        screenHeight - rect.bottom);
                break;
            case R.id.star_ll://收藏布局
                // Login is checked before either request, and the request chosen follows the last
                // confirmed collected state, not the icon.
                if(AppUtils.isLoggedIn()){//收藏商品
                    if(collected){
                        uncollectGoods();//取消收藏商品
                    }else {
                        collectGoods();//收藏商品
                    }
                }else{
                    Toast.makeText(this,"请先登录账号！",Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.join_shop_ll://进店逛逛
                // The shop page opens only after the details have loaded, using the record's shop
                // home link and the shop name as title.
                if (goodsList != null && goodsList.size() > 0) {
                    //跳转H5页面(这里获取的是sellerHome)
                    openH5Page(goodsList.get(0).getSeller_home(),goodsList.get(0).getSeller(),true);
                }
                break;
            default:
                break;

        }
    }

    //返回主页面
    private void goHome() {
        Intent intent = new Intent(this, MainActivity.class);
        // CLEAR_TOP makes an existing MainActivity in the task come forward with the activities
        // above it, this one included, finished rather than a second copy being stacked on top.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    public void showPop(View view) {
        // A view is inflated on every call, but it is used only when the popup is created for the
        // first time; after that the existing content view is reused.
        View popView = LayoutInflater.from(this).inflate(R.layout.popup_goods_detail_more, moreLayout, false);
        if (morePopup == null) {
            morePopup = new PopupWindow(popView, AppUtils.dpToPx(this, 100), ViewGroup.LayoutParams.WRAP_CONTENT, true);
            // A non-null background, even a transparent one, together with outside touch enabled
            // lets taps outside the popup dismiss it.
            morePopup.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00ffffff")));
            morePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {

                }
            });
            morePopup.setOutsideTouchable(true); //设置popupwindow外部可点击
            morePopup.setTouchable(true); //设置popupwindow可点击
        } else {
            popView = morePopup.getContentView();
        }

        // The anchor's on-screen position places the popup one anchor width to its left and 14 dp
        // above it.
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            morePopup.showAsDropDown(view);//在控件下方显示
            morePopup.showAtLocation(view, Gravity.NO_GRAVITY, location[0] - view.getWidth(), location[1] - AppUtils.dpToPx(this, 14));
        }

        // The three click listeners are set again on every open, on the same content view, so each
        // open replaces the previous handlers.
        LinearLayout homeLayout = popView.findViewById(R.id.home_page_ll);
        LinearLayout helpLayout = popView.findViewById(R.id.help_ll);
        LinearLayout shareLayout = popView.findViewById(R.id.share_ll);
        homeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                morePopup.dismiss();
                goHome();
            }
        });
        helpLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                morePopup.dismiss();
                // The help link comes from the loaded record, so before the load this only closes
                // the popup.
                if (goodsList.size() > 0)
                    openH5Page(goodsList.get(0).getHelp_link(), "帮助", true);
            }
        });
        shareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppUtils.isLoggedIn()) {
                    // The goods are shared only after the details have loaded.
                    if (goodsList.size() == 0) return;
                    // The share link carries the product ID and the logged-in user's ID as query
                    // parameters.
                    String content = "http://download.shop.example/commodity.html?sno=" + goodsId + "&m=" + UserInfoPrefs.getUserString(getApplicationContext(), "UserID");
                    String sharetitle = goodsList.get(0).getS_Name();
                    showShareDialog(content, sharetitle);
                } else {
                    // Guests are sent to the login screen instead of sharing.
                    startActivity(new Intent(GoodsDetailActivity.this, LoginNewActivity.class));
                }
            }
        });

    }

    //显示规格弹框
    public void showSkuPopup(boolean isNow) {
        // The offset is worked out the same way as in onClick, so the sheet sits above whatever
        // covers the bottom of the window.
        Rect rect = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        int screenHeight = getWindow().getDecorView().getHeight();
        // Before the details load, this method does nothing, so the buy, cart and spec clicks have
        // no effect until then.
        if (goodsList != null && goodsList.size() > 0) {
            // A new popup is built on every call with the full record list, the product ID and the
            // live flag, so a selection is not kept from one opening to the next.
            colorSelectPopup = new ColorSelectPopup(isNow, this, this, goodsList, goodsId,live);
            colorSelectPopup.setListener(new ColorSelectPopup.SelectionListener() {
                @Override
                public void onAddedToCart(String info) {
                    // After a spec is added, its description replaces the text of the spec row on
                    // this page.
                    colorTv.setText(info);
                }
            });
            colorSelectPopup.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0,
                    screenHeight - rect.bottom);
            colorSelectPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Setting the window alpha back to 1 undoes any dimming applied while the
                    // sheet was open.
                    WindowManager.LayoutParams lp = getWindow().getAttributes();
                    lp.alpha = 1f;
                    GoodsDetailActivity.this.getWindow().setAttributes(lp);
                }
            });
        }
    }

    //接口-商品收藏
    public void collectGoods(){
        Map<String, Object> params = new HashMap<>();
        params.put("method", "goods_collection");
        params.put("S_Id", goodsId);
        params.put("user_token", UserInfoPrefs.getUserString(GoodsDetailActivity.this, "UserToken"));
        // The collected flag and the star change only after the server confirms, so a failed
        // request leaves both as they were.
        HttpUtils.request(0, "https://api.shop.example:8099/goods.ashx", params, new HttpCallback() {
            @Override
            public void onFailure(int errno, String strMsg, String responseBodyString) {

            }

            @Override
            public void onSuccess(int responseCode, String response) {
                starIv.setImageResource(R.mipmap.star_seleced);
                Toast.makeText(GoodsDetailActivity.this,"收藏成功！",Toast.LENGTH_SHORT).show();
                collected=true;
            }
        });
    }

    //接口-取消商品收藏
    public void uncollectGoods(){
        Map<String, Object> params = new HashMap<>();
        params.put("method", "goods_uncollection");
        params.put("S_Id", goodsId);
        params.put("user_token", UserInfoPrefs.getUserString(GoodsDetailActivity.this, "UserToken"));
        // Mirrors collectGoods with the uncollect method, resetting the star and the flag on
        // success.
        HttpUtils.request(0, "https://api.shop.example:8099/goods.ashx", params, new HttpCallback() {
            @Override
            public void onFailure(int errno, String strMsg, String responseBodyString) {

            }

            @Override
            public void onSuccess(int responseCode, String response) {
                starIv.setImageResource(R.mipmap.icon_sc);
                Toast.makeText(GoodsDetailActivity.this,"取消收藏成功！",Toast.LENGTH_SHORT).show();
                collected=false;
            }
        });
    }

    //H5页面
    private void openH5Page(String url, String topicTxt, boolean isPullDown) {
        // H5PageActivity receives the link as a URL (IsUrl true), together with the page title and
        // whether pull-down is allowed.
        Intent intent = new Intent(this, H5PageActivity.class);
        intent.putExtra("IsUrl", true);
        intent.putExtra("UrlAddress", url);
        intent.putExtra("Title", topicTxt);
        intent.putExtra("CanPullDown", isPullDown);
        startActivity(intent);
    }

    //动态设置首页图标是否显示
    public void updateHomeVisibility() {
        WindowManager windowManager = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        //屏幕宽度
        double width = display.getWidth();
        double goodsGap = width * (2.0 / 3);
        double buyGap = width - goodsGap;
        if (buyGap > AppUtils.dpToPx(this, 130))
            homePageLayout.setVisibility(View.VISIBLE);
        else
            homePageLayout.setVisibility(View.GONE);
    }

    //显示分享弹框
    private void showShareDialog(final String content, final String sharetitle) {
        // The dialog's two rows pick the target scene and then share the same link and title.
        View showView = LayoutInflater.from(GoodsDetailActivity.this).inflate(R.layout.view_share, null);
        LinearLayout llWechat = showView.findViewById(R.id.ll_wechat);
        LinearLayout llWechatm = showView.findViewById(R.id.ll_wechatm);
        final AlertDialog shareDialog = new AlertDialog.Builder(GoodsDetailActivity.this).create();
        shareDialog.setTitle("分享");
        shareDialog.setView(showView);
        shareDialog.show();
        llWechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // shareScene is set before shareWebpage runs, because that method reads the field
                // and not a parameter.
                shareScene = SendMessageToWX.Req.WXSceneSession;
                shareWebpage(content,sharetitle);
                shareDialog.dismiss();
            }
        });

        llWechatm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareScene = SendMessageToWX.Req.WXSceneTimeline;
                shareWebpage(content,sharetitle);
                shareDialog.dismiss();
            }
        });
    }

    //微信分享功能实现
    public void shareWebpage(String webpageUrl, String title) {
        // An empty link or title cancels the share without any message.
        if (webpageUrl.isEmpty() || title.isEmpty()) {
            return;
        }

        // openWXApp returning false is taken to mean WeChat is not installed, and the share stops
        // with a toast.
        boolean isInstall = wxApi.openWXApp();
        if (!isInstall) {
            AppUtils.showToast("请先安装微信！");
            return;
        }

        // This support check runs for both the chat and the timeline scene, so a WeChat version
        // below the timeline level blocks every share.
        boolean support = wxApi.getWXAppSupportAPI() >= com.tencent.mm.opensdk.constants.Build.TIMELINE_SUPPORTED_SDK_INT;
        if (!support) {
            AppUtils.showToast("该微信版本不支持分享朋友圈！");
            return;
        }

        WXWebpageObject webpage = new WXWebpageObject();  // 封装成data发送出去
        webpage.webpageUrl = webpageUrl;

        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;

        // No thumbnail bytes are attached, so the shared card has only the link and the title.
        msg.thumbData = null;

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        req.scene = shareScene; // WXSceneSession 分享到会话，WXSceneTimeline 分享到朋友圈
        wxApi.sendReq(req);

    }


    private String buildTransaction(final String type) {
        // The ID is the type followed by the current time in milliseconds, for example "webpage"
        // and 123456 give "webpage123456"; a null type yields just the milliseconds.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }
}
