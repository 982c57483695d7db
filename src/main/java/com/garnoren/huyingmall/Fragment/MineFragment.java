/*
 * Builds the account page of the mall app: it fetches the user profile, the order-status tiles and
 * two icon lists over HTTP, parses each JSON reply with fastjson, and fills text views and four
 * five-column grids. initViews wires the grids, click handlers and pull-to-refresh, and initData
 * fires the requests; pull-to-refresh and an "info" event rerun initData. The list fields are
 * shared between the request callbacks, which replace them, and the click handlers, which read
 * them by grid position. Tapping an entry opens H5PageActivity with a URL or an action, except for
 * the "app:live" entry, which runs a chain of profile check, live-room check and screen choice
 * behind one loading dialog.
 */
package com.garnoren.huyingmall.Fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cc.cloudist.acplibrary.ACProgressFlower;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.garnoren.huyingmall.Activity.AnchorActivity;
import com.garnoren.huyingmall.Activity.H5PageActivity;
import com.garnoren.huyingmall.Activity.LoginNewActivity;
import com.garnoren.huyingmall.Activity.MyOrderActivity;
import com.garnoren.huyingmall.Activity.SettingsActivity;
import com.garnoren.huyingmall.Activity.ShareActivity;
import com.garnoren.huyingmall.Activity.StartLiveActivity;
import com.garnoren.huyingmall.Adapter.MineLiveOptionListAdapter;
import com.garnoren.huyingmall.Adapter.MineOptionItemListAdapter;
import com.garnoren.huyingmall.Adapter.MineOrderOptionItemListAdapter;
import com.garnoren.huyingmall.Adapter.MinePersonOptionItemListAdapter;
import com.garnoren.huyingmall.Base.BaseFragment;
import com.garnoren.huyingmall.Model.LiveListData;
import com.garnoren.huyingmall.Model.LiveListModel;
import com.garnoren.huyingmall.Model.MessageEvent_RefreshUserIcon;
import com.garnoren.huyingmall.Model.MineOptionItemListData;
import com.garnoren.huyingmall.Model.MineOptionItemListModel;
import com.garnoren.huyingmall.Model.MineOrderOptionItemListData;
import com.garnoren.huyingmall.Model.MineOrderOptionItemListModel;
import com.garnoren.huyingmall.Model.UserInfoData;
import com.garnoren.huyingmall.Model.UserInfoModel;
import com.garnoren.huyingmall.R;
import com.garnoren.huyingmall.Utils.AppUtils;
import com.garnoren.huyingmall.Utils.HttpUtils;
import com.garnoren.huyingmall.Utils.RecyclerViewSpacesItemDecoration;
import com.garnoren.huyingmall.callback.HttpCallback;
import com.garnoren.preference.UserInfoPrefs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineFragment extends BaseFragment {

    @BindView(R.id.iv_usericon)
    ImageView ivUsericon;
    @BindView(R.id.iv_setting)
    ImageView ivSetting;
    @BindView(R.id.tv_username)
    TextView tvUsername;
    @BindView(R.id.tv_user_level)
    TextView tvUserLevel;
    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.tv_privilege)
    TextView tvPrivilege;
    @BindView(R.id.tv_yue)
    TextView tvYue;
    @BindView(R.id.tv_xlq)
    TextView tvXlq;
    @BindView(R.id.tv_xlb)
    TextView tvXlb;
    @BindView(R.id.tv_td)
    TextView tvTd;
    @BindView(R.id.rv_recommend)
    RecyclerView rvRecommend;
    @BindView(R.id.ll_all_order)
    LinearLayout llAllOrder;
    @BindView(R.id.ll_waiting_pay)
    LinearLayout llWaitingPay;
    @BindView(R.id.ll_waiting_send)
    LinearLayout llWaitingSend;
    @BindView(R.id.ll_waiting_get)
    LinearLayout llWaitingGet;
    @BindView(R.id.ll_waiting_evaluate)
    LinearLayout llWaitingEvaluate;
    @BindView(R.id.ll_watting_back)
    LinearLayout llWattingBack;
    @BindView(R.id.rv_order_option)
    RecyclerView rvOrderOption;
    @BindView(R.id.rv_person_option)
    RecyclerView rvPersonOption;
    @BindView(R.id.rv_option)
    RecyclerView rvOption;
    @BindView(R.id.sv_mine_content)
    NestedScrollView svMineContent;
    @BindView(R.id.swipe_refresh_Layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.rv_live)
    RecyclerView rvLive;
    /**
     * Options grid data from loadVipIcon; it is replaced only by a non-empty reply, and its click
     * handler indexes it by position.
     */
    private List<MineOptionItemListData> optionList;
    private MineOptionItemListAdapter optionAdapter;
    private List<MineOptionItemListData> personOptionList;
    private MinePersonOptionItemListAdapter personOptionAdapter;
    /**
     * Raw order entries from the last loadOrders reply, including the one named "全部订单". The grid
     * shows allOrderList, not this list.
     */
    private List<MineOrderOptionItemListData> orderOptionList;
    /**
     * Order entries the grid shows: the server list minus the entry named "全部订单". It is cleared
     * and refilled on each successful reply, so repeated refreshes never add duplicates.
     */
    private List<MineOrderOptionItemListData> allOrderList = new ArrayList<>();
    private MineOrderOptionItemListAdapter orderOptionAdapter;
    private List<MineOptionItemListData> liveOptionList;
    private MineLiveOptionListAdapter liveOptionAdapter;
    /**
     * Application context, set in initViews. It is used for preferences, Glide and intent targets.
     */
    private Context context;
    /**
     * Link of the "全部订单" entry, filled by loadOrders. It stays null until a reply contains that
     * entry, and the all-orders row passes it as it stands.
     */
    private String allOrderUrl;
    /**
     * Shown only when the "app:live" entry starts the live flow. Each exit of that chain in
     * loadUserInfo and loadLiveUser dismisses it.
     */
    private ACProgressFlower loadingDialog;
    /**
     * Set from the profile's User_Live value: true only when it equals 1. It is read only in
     * loadUserInfo, to decide whether to look up the live room.
     */
    private boolean isLiveAllowed = false;

    @Override
    protected void initViews(View rootView) {
        super.initViews(rootView);
        // The application context outlives the host activity, so later callbacks that use it do
        // not keep the activity alive.
        context = getActivity().getApplicationContext();

        // Subscribes onMessageEvent. The matching unregister is in onDestroy.
        EventBus.getDefault().register(this);

        loadingDialog = createLoadingDialog();

        // Shows the spinner for the first load. Each request callback in initData turns it off
        // again.
        showRefresh(true);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initData();
            }
        });

        // Pull-to-refresh may start only when the scroll view is at its top. For example, at
        // scrollY 120 a downward drag scrolls the content back instead of refreshing.
        swipeRefreshLayout.setOnChildScrollUpCallback(new SwipeRefreshLayout.OnChildScrollUpCallback() {
            @Override
            public boolean canChildScrollUp(SwipeRefreshLayout parent, @Nullable View child) {
                return svMineContent.getScrollY() > 0;
            }
        });

        // All four grids use five columns. The map below passes spacing by key to
        // RecyclerViewSpacesItemDecoration: 30 above and below each cell, none at the sides.
        GridLayoutManager personOptionManager = new GridLayoutManager(context, 5); //创建并设置GridLayoutManager
        HashMap<String, Integer> decorationMap = new HashMap<>();  //设置分隔样式
        decorationMap.put("top_decoration", 30);
        decorationMap.put("bottom_decoration", 30);
        decorationMap.put("left_decoration", 0);
        decorationMap.put("right_decoration", 0);
        rvPersonOption.addItemDecoration(new RecyclerViewSpacesItemDecoration(decorationMap));  //添加分隔样式
        rvPersonOption.setLayoutManager(personOptionManager);  //设置布局管理器
        // personOptionList is never assigned anywhere in this class, so the adapter starts from
        // that field as it is.
        personOptionAdapter = new MinePersonOptionItemListAdapter(R.layout.item_homeoption, personOptionList);
        rvPersonOption.setAdapter(personOptionAdapter);

        personOptionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The first person option always opens ShareActivity with its name and link,
                // whatever form the link has. Every other position is routed by its link.
                if (position == 0) {
                    Intent intent = new Intent(getActivity(), ShareActivity.class);
                    intent.putExtra("Title", personOptionList.get(0).getI_name());
                    intent.putExtra("UrlAddress", personOptionList.get(0).getI_link());
                    intent.putExtra("CanPullDown", true);
                    startActivity(intent);
                } else {
                    String i_link = personOptionList.get(position).getI_link();
                    // A link containing "http" anywhere opens as a URL page. Anything else is
                    // handed to H5PageActivity as an action string.
                    if (i_link.contains("http")) {
                        openWebPage(i_link, personOptionList.get(position).getI_name(), true);
                    } else {
                        openActionPage(i_link, personOptionList.get(position).getI_name(), true);
                    }
                }
            }
        });

        GridLayoutManager orderOptionManager = new GridLayoutManager(context, 5); //创建并设置GridLayoutManager
        HashMap<String, Integer> orderDecorationMap = new HashMap<>();  //设置分隔样式
        orderDecorationMap.put("top_decoration", 30);
        orderDecorationMap.put("bottom_decoration", 30);
        orderDecorationMap.put("left_decoration", 0);
        orderDecorationMap.put("right_decoration", 0);
        rvOrderOption.addItemDecoration(new RecyclerViewSpacesItemDecoration(orderDecorationMap));  //添加分隔样式
        rvOrderOption.setLayoutManager(orderOptionManager);  //设置布局管理器
        orderOptionAdapter = new MineOrderOptionItemListAdapter(R.layout.item_homeoption, orderOptionList);
        rvOrderOption.setAdapter(orderOptionAdapter);

        orderOptionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The handler reads the adapter's own data because the grid shows allOrderList.
                // For example, if the server sends [全部订单, A, B], position 0 is A; indexing
                // orderOptionList instead would return the all-orders entry.
                List<MineOrderOptionItemListData> data = adapter.getData();
                String i_link = data.get(position).getO_Link();
                if (i_link.contains("http")) {
                    // Order pages open with pull-down off, unlike the other grids.
                    openWebPage(i_link, data.get(position).getO_Name(), false);
                } else {
                    openActionPage(i_link, data.get(position).getO_Name(), false);
                }
            }
        });

        GridLayoutManager optionManager = new GridLayoutManager(context, 5); //创建并设置
        HashMap<String, Integer> optionDecorationMap = new HashMap<>();  //设置分隔样式
        optionDecorationMap.put("top_decoration", 30);
        optionDecorationMap.put("bottom_decoration", 30);
        optionDecorationMap.put("left_decoration", 0);
        optionDecorationMap.put("right_decoration", 0);
        rvOption.addItemDecoration(new RecyclerViewSpacesItemDecoration(optionDecorationMap));  //添加分隔样式
        rvOption.setLayoutManager(optionManager);  //设置布局管理器
        optionAdapter = new MineOptionItemListAdapter(R.layout.item_homeoption, optionList);
        rvOption.setAdapter(optionAdapter);

        optionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Indexes optionList, which loadVipIcon keeps equal to the adapter's data.
                String i_link = optionList.get(position).getI_link();
                if (i_link.contains("http")) {
                    openWebPage(i_link, optionList.get(position).getI_name(), true);
                } else {
                    openActionPage(i_link, optionList.get(position).getI_name(), true);
                }
            }
        });

        GridLayoutManager liveOptionManager = new GridLayoutManager(context, 5); //创建并设置
        HashMap<String, Integer> decorationLiveMap = new HashMap<>();  //设置分隔样式
        decorationLiveMap.put("top_decoration", 30);
        decorationLiveMap.put("bottom_decoration", 30);
        decorationLiveMap.put("left_decoration", 0);
        decorationLiveMap.put("right_decoration", 0);
        rvLive.addItemDecoration(new RecyclerViewSpacesItemDecoration(decorationLiveMap));  //添加分隔样式
        rvLive.setLayoutManager(liveOptionManager);  //设置布局管理器
        liveOptionAdapter = new MineLiveOptionListAdapter(R.layout.item_homeoption, liveOptionList);
        rvLive.setAdapter(liveOptionAdapter);

        liveOptionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                String i_link = liveOptionList.get(position).getI_link();
                if (i_link.contains("http")) {
                    openWebPage(i_link, liveOptionList.get(position).getI_name(), true);
                } else if (i_link.equals("app:live")){
                    if (AppUtils.isLoggedIn()) {
                        loadingDialog.show();
                        loadUserInfo(true);
                    } else {
                        Intent intent = new Intent(context, LoginNewActivity.class);
                        startActivity(intent);
                    }
                }else {
                    openActionPage(i_link, liveOptionList.get(position).getI_name(), true);
                }
            }
        });
    }

    @Override
    public void initData() {
        super.initData();

        if (AppUtils.isLoggedIn()) loadUserInfo(false);
        loadOrders();
        loadVipIcon();
        loadLiveIcon();
    }

    /**
     * 获取用户信息
     */
    private void loadUserInfo(final boolean isStartLive) {
        // Both the request parameters and the token come from UserInfoPrefs; a missing token is
        // sent as returned.
        Map requestParams = new HashMap();
        requestParams.put("method", "user_info");
        requestParams.put("user_token", UserInfoPrefs.getUserString(context, "UserToken"));
        HttpUtils.request(0, "https://api.store.example:8099/users.ashx", requestParams, new HttpCallback() {
            @Override
            public void onFailure(int responseCode, String error_msg, String body) {
                // Dismissing here ends the live flow on failure. Calling dismiss when the dialog
                // is not showing is harmless.
                loadingDialog.dismiss();
                showRefresh(false);
                swipeRefreshLayout.setRefreshing(false);
                AppUtils.showToast("获取数据失败，请稍后再试");
            }

            @Override
            public void onSuccess(int responseCode, String result) {
                showRefresh(false);
                swipeRefreshLayout.setRefreshing(false);
                UserInfoModel model = JSON.parseObject(result, UserInfoModel.class);
                List<UserInfoData> list = model.getData();
                // An empty list stops the spinner and the loading dialog but leaves the previously
                // shown user fields as they were.
                if (list == null || list.size() == 0) {
                    loadingDialog.dismiss();
                    return;
                }
                // Only the first profile record is used, even if the reply holds several.
                UserInfoData userInfoData = list.get(0);
                tvUsername.setText(userInfoData.getUser_Name());
                tvSave.setVisibility(View.VISIBLE);
                // The saved-amount label is hidden until a profile loads, then shown with the
                // server value placed inside the text.
                tvSave.setText("已为您节省" + userInfoData.getUser_Save() + "元");
                tvYue.setText(String.valueOf(userInfoData.getUser_Blance()));
                tvXlq.setText(String.valueOf(userInfoData.getUser_Coupon()));
                tvXlb.setText(String.valueOf(userInfoData.getUser_Coin()));
                tvTd.setText(String.valueOf(userInfoData.getUser_Sale()));
                tvUserLevel.setText(String.valueOf(userInfoData.getUser_Level()));
                isLiveAllowed = userInfoData.getUser_Live() == 1;

                // The live check runs after the views and isLiveAllowed are updated, so the
                // decision uses this reply's value.
                if (isStartLive) {
                    if (isLiveAllowed) {
                        loadLiveUser();
                    } else {
                        loadingDialog.dismiss();
                        AppUtils.showToast("您目前暂无直播权限，请先申请开播");
                    }
                }

                RequestOptions circleCrop = RequestOptions.circleCropTransform();
                // A signature from the current time makes a new cache key on every load, so a head
                // image changed at the same URL is fetched again rather than read from cache.
                // Failed loads show no_user_icon.
                RequestOptions options = new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .signature(new ObjectKey(System.currentTimeMillis()))
                        .error(R.mipmap.no_user_icon);
                Glide.with(context).load(userInfoData.getUser_HeadImg()).apply(circleCrop).apply(options).into(ivUsericon);
            }
        });
    }

    /**
     * 获取直播图标
     */
    private void loadLiveIcon() {
        Map requestParams = new HashMap();
        requestParams.put("method", "live_icon");
        HttpUtils.request(5, "https://api.store.example:8099/users.ashx", requestParams, new HttpCallback() {
            @Override
            public void onFailure(int responseCode, String error_msg, String body) {
                showRefresh(false);
                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onSuccess(int responseCode, String result) {
                showRefresh(false);
                swipeRefreshLayout.setRefreshing(false);
                MineOptionItemListModel model = JSON.parseObject(result, MineOptionItemListModel.class);
                // The click handler reads this field by position, so it must hold the list the
                // grid shows.
                // An empty answer keeps the grid and the list it shows.
                if (model.getData() == null || model.getData().size() == 0) return;
                // The field and the adapter are updated together, so the click handler's positions
                // match what is on screen.
                liveOptionList = model.getData();
                liveOptionAdapter.replaceData(liveOptionList);
            }
        });
    }

    /**
     * 获取订单状态图标
     */
    private void loadOrders() {
        Map requestParams = new HashMap();
        requestParams.put("method", "users_order");
        HttpUtils.request(2, "https://api.store.example:8099/shopsys.ashx", requestParams, new HttpCallback() {
            @Override
            public void onFailure(int responseCode, String error_msg, String body) {
                showRefresh(false);
                swipeRefreshLayout.setRefreshing(false);
                AppUtils.showToast(error_msg);
            }

            @Override
            public void onSuccess(int responseCode, String result) {
                showRefresh(false);
                swipeRefreshLayout.setRefreshing(false);
                MineOrderOptionItemListModel model = JSON.parseObject(result, MineOrderOptionItemListModel.class);
                // The raw list is stored before the empty check, so an empty reply still replaces
                // it but leaves the grid unchanged.
                orderOptionList = model.getData();
                if (orderOptionList == null || orderOptionList.size() == 0) return;
                allOrderList.clear();
                for (int i = 0; i < orderOptionList.size(); i++) {
                    // The name must match the literal exactly. An entry named differently stays in
                    // the grid, and allOrderUrl keeps its earlier value.
                    if (!orderOptionList.get(i).getO_Name().equals("全部订单")) {
                        allOrderList.add(orderOptionList.get(i));
                    } else {
                        allOrderUrl = orderOptionList.get(i).getO_Link();
                        // The link is also stored in preferences under "AllOrderUrl", so it
                        // remains available after this fragment is gone.
                        UserInfoPrefs.putUserString(context, "AllOrderUrl", allOrderUrl);
                    }
                }
                orderOptionAdapter.replaceData(allOrderList);
            }
        });
    }

    /**
     * 获取会员图标
     */
    private void loadVipIcon() {
        Map requestParams = new HashMap();
        requestParams.put("method", "vip_icon");
        HttpUtils.request(3, "https://api.store.example:8099/users.ashx", requestParams, new HttpCallback() {
            @Override
            public void onFailure(int responseCode, String error_msg, String body) {
                showRefresh(false);
                swipeRefreshLayout.setRefreshing(false);
                AppUtils.showToast(error_msg);
            }

            @Override
            public void onSuccess(int responseCode, String result) {
                showRefresh(false);
                swipeRefreshLayout.setRefreshing(false);
                MineOptionItemListModel model = JSON.parseObject(result, MineOptionItemListModel.class);
                if (model.getData() == null || model.getData().size() == 0) return;
                optionList = model.getData();
                optionAdapter.replaceData(optionList);
            }
        });
    }

    /**
     * 查询用户是否已有直播间，有则进入主播页，否则进入开播页
     */
    private void loadLiveUser() {
        Map requestParams = new HashMap();
        requestParams.put("method", "live_user_have");
        requestParams.put("user_token", UserInfoPrefs.getUserString(context, "UserToken"));
        HttpUtils.request(4, "https://api.store.example:8099/live.ashx", requestParams, new HttpCallback() {

            @Override
            public void onFailure(int responseCode, String error_msg, String body) {
                // A failed lookup is treated like "no room": the start-live screen opens.
                loadingDialog.dismiss();
                Intent intent = new Intent(getActivity(), StartLiveActivity.class);
                startActivity(intent);
            }

            @Override
            public void onSuccess(int responseCode, String result) {
                loadingDialog.dismiss();
                LiveListModel liveListModel = JSON.parseObject(result, LiveListModel.class);
                List<LiveListData> liveListData = liveListModel.getData();
                if (liveListData != null && liveListData.size() != 0) {
                    Intent intent = new Intent(getActivity(), AnchorActivity.class);
                    // Only the first room record is passed on, under "LiveListData", which
                    // requires LiveListData to be Parcelable or Serializable for putExtra to
                    // accept it.
                    intent.putExtra("LiveListData", liveListData.get(0));
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), StartLiveActivity.class);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * POSTING delivers on the thread that posted the event.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onMessageEvent(MessageEvent_RefreshUserIcon event) {
        String iconPath = event.getIconPath();
        if (AppUtils.isBlankString(iconPath)) return;
        if (iconPath.equals("info")) {
            initData();
        } else {
            RequestOptions circleCrop = RequestOptions.circleCropTransform();
            // Unlike loadUserInfo, no time signature is set here. The path itself tells Glide
            // which image to load.
            RequestOptions options = new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .error(R.mipmap.no_user_icon);
            Glide.with(context).load(event.getIconPath()).apply(circleCrop).apply(options).into(ivUsericon);
        }
    }

    /**
     * 显示修改头像弹出框
     */
    private void showAvatarDialog() {
        final String[] items = {"修改头像"};
        AlertDialog.Builder listDialog = new AlertDialog.Builder(getActivity());
        listDialog.setTitle("更多操作");
        listDialog.setIcon(R.mipmap.logo);
        listDialog.setItems(items, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if (items[which].equals("修改头像")) {
                    // The selector is created on the host activity, so the chosen image returns to
                    // that activity's onActivityResult with request code
                    // PictureConfig.CHOOSE_REQUEST.
                    PictureSelector.create(getActivity())
                            .openGallery(PictureMimeType.ofImage())
                            .selectionMode(PictureConfig.SINGLE)// 单选
                            .isCamera(true)// 是否显示拍照按钮
                            .enableCrop(true)// 是否裁剪
                            .compress(true)// 是否压缩
                            .hideBottomControls(true)
                            .freeStyleCropEnabled(true)// 裁剪框是否可拖拽
                            .showCropFrame(true)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                            .showCropGrid(true)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                            .rotateEnabled(true) // 裁剪是否可旋转图片
                            .scaleEnabled(true)// 裁剪是否可放大缩小图片
                            .circleDimmedLayer(false)// 是否圆形裁剪
                            .isDragFrame(true)
                            .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
                }
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            // The empty listener still labels the cancel button, and tapping it closes the dialog.
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        listDialog.create().show();
    }

    /**
     * Opens H5PageActivity with a non-URL link under "Action". Unlike openWebPage, it sets no
     * "IsUrl" extra.
     */
    private void openActionPage(String action, String title, boolean canPullDown) {
        Intent intent = new Intent(getActivity(), H5PageActivity.class);
        intent.putExtra("Action", action);
        intent.putExtra("Title", title);
        intent.putExtra("CanPullDown", canPullDown);
        startActivity(intent);
    }

    /**
     * Opens H5PageActivity with "IsUrl" true and the link under "UrlAddress". The title and
     * pull-down flag go in the same extras openActionPage uses.
     */
    private void openWebPage(String webPageLink, String title, boolean canPullDown) {
        Intent intent = new Intent(getActivity(), H5PageActivity.class);
        intent.putExtra("IsUrl", true);
        intent.putExtra("UrlAddress", webPageLink);
        intent.putExtra("Title", title);
        intent.putExtra("CanPullDown", canPullDown);
        startActivity(intent);
    }

    /**
     * View.post runs the change on the main thread whichever thread calls this. Callbacks that
     * also call setRefreshing(false) directly therefore apply it twice.
     */
    private void showRefresh(final boolean refresh) {
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(refresh);//设置刷新动画状态
            }
        });
    }

    /**
     * One handler serves all bound header and order views and branches on the view id.
     */
    @OnClick({R.id.iv_usericon, R.id.iv_setting, R.id.ll_all_order, R.id.ll_waiting_pay, R.id.ll_waiting_send, R.id.ll_waiting_get, R.id.ll_waiting_evaluate, R.id.ll_watting_back, R.id.tv_privilege})
    public void onViewClicked(View view) {
        // The token is read on every click, so the avatar branch reflects a login or logout made
        // after this fragment loaded.
        String userToken = UserInfoPrefs.getUserString(context, "UserToken");
        switch (view.getId()) {
            case R.id.iv_usericon:
                if (AppUtils.isBlankString(userToken)) {
                    startActivity(new Intent(context, LoginNewActivity.class));
                } else {
                    showAvatarDialog();
                }
                break;
            case R.id.iv_setting:
                startActivity(new Intent(context, SettingsActivity.class));
                break;
            case R.id.ll_all_order:
                openWebPage(allOrderUrl, "全部订单", false);
                break;
            case R.id.ll_waiting_pay:
                // The five order-status rows open MyOrderActivity with "type" 1 to 5, in the order
                // they are listed here.
                startActivity(new Intent(context, MyOrderActivity.class).putExtra("type", 1));
                break;
            case R.id.ll_waiting_send:
                startActivity(new Intent(context, MyOrderActivity.class).putExtra("type", 2));
                break;
            case R.id.ll_waiting_get:
                startActivity(new Intent(context, MyOrderActivity.class).putExtra("type", 3));
                break;
            case R.id.ll_waiting_evaluate:
                startActivity(new Intent(context, MyOrderActivity.class).putExtra("type", 4));
                break;
            case R.id.ll_watting_back:
                startActivity(new Intent(context, MyOrderActivity.class).putExtra("type", 5));
                break;
            case R.id.tv_privilege:
                // The privileges page URL comes from the "Privilege" preference, not from any
                // request in this class.
                openWebPage(UserInfoPrefs.getUserString(context, "Privilege"), "我的特权", true);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }
}
