/*
 * Runs the host's side of a live broadcast. initViews reads the room passed in the intent, logs
 * into the IM SDK or reuses a matching session, joins the room's chat group, and only then starts
 * the camera pusher. The first push-begin event hides the loading cover and starts the clock and
 * the recording animation. Incoming group messages are parsed and added to the chat list through
 * addChatItem on the main thread, while viewer counts and likes are tallied in fields. Ending,
 * whether from the quit dialog, a destroyed group or a forced logout, stops the pusher and posts a
 * close request whose type picks the follow-up screen.
 */
package com.garnoren.huyingmall.Activity;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cc.cloudist.acplibrary.ACProgressFlower;

import cn.jpush.android.api.JPushInterface;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garnoren.huyingmall.Base.FullScreenBaseActivity;
import com.garnoren.huyingmall.Messager.IMMessageMgr;
import com.garnoren.huyingmall.Model.CommonJson;
import com.garnoren.huyingmall.Model.CustomMessage;
import com.garnoren.huyingmall.Model.LiveListData;
import com.garnoren.huyingmall.Model.MessageEvent_HintOffline;
import com.garnoren.huyingmall.Model.MessageEvent_RefreshUserIcon;
import com.garnoren.huyingmall.R;
import com.garnoren.huyingmall.TencentLivePacket.adapter.MessageAdapter;
import com.garnoren.huyingmall.TencentLivePacket.model.ChatMessage;
import com.garnoren.huyingmall.TencentLivePacket.model.IMLoginInfo;
import com.garnoren.huyingmall.TencentLivePacket.model.StreamInfo;
import com.garnoren.huyingmall.TencentLivePacket.view.InputDialog;
import com.garnoren.huyingmall.TencentLivePacket.view.LiveEndFragment;
import com.garnoren.huyingmall.TencentLivePacket.view.TCHeartLayout;
import com.garnoren.huyingmall.Utils.AppUtils;
import com.garnoren.huyingmall.Utils.HttpUtils;
import com.garnoren.huyingmall.View.CommodityListPopup;
import com.garnoren.huyingmall.callback.HttpCallback;
import com.garnoren.preference.UserInfoPrefs;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.liteav.beauty.TXBeautyManager;
import com.tencent.rtmp.ITXLivePushListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXLivePushConfig;
import com.tencent.rtmp.TXLivePusher;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the IM listener for its own IMMessageMgr and as the send listener for the input
 * dialog, so chat traffic in both directions passes through this class.
 */
public class AnchorActivity extends FullScreenBaseActivity
        implements IMMessageMgr.IMMessageListener,
        InputDialog.OnTextSendListener {
    @BindView(R.id.iv_back) ImageView ivBack;
    @BindView(R.id.th_like) TCHeartLayout thLike;
    @BindView(R.id.txc_video_view) TXCloudVideoView txcVideoView;
    @BindView(R.id.iv_head_icon) ImageView ivHeadIcon;
    @BindView(R.id.iv_loading) ImageView ivLoading;
    @BindView(R.id.tv_audience) TextView tvAudience;
    @BindView(R.id.iv_shop) ImageView ivShop;
    @BindView(R.id.tv_time) TextView tvTime;
    @BindView(R.id.iv_record_ball) ImageView ivRecordBall;
    @BindView(R.id.tv_send) TextView tvSend;
    @BindView(R.id.lv_message) ListView lvMessage;

    /**
     * Goes up by one on every enter message and never goes down, so it counts entries over the
     * session rather than current viewers; the end summary shows it.
     */
    protected long totalMemberCount = 0;
    /**
     * Current viewer figure. It starts from the group member count fetched after joining, then
     * enter messages raise it and quit messages lower it, never below zero.
     */
    protected long audienceCount = 0;

    /**
     * Seconds of live time, advanced once per timer tick and never reset while this screen exists.
     */
    private long timeSeconds = 0;
    /**
     * Like count, raised only when a heart is actually drawn; the end summary shows it.
     */
    private long heartCount;

    private TXLivePusher livePusher;

    /**
     * Stays true until the first push-begin event, so a later push-begin after a reconnect does
     * not restart the timer or the animation a second time.
     */
    private boolean firstPushPending = true;
    /**
     * Set in onResume and cleared in onPause or by the first group-destroyed notice, so that
     * notice is handled at most once per foreground period.
     */
    private boolean listenGroupDestroy = false;
    /**
     * Allows one automatic retry of the close request for the whole life of the screen; nothing
     * sets it back to true.
     */
    private boolean closeRetry = true;
    /**
     * Set when the host ends the broadcast, so a group-destroyed notice that arrives during
     * shutdown does not start a second close.
     */
    private boolean quitting = false;
    /**
     * Same foreground rule as listenGroupDestroy, applied to the offline event from the event bus.
     */
    private boolean listenForceOffline = false;

    private String roomId;
    private String groupId;

    private IMLoginInfo loginInfo;
    private IMMessageMgr imManager;
    private MessageAdapter chatAdapter;
    private ArrayList<ChatMessage> chatList;

    private Disposable timerDisposable;
    private ACProgressFlower loadingDialog;

    private InputDialog inputDialog;

    private ObjectAnimator recordAnimator;
    private String userHeadImg;
    private String userName;

    private LiveListData liveData;
    private String pushUrl;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_anchor;
    }

    @Override
    protected Activity getBindTarget() {
        return this;
    }

    @Override
    public void initViews() {
        super.initViews();
        // 保持屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        //注册EventBus
        EventBus.getDefault().register(this);

        //初始化LoadingDialog
        loadingDialog = createLoadingDialog(false);
        //获取主播信息
        liveData = (LiveListData) getIntent().getSerializableExtra("LiveListData");
        userName = liveData.getrUserName();
        userHeadImg = liveData.getrUserHeadImg();
        groupId = liveData.getrIMGroupID();
        //存储到本地
        if (!AppUtils.isBlankString(groupId)) {
            UserInfoPrefs.putUserString(getApplicationContext(), "GroupId", groupId);
        } else {
            groupId = UserInfoPrefs.getUserString(getApplicationContext(), "GroupId");
        }
        roomId = liveData.getrId();
        pushUrl = liveData.getrSendUrl();
        //初始化消息列表
        chatList = new ArrayList<>();
        // The adapter reads chatList directly, and addChatItem is the only code that changes that
        // list.
        chatAdapter = new MessageAdapter(this, lvMessage, chatList);
        lvMessage.setAdapter(chatAdapter);
        //初始化输入框
        inputDialog = new InputDialog(this, R.style.InputDialog);
        // Text typed in the dialog comes back through onTextSend.
        inputDialog.setOnTextSendListener(this);
        //展示loadingDialog
        loadingDialog.show();
        //加载头像和直播间背景
        loadHeadImages();
        //初始化IM登录
        initImLogin();
    }

    /**
     * Loads the host avatar as a circle and shows the room cover full screen; the cover stays
     * until the first push begins or a disconnect or bad address is reported.
     */
    private void loadHeadImages() {
        RequestOptions requestOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
        RequestOptions defaultOptions = RequestOptions.circleCropTransform();
        // 用于头像
        Glide.with(getApplicationContext())
                .load(userHeadImg)
                .apply(defaultOptions)
                .apply(requestOptions)
                .into(ivHeadIcon);
        // 用于直播间背景
        ivLoading.setVisibility(View.VISIBLE);
        Glide.with(getApplicationContext())
                .load(liveData.getrHeadimg())
                .apply(requestOptions)
                .into(ivLoading);
    }

    /**
     * Fills the login details from stored preferences; the SDK app ID is fixed here rather than
     * read from storage.
     */
    private void initImLogin() {
        loginInfo = new IMLoginInfo();
        // IM SDK AppID
        loginInfo.sdkAppId = 0L;
        loginInfo.userId = UserInfoPrefs.getUserString(getApplicationContext(), "UserID");
        loginInfo.userSig = UserInfoPrefs.getUserString(getApplicationContext(), "UserSig");
        String name = UserInfoPrefs.getUserString(getApplicationContext(), "UserName");
        // With no stored user name, the user ID doubles as the display name sent with the profile.
        if (AppUtils.isBlankString(name)) {
            loginInfo.userName = UserInfoPrefs.getUserString(getApplicationContext(), "UserID");
        } else {
            loginInfo.userName = name;
        }
        loginInfo.accType = "avatar";

        imManager = new IMMessageMgr(this);
        imManager.setIMMessageListener(this);
        // A session held by the SDK for the same stored user skips login, and the manager is only
        // bound to the group before joining. Any other user, or no session, goes through a full
        // login.
        String account = TIMManager.getInstance().getLoginUser();
        if (!AppUtils.isBlankString(account)) {
            if (account.equals(UserInfoPrefs.getUserString(getApplicationContext(), "UserID"))) {
                imManager.initialize(groupId);
                joinLiveGroup();
            } else {
                loginIm();
            }
        } else {
            loginIm();
        }

    }

    /**
     * Logs in with the stored user ID and signature. On success it sets the profile name and joins
     * the group, so pushing starts only after both login and join succeed.
     */
    private void loginIm() {
        imManager.initialize(loginInfo.userId, loginInfo.userSig, (int) loginInfo.sdkAppId, new IMMessageMgr.Callback() {
            @Override
            public void onError(int errCode, String errInfo) {
                Log.e("error", "[IM] 初始化失败[" + errInfo + ":" + errCode + "]");
                // Only this error code triggers another login attempt, with no count limit. Every
                // other code ends the attempt with a notice that closes the screen.
                if (errCode == 6208) {
                    loginIm();
                } else {
                    loadingDialog.dismiss();
                    showAlertDialog("进入直播间失败，请稍后再试", false);
                }
            }

            @Override
            public void onSuccess(Object... args) {
                Log.e("loginIM", String.format("[LiveRoom] 登录成功, userID {%s}, userName {%s} sdkAppID {%s}", loginInfo.userId, loginInfo.userName, loginInfo.sdkAppId));
                if (imManager != null) {
                    imManager.setSelfProfile(loginInfo.userName, loginInfo.accType);
                }
                joinLiveGroup();
            }
        });
    }

    /**
     * Joins the room's chat group. Error 10010 sends the close request with type 1, which shows
     * the room-missing notice. Any other error shows a notice whose button only finishes the
     * screen.
     */
    private void joinLiveGroup() {
        imManager.joinGroup(groupId, new IMMessageMgr.Callback() {
            @Override
            public void onError(int errCode, String errInfo) {
                if (errCode == 10010) {
                    closeLive(1);
                } else {
                    loadingDialog.dismiss();
                    showAlertDialog("进入直播间失败，请稍后再试", false);
                }
            }

            @Override
            public void onSuccess(Object... args) {
                // The count request is asynchronous, so pushing starts without waiting for it.
                refreshAudienceCount();
                startPush();
            }
        });
    }

    /**
     * Asks for the member count of this one group and takes the first callback argument as the
     * count, so 12 shows as "12 观看". A failure leaves the label as it was.
     */
    private void refreshAudienceCount() {
        List<String> groupIds = new ArrayList<>();
        groupIds.add(groupId);
        imManager.getGroupMemberNum(groupIds, new IMMessageMgr.Callback() {
            @Override
            public void onError(int errCode, String errInfo) {
            }

            @Override
            public void onSuccess(Object... args) {
                if (args != null && args.length > 0) {
                    audienceCount = (long) args[0];
                    tvAudience.setText(audienceCount + " 观看");
                }
            }
        });
    }

    // 开始推流
    private void startPush() {
        // Builds a new pusher with fixed beauty levels, a mirrored preview and super-definition
        // quality with bitrate and resolution adjustment turned off, then pushes to the room URL
        // and starts the camera preview.
        TXLivePushConfig mLivePushConfig = new TXLivePushConfig();
        livePusher = new TXLivePusher(this);
        TXBeautyManager beautyManager = livePusher.getBeautyManager();
        beautyManager.setBeautyStyle(0);
        beautyManager.setBeautyLevel(4);
        beautyManager.setWhitenessLevel(4);
        beautyManager.setRuddyLevel(3);

        livePusher.setConfig(mLivePushConfig);
        livePusher.setMirror(true);
        livePusher.setVideoQuality(TXLiveConstants.VIDEO_QUALITY_SUPER_DEFINITION, false, false);
        livePusher.startPusher(pushUrl);
        livePusher.startCameraPreview(txcVideoView);
        // The listener is attached after pushing has started, and it turns the pusher's events
        // into UI changes.
        livePusher.setPushListener(new ITXLivePushListener() {
            @Override
            public void onPushEvent(int event, Bundle param) {
                if (event == TXLiveConstants.PUSH_EVT_PUSH_BEGIN) {
                    Log.e("onPushEvent", "推流成功");
                    // The first push-begin ends the loading state; later ones, for example after a
                    // reconnect, change nothing.
                    if (firstPushPending) {
                        loadingDialog.dismiss();
                        ivLoading.setVisibility(View.GONE);
                        startTimer();
                        startRecordAnimation();
                        firstPushPending = false;
                    }
                } else if (event == TXLiveConstants.PUSH_ERR_OPEN_CAMERA_FAIL || event == TXLiveConstants.PUSH_ERR_OPEN_MIC_FAIL) {
                    // 忽略该事件
                } else if (event == TXLiveConstants.PUSH_ERR_NET_DISCONNECT || event == TXLiveConstants.PUSH_ERR_INVALID_ADDRESS) {
                    // On a disconnect or a bad address the cover and animation stop, while the
                    // timer is left running and the screen stays open.
                    loadingDialog.dismiss();
                    ivLoading.setVisibility(View.GONE);
                    stopRecordAnimation();
                } else if (event == -1308) {
                    // 忽略该事件
                } else if (event == TXLiveConstants.PUSH_WARNING_NET_BUSY) {
                    // A busy network only shows a toast; pushing goes on.
                    AppUtils.showToast("您当前的网络环境不佳，请尽快更换网络保证正常直播");
                }
            }

            @Override
            public void onNetStatus(Bundle b) {
            }
        });
    }

    /**
     * Confirm ends the broadcast with close type 0, which leads to the end summary; cancel only
     * closes the dialog.
     */
    private void showQuitDialog() {
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(R.string.hint)
                .setMessage(getApplicationContext().getString(R.string.quit_live_hint))
                .setIcon(R.mipmap.logo)
                .setPositiveButton(getApplicationContext().getString(R.string.confirm), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        endLive(0);
                    }
                })
                .setNegativeButton(getApplicationContext().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                    }
                })
                .create();
        dialog.show();
    }

    /**
     * Posts the close request for this room with the stored user token. On success, type 0 shows
     * the end summary, type 1 shows the room-missing notice, and any other value clears stored
     * user info, stops push notifications and finishes.
     */
    private void closeLive(final int type) {
        Map<String, Object> params = new HashMap<>();
        params.put("method", "live_close");
        params.put("user_token", UserInfoPrefs.getUserString(getApplicationContext(), "UserToken"));
        params.put("rId", roomId);
        HttpUtils.request(0, "https://api.live-service.example:8099/live.ashx", params, new HttpCallback() {
            @Override
            public void onFailure(int code, String msg, String body) {
                // The first failure from any caller retries once with the same type. Later
                // failures only hide the loading dialog and leave the screen open.
                loadingDialog.dismiss();
                // 重试一次
                if (closeRetry) {
                    closeRetry = false;
                    closeLive(type);
                }
            }

            @Override
            public void onSuccess(int code, String body) {
                loadingDialog.dismiss();
                if (type == 0) {
                    showLiveEndDialog();
                } else if (type == 1) {
                    showAlertDialog("房间已不存在，请重新创建房间", false);
                } else {
                    // Type 2 comes from the offline notices; the icon refresh event tells event
                    // bus subscribers the user info was cleared.
                    UserInfoPrefs.clearUserInfo(getApplicationContext());
                    EventBus.getDefault().post(new MessageEvent_RefreshUserIcon("info"));
                    JPushInterface.stopPush(getApplicationContext());
                    JPushInterface.clearAllNotifications(getApplicationContext());
                    finish();
                }
            }
        });
    }

    /**
     * Safe to call before the pusher exists, for example when an error ends the screen before the
     * group is joined.
     */
    private void stopCameraPreview() {
        if (livePusher != null) {
            livePusher.stopCameraPreview(false);
        }
    }

    /**
     * Stops both pushing and the preview, so stopCameraPreview called right after it has nothing
     * left to stop.
     */
    private void stopPush() {
        if (livePusher != null) {
            livePusher.stopPusher();
            livePusher.stopCameraPreview(false);
        }
    }

    // 展示直播结束
    private void showLiveEndDialog() {
        // Passes the shown time text, the like count and the total entries to the end fragment as
        // strings. The fragment is not cancelable, so only its own controls close it.
        LiveEndFragment dialogFragment = new LiveEndFragment();
        Bundle bundle = new Bundle();
        bundle.putString("time", tvTime.getText().toString());
        bundle.putString("heartCount", String.valueOf(heartCount));
        bundle.putString("totalMemberCount", String.valueOf(totalMemberCount));
        dialogFragment.setArguments(bundle);
        dialogFragment.setCancelable(false);
        if (dialogFragment.isAdded()) {
            dialogFragment.dismiss();
        } else {
            dialogFragment.show(getFragmentManager(), "");
        }
    }

    @Override
    public void onPusherChanged() {
    }

    @Override
    public void onUserInfoExpire() {
    }

    /**
     * IM 状态回调
     */

    @Override
    public void onConnected() {
        Log.e("onConnected", "onConnected");
    }

    @Override
    public void onDisconnected() {
        Log.e("onDisconnected", "onDisconnected");
    }

    @Override
    public void onGroupTextMessage(String groupId, String senderId, String userName, String headPic, String message) {
        Log.e("onGroupTextMessage", "onGroupTextMessage");
        // Plain group text becomes a normal chat line, with the sender's name shown as the
        // nickname.
        addTextMessage(new StreamInfo(senderId, userName, headPic), message);
    }

    @Override
    public void onGroupCustomMessage(String groupId, String senderId, String data) {
        Log.e("onGroupCustomMessage", "onGroupCustomMessage");
        Gson gson = new Gson();
        // Reads the payload straight into a CustomMessage, then sends cmd 1 to text, 2 to enter, 3
        // to quit, 4 to like and 6 to follow.
        CustomMessage message = gson.fromJson(data, CustomMessage.class);
        StreamInfo info = new StreamInfo(senderId, message.userName, message.msg);
        // A cmd that is not numeric throws here. Values with no case, including 5, which onTextSend
        // sends, are silently ignored.
        switch (Integer.valueOf(message.cmd)) {
            case 1:
                addTextMessage(info, message.msg);
                break;
            case 2:
                addEnterMessage(info);
                break;
            case 3:
                addQuitMessage(info);
                break;
            case 4:
                addLikeMessage(info);
                break;
            case 6:
                addFollowMessage(info);
                break;
        }
    }

    @Override
    public void onC2CCustomMessage(String senderId, String cmd, String data) {
        Log.e("onC2CCustomMessage", "onC2CCustomMessage");
    }

    @SuppressLint("CheckResult")
    @Override
    public void onGroupDestroyed(final String groupId) {
        Log.e("onGroupDestroyed", "onGroupDestroyed");
        if (listenGroupDestroy) {
            listenGroupDestroy = false;
            if (!quitting) {
                // Moves the work onto the main thread, because it shows a dialog and stops views.
                Observable.just(groupId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) {
                        // Stores 1 under RefreshLivePage before closing.
                        UserInfoPrefs.putUserInt(getApplicationContext(), "RefreshLivePage", 1);
                        showAlertDialog("您可能涉及违规操作，已被限制了直播", false);
                        stopRecordAnimation();
                        stopTimer();
                        stopPush();
                        closeLive(0);
                    }
                });
            }
        }
    }

    @Override
    public void onDebugLog(String line) {
        Log.e("onDebugLog", line);
    }

    @Override
    public void onGroupMemberEnter(String groupId, ArrayList<TIMUserProfile> timUserProfiles) {
        Log.e("onGroupMemberEnter", timUserProfiles.toString());
    }

    @Override
    public void onGroupMemberExit(String groupId, ArrayList<TIMUserProfile> timUserProfiles) {
        Log.e("onGroupMemberExit", "onGroupMemberExit");
    }

    @Override
    public void onForceOffline() {
        Log.e("onForceOffline", "AnchorActivity");
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onMessageEvent(MessageEvent_HintOffline event) {
        if (listenForceOffline) {
            listenForceOffline = false;
            if (event.isHint()) {
                showAlertDialog("当前账号已在其他设备登录， 已退出直播", true);
            } else {
                showAlertDialog("身份信息已过期，请重新登录", true);
            }
        }
    }

    /**
     * 消息列表
     */
    public void addEnterMessage(StreamInfo info) {
        // Raises both counters and the label, then adds a type 1 system line naming the viewer by
        // streamUrl, or by streamId when streamUrl is empty.
        audienceCount += 1;
        totalMemberCount += 1;
        tvAudience.setText(audienceCount + " 观看");
        ChatMessage message = new ChatMessage();
        message.setNickname("");
        if (TextUtils.isEmpty(info.streamUrl)) {
            message.setContent(info.streamId + "进入直播间");
        } else {
            message.setContent(info.streamUrl + "进入直播间");
        }
        message.setMessageType(1);
        addChatItem(message);
    }

    public void addQuitMessage(StreamInfo info) {
        // Adds no chat line and only lowers the count. At 0 the count stays 0 and the repeat is
        // logged.
        if (audienceCount > 0) {
            audienceCount -= 1;
        } else {
            Log.d("AudienceQuitMsgError", "接受多次退出请求，目前人数为负数");
        }
        tvAudience.setText(audienceCount + " 观看");
    }

    public void addFollowMessage(StreamInfo info) {
        // Adds a type 4 line under the notice nickname, with the same streamUrl-or-streamId naming
        // as enter lines.
        ChatMessage message = new ChatMessage();
        message.setNickname("通知");
        if (TextUtils.isEmpty(info.streamUrl)) {
            message.setContent(info.streamId + "刚刚关注了您");
        } else {
            message.setContent(info.streamUrl + "刚刚关注了您");
        }
        message.setMessageType(4);
        addChatItem(message);
    }

    public void addTextMessage(StreamInfo info, String text) {
        // Type 0 line with streamUrl as the nickname and the text as the content.
        ChatMessage message = new ChatMessage();
        message.setNickname(info.streamUrl);
        message.setContent(text);
        message.setMessageType(0);
        addChatItem(message);
    }

    protected void addLikeMessage(StreamInfo info) {
        ChatMessage message = new ChatMessage();
        message.setNickname("");
        if (TextUtils.isEmpty(info.streamUrl)) {
            message.setContent(info.streamId + "点了赞");
        } else {
            message.setContent(info.streamUrl + "点了赞");
        }
        // The heart and the like count change only when the heart view is bound; the chat line is
        // added either way.
        if (thLike != null) {
            thLike.addHeart();
            heartCount += 1;
        }
        message.setMessageType(3);
        addChatItem(message);
    }

    @OnClick({R.id.iv_back, R.id.iv_settings, R.id.tv_send, R.id.ll_shop})
    public void onViewClicked(View view) {
        // The settings button is bound but has no case, so tapping it does nothing.
        switch (view.getId()) {
            case R.id.iv_back:
                showQuitDialog();
                break;
            case R.id.tv_send:
                showInputDialog();
                break;
            case R.id.ll_shop:
                // The shop popup takes 68% of the root view height, rounded, so a 2000 px root
                // gives 1360 px.
                int screenHeight = getWindow().getDecorView().getRootView().getHeight();
                CommodityListPopup popup = new CommodityListPopup(this, roomId, 0);
                popup.setHeight(AppUtils.roundToInt(0.68 * screenHeight));
                popup.setPopupGravity(Gravity.BOTTOM);
                popup.showPopupWindow();
                break;
        }
    }

    private void sendCustomMessage(String cmd, String msg) {
        // Wraps the message in a CommonJson whose cmd is CustomCmdMsg, with the host's name,
        // avatar, the message cmd and the text in data. A send failure only shows a toast.
        CommonJson<CustomMessage> messageJson = new CommonJson<>();
        messageJson.cmd = "CustomCmdMsg";
        messageJson.data = new CustomMessage();
        messageJson.data.userName = userName;
        messageJson.data.userAvatar = userHeadImg;
        messageJson.data.cmd = cmd;
        messageJson.data.msg = msg;

        String data = new Gson().toJson(messageJson, new TypeToken<CommonJson<CustomMessage>>() {
        }.getType());
        imManager.sendGroupCustomMessage(data, new IMMessageMgr.Callback() {
            @Override
            public void onError(int errCode, String errInfo) {
                String error = "[IM] 自定义消息发送失败[" + errInfo + ":" + errCode + "]";
                AppUtils.showToast(error);
            }

            @Override
            public void onSuccess(Object... args) {
            }
        });
    }

    private void sendTextMessage(String text) {
        // Sends plain group text with the host's name and avatar attached; a failure only shows a
        // toast.
        imManager.sendGroupTextMessage(userName, userHeadImg, text, new IMMessageMgr.Callback() {
            @Override
            public void onError(int errCode, String errInfo) {
                String error = "[IM] 消息发送失败[" + errInfo + ":" + errCode + "]";
                AppUtils.showToast(error);
            }

            @Override
            public void onSuccess(Object... args) {
            }
        });
    }

    private void showInputDialog() {
        // Stretches the input dialog to the full display width and asks for the keyboard to open
        // with it.
        Display display = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = inputDialog.getWindow().getAttributes();
        lp.width = display.getWidth();
        inputDialog.getWindow().setAttributes(lp);
        inputDialog.setCancelable(true);
        inputDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        inputDialog.show();
    }

    @Override
    public void onTextSend(String text, boolean isCustomMsg) {
        // Empty text is ignored. Text over 160 UTF-8 bytes is refused with a toast and nothing is
        // sent: 53 Chinese characters at 3 bytes each (159) pass, while 54 (162) are refused. An
        // encoding error returns silently.
        if (text.length() == 0) return;
        try {
            int size = text.getBytes("utf8").length;
            if (size > 160) {
                AppUtils.showToast("请输入内容");
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        // The message is echoed locally before it is sent, and a failed send does not remove it
        // from the list; the failure shows as a toast.
        ChatMessage message = new ChatMessage();
        message.setNickname("我:");
        message.setContent(text);
        message.setMessageType(0);
        addChatItem(message);
        if (isCustomMsg) {
            // Custom sends use cmd 5, which the receiving switch in this class has no case for.
            sendCustomMessage(String.valueOf(5), text);
        } else {
            sendTextMessage(text);
        }
    }

    @SuppressLint("CheckResult")
    private void addChatItem(final ChatMessage message) {
        // The list and adapter are only touched on the main thread, because IM callbacks that call
        // this may arrive on other threads. One worker thread keeps the lines in arrival order.
        Observable.just(message).subscribeOn(Schedulers.single()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<ChatMessage>() {
            @Override
            public void accept(ChatMessage chatMessage) {
                // 消息过多时裁剪到 900 条
                if (chatList.size() > 1000) {
                    while (chatList.size() > 900) {
                        chatList.remove(0);
                    }
                }
                chatList.add(message);
                //刷新数据
                chatAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * The dialog cannot be dismissed without its button. With close set, the button ends the
     * broadcast with close type 2; otherwise it only finishes the screen, and no close request is
     * sent from here.
     */
    private void showAlertDialog(String message, final boolean close) {
        new AlertDialog.Builder(this)
                .setTitle(R.string.hint)
                .setMessage(message)
                .setIcon(R.mipmap.logo)
                .setCancelable(false)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (close) {
                            endLive(2);
                        } else {
                            finish();
                        }
                    }
                })
                .create()
                .show();
    }

    private void endLive(int type) {
        // Set before anything is stopped, so a group-destroyed notice during shutdown is ignored.
        quitting = true;
        stopTimer();
        stopPush();
        stopCameraPreview();
        // The loading dialog covers the wait for the close request; every close callback dismisses
        // it.
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        closeLive(type);
    }

    /**
     * Started once, on the first push-begin. A disconnect, a destroyed group or destroying the
     * screen stops it.
     */
    private void startRecordAnimation() {
        // The alpha goes 1 → 0 → 1 every 1000 ms and repeats until stopRecordAnimation cancels it.
        recordAnimator = ObjectAnimator.ofFloat(ivRecordBall, "alpha", 1.0f, 0.0f, 1.0f);
        recordAnimator.setDuration(1000);
        recordAnimator.setRepeatCount(ValueAnimator.INFINITE);
        recordAnimator.start();
    }

    private void stopRecordAnimation() {
        if (recordAnimator != null) {
            recordAnimator.cancel();
        }
    }

    private void startTimer() {
        // The first tick comes after 100 ms and then one every 1000 ms. Each tick adds a second,
        // so at 2.1 s three ticks have passed and the label shows 3 s, just under a second ahead
        // of real time.
        Observable.interval(100, 1000, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Long>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Kept so stopTimer can cancel the ticks; it stays null until the first
                // push-begin.
                timerDisposable = d;
            }

            @Override
            public void onNext(Long t) {
                timeSeconds += 1;
                tvTime.setText(AppUtils.formatDuration(timeSeconds));
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        });
    }

    private void stopTimer() {
        // Null before the timer has started, in which case there is nothing to stop.
        if (timerDisposable != null) {
            timerDisposable.dispose();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back never leaves directly; it opens the same quit dialog as the back icon.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showQuitDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Turns on handling of group-destroyed and offline notices only while the screen is in
        // front.
        listenGroupDestroy = true;
        listenForceOffline = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Notices that arrive while the screen is paused are dropped, not queued for later.
        listenGroupDestroy = false;
        listenForceOffline = false;
    }

    @Override
    protected void onDestroy() {
        // Releases the event bus registration, the animation, the timer and the pusher, but sends
        // no close request of its own.
        super.onDestroy();
        // 解注册
        EventBus.getDefault().unregister(this);
        stopRecordAnimation();
        stopTimer();
        stopPush();
    }

}
