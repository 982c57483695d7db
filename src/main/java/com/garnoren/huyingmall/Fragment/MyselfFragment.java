/*
 * Builds the account tab. initData fetches three things, each through its own HttpUtils request
 * whose callbacks write straight into the bound views: the signed-in user's profile (or
 * placeholders when signed out), the grouped service shortcuts, and the order-status entries. The
 * userInfos and orderIcons lists keep the latest responses and gate the click handlers, which open
 * H5PageActivity, OnlineServiceActivity, the login screen or the image picker. The live shortcut
 * chains two requests: loadUserInfo(true) re-reads the live permission, then loadLiveStatus picks
 * StartLiveActivity or AnchorActivity, with loadingDialog shown first and dismissed in each
 * callback branch. The request callbacks rely on initViews having set context, loadingDialog and
 * the refresh listener; onDestroy removes the EventBus subscription that initViews adds.
 */
package com.garnoren.huyingmall.Fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cc.cloudist.acplibrary.ACProgressFlower;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.garnoren.huyingmall.Activity.AnchorActivity;
import com.garnoren.huyingmall.Activity.H5PageActivity;
import com.garnoren.huyingmall.Activity.LoginNewActivity;
import com.garnoren.huyingmall.Activity.MainActivity;
import com.garnoren.huyingmall.Activity.OnlineServiceActivity;
import com.garnoren.huyingmall.Activity.SettingsActivity;
import com.garnoren.huyingmall.Activity.StartLiveActivity;
import com.garnoren.huyingmall.Adapter.MySelfServiceAdapter;
import com.garnoren.huyingmall.Adapter.MyselfLikeAdapter;
import com.garnoren.huyingmall.Base.BaseFragment;
import com.garnoren.huyingmall.Model.LiveListData;
import com.garnoren.huyingmall.Model.LiveListModel;
import com.garnoren.huyingmall.Model.MessageEvent_RefreshUserIcon;
import com.garnoren.huyingmall.Model.MySelfModel;
import com.garnoren.huyingmall.Model.MySelfOrderIconModel;
import com.garnoren.huyingmall.Model.MyslefMyserviceModel;
import com.garnoren.huyingmall.R;
import com.garnoren.huyingmall.Utils.AppUtils;
import com.garnoren.huyingmall.Utils.HttpUtils;
import com.garnoren.huyingmall.callback.HttpCallback;
import com.garnoren.preference.UserInfoPrefs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyselfFragment extends BaseFragment {

    @BindView(R.id.user_icon)
    ImageView user_icon;
    @BindView(R.id.login_nickname_tv)
    TextView login_nickname_tv;
    @BindView(R.id.psd_copy_tv)
    TextView psd_copy_tv;
    @BindView(R.id.tyep_tv)
    TextView tyep_tv;
    @BindView(R.id.login_cneter_ll)
    LinearLayout loginCneterLl;
    @BindView(R.id.received_count_tv)
    TextView received_count_tv;
    @BindView(R.id.payment_count_tv)
    TextView payment_count_tv;
    @BindView(R.id.comment_count_tv)
    TextView comment_count_tv;
    @BindView(R.id.refund_count_tv)
    TextView refund_count_tv;
    @BindView(R.id.delivery_count_tv)
    TextView delivery_count_tv;
    @BindView(R.id.received_iv)
    ImageView receivedIv;
    @BindView(R.id.payment_iv)
    ImageView paymentIv;
    @BindView(R.id.comment_iv)
    ImageView commentIv;
    @BindView(R.id.refund_iv)
    ImageView refundIv;
    @BindView(R.id.delivery_iv)
    ImageView deliveryIv;
    @BindView(R.id.received_tv)
    TextView receivedTv;
    @BindView(R.id.payment_tv)
    TextView paymentTv;
    @BindView(R.id.comment_tv)
    TextView commentTv;
    @BindView(R.id.refund_tv)
    TextView refundTv;
    @BindView(R.id.delivery_tv)
    TextView deliveryTv;
    @BindView(R.id.all_order_ll)
    LinearLayout all_order_ll;
    @BindView(R.id.all_order_tv)
    TextView allOrderTv;
    @BindView(R.id.payment_ll)
    LinearLayout paymentLl;
    @BindView(R.id.delivery_ll)
    LinearLayout deliveryLl;
    @BindView(R.id.received_ll)
    LinearLayout receivedLl;
    @BindView(R.id.comment_ll)
    LinearLayout commentLl;
    @BindView(R.id.refund_ll)
    LinearLayout refundLl;
    @BindView(R.id.myself_message_view)
    View myself_message_view;

    @BindView(R.id.collect_count_tv)
    TextView collect_count_tv;
    @BindView(R.id.attention_count_tv)
    TextView attention_count_tv;
    @BindView(R.id.footprint_count_tv)
    TextView footprint_count_tv;
    @BindView(R.id.coupon_count_tv)
    TextView coupon_count_tv;
    @BindView(R.id.is_merchant_iv)
    ImageView is_merchant_iv;
    @BindView(R.id.like_rv)
    RecyclerView like_rv;
    @BindView(R.id.my_setvice_rv)
    RecyclerView my_setvice_rv;
    @BindView(R.id.myself_setting_iv)
    ImageView myselfSettingIv;
    @BindView(R.id.myself_refrash_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.user_level_tv)
    TextView user_level_tv;
    @BindView(R.id.psd_copy_ll)
    LinearLayout psd_copy_ll;

    //data
    private List<MySelfOrderIconModel.DataBean> orderIcons = new ArrayList<>();
    /**
     * Only index 0 is ever read. Click handlers check for a non-empty list, so profile links do
     * nothing until the first user_info response has arrived, nor after sign-out.
     */
    private List<MySelfModel.DataBean> userInfos = new ArrayList<>();
    /**
     * Rebuilt on every successful loadServices response, so a refresh replaces both the rows and
     * the click listener.
     */
    private MySelfServiceAdapter serviceAdapter;
    /**
     * The application context, taken in initViews; toasts, preferences, login intents and the
     * avatar reload in onMessageEvent use it.
     */
    private Context context;
    /**
     * Reused by several click branches; each branch assigns a fresh Intent before starting it.
     */
    private Intent intent;
    /**
     * Set from User_Live on every successful user_info response; true only when that value is 1.
     */
    private boolean isLiveAllowed = false;
    /**
     * Shown only by the live shortcut before loadUserInfo(true); the user_info and live_user_have
     * callbacks dismiss it.
     */
    private ACProgressFlower loadingDialog;

    /**
     * The arguments Bundle is empty; the fragment reads all its data from the network and
     * UserInfoPrefs.
     */
    public static MyselfFragment newInstance() {
        Bundle args = new Bundle();
        MyselfFragment fragment = new MyselfFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.frag_myself;
    }


    /**
     * Runs once per view creation, before initData, so the dialog, context and refresh listener
     * exist by the time any request callback fires.
     */
    @Override
    protected void initViews(View view) {
        super.initViews(view);
        // Subscribes onMessageEvent; onDestroy removes the subscription, so the two calls must
        // stay paired.
        EventBus.getDefault().register(this);
        context = getActivity().getApplicationContext();

        loadingDialog = createLoadingDialog();
        like_rv.setAdapter(new MyselfLikeAdapter());
        // Posted rather than set directly, so it takes effect even though the layout may not be
        // attached yet.
        setSwipeRefreshing(false);
        // A pull reruns initData, which reissues all three requests; whichever of the services or
        // order callbacks ends first stops the spinner.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initData();
            }
        });
    }


    /**
     * The profile request depends on login state, while the services and order icons are fetched
     * for every user, signed in or not.
     */
    @Override
    public void initData() {
        super.initData();

        // When signed out no user_info call is made, so userInfos stays empty and the profile
        // click handlers do nothing.
        if (AppUtils.isLoggedIn()) {
            loadUserInfo(false);
        } else {
            showLoggedOutState();
        }

        loadServices();
        loadOrderIcons();
    }

    /**
     * Placeholders for a signed-out user, and the previous user's profile and badges dropped. The
     * copy row is made INVISIBLE so the header keeps its height, and the level badge is removed
     * with GONE.
     */
    private void showLoggedOutState() {
        userInfos.clear();
        is_merchant_iv.setVisibility(View.GONE);
        // INVISIBLE keeps each badge's space in the layout, matching what loadUserInfo does for a
        // zero count.
        payment_count_tv.setVisibility(View.INVISIBLE);
        delivery_count_tv.setVisibility(View.INVISIBLE);
        received_count_tv.setVisibility(View.INVISIBLE);
        comment_count_tv.setVisibility(View.INVISIBLE);
        refund_count_tv.setVisibility(View.INVISIBLE);
        user_icon.setImageResource(R.mipmap.user_default_icon);
        login_nickname_tv.setText("点击登录");
        collect_count_tv.setText("--");
        attention_count_tv.setText("--");
        footprint_count_tv.setText("--");
        coupon_count_tv.setText("--");
        psd_copy_ll.setVisibility(View.INVISIBLE);
        user_level_tv.setVisibility(View.GONE);
    }

    /**
     * openLive is true only when the live shortcut calls this; then the response also decides
     * whether to go on to loadLiveStatus. With false it just refreshes the header.
     */
    private void loadUserInfo(final boolean openLive) {
        Map<String, Object> map = new HashMap<>();
        map.put("method", "user_info");
        // The stored token identifies the user; the server reply decides what the header shows.
        map.put("user_token", UserInfoPrefs.getUserString(getContext(), "UserToken"));
        HttpUtils.request(0, "https://api.mall.example:8099/Users.ashx", map, new HttpCallback() {
            @Override
            public void onFailure(int code, String msg, String detail) {
                // Dismissing here covers the live path; in a plain refresh the dialog was never
                // shown, so the call has no visible effect.
                loadingDialog.dismiss();
                setSwipeRefreshing(false);
                // The direct call stops the spinner at once; setSwipeRefreshing only queues the
                // same change on the view.
                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onSuccess(int code, String response) {
                MySelfModel infos = JSON.parseObject(response, MySelfModel.class);
                userInfos.clear();
                // The list is cleared first so index 0 always holds this response's record, never
                // a previous user's.
                userInfos.addAll(infos.getData());
                // With an empty data array the header keeps whatever it showed before; only the
                // dialog is dismissed.
                if (userInfos != null && userInfos.size() > 0) {
                    psd_copy_ll.setVisibility(View.VISIBLE);

                    // The merchant badge shows only for the exact string "1"; any other value
                    // hides it.
                    if (userInfos.get(0).getUser_Seller().equals("1")) {
                        is_merchant_iv.setVisibility(View.VISIBLE);

                    } else {
                        is_merchant_iv.setVisibility(View.GONE);
                    }
                    user_level_tv.setVisibility(View.VISIBLE);
                    user_level_tv.setText(userInfos.get(0).getUser_Level());
                    login_nickname_tv.setText(userInfos.get(0).getUser_Name());
                    // A time-based signature so the avatar is reloaded instead of served from cache
                    RequestOptions requestOptions = new RequestOptions()
                            .signature(new ObjectKey(System.currentTimeMillis()));
                    // Loaded through getContext(), the fragment's host, unlike the event handler,
                    // which uses the application context.
                    Glide.with(getContext()).load(userInfos.get(0).getUser_HeadImg())
                            .apply(requestOptions)
                            .into(user_icon);
                    // The collection, followed-shops and history counters are shown exactly as the
                    // server sends them.
                    collect_count_tv.setText(userInfos.get(0).getGoods_collection());
                    attention_count_tv.setText(userInfos.get(0).getSeller_collection());
                    footprint_count_tv.setText(userInfos.get(0).getUser_histroy());
                    // Coupon values above 10000 are shown in units of 万 (ten thousand): 25000
                    // gives formatMoney(2.5) followed by 万. Values up to 10000 are truncated to an
                    // int, so 9999.9 shows 9999 and 10000 shows 10000. An empty value is written
                    // back unchanged.
                    if (!userInfos.get(0).getUser_Coupon().isEmpty()) {
                        double amount = AppUtils.parseDoubleSafe(userInfos.get(0).getUser_Coupon());
                        if (amount>10000){
                            coupon_count_tv.setText(AppUtils.formatMoney(amount/10000)+"万");
                        }else {
                            coupon_count_tv.setText(""+(int) amount);
                        }
                    } else {
                        coupon_count_tv.setText(userInfos.get(0).getUser_Coupon());
                    }
                    // The ID comes from preferences, not from this response; the copy button
                    // copies this text.
                    tyep_tv.setText(UserInfoPrefs.getUserString(getContext(), "UserID"));

                    // Each order badge uses the same rule: the string "0" hides it with INVISIBLE,
                    // and anything else is shown verbatim. For example, Wait_pay "3" shows 3 on
                    // the payment icon.
                    if (!userInfos.get(0).getWait_pay().equals("0")) {
                        payment_count_tv.setVisibility(View.VISIBLE);
                        payment_count_tv.setText(userInfos.get(0).getWait_pay());
                    } else {
                        payment_count_tv.setVisibility(View.INVISIBLE);
                    }
                    if (!userInfos.get(0).getWait_send().equals("0")) {
                        delivery_count_tv.setVisibility(View.VISIBLE);
                        delivery_count_tv.setText(userInfos.get(0).getWait_send());

                    } else {
                        delivery_count_tv.setVisibility(View.INVISIBLE);
                    }
                    if (!userInfos.get(0).getWait_rec().equals("0")) {
                        received_count_tv.setVisibility(View.VISIBLE);
                        received_count_tv.setText(userInfos.get(0).getWait_rec());
                    } else {
                        received_count_tv.setVisibility(View.INVISIBLE);

                    }
                    if (!userInfos.get(0).getWait_ping().equals("0")) {
                        comment_count_tv.setVisibility(View.VISIBLE);
                        comment_count_tv.setText(userInfos.get(0).getWait_ping());
                    } else {
                        comment_count_tv.setVisibility(View.INVISIBLE);

                    }
                    if (!userInfos.get(0).getWait_tui().equals("0")) {
                        refund_count_tv.setVisibility(View.VISIBLE);
                        refund_count_tv.setText(userInfos.get(0).getWait_tui());
                    } else {
                        refund_count_tv.setVisibility(View.INVISIBLE);

                    }
                    // Refreshed on every call, so the live shortcut always decides from the
                    // server's current answer.
                    isLiveAllowed = userInfos.get(0).getUser_Live() == 1;
                    // Only the live shortcut reaches this branch. Without permission the flow ends
                    // here with a toast asking the user to apply; with permission the dialog stays
                    // up until loadLiveStatus answers.
                    if (openLive) {
                        if (isLiveAllowed) {
                            loadLiveStatus();
                        } else {
                            loadingDialog.dismiss();
                            AppUtils.showToast("您目前暂无直播权限，请先申请开播");
                        }
                    }
                } else {
                    // Ends the live flow, and its dialog, when the server returns no user record.
                    loadingDialog.dismiss();
                }
            }
        });
    }

    /**
     * Asks whether the user already has a live room: none sends them to StartLiveActivity, and an
     * existing one opens AnchorActivity for it.
     */
    private void loadLiveStatus() {
        Map<String, Object> map = new HashMap<>();
        map.put("method", "live_user_have");
        map.put("user_token", UserInfoPrefs.getUserString(context, "UserToken"));
        // Uses request type 4, while the other calls here pass 0.
        HttpUtils.request(4, "https://api.mall.example:8099/live.ashx", map, new HttpCallback() {
            @Override
            public void onFailure(int code, String msg, String detail) {
                // A failed lookup is treated like having no room, so the user still reaches
                // StartLiveActivity.
                loadingDialog.dismiss();
                Intent intent = new Intent(getActivity(), StartLiveActivity.class);
                startActivity(intent);

            }

            @Override
            public void onSuccess(int code, String response) {
                loadingDialog.dismiss();

                LiveListModel model = JSON.parseObject(response, LiveListModel.class);
                List<LiveListData> data = model.getData();
                // A null or empty list both mean no existing room.
                if (data == null || data.size() == 0) {
                    Intent intent = new Intent(getActivity(), StartLiveActivity.class);
                    startActivity(intent);

                } else {
                    //跳转后台界面
                    Intent intent = new Intent(getActivity(), AnchorActivity.class);
                    // Only the first room in the list is handed on; any others are ignored.
                    intent.putExtra("LiveListData", data.get(0));
                    startActivity(intent);
                }


            }
        });
    }

    /**
     * Sends no user token, so the shortcut list is the same whether or not anyone is signed in.
     */
    private void loadServices() {
        Map<String, Object> map = new HashMap<>();
        map.put("method", "user_icon_shen");
        HttpUtils.request(0, "https://api.mall.example:8099/Users.ashx", map, new HttpCallback() {
            @Override
            public void onFailure(int code, String msg, String detail) {
                setSwipeRefreshing(false);
                swipeRefreshLayout.setRefreshing(false);

            }

            @Override
            public void onSuccess(int code, String response) {
                // The groups are flattened by buildServiceItems before the adapter receives them.
                MyslefMyserviceModel model = JSON.parseObject(response, MyslefMyserviceModel.class);
                List<MyslefMyserviceModel.DataBeanX> myservices = model.getData();

                serviceAdapter = new MySelfServiceAdapter(getContext(), buildServiceItems(myservices));
                serviceAdapter.setOnItemClickListener(new MySelfServiceAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(String link) {
                        // Routing by substring. A link containing "http" opens as a URL, and if it
                        // also contains "kefu" it goes to OnlineServiceActivity instead of
                        // H5PageActivity. The exact value "app:live" starts the live flow. Any
                        // other non-http link is passed as an Action, again to
                        // OnlineServiceActivity when it contains "kefu". Blank links do nothing.
                        if (!AppUtils.isBlankString(link)) {
                            // contains, not startsWith, so "http" anywhere in the link counts.
                            if (link.contains("http")) {
                                if (link.contains("kefu")) {
                                    Intent kefu = new Intent(getActivity(), OnlineServiceActivity.class);
                                    // The http form sends the link as UrlAddress with IsUrl set;
                                    // the non-http form below sends it as Action.
                                    kefu.putExtra("IsUrl", true);
                                    kefu.putExtra("UrlAddress", link);
                                    kefu.putExtra("Title", "客服中心");
                                    kefu.putExtra("CanPullDown", false);
                                    startActivity(kefu);

                                } else {
                                    openUrlPage(link, "", true);
                                }
                            } else {
                                if (link.equals("app:live")) {
                                    if (!AppUtils.isLoggedIn()) {
                                        Intent intent = new Intent(context, LoginNewActivity.class);
                                        startActivity(intent);
                                        return;

                                    }
                                    // The dialog is shown before the request. Every branch of
                                    // loadUserInfo(true) and loadLiveStatus dismisses it, except
                                    // when the response has data, permission is granted and the
                                    // flow continues.
                                    loadingDialog.show();
                                    loadUserInfo(true);
                                } else {//如果是客服中心
                                    if (link.contains("kefu")) {
                                        Intent kefu = new Intent(getActivity(), OnlineServiceActivity.class);
                                        kefu.putExtra("Action", link);
                                        kefu.putExtra("Title", "客服中心");
                                        kefu.putExtra("CanPullDown", false);
                                        startActivity(kefu);

                                    } else {
                                        openH5Page(link, "", true);
                                    }
                                }
                            }
                        }
                    }
                });
                // A new layout manager is attached on each refresh together with the new adapter.
                my_setvice_rv.setLayoutManager(new LinearLayoutManager(getContext()));
                my_setvice_rv.setAdapter(serviceAdapter);


                // On success both the services and orders callbacks stop the spinner; either one
                // finishing first ends it.
                setSwipeRefreshing(false);
                swipeRefreshLayout.setRefreshing(false);


            }
        });
    }

    /**
     * View.post queues the change on the view's message queue, so it can be called from initViews
     * before the layout is attached.
     */
    private void setSwipeRefreshing(final boolean isRefreshing) {
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(isRefreshing);
            }
        });
    }

    /**
     * Flattens the groups into one list: each group adds its T_Name string, then one list per row
     * of up to four icons. With 6 icons the result is the header, then [0,1,2,3], then [4,5]. With
     * 3 icons it is the header, then [0,1,2]. A group with no icons adds only its header. A null
     * or empty input returns an empty list.
     */
    private List<Object> buildServiceItems(List<MyslefMyserviceModel.DataBeanX> services) {
        if (services != null && services.size() > 0) {
            List<Object> items = new ArrayList<>();

            for (int i = 0; i < services.size(); i++) {
                /**添加表头*/
                items.add(services.get(i).getT_Name());
                /**添加服务ICON*/
                for (int j = 0; j < services.get(i).getData().size(); j += 4) {
                    // j steps 0, 4, 8, ..., so each pass builds the row starting at index j.
                    Log.d("myselfdata", "数据：" + j);
                    List<MyslefMyserviceModel.DataBeanX.DataBean> itemIcons = new ArrayList<>();
                    // Flags the group's last icon on every pass; setting it again has the same
                    // effect.
                    services.get(i).getData().get(services.get(i).getData().size() - 1).setIs_last(true);

                    if (j < services.get(i).getData().size()) {

                        // Applies only to a group smaller than four, and then only on the pass
                        // with j == 0. k + 1 equals the group size, so sizes 1, 2 and 3 copy
                        // indices 0 to 0, 0 to 1 and 0 to 2.
                        if (j < 4 && services.get(i).getData().size() < 4) {
                            int k = services.get(i).getData().size() - 1 - j;
                            if (k == 0) {
                                itemIcons.add(services.get(i).getData().get(0));
                            }
                            if (k == 1) {
                                itemIcons.add(services.get(i).getData().get(0));
                                itemIcons.add(services.get(i).getData().get(j + 1));
                            }
                            if (k == 2) {
                                itemIcons.add(services.get(i).getData().get(0));
                                itemIcons.add(services.get(i).getData().get(j + 1));
                                itemIcons.add(services.get(i).getData().get(j + 2));
                            }
                            if (k == 3) {
                                itemIcons.add(services.get(i).getData().get(0));
                                itemIcons.add(services.get(i).getData().get(j + 1));
                                itemIcons.add(services.get(i).getData().get(j + 2));
                                itemIcons.add(services.get(i).getData().get(j + 3));
                            }

                        } else if (j > 3 && services.get(i).getData().size() - 1 - j < 4) {
                            // Last row of a group with more than four icons: k is the index of the
                            // last icon minus j, so the row takes j through j + k. With 6 icons
                            // and j = 4, k = 1, so the row is [4, 5].
                            int k = services.get(i).getData().size() - 1 - j;
                            if (k == 0) {
                                itemIcons.add(services.get(i).getData().get(j));
                            }
                            if (k == 1) {
                                itemIcons.add(services.get(i).getData().get(j));
                                itemIcons.add(services.get(i).getData().get(j + 1));
                            }
                            if (k == 2) {
                                itemIcons.add(services.get(i).getData().get(j));
                                itemIcons.add(services.get(i).getData().get(j + 1));
                                itemIcons.add(services.get(i).getData().get(j + 2));
                            }
                            if (k == 3) {
                                itemIcons.add(services.get(i).getData().get(j));
                                itemIcons.add(services.get(i).getData().get(j + 1));
                                itemIcons.add(services.get(i).getData().get(j + 2));
                                itemIcons.add(services.get(i).getData().get(j + 3));
                            }


                        } else {
                            // A full row of four. It is reached when at least four icons remain
                            // from j, for example j = 0 with 4 or more icons, or j = 4 with 8.
                            itemIcons.add(services.get(i).getData().get(j));
                            itemIcons.add(services.get(i).getData().get(j + 1));
                            itemIcons.add(services.get(i).getData().get(j + 2));
                            itemIcons.add(services.get(i).getData().get(j + 3));
                        }
                    }
                    // Each row goes straight after its header or the previous row, so rows keep
                    // their group's order.
                    items.add(itemIcons);
                }
            }
            return items;
        } else {
            return new ArrayList<>();
        }
    }

    /**
     * 加载下方5个订单图标
     */
    public void loadOrderIcons() {
        // Like loadServices, this request carries no token.
        Map<String, Object> map = new HashMap<>();
        map.put("method", "users_order");
        HttpUtils.request(0, "https://api.mall.example:8099/shopsys.ashx", map, new HttpCallback() {
            @Override
            public void onFailure(int code, String msg, String detail) {
                setSwipeRefreshing(false);
                swipeRefreshLayout.setRefreshing(false);
                // Shows the server's message text, passed through unchanged.
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(int code, String response) {
                MySelfOrderIconModel model = JSON.parseObject(response, MySelfOrderIconModel.class);
                // An empty or null data array leaves the previous icons and click targets in
                // place.
                if (model.getData() != null && model.getData().size() > 0) {
                    orderIcons.clear();
                    orderIcons.addAll(model.getData());
                    // WXPayEntryActivity opens this link after a paid order.
                    UserInfoPrefs.putUserString(context, "AllOrderUrl", orderIcons.get(0).getO_Link());

                    // Positions are fixed: 0 is all orders, then 1 to 5 are payment, delivery,
                    // received, comment and refund. The response needs at least six entries.
                    all_order_ll.setVisibility(View.VISIBLE);
                    allOrderTv.setText(orderIcons.get(0).getO_Name());

                    paymentTv.setText(orderIcons.get(1).getO_Name());
                    Glide.with(getContext()).load(orderIcons.get(1).getO_Icon()).into(paymentIv);

                    deliveryTv.setText(orderIcons.get(2).getO_Name());
                    Glide.with(getContext()).load(orderIcons.get(2).getO_Icon()).into(deliveryIv);

                    receivedTv.setText(orderIcons.get(3).getO_Name());
                    Glide.with(getContext()).load(orderIcons.get(3).getO_Icon()).into(receivedIv);

                    commentTv.setText(orderIcons.get(4).getO_Name());
                    Glide.with(getContext()).load(orderIcons.get(4).getO_Icon()).into(commentIv);

                    refundTv.setText(orderIcons.get(5).getO_Name());
                    Glide.with(getContext()).load(orderIcons.get(5).getO_Icon()).into(refundIv);

                }
            }
        });
    }

    /**
     * POSTING delivers on whichever thread posts the event. The path "info" reloads everything;
     * any other non-blank path is taken as a new avatar image.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onMessageEvent(MessageEvent_RefreshUserIcon event) {
        if (!AppUtils.isBlankString(event.getIconPath())) {
            // "info" reruns initData, which reissues all three requests.
            if (event.getIconPath().equals("info")) {
                initData();
            } else {
                // Applies a circle crop and the error fallback together: if the path fails to
                // load, the default avatar is shown.
                RequestOptions circleCrop = RequestOptions.circleCropTransform();
                RequestOptions options = new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .error(R.mipmap.user_default_icon);
                Glide.with(context).load(event.getIconPath())
                        .apply(circleCrop)

                        .apply(options)

                        .into(user_icon);

            }
        }
    }


    //选择头像
    private void openImagePicker() {
        // Built from the host activity, so the single picked, cropped and compressed image is
        // delivered to that activity under CHOOSE_REQUEST.
        PictureSelector.create(getActivity())
                .openGallery(PictureMimeType.ofImage())
                .selectionMode(PictureConfig.SINGLE)
                .isCamera(true)
                .enableCrop(true)// 是否裁剪 true or false
                .compress(true)
                .hideBottomControls(true)// 是否显示uCrop工具栏，默认不显示 true or false
                .freeStyleCropEnabled(true)// 裁剪框是否可拖拽 true or false
                .showCropFrame(true)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false   true or false
                .showCropGrid(true)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false    true or false

                .rotateEnabled(false) //裁剪是否可旋转图片 true or false
                .scaleEnabled(true)// 裁剪是否可放大缩小图片 true or false
                .circleDimmedLayer(false)
                .isDragFrame(true)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * Passes the value as the Action extra, the form used for service links without "http".
     */
    private void openH5Page(String url, String title, boolean canPullDown) {
        Intent intent = new Intent(getActivity(), H5PageActivity.class);
        intent.putExtra("Action", url);
        intent.putExtra("Title", title);
        intent.putExtra("CanPullDown", canPullDown);
        startActivity(intent);
    }

    /**
     * Passes the value as UrlAddress with IsUrl true, the form used for http links, profile
     * counters and order entries.
     */
    private void openUrlPage(String url, String title, boolean canPullDown) {
        Intent intent = new Intent(getActivity(), H5PageActivity.class);
        intent.putExtra("IsUrl", true);
        intent.putExtra("UrlAddress", url);
        intent.putExtra("Title", title);
        intent.putExtra("CanPullDown", canPullDown);
        startActivity(intent);
    }


    /**
     * Covers every clickable header, counter, order and settings view. Each case checks only login
     * state or whether its list has been filled.
     */
    @OnClick({R.id.login_nickname_tv, R.id.psd_copy_tv, R.id.user_level_tv, R.id.payment_ll,
            R.id.delivery_ll, R.id.received_ll, R.id.comment_ll, R.id.refund_ll, R.id.all_order_tv, R.id.myself_setting_iv,
            R.id.myself_message_rl, R.id.collect_count_ll, R.id.attention_count_ll, R.id.footprint_count_ll, R.id.coupon_count_ll, R.id.user_icon})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Only acts when signed out; once signed in, tapping the name does nothing.
            case R.id.login_nickname_tv:
                if (!AppUtils.isLoggedIn()) {
                    intent = new Intent(context, LoginNewActivity.class);
                    startActivity(intent);
                }
                break;
            // The four counter links come from the user_info record, so they stay inert until one
            // has been loaded.
            case R.id.collect_count_ll:
                if (userInfos != null && userInfos.size() > 0) {
                    openUrlPage(userInfos.get(0).getGoods_collection_link(), "收藏", true);
                }
                break;
            case R.id.attention_count_ll:
                if (userInfos != null && userInfos.size() > 0) {
                    openUrlPage(userInfos.get(0).getSeller_collection_link(), "关注", true);
                }
                break;
            case R.id.footprint_count_ll:
                if (userInfos != null && userInfos.size() > 0) {
                    openUrlPage(userInfos.get(0).getUser_histroy_link(), "足迹", true);
                }
                break;
            case R.id.coupon_count_ll:
                if (userInfos != null && userInfos.size() > 0) {
                    openUrlPage(userInfos.get(0).getUser_Coupon_link(), "购物券", true);
                }
                break;
            // Copies the user ID shown in tyep_tv. Any exception from the clipboard is swallowed,
            // and then no toast appears.
            case R.id.psd_copy_tv:
                try {
                    ClipboardManager cm = (ClipboardManager) getContext()
                            .getSystemService(Context.CLIPBOARD_SERVICE);
                    // 将文本内容放到系统剪贴板里。
                    cm.setPrimaryClip(ClipData.newPlainText("psd", tyep_tv.getText().toString()));
                    Toast.makeText(context, "复制成功", Toast.LENGTH_SHORT).show();

                } catch (Exception e) {
                }
                break;

            // MemberLink is read from preferences at tap time. A blank value calls
            // MainActivity.loadIndexEdition() instead of opening a page.
            case R.id.user_level_tv:
                // 前往会员中心
                String link = UserInfoPrefs.getUserString(context, "MemberLink");
                Log.d("MemberLink", link);
                if (AppUtils.isBlankString(link)) {
                    MainActivity.loadIndexEdition();
                } else {//有会员中心的链接直接打开
                    openUrlPage(link, "会员中心", true);
                }

                break;
            // Same positions as in loadOrderIcons: 1 payment, 2 delivery, 3 received, 4 comment, 5
            // refund, and 0 for all orders below.
            case R.id.payment_ll:
                if (orderIcons != null && orderIcons.size() > 0) {
                    openUrlPage(orderIcons.get(1).getO_Link(), orderIcons.get(1).getO_Name(), true);
                }
                break;
            case R.id.delivery_ll:
                if (orderIcons != null && orderIcons.size() > 0) {
                    openUrlPage(orderIcons.get(2).getO_Link(), orderIcons.get(2).getO_Name(), true);
                }
                break;
            case R.id.received_ll:
                if (orderIcons != null && orderIcons.size() > 0) {
                    openUrlPage(orderIcons.get(3).getO_Link(), orderIcons.get(3).getO_Name(), true);
                }
                break;
            case R.id.comment_ll:
                if (orderIcons != null && orderIcons.size() > 0) {
                    openUrlPage(orderIcons.get(4).getO_Link(), orderIcons.get(4).getO_Name(), true);
                }
                break;
            case R.id.refund_ll:
                if (orderIcons != null && orderIcons.size() > 0) {
                    openUrlPage(orderIcons.get(5).getO_Link(), orderIcons.get(5).getO_Name(), true);
                }
                break;
            case R.id.all_order_tv:
                if (orderIcons != null && orderIcons.size() > 0) {
                    openUrlPage(orderIcons.get(0).getO_Link(), orderIcons.get(0).getO_Name(), true);
                }
                break;
            // Signed out goes to login; signed in opens the picker, whose result reaches the
            // activity rather than this method.
            case R.id.user_icon:
                if (!AppUtils.isLoggedIn()) {

                    intent = new Intent(context, LoginNewActivity.class);
                    startActivity(intent);
                    return;
                } else {
                    openImagePicker();

                }
                break;

            // Settings and the notice page both require login. Signed out, they show a toast and
            // open the login screen.
            case R.id.myself_setting_iv:
                if (AppUtils.isLoggedIn()) {
                    intent = new Intent(context, SettingsActivity.class);
                    startActivity(intent);
                } else {
                    AppUtils.showToast("请先登录");
                    startActivity(new Intent(getContext(), LoginNewActivity.class));
                }
                break;
            case R.id.myself_message_rl:
                if (!AppUtils.isLoggedIn()) {
                    AppUtils.showToast("请先登录");
                    startActivity(new Intent(getContext(), LoginNewActivity.class));
                } else {
                    // The notice URL is read from preferences rather than from any response here.
                    openUrlPage(UserInfoPrefs.getUserString(context, "NoticeUrl"), "通知中心", true);
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initViews; without it the bus would keep this fragment
        // and its views as a subscriber.
        EventBus.getDefault().unregister(this);
    }
}
