/*
 * Runs the viewer side of a live room: it reads the room from the launching intent, shows the
 * anchor, logs into or reuses a Tencent IM session, joins the room's chat group and only after
 * that starts FLV playback into the video view. Chat, enter, quit, like and follow events arrive
 * through the IMMessageMgr listener callbacks and become ChatMessage rows or counter updates,
 * which reach the list through appendChatMessage on the main thread. Likes and follows go to the
 * HTTP live endpoint and are also broadcast as custom group commands; typed text goes only through
 * IM. Lifecycle methods pause and resume playback, show the end-of-live and offline dialogs only
 * while the screen is resumed, and on destroy release the player and leave the group.
 */
package com.garnoren.huyingmall.Activity;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cc.cloudist.acplibrary.ACProgressFlower;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garnoren.preference.UserInfoPrefs;
import com.garnoren.huyingmall.Base.FullScreenBaseActivity;
import com.garnoren.huyingmall.Messager.IMMessageMgr;
import com.garnoren.huyingmall.Model.CommonJson;
import com.garnoren.huyingmall.Model.CustomMessage;
import com.garnoren.huyingmall.Model.LiveListData;
import com.garnoren.huyingmall.Model.MessageEvent_HintOffline;
import com.garnoren.huyingmall.Model.MessageEvent_RefreshUserIcon;
import com.garnoren.huyingmall.Model.StringModel;
import com.garnoren.huyingmall.R;
import com.garnoren.huyingmall.TencentLivePacket.adapter.MessageAdapter;
import com.garnoren.huyingmall.TencentLivePacket.model.ChatMessage;
import com.garnoren.huyingmall.TencentLivePacket.model.IMLoginInfo;
import com.garnoren.huyingmall.TencentLivePacket.model.StreamInfo;
import com.garnoren.huyingmall.TencentLivePacket.utils.RateLimiter;
import com.garnoren.huyingmall.TencentLivePacket.view.InputDialog;
import com.garnoren.huyingmall.TencentLivePacket.view.TCHeartLayout;
import com.garnoren.huyingmall.Utils.AppUtils;
import com.garnoren.huyingmall.Utils.HttpUtils;
import com.garnoren.huyingmall.View.CommodityListPopup;
import com.garnoren.huyingmall.callback.HttpCallback;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXLivePlayConfig;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LiveActivity extends FullScreenBaseActivity implements IMMessageMgr.IMMessageListener, InputDialog.OnTextSendListener {
    /**
     * Each view field below is bound by ButterKnife from the layout id in its annotation, against
     * the activity that getBindTarget returns.
     */
    @BindView(R.id.txc_video_view)
    TXCloudVideoView txcVideoView;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_head_icon)
    ImageView ivHeadIcon;
    @BindView(R.id.tv_anchor)
    TextView tvAnchor;
    @BindView(R.id.cb_care)
    CheckBox cbCare;
    @BindView(R.id.tv_like)
    TextView tvLike;
    @BindView(R.id.tv_audience)
    TextView tvAudience;
    @BindView(R.id.iv_like)
    ImageView ivLike;
    @BindView(R.id.lv_message)
    ListView lvMessage;
    @BindView(R.id.th_like)
    TCHeartLayout thLike;
    @BindView(R.id.tv_send)
    TextView tvSend;
    @BindView(R.id.iv_loading)
    ImageView ivLoading;
    @BindView(R.id.iv_inform)
    ImageView ivInform;
    @BindView(R.id.iv_shop)
    ImageView ivShop;
    /**
     * Created only in startPlayer, which runs after the group join succeeds; it stays null when
     * entry fails, so onResume, onPause and releasePlayer all check it first.
     */
    private TXLivePlayer player;
    private InputDialog inputDialog;
    private IMLoginInfo loginInfo;
    /**
     * Owns the IM session for this screen; this activity is registered as its listener, so group
     * messages and room events come back through the callbacks further down.
     */
    private IMMessageMgr imManager;
    private MessageAdapter messageAdapter;
    /**
     * Backing list for messageAdapter; it is changed only inside appendChatMessage on the main
     * thread, where it is also trimmed.
     */
    private ArrayList<ChatMessage> messages;
    /**
     * Seeded from the group member count after joining, then moved up by cmd 2 and down by cmd 3
     * messages.
     */
    protected long audienceCount = 0;//观众数量
    private ACProgressFlower loadingDialog;
    private LiveListData liveData;
    private String anchorName;
    private String anchorHeadUrl;
    private String roomId;
    private String groupId;
    private String playUrl;
    /**
     * Starts from the room's rUser_zan value and grows with accepted local taps and with remote
     * cmd 4 messages.
     */
    private long likeCount;
    /**
     * Holds the latest 5-second resume timer, so a play-begin event or releasePlayer can cancel
     * it.
     */
    private Disposable playDisposable;
    private RateLimiter likeLimiter;//点赞频率限制器
    /**
     * True only between onResume and onPause; onGroupDestroyed shows the end dialog only while it
     * is true.
     */
    private boolean resumed = false;
    /**
     * Armed on every onResume and cleared on onPause or after one offline event is handled, so at
     * most one offline dialog appears per foreground period.
     */
    private boolean offlineHintPending = false;
    /**
     * Goes false on the first disconnect, so only one toast shows per outage, and back to true
     * when playback begins again.
     */
    private boolean networkOk = true;//网络状态

    @Override
    protected int getLayoutId() {
        return R.layout.activity_live;
    }

    @Override
    protected Activity getBindTarget() {
        return LiveActivity.this;
    }

    @Override
    public void initViews() {
        super.initViews();

        // Keeps the display awake for as long as this window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // The HintOffline subscriber below depends on this registration; the matching unregister
        // is in onDestroy.
        EventBus.getDefault().register(this);

        loadingDialog=createLoadingDialog(true);

        // The intent must carry a LiveListData under the key "LiveListData"; without it the next
        // line throws a NullPointerException.
        liveData = (LiveListData) getIntent().getSerializableExtra("LiveListData");
        anchorName = liveData.getrUserName();
        anchorHeadUrl = liveData.getrUserHeadImg();
        roomId = liveData.getrId();
        groupId = liveData.getrIMGroupID();
        playUrl = liveData.getrPlayUrl();
        likeCount=liveData.getrUser_zan();

        // The list and adapter are set up before initIM, so messages that arrive after the join
        // already have somewhere to go.
        messages = new ArrayList<>();
        messageAdapter = new MessageAdapter(this, lvMessage, messages);
        lvMessage.setAdapter(messageAdapter);
        inputDialog = new InputDialog(this, R.style.InputDialog);
        inputDialog.setOnTextSendListener(this);

        // The loading dialog stays up until playback event 2004 or 2103, a login or join error,
        // or a failed start.
        loadingDialog.show();

        // checkFocus and enterLiveRoom are started after initIM, and nothing here orders their
        // replies against the IM callbacks; only playback waits, because startPlayer runs from the
        // join callback.
        showAnchorInfo();

        initIM();

        checkFocus();

        enterLiveRoom();

    }

    //展示主播信息
    private void showAnchorInfo() {
        tvAnchor.setText(anchorName);
        tvLike.setText(likeCount + " 点赞");

        // Both loads use automatic disk caching, and the anchor icon is also circle-cropped; the
        // application context ties the loads to the app's lifetime rather than this activity's.
        RequestOptions diskCacheOption = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);

        RequestOptions circleOption = RequestOptions.circleCropTransform();
        Glide.with(getApplicationContext()).load(anchorHeadUrl).apply(circleOption).apply(diskCacheOption).into(ivHeadIcon);

        // The room cover from getrHeadimg fills the screen until the play-begin or
        // reconnect-warning event hides it.
        ivLoading.setVisibility(View.VISIBLE);
        Glide.with(getApplicationContext()).load(liveData.getrHeadimg()).apply(diskCacheOption).into(ivLoading);
    }

    /********************************************网络请求*****************************/
    //查询房间是否对主播关注
    private void checkFocus() {
        // Asks whether the current user already follows this room's anchor, identified by the
        // stored user token and the room id.
        Map<String, Object> paramsMapCheckFocus = new HashMap<>();
        paramsMapCheckFocus.put("method", "check_focus");
        paramsMapCheckFocus.put("user_token", UserInfoPrefs.getUserString(getApplicationContext(), "UserToken"));
        paramsMapCheckFocus.put("rId", roomId);

        HttpUtils.request(0, "https://api.shop.example:8099/live.ashx", paramsMapCheckFocus, new HttpCallback() {
            @Override
            public void onSuccess(int respCode, String response) {
                StringModel model = JSON.parseObject(response, StringModel.class);
                List<String> datas = model.getData();
                // A null or empty data list means not following; any entry means following, and
                // the box is checked so that the next tap unfollows.
                if ((datas == null) || datas.size() == 0) {
                    cbCare.setText("+关注");
                    cbCare.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.bg_live_attention));
                }else {
                    cbCare.setText("已关注");
                    cbCare.setChecked(true);
                    cbCare.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.shape_pusher_info_background));
                }
            }

            @Override
            public void onFailure(int code, String msg, String body) {

            }
        });
    }

    //进入直播间
    private void enterLiveRoom() {
        // Reports that the user entered the room; the reply and any failure are ignored.
        Map<String, Object> paramsMapEnterLive = new HashMap<>();
        paramsMapEnterLive.put("method", "live_room_in");
        paramsMapEnterLive.put("user_token", UserInfoPrefs.getUserString(getApplicationContext(), "UserToken"));
        paramsMapEnterLive.put("rId", roomId);

        HttpUtils.request(1, "https://api.shop.example:8099/live.ashx", paramsMapEnterLive, new HttpCallback() {
            @Override
            public void onSuccess(int respCode, String response) {

            }

            @Override
            public void onFailure(int code, String msg, String body) {

            }
        });

    }

    //设置关注和取消关注
    private void setFocusState(final boolean focus) {
        Map<String, Object> paramsMapFocus = new HashMap<>();
        // The method name follows the requested state: anchor_focus for a follow, anchor_unfocus
        // for an unfollow.
        if (focus) {
            paramsMapFocus.put("method", "anchor_focus");
        } else {
            paramsMapFocus.put("method", "anchor_unfocus");
        }
        paramsMapFocus.put("user_token", UserInfoPrefs.getUserString(getApplicationContext(), "UserToken"));
        paramsMapFocus.put("rId", roomId);

        HttpUtils.request(2, "https://api.shop.example:8099/live.ashx", paramsMapFocus, new HttpCallback() {
            @Override
            public void onSuccess(int respCode, String response) {
                // The label and background are updated only after the server accepts the change; a
                // follow also broadcasts cmd 6, which other viewers show through addFollowMessage,
                // while an unfollow is not broadcast.
                if (focus) {
                    cbCare.setText("已关注");
                    cbCare.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.shape_pusher_info_background));
                    sendCustomCommand(String.valueOf(6), "");
                } else {
                    cbCare.setText("+关注");
                    cbCare.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.bg_live_attention));
                }
            }

            // A failure puts back the state from before the tap, checkbox included, so the next
            // tap asks for the same change again.
            @Override
            public void onFailure(int code, String msg, String body) {
                cbCare.setChecked(!focus);
                cbCare.setText(focus ? "+关注" : "已关注");
                cbCare.setBackground(ContextCompat.getDrawable(getApplicationContext(), focus ? R.drawable.bg_live_attention : R.drawable.shape_pusher_info_background));
            }
        });
    }

    //点赞
    private void sendLike() {
        // Sent once for each like tap that the rate limiter lets through; the reply is ignored.
        Map<String, Object> paramsMapLike = new HashMap<>();
        paramsMapLike.put("method", "live_room_zan");
        paramsMapLike.put("user_token", UserInfoPrefs.getUserString(getApplicationContext(), "UserToken"));
        paramsMapLike.put("rId", roomId);

        HttpUtils.request(1, "https://api.shop.example:8099/live.ashx", paramsMapLike, new HttpCallback() {
            @Override
            public void onSuccess(int respCode, String response) {

            }

            @Override
            public void onFailure(int code, String msg, String body) {

            }
        });

    }



    /***************************消息****************************/
    private void initIM() {
        // Builds the IM login from stored prefs; a blank UserName falls back to UserID, and
        // accType "avatar" is later sent as userAvatar in every custom command.
        loginInfo = new IMLoginInfo();
        loginInfo.sdkAppId = 0L;//腾讯云 IM 的 SDKAppID，需替换为实际值
        loginInfo.userId = UserInfoPrefs.getUserString(getApplicationContext(), "UserID");
        loginInfo.userSig = UserInfoPrefs.getUserString(getApplicationContext(), "UserSig");
        String name = UserInfoPrefs.getUserString(getApplicationContext(), "UserName");
        if (AppUtils.isBlankString(name)) {
            loginInfo.userName = UserInfoPrefs.getUserString(getApplicationContext(), "UserID");
        } else {
            loginInfo.userName = name;
        }
        loginInfo.accType = "avatar";

        imManager = new IMMessageMgr(this);
        imManager.setIMMessageListener(this);


        // An existing IM login for the same UserID is reused and the group is joined directly; no
        // login, or a login for another user, goes through the full loginIM path.
        String identifier = TIMManager.getInstance().getLoginUser();
        if (!AppUtils.isBlankString(identifier)) {
            if (identifier.equals(UserInfoPrefs.getUserString(getApplicationContext(), "UserID"))) {
                imManager.initialize(groupId);
                joinGroup();
            } else {
                loginIM();
            }
        } else {
            loginIM();
        }

    }

    private void loginIM() {
        // On success the display name and accType are set as the user's profile before joining, so
        // messages from this user carry that profile.
        imManager.initialize(loginInfo.userId, loginInfo.userSig, (int) loginInfo.sdkAppId, new IMMessageMgr.Callback() {
            @Override
            public void onSuccess(Object... args) {
                Log.e("loginIM", String.format("[LiveRoom] 登录成功, userID {%s}, userName {%s} sdkAppID {%s}",
                        loginInfo.userId, loginInfo.userName, loginInfo.sdkAppId));

                if (null != imManager) {
                    imManager.setSelfProfile(loginInfo.userName, loginInfo.accType);
                }

                joinGroup();
            }

            @Override
            public void onError(int code, String desc) {
                String errInfo = "[IM] 初始化失败[" + desc + ":" + code + "]";
                Log.e("error", errInfo);
                // Only error code 6208 triggers another login attempt; other errors end the entry
                // with the exit dialog, as a failed join does.
                if (code == 6208) {
                    loginIM();
                } else {
                    loadingDialog.dismiss();
                    showExitDialog("进入直播间失败，请稍后再试",false);
                }
            }
        });
    }

    /**
     * Reads the member count of this one group; the reply's first argument must be a Long, which
     * the cast unboxes.
     */
    private void refreshAudienceCount() {
        List<String> ids = new ArrayList<>();
        ids.add(groupId);

        imManager.getGroupMemberNum(ids, new IMMessageMgr.Callback() {
            @Override
            public void onSuccess(Object... args) {
                // A null or empty reply leaves the current count and label unchanged.
                if (args != null && args.length > 0) {
                    audienceCount = (long) args[0];
                    tvAudience.setText(audienceCount + " 观看");
                }
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
    }


    private void joinGroup() {
        // Join success runs three steps in order: announce this viewer with cmd 2, fetch the
        // member count, then start playback; a join error instead dismisses the loader and ends
        // with an exit dialog.
        imManager.joinGroup(groupId, new IMMessageMgr.Callback() {
            @Override
            public void onSuccess(Object... args) {
                sendCustomCommand(String.valueOf(2), "");
                refreshAudienceCount();

                //开始播放直播
                startPlayer();
            }

            @Override
            public void onError(int code, String errInfo) {
                String msg = "[IM] 进群失败[" + errInfo + ":" + code + "]";

                loadingDialog.dismiss();

                // Code 10010 is handled as the room having ended: the live list is flagged for
                // refresh and "直播已结束" is shown, while any other code shows the generic entry
                // failure.
                if (code == 10010)
                {
                    UserInfoPrefs.putUserInt(getApplicationContext(), "RefreshLivePage", 1);//退出直播间刷新直播页面
                    showExitDialog("直播已结束",false);
                }
                else
                {
                    showExitDialog("进入直播间失败，请稍后再试",false);
                }

            }
        });
    }

    /**
     * quitGroup is a no-op before imManager exists. It broadcasts cmd 3 before leaving (a member
     * that has left can no longer send), so other viewers decrement their count.
     */
    private void quitGroup() {
        if (imManager == null) {
            return;
        }
        sendCustomCommand(String.valueOf(3), "");
        imManager.quitGroup(groupId, new IMMessageMgr.Callback() {
            @Override
            public void onSuccess(Object... args) {
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
    }

    //展示退出
    private void showExitDialog(String message,final boolean clearUser) {
        // The dialog is not cancelable, so only its button closes it, and that button always
        // finishes the activity.
        new AlertDialog.Builder(LiveActivity.this).setTitle(R.string.hint).setMessage(message).setIcon(R.mipmap.logo).setCancelable(false)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // With clearUser set, the button wipes stored user info, posts a user-icon
                        // refresh event, stops JPush and clears its notifications, and leaves the
                        // group before finishing; otherwise it only finishes, and onDestroy then
                        // leaves the group.
                        if (clearUser) {
                            UserInfoPrefs.clearUserInfo(getApplicationContext());

                            EventBus.getDefault().post(new MessageEvent_RefreshUserIcon("info"));

                            //退出后关闭极光推送
                            JPushInterface.stopPush(getApplicationContext());
                            JPushInterface.clearAllNotifications(getApplicationContext());

                            quitGroup();

                            finish();
                        }else {
                            finish();
                        }

                    }
                }).create().show();
    }


   /***************************播放器****************************/
    private void startPlayer() {
        // A new player is created on every call and attached to the bound video view.
        player = new TXLivePlayer(this);
        player.setPlayerView(txcVideoView);

        // Lets the player adjust its cache time by itself within the bounds 1 and 5 given below.
        TXLivePlayConfig livePlayConfig = new TXLivePlayConfig();
        livePlayConfig.setAutoAdjustCacheTime(true);
        livePlayConfig.setMinAutoAdjustCacheTime(1);
        livePlayConfig.setMaxAutoAdjustCacheTime(5);
        player.setConfig(livePlayConfig);

        // Starts FLV live playback of the room's play URL; the code takes a result of 0 as started
        // and any other value as a failed entry.
        final int result = player.startPlay(playUrl, TXLivePlayer.PLAY_TYPE_LIVE_FLV);
        Log.e("是否成功启动播放：", String.valueOf(result));
        if (result == 0) {
            // Render mode, rotation and the event listener are set only after a successful start.
            player.setRenderMode(TXLiveConstants.RENDER_MODE_FULL_FILL_SCREEN);
            player.setRenderRotation(TXLiveConstants.RENDER_ROTATION_PORTRAIT);
            player.setPlayListener(new ITXLivePlayListener() {
                @Override
                public void onPlayEvent(int event, Bundle param) {

                    // Playback began: the loader and cover go away, the network flag resets so a
                    // later outage toasts again, and any pending resume timer is cancelled.
                    if (event == TXLiveConstants.PLAY_EVT_PLAY_BEGIN) {//开始播放
                        loadingDialog.dismiss();

                        ivLoading.setVisibility(View.GONE);//隐藏加载图

                        networkOk=true;

                        //取消恢复播放的计时
                        if (null != playDisposable) {
                            playDisposable.dispose();
                        }
                    }


                    if(event==TXLiveConstants.PLAY_WARNING_RECONNECT)
                    {
                        loadingDialog.dismiss();

                        ivLoading.setVisibility(View.GONE);//隐藏加载图
                    }

                    // Every disconnect event pauses the player and schedules a resume 5 seconds
                    // later, but only the first one in an outage shows the toast; for example, a
                    // drop at 0 s resumes at 5 s, and another drop then repeats the cycle until
                    // play begins.
                    if (event == TXLiveConstants.PLAY_ERR_NET_DISCONNECT) {//网络断开
                        if (networkOk) {
                            networkOk=false;

                            ivLoading.setVisibility(View.GONE);//隐藏加载图
                            AppUtils.showToast("网络已断开，请检查网络");
                        }

                        player.pause();
                        scheduleResume();
                    }
                }

                @Override
                public void onNetStatus(Bundle bundle) {

                }
            });

        } else {
            loadingDialog.dismiss();
            showExitDialog("进入直播间失败，请稍后再试",false);
        }
    }

    private void scheduleResume() {
        // Emits a single value after 5000 ms; observeOn moves the emission onto the main thread,
        // where onNext resumes the player.
        Observable.timer(5000, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {

                        // Keeping the subscription lets play-begin or releasePlayer cancel the
                        // resume before it fires.
                        playDisposable = d;
                    }

                    @Override
                    public void onNext(Object o) {
                        onTimerTick((Long) o);
                    }

                    public void onTimerTick(Long tick) {
                        player.resume();
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Stops playback, clears the last frame and destroys the video view, then cancels any pending
     * resume so it cannot act on a stopped player.
     */
    private void releasePlayer() {
        if (null != player) {
            player.stopRecord();
            player.stopPlay(true);

            txcVideoView.clearLastFrame(true);
            txcVideoView.onDestroy();
        }

        if (null != playDisposable) {
            playDisposable.dispose();
        }
    }


   /*****************************消息接收****************************/
    @Override
    public void onConnected() {
        Log.e("onConnected", "onConnected");
    }

    @Override
    public void onDisconnected() {
        Log.e("onDisconnected", "onDisconnected");
    }

    @Override
    public void onGroupTextMessage(String groupId, String userId, String senderNick, String senderHeadpic, String text) {
        // A plain group text message becomes a text row labelled with the sender's details.
        addTextMessage(new StreamInfo(userId, senderNick, senderHeadpic), text);
    }

    //group, sender, data
    @Override
    public void onGroupCustomMessage(String groupId, String userId, String customMessage) {
        // The payload is parsed with Gson into a CustomMessage; cmd is a string turned into a
        // number by Integer.valueOf, so a non-numeric cmd throws NumberFormatException here.
        CustomMessage msg = new Gson().fromJson(customMessage, CustomMessage.class);
        StreamInfo streamInfo = new StreamInfo(userId, msg.userName, msg.msg);
        // Commands 1, 2, 3, 4 and 6 are shown; any other value, including the cmd 5 that
        // onTextSend sends when tanmuOpen is set, falls to default and adds nothing.
        switch (Integer.valueOf(msg.cmd)) {
            case 1: {//文字消息
                addTextMessage(streamInfo, msg.msg);
            }
            break;
            case 2: {//消息进入
                addEnterMessage(streamInfo);
            }
            break;
            case 3: {//消息退出
                addQuitMessage(streamInfo);
            }
            break;
            case 4: {// 点赞
                addLikeMessage(streamInfo);
            }
            break;
            case 6: {// 关注
                addFollowMessage(streamInfo);
            }
            break;
            default:
                break;
        }
    }

    @Override
    public void onC2CCustomMessage(String senderId, String cmd, String data) {
        Log.e("onC2CCustomMessage", "onC2CCustomMessage");
    }

    @Override
    @SuppressLint("CheckResult")
    public void onGroupDestroyed(String groupId) {
        Log.e("onGroupDestroyed", "onGroupDestroyed");
        // The player is released whether or not the screen is in the foreground.
        releasePlayer();

        // The end dialog shows only when resumed; clearing the flag first keeps a second destroy
        // callback from showing a second dialog.
        if (resumed) {
            resumed = false;

            // The prefs write and the dialog are moved onto the main thread before they run.
            Observable.just(groupId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<String>() {
                        @Override
                        public void accept(String s) {
                            onResult(s);
                        }

                        public void onResult(String s) {
                            UserInfoPrefs.putUserInt(getApplicationContext(), "RefreshLivePage", 1);//退出直播间刷新直播页面
                            showExitDialog("直播已结束",false);
                        }
                    });
        }
    }

    @Override
    public void onDebugLog(String line) {
        Log.e("onDebugLog", line);
    }

    @Override
    public void onGroupMemberEnter(String groupId, ArrayList<TIMUserProfile> tiMuserProfiles) {
        Log.e("onGroupMemberEnter", tiMuserProfiles.toString());
    }

    @Override
    public void onGroupMemberExit(String groupId, ArrayList<TIMUserProfile> tiMuserProfiles) {
        Log.e("onGroupMemberExit", "onGroupMemberExit");
    }

    @Override
    public void onPusherChanged() {

    }

    @Override
    public void onForceOffline() {
        Log.e("onForceOffline", "LiveActivity");
    }

    @Override
    public void onUserInfoExpire() {

    }


    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onMessageEvent(MessageEvent_HintOffline hintOffline) {
        // Handled at most once per foreground period; POSTING mode runs this on whatever thread
        // posted the event.
        if (offlineHintPending) {
            offlineHintPending = false;
            // isHint true means the account signed in on another device, false means the identity
            // expired; both paths clear the stored user before finishing.
            if (hintOffline.isHint()) {
                showExitDialog("当前账号已在其他设备登录， 已退出直播",true);
            } else {
                showExitDialog("身份信息已过期，请重新登录",true);
            }
        }
    }


    /*****************************消息****************************/
    //用户进入
    public void addEnterMessage(StreamInfo streamInfo) {
        // Each enter message raises the viewer count by one and refreshes the label before the
        // notice row is added.
        audienceCount += 1;
        tvAudience.setText(audienceCount + " 观看");

        ChatMessage msg = new ChatMessage();
        msg.setNickname("");
        // The name shown prefers streamUrl and falls back to streamId when streamUrl is empty;
        // addFollowMessage uses the same rule.
        if (TextUtils.isEmpty(streamInfo.streamUrl)) {
            msg.setContent(streamInfo.streamId + "进入直播间");
        } else {
            msg.setContent(streamInfo.streamUrl + "进入直播间");
        }
        msg.setMessageType(1);

        appendChatMessage(msg);
    }

    //用户退出
    public void addQuitMessage(StreamInfo streamInfo) {
        // The count never goes below zero: a quit that arrives at 0 leaves it at 0 and only logs
        // the event.
        if (audienceCount > 0) {
            audienceCount -= 1;
        } else {
            Log.d("AudienceQuitMsgError", "接受多次退出请求，目前人数为负数");
        }
        tvAudience.setText(audienceCount + " 观看");
    }

    public void addFollowMessage(StreamInfo streamInfo) {
        ChatMessage msg = new ChatMessage();
        msg.setNickname("通知");
        if (TextUtils.isEmpty(streamInfo.streamUrl)) {
            msg.setContent(streamInfo.streamId + "刚刚关注了主播");
        } else {
            msg.setContent(streamInfo.streamUrl + "刚刚关注了主播");
        }
        msg.setMessageType(4);

        appendChatMessage(msg);
    }

    //文字消息
    public void addTextMessage(StreamInfo streamInfo, String customMessage) {
        ChatMessage msg = new ChatMessage();

        // Text rows take the nickname from streamUrl, the second StreamInfo constructor argument.
        msg.setNickname(streamInfo.streamUrl);

        msg.setContent(customMessage);
        msg.setMessageType(0);

        appendChatMessage(msg);
    }

    public void addLikeMessage(StreamInfo streamInfo) {
        // The heart animation and the counter move only while the heart layout is bound, but the
        // label is refreshed either way.
        if (thLike != null) {
            thLike.addHeart();
            likeCount += 1;
        }
        tvLike.setText(likeCount + " 点赞");
    }

    private void sendCustomCommand(String command, String message) {
        // The CustomMessage is wrapped in a CommonJson envelope with cmd "CustomCmdMsg"; the
        // TypeToken keeps the generic type, so Gson serializes the data field as a CustomMessage.
        CommonJson<CustomMessage> cmdMsg = new CommonJson<>();
        cmdMsg.cmd = "CustomCmdMsg";
        cmdMsg.data = new CustomMessage();
        cmdMsg.data.userName = loginInfo.userName;
        cmdMsg.data.userAvatar = loginInfo.accType;
        cmdMsg.data.cmd = command;
        cmdMsg.data.msg = message;

        String customCmd = new Gson().toJson(cmdMsg, new TypeToken<CommonJson<CustomMessage>>() {
        }.getType());

        // Send errors are only formatted into a local string and are not shown to the user.
        imManager.sendGroupCustomMessage(customCmd, new IMMessageMgr.Callback() {
            @Override
            public void onSuccess(Object... args) {

            }

            @Override
            public void onError(int code, String errInfo) {
                String msg = "[IM] 自定义消息发送失败[" + errInfo + ":" + code + "]";

            }
        });
    }

    private void sendTextMessage(String text) {
        // Plain text goes out with the user's display name and accType; a failure is shown as a
        // toast.
        imManager.sendGroupTextMessage(loginInfo.userName, loginInfo.accType, text, new IMMessageMgr.Callback() {

            @Override
            public void onSuccess(Object... args) {
            }

            @Override
            public void onError(int code, String desc) {
                String msg = "[IM] 消息发送失败[" + desc + ":" + code + "]";
                AppUtils.showToast(msg);
            }
        });
    }


    private void showInputDialog() {
        // Stretches the input dialog to the full display width and opens it with the soft keyboard
        // showing.
        Display defaultDisplay = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams layoutParams = inputDialog.getWindow().getAttributes();
        layoutParams.width = defaultDisplay.getWidth();
        inputDialog.getWindow().setAttributes(layoutParams);
        inputDialog.setCancelable(true);
        inputDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        inputDialog.show();
    }

    @Override
    public void onTextSend(String msg, boolean tanmuOpen) {
        // Empty input is ignored.
        if (msg.length() == 0) {
            return;
        }

        try {
            // Input longer than 160 UTF-8 bytes is rejected; for example, 53 Chinese characters (3
            // bytes each) make 159 bytes and pass, but 54 make 162 and are refused.
            if (msg.getBytes("utf8").length > 160) {
                AppUtils.showToast("请输入内容");
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        // The local echo is appended before sending and stays even if the send fails; a failed
        // plain text send shows as a toast.
        ChatMessage chatMessage = new ChatMessage();
        chatMessage.setNickname("我:");
        chatMessage.setContent(msg);
        chatMessage.setMessageType(0);

        appendChatMessage(chatMessage);
        // With tanmuOpen the text goes out as custom cmd 5; otherwise it goes as a plain group
        // text message.
        if (tanmuOpen) {
            sendCustomCommand(String.valueOf(5), msg);
        } else {
            sendTextMessage(msg);
        }
    }


    @SuppressLint("CheckResult")
    private void appendChatMessage(ChatMessage msg) {
        // Even when called from the main thread, the add runs on a later main-thread turn, so the
        // list and adapter are touched only there.
        Observable.just(msg)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ChatMessage>() {
                    @Override
                    public void accept(ChatMessage msg) {
                        handleMessage(msg);
                    }

                    public void handleMessage(ChatMessage msg) {
                        // Once the list holds more than 1000 rows it is cut from the oldest end
                        // down to 900; for example, 1001 rows lose 101 and then the new row makes
                        // 901.
                        int maxMsgCount = 1000;
                        if (messages.size() > maxMsgCount) {
                            while (messages.size() > (maxMsgCount - 100)) {
                                messages.remove(0);
                            }
                        }
                        messages.add(msg);

                        messageAdapter.notifyDataSetChanged();
                    }
                });
    }

    @OnClick({R.id.iv_back, R.id.cb_care, R.id.iv_like, R.id.tv_send,R.id.ll_shop,R.id.iv_inform})
    public void onViewClicked(View view) {
        // The iv_inform id is bound to this handler but has no case, so tapping it does nothing
        // here.
        switch (view.getId()) {
            case R.id.iv_back:
                quitGroup();
                finish();
                break;
            case R.id.cb_care:
                // Flags the live list for refresh, as the other RefreshLivePage writes do, before
                // the follow request is sent.
                UserInfoPrefs.putUserInt(getApplicationContext(), "RefreshLivePage", 1);
                // A CheckBox toggles its checked state before the click handler runs, so isChecked
                // here is the state being requested.
                setFocusState(cbCare.isChecked());
                break;
            case R.id.iv_like://点赞
                // The heart animates on every tap, while the counter, the HTTP like and the cmd 4
                // broadcast happen only when the limiter allows.
                if (thLike != null) {
                    thLike.addHeart();
                }

                // The limiter is created lazily on the first tap, set up with setLimit(2, 1), and
                // kept for the life of the activity.
                if (likeLimiter == null) {
                    likeLimiter = new RateLimiter();
                    likeLimiter.setLimit(2, 1);
                }
                if (likeLimiter.tryAcquire()) {
                    likeCount += 1;
                    tvLike.setText(likeCount + " 点赞");
                    sendLike();
                    sendCustomCommand(String.valueOf(4), "");
                }
                break;

            case R.id.tv_send:
                showInputDialog();
                break;

            case R.id.ll_shop:

                // The product popup is sized to 68% of the root view height; for example, a height
                // of 1920 gives 1305.6 before AppUtils.roundToInt.
                int screenHeight=getWindow().getDecorView().getRootView().getHeight();//全屏情况下
                CommodityListPopup commodityListPopup=new CommodityListPopup(LiveActivity.this,roomId,1);
                commodityListPopup.setHeight(AppUtils.roundToInt(screenHeight*0.68));
                commodityListPopup.setPopupGravity(Gravity.BOTTOM);
                commodityListPopup.showPopupWindow();

                break;

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both flags are re-armed on every resume, so the end-of-live and offline dialogs can show
        // again after the user returns.
        resumed = true;
        offlineHintPending = true;

        if (null != player) {
            player.resume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
        offlineHintPending = false;

        // Playback is paused while the screen is in the background and resumed in onResume.
        if (null != player) {
            player.pause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // resumed is cleared before releasing, so a group-destroyed callback during teardown shows
        // no dialog; quitGroup returns early if imManager was never created.
        EventBus.getDefault().unregister(this);
        resumed = false;

        releasePlayer();

        quitGroup();
    }

}
