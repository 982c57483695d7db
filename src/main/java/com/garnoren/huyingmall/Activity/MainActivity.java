/*
 * Runs the app's main tabbed screen, which hosts four fragments that the bottom radio buttons
 * switch between. On start it asks the server for app version data and may show an update dialog.
 * For a logged-in user, loadUserData then fetches a promotional popup, logs into the Tencent IM
 * SDK and registers a JPush alias. The Handler and TagAliasCallback keep retrying alias
 * registration. onActivityResult handles both ZXing scan results and avatar picks; an avatar pick
 * is Base64-encoded and uploaded. EventBus events, IM offline or expiry callbacks and a
 * double-press back exit drive the rest, and onDestroy cancels the pending retries.
 */
package com.garnoren.huyingmall.Activity;

import io.reactivex.Observable;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cc.cloudist.acplibrary.ACProgressFlower;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.garnoren.huyingmall.Base.BaseActivity;
import com.garnoren.huyingmall.Fragment.HomepageFragemnt;
import com.garnoren.huyingmall.Fragment.LiveFragment;
import com.garnoren.huyingmall.Fragment.MyselfFragment;
import com.garnoren.huyingmall.Fragment.ShoppingCarFragment;
import com.garnoren.huyingmall.Messager.IMMessageMgr;
import com.garnoren.huyingmall.Model.AppUpdateData;
import com.garnoren.huyingmall.Model.AppUpdateModel;
import com.garnoren.huyingmall.Model.ContentVersionsListData;
import com.garnoren.huyingmall.Model.ContentVersionsListModel;
import com.garnoren.huyingmall.Model.HomeActivityListData;
import com.garnoren.huyingmall.Model.HomeActivityListModel;
import com.garnoren.huyingmall.Model.MessageEvent_HintOffline;
import com.garnoren.huyingmall.Model.MessageEvent_JumpToHot;
import com.garnoren.huyingmall.Model.MessageEvent_RefreshMainPage;
import com.garnoren.huyingmall.Model.MessageEvent_RefreshUserIcon;
import com.garnoren.huyingmall.R;
import com.garnoren.huyingmall.TencentLivePacket.model.IMLoginInfo;
import com.garnoren.huyingmall.Utils.Application;
import com.garnoren.huyingmall.Utils.AppManager;
import com.garnoren.huyingmall.Utils.AppUtils;
import com.garnoren.huyingmall.Utils.HttpUtils;
import com.garnoren.huyingmall.Utils.StatusBarUtil;
import com.garnoren.huyingmall.callback.HttpCallback;
import com.garnoren.preference.UserInfoPrefs;
import com.tencent.imsdk.TIMUserProfile;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import me.yokeyword.fragmentation.SupportFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The class is registered as the IM listener in loginIM, but only onForceOffline and
 * onUserInfoExpire do any work; the other listener callbacks have empty bodies.
 */
public class MainActivity extends BaseActivity implements IMMessageMgr.IMMessageListener {

    @BindView(R.id.rb_1)
    RadioButton rb1;
    @BindView(R.id.rb_2)
    RadioButton rb2;
    @BindView(R.id.rb_3)
    RadioButton rb3;
    @BindView(R.id.rb_4)
    RadioButton rb4;
    @BindView(R.id.fl_content)
    FrameLayout flContent;
    @BindView(R.id.rg_page)
    RadioGroup rgPage;

    /**
     * Slots 0 to 3 hold the tab fragments in the same order as rb1 to rb4, and both onViewClicked
     * and the JumpToHot handler index into them.
     */
    private SupportFragment[] fragments = new SupportFragment[5];

    /************极光Tag、Alias*************/
    private String userId;
    /**
     * Holds the alias that JPush last confirmed, read back from preferences on each setPushAlias
     * call, so an alias that is already registered is not sent again.
     */
    private String lastAliasAndTags;
    private Context context;

    /***********Tencent*************/
    private IMMessageMgr imMessageMgr;
    private IMLoginInfo imLoginInfo;
    /**
     * Is true only between onResume and onPause. The offline and expiry callbacks use it to choose
     * between going straight to the login screen and posting a hint event.
     */
    private boolean isVisible = false;

    /**
     * Only element 0 is ever read, both when the popup is filled and when its image is tapped.
     */
    private List<HomeActivityListData> activityList;
    /**
     * Is created on the first showActivityPopup call and reused by later calls.
     */
    private PopupWindow popupWindow;
    private View popupView;
    private ImageView activityImage;
    private ImageView closeImage;

    /**
     * Starts at 0, so the first back press is always more than 2000 ms after it and only shows the
     * exit toast.
     */
    private long lastBackPressTime;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected Activity getBindTarget() {
        return this;
    }

    @Override
    public void initViews() {
        super.initViews();
        // 沉浸式设计
        StatusBarUtil.setStatusBarMode(this, true);
        StatusBarUtil.setLightStatusBar(this, false);

        context = getApplicationContext();

        //订阅事件
        EventBus.getDefault().register(this);

        //Activity堆栈
        AppManager.getInstance().addActivity(this);
        // After the activity is recreated, the fragment manager may already hold the tabs. They
        // are looked up rather than created again, so duplicate copies are not added to
        // fl_content.
        SupportFragment firstFragment = findFragment(HomepageFragemnt.class);
        if (firstFragment == null) {    // 若没有Fragment，则创建
            fragments[0] = HomepageFragemnt.newInstance();
            fragments[1] = LiveFragment.newInstance();
            fragments[2] = ShoppingCarFragment.newInstance();
            fragments[3] = MyselfFragment.newInstance();
            rb1.setChecked(true);
            // Index 0 makes the home fragment the visible one, with the other three added but
            // hidden.
            loadMultipleRootFragment(R.id.fl_content, 0, fragments[0], fragments[1], fragments[2],fragments[3]);
        } else { // 否则，使用已存在的Fragment
            fragments[0] = firstFragment;
            fragments[1] = findFragment(LiveFragment.class);
            fragments[2] = findFragment(ShoppingCarFragment.class);
            fragments[3] = findFragment(MyselfFragment.class);
        }

        // Must exist before onActivityResult runs, because the avatar flow shows and dismisses it.
        progressDialog = createLoadingDialog();

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated once with no parent so the popup's two image views exist before any data
        // arrives; loadActivityData can then fill them before the popup is shown.
        popupView = inflater.inflate(R.layout.view_popupwindow_home_activity, null);
        activityImage = popupView.findViewById(R.id.iv_activity);
        closeImage = popupView.findViewById(R.id.iv_close);
    }

    @Override
    public void initEvents() {
        super.initEvents();

        //获取APP版本信息，是否需要更新
        Map<String, Object> map = new HashMap<>();
        map.put("method", "sys_app");
        map.put("a_type", 1);
        HttpUtils.request(0, "https://api.mall.example:8099/shopsys.ashx", map, new HttpCallback() {
            @Override
            public void onSuccess(int code, String body) {
                // The response body is mapped onto AppUpdateModel, and its data list holds the
                // version entries.
                List<AppUpdateData> appUpdateList = JSON.parseObject(body, AppUpdateModel.class).getData();

                // No update check runs on the very first launch. Only when IsFirstOpenApp already
                // reads "false" are versions compared; otherwise the flag is written and no dialog
                // appears. onFailure writes the same flag, so a failed request also ends the
                // first-launch state.
                if (UserInfoPrefs.getUserString(context, "IsFirstOpenApp").equals("false")) {
                    if (appUpdateList != null && appUpdateList.size() != 0) {
                        // Only the first entry counts. It is kept in a field because
                        // showUpdateDialog and its button handlers read it later.
                        appUpdateData = appUpdateList.get(0);
                        //比较更新版本号。当云端版本号比app版本号大值，则更新，否则不更新
                        if (AppUtils.getAppVersionCode(context) < appUpdateData.getApp_edition()) {
                            //根据接口判断是否强制更新
                            if (appUpdateData.getA_force() == 1) {
                                showUpdateDialog(false);
                            } else {
                                //判断用户关闭状态
                                if (!UserInfoPrefs.getUserString(context, "CancelUpdateApp").equals("true")) {
                                    showUpdateDialog(true);
                                }
                            }
                        }
                    }
                } else {
                    //标记是否第一次打开APP(false不是,true是)
                    UserInfoPrefs.putUserString(context, "IsFirstOpenApp", "false");
                }
            }

            @Override
            public void onFailure(int code, String msg, String body) {
                //标记是否第一次打开APP(false不是,true是)
                UserInfoPrefs.putUserString(context, "IsFirstOpenApp", "false");
            }
        });
        // Runs right after the version request is queued, without waiting for its result.
        loadUserData();
    }

    @SuppressLint("CheckResult")
    private void loadUserData() {
        if (AppUtils.isLoggedIn()) {
            // The 500 ms timer runs on the io scheduler but is delivered on the main thread, so
            // loadActivityData and its view updates start on the UI thread.
            Observable.timer(500L, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long o) {
                            loadActivityData();
                        }
                    });
            loginIM();
            userId = UserInfoPrefs.getUserString(context, "UserID");
            // A blank UserID skips alias registration entirely, so no alias message is ever queued
            // for it.
            if (!AppUtils.isBlankString(userId)) {
                setPushAlias();
            }
        }

        // Runs whether or not the user is logged in. If either preference is blank, both links are
        // fetched again.
        if (AppUtils.isBlankString(UserInfoPrefs.getUserString(getApplicationContext(), "NoticeUrl")) || AppUtils.isBlankString(UserInfoPrefs.getUserString(getApplicationContext(), "MemberLink"))) {
            loadIndexEdition();
        }
    }

    /**
     * 获取HOME活动图片
     */
    private void loadActivityData() {
        // Sends the stored UserToken to get the home activity list, and the popup appears only if
        // that list is non-empty.
        Map<String, Object> map = new HashMap<>();
        map.put("method", "user_activity");
        map.put("user_token", UserInfoPrefs.getUserString(context, "UserToken"));
        HttpUtils.request(1, "https://api.mall.example:8099/Users.ashx", map, new HttpCallback() {
            @Override
            public void onSuccess(int code, String body) {
                Log.e("getActivityData", body);
                HomeActivityListModel homeActivityListModel = JSON.parseObject(body, HomeActivityListModel.class);
                activityList = homeActivityListModel.getData();
                if (activityList != null && activityList.size() != 0) {
                    // A C_force of 0 shows the close button. Any other value hides it, leaving a
                    // tap on the image as the only way to dismiss the popup.
                    if (activityList.get(0).getC_force() == 0) {
                        closeImage.setVisibility(View.VISIBLE);
                    } else {
                        closeImage.setVisibility(View.GONE);
                    }
                    // The image is requested twice. The first request fills the popup's ImageView;
                    // the second goes to a SimpleTarget whose ready callback opens the popup. The
                    // popup therefore appears only after a successful load, and never if Glide
                    // fails to load the image.
                    Glide.with(context)
                            .load(activityList.get(0).getC_imgurl())
                            .into(activityImage);
                    Glide.with(context)
                            .load(activityList.get(0).getC_imgurl())
                            .into(new SimpleTarget<Drawable>() {
                                @Override
                                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                    onDrawableReady(resource, transition);
                                }

                                // Ignores both arguments and just opens the popup.
                                public void onDrawableReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                    showActivityPopup();
                                }
                            });
                }
            }

            @Override
            public void onFailure(int code, String msg, String body) {
                Log.e("getActivityData", msg);
            }
        });
    }

    /**
     * 获取协议HTML
     */
    public static void loadIndexEdition() {
        // Is static, so it takes its context from Application.getContext rather than from an
        // instance. Only the first entry's two links are stored. A failure is ignored, which
        // leaves the preferences blank, so the next loadUserData requests them again.
        Map<String, Object> map = new HashMap<>();
        map.put("method", "index_edition");
        HttpUtils.request(0, "https://api.mall.example:8099/shopsys.ashx", map, new HttpCallback() {
            @Override
            public void onSuccess(int code, String body) {
                List<ContentVersionsListData> list = JSON.parseObject(body, ContentVersionsListModel.class).getData();
                Log.d("index_edition", body);
                if (list != null && list.size() != 0) {
                    UserInfoPrefs.putUserString(Application.getContext(), "NoticeUrl", list.get(0).getNotice_Link());
                    UserInfoPrefs.putUserString(Application.getContext(), "MemberLink", list.get(0).getMember_Link());
                }
            }

            @Override
            public void onFailure(int code, String msg, String body) {

            }
        });
    }

    @SuppressLint("HandlerLeak")
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1001:
                    Log.e("Jpush", "Set alias in handler.");
                    // Passing null for tags sets only the alias, and tagAliasCallback receives the
                    // outcome.
                    JPushInterface.setAliasAndTags(context, (String) msg.obj, null, tagAliasCallback);
                    break;
                default:
                    Log.e("Jpush", "Unhandled msg - " + msg.what);
            }
        }
    };

    private void setPushAlias() {
        // Push resumes before the alias check because onForceOffline and onUserInfoExpire stop it.
        // The alias goes out only when it differs from LastAliasAndTags, which gotResult writes
        // only on code 0, so a failed or pending attempt is sent again on the next loadUserData.
        lastAliasAndTags = UserInfoPrefs.getUserString(context, "LastAliasAndTags");
        if (JPushInterface.isPushStopped(context)) {
            JPushInterface.resumePush(context);
        }
        if (!lastAliasAndTags.equals(userId)) {
            handler.sendMessage(handler.obtainMessage(1001, userId));
        }
    }

    /**
     * Code 0 stores the confirmed alias. Codes 6002 and 6014 queue the same alias again after 1000
     * * 30 = 30000 ms, and each further timeout result queues one more attempt. Any other code is
     * only logged and is not retried until the next loadUserData.
     */
    private final TagAliasCallback tagAliasCallback = new TagAliasCallback() {
        @Override
        public void gotResult(int code, String alias, Set<String> tags) {

            switch (code) {
                case 0:
                    Log.e("Jpush", "Set tag and alias success");
                    UserInfoPrefs.putUserString(context, "LastAliasAndTags", alias);
                    break;
                case 6002:
                case 6014:
                    Log.e("Jpush", "Failed to set alias and tags due to timeout. Try again after 30s.");
                    handler.sendMessageDelayed(handler.obtainMessage(1001, alias), 1000 * 30);
                    break;
                default:
                    Log.e("Jpush", "Failed with errorCode = " + code);
                    break;
            }
        }
    };

    /**
     * Is shared by the avatar flow: onActivityResult shows it, and either a failed image read or
     * either upload callback dismisses it.
     */
    private ACProgressFlower progressDialog;
    /**
     * Holds only the most recent IM retry timer, which is replaced on each 6208 error and disposed
     * in onDestroy.
     */
    private Disposable imRetry;

    /**
     * Uploads the Base64 image together with the stored UserToken. On success it posts a
     * RefreshUserIcon event carrying the local compressed path. On failure it shows the server
     * message, and both paths close the progress dialog first.
     */
    private void uploadHeadImage(String imagePath, String base64) {
        Map<String, Object> map = new HashMap<>();
        map.put("method", "user_headimg");
        map.put("base64str", base64);
        map.put("user_token", UserInfoPrefs.getUserString(context, "UserToken"));
        HttpUtils.request(1, "https://api.mall.example:8099/users.ashx", map, new HttpCallback() {
            @Override
            public void onSuccess(int code, String body) {
                progressDialog.dismiss();
                EventBus.getDefault().post(new MessageEvent_RefreshUserIcon(imagePath));
                AppUtils.showToast("头像上传成功");
            }

            @Override
            public void onFailure(int code, String msg, String body) {
                progressDialog.dismiss();
                AppUtils.showToast(msg);
            }
        });
    }

    @SuppressLint("WrongConstant")
    private void showActivityPopup() {
        // Both dimensions are MATCH_PARENT, so the popup covers the whole window.
        if (popupWindow == null) {
            popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindow.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        // 设置背景颜色
        ColorDrawable dw = new ColorDrawable(0x1A000000);
        popupWindow.setBackgroundDrawable(dw);
        popupWindow.setOutsideTouchable(false);

        // 显示popupWindow
        popupWindow.showAtLocation(popupView, Gravity.CENTER, 0, 0);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        });
        // The listeners are set again on every show. A tap on the image opens the first activity's
        // web URL in H5PageActivity with pull-down enabled, then dismisses the popup.
        activityImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openH5Page(activityList.get(0).getC_weburl(), "活动", true);
                popupWindow.dismiss();
            }
        });
        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
    }

    private void openH5Page(String url, String title, boolean canPullDown) {
        // Puts the URL-mode flag, the address, the title and the pull-down flag on the intent as
        // extras for H5PageActivity.
        Intent intent = new Intent(this, H5PageActivity.class);
        intent.putExtra("IsUrl", true);
        intent.putExtra("UrlAddress", url);
        intent.putExtra("Title", title);
        intent.putExtra("CanPullDown", canPullDown);
        startActivity(intent);
    }

    /************App Update*************/
    private AppUpdateData appUpdateData;

    private void showUpdateDialog(final boolean isCheckButton) {
        // Turns the two-character sequences backslash-r and backslash-n in the remark into real
        // control characters. For example, a remark of a, backslash, n, b appears on two lines.
        String updateMsg = appUpdateData.getA_remark().replace("\\r", "\r").replace("\\n", "\n");
        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this)
                .setTitle("更新提示")
                .setMessage(updateMsg)
                .setIcon(R.mipmap.logo);
        builder.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // A non-blank A_link opens in whatever app handles ACTION_VIEW for that URI; a
                // blank link only shows a toast.
                if (!AppUtils.isBlankString(appUpdateData.getA_link())) {
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    Uri content_url = Uri.parse(appUpdateData.getA_link());
                    intent.setData(content_url);
                    startActivity(intent);
                } else {
                    AppUtils.showToast("更新失败，请稍后再试");
                }
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Records the refusal only for optional updates, which suppresses later optional
                // prompts in initEvents.
                if (isCheckButton) {
                    UserInfoPrefs.putUserString(context, "CancelUpdateApp", "true");
                }
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Returns null for a blank path or for any exception during opening or reading. The caller
     * treats null as a failed pick. Base64.DEFAULT wraps the output with line breaks.
     */
    private static String imageToBase64(String path) {
        if (AppUtils.isBlankString(path)) {
            return null;
        }
        InputStream is = null;
        byte[] data;
        String result = null;
        try {
            is = new FileInputStream(path);
            //创建一个与流可读大小相同的数组。
            data = new byte[is.available()];
            //读入数组,
            is.read(data);
            //用默认的编码格式进行编码
            result = Base64.encodeToString(data, Base64.DEFAULT);
        } catch (Exception e) {
            Log.e("imageToBase64Error1", e.toString());
        } finally {
            // The stream is closed whether or not the read succeeded, and a close error is only
            // logged without changing the result.
            if (null != is) {
                try {
                    is.close();
                } catch (Exception e) {
                    Log.e("imageToBase64Error2", e.toString());

                }
            }

        }
        return result;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //扫描result处理
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (result != null) {
            if (result.getContents() != null) {
                String scanResult = result.getContents();
                if (AppUtils.isBlankString(scanResult)) {
                    AppUtils.showToast(getString(R.string.qrcode_error));
                } else if (AppUtils.isValidUrl(scanResult)) {
                    Intent intent = new Intent(this, H5PageActivity.class);
                    intent.putExtra("IsUrl", true);
                    intent.putExtra("UrlAddress", scanResult);
                    intent.putExtra("Title", getString(R.string.qrcode));
                    startActivity(intent);
                } else {
                    AppUtils.showToast(getString(R.string.no_qrcode));
                }
            }
        }
        //头像result处理
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择结果回调，取压缩后的path
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    // Only the first selected item is used, and its compressed path is both
                    // encoded and sent with the refresh event.
                    final String imagePath = selectList.get(0).getCompressPath();
                    // Shown before encoding because the read happens on the main thread. Every
                    // exit path below dismisses it, either directly or in the upload callbacks.
                    progressDialog.show();
                    String imageBase64Str = imageToBase64(imagePath);
                    if (imageBase64Str == null) {
                        progressDialog.dismiss();
                        AppUtils.showToast("图片读取失败，请重新选择");
                        break;
                    }
                    Log.d("image", imageBase64Str);
                    uploadHeadImage(imagePath, imageBase64Str);
                    break;
            }
        }
        // Runs after both branches, whichever of them handled the result.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /*********************Message Event*******************/
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onMessageEvent(MessageEvent_JumpToHot messageEvent) {

        // performClick checks the third tab and fires onViewClicked, which shows fragments[2].
        // POSTING delivers on the poster's thread, so this touches views safely only when the
        // event is posted from the main thread.
        if (messageEvent.isRefresh()) {
            rb3.performClick();
            showHideFragment(fragments[2]);
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onMessageEvent(MessageEvent_RefreshMainPage messageEvent) {

        // Re-runs the whole logged-in setup, including the popup fetch, IM login and alias
        // registration.
        if (messageEvent.isRefresh()) {
            loadUserData();
        }
    }

    /******************Tencent*****************************/
    @SuppressLint("CheckResult")
    private void loginIM() {
        // Builds the login data from stored preferences and creates a new IMMessageMgr on each
        // call, with this activity as its listener.
        imLoginInfo = new IMLoginInfo();
        imLoginInfo.sdkAppId = 0L;
        imLoginInfo.userId = UserInfoPrefs.getUserString(context, "UserID");
        imLoginInfo.userSig = UserInfoPrefs.getUserString(context, "UserSig");
        imLoginInfo.userName = UserInfoPrefs.getUserString(context, "UserName");
        imLoginInfo.accType = "avatar";

        imMessageMgr = new IMMessageMgr(context);
        imMessageMgr.setIMMessageListener(this);
        imMessageMgr.initialize(imLoginInfo.userId, imLoginInfo.userSig, (int) imLoginInfo.sdkAppId, new IMMessageMgr.Callback() {
            @Override
            public void onError(int code, String errInfo) {

                String err = "[IM] 初始化失败[" + errInfo + ":" + code + "]";

                // Only code 6208 schedules a retry, which calls loginIM again after 10 seconds
                // with a fresh manager. Other error codes end the attempt.
                switch (code) {
                    case 6208:
                        // 10秒后重新登录
                        imRetry = Observable.timer(10L, TimeUnit.SECONDS)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Consumer<Long>() {
                                    @Override
                                    public void accept(Long o) {
                                        loginIM();
                                    }
                                });
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onSuccess(Object... args) {
                Log.e("loginIM", String.format("[LiveRoom] 登录成功, userID {%s}, userName {%s} sdkAppID {%s}",
                        imLoginInfo.userId, imLoginInfo.userName, imLoginInfo.sdkAppId));
                // On success it sets the user's own profile from the stored user name and the
                // fixed accType value.
                if (imMessageMgr != null) {
                    imMessageMgr.setSelfProfile(imLoginInfo.userName, imLoginInfo.accType);
                }
            }

        });
    }

    /**
     * This callback and the ones below it through onPusherChanged are left empty, so these IM
     * events have no effect on this screen.
     */
    @Override
    public void onGroupTextMessage(String groupId, String senderId, String userName, String headPic, String message) {

    }

    @Override
    public void onGroupCustomMessage(String groupId, String senderId, String data) {

    }

    @Override
    public void onC2CCustomMessage(String senderId, String cmd, String data) {

    }

    @Override
    public void onDebugLog(String content) {

    }

    @Override
    public void onConnected() {

    }

    @Override
    public void onGroupMemberEnter(String groupId, ArrayList<TIMUserProfile> users) {

    }

    @Override
    public void onGroupMemberExit(String groupId, ArrayList<TIMUserProfile> users) {

    }

    @Override
    public void onGroupDestroyed(String groupId) {

    }

    @Override
    public void onDisconnected() {

    }

    @Override
    public void onPusherChanged() {

    }

    @Override
    public void onForceOffline() {

        // When the screen is visible, the user data is cleared and a RefreshUserIcon event with
        // "info" is posted. Push is then stopped and notifications are cleared before the login
        // screen opens. When the screen is not visible, only HintOffline(true) is posted for its
        // subscribers.
        Log.e("onForceOffline", "HomeFragment");
        if (isVisible) {
            Toast.makeText(Application.getContext(), "当前账号已在其他设备登录", Toast.LENGTH_LONG).show();
            UserInfoPrefs.clearUserInfo(context);
            EventBus.getDefault().post(new MessageEvent_RefreshUserIcon("info"));
            JPushInterface.stopPush(context);
            JPushInterface.clearAllNotifications(context);
            startActivity(new Intent(this, LoginNewActivity.class));
        } else {
            EventBus.getDefault().post(new MessageEvent_HintOffline(true));
        }
    }

    @Override
    public void onUserInfoExpire() {

        // Runs the same sequence as onForceOffline. The only difference is that HintOffline
        // carries false, which separates expiry from a login on another device.
        if (isVisible) {
            Toast.makeText(Application.getContext(), "身份信息已过期，请重新登录", Toast.LENGTH_LONG).show();
            UserInfoPrefs.clearUserInfo(context);
            EventBus.getDefault().post(new MessageEvent_RefreshUserIcon("info"));
            JPushInterface.stopPush(context);
            JPushInterface.clearAllNotifications(context);
            startActivity(new Intent(this, LoginNewActivity.class));
        } else {
            EventBus.getDefault().post(new MessageEvent_HintOffline(false));
        }
    }

    //监听返回键，防误操作
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {

            // Example: a press at t=10000 followed by one at t=11500 gives a gap of 1500, so every
            // activity finishes. A second press at t=12500 instead gives a gap of 2500, which
            // shows the toast again and resets the time.
            if ((System.currentTimeMillis() - lastBackPressTime) > 2000) {
                Toast.makeText(this, getString(R.string.exit_app), Toast.LENGTH_SHORT).show();
                lastBackPressTime = System.currentTimeMillis();
            } else {
                AppManager.getInstance().finishAllActivity();
                super.onBackPressed();
            }
            // Returning true consumes every back press, so the default back handling runs only
            // through the explicit call above.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick({R.id.rb_1, R.id.rb_2, R.id.rb_3, R.id.rb_4})
    public void onViewClicked(View view) {

        // Each button shows the fragment in the matching slot and hides the others.
        switch (view.getId()) {
            case R.id.rb_1:
                showHideFragment(fragments[0]);
                break;
            case R.id.rb_2:
                showHideFragment(fragments[1]);
                break;
            case R.id.rb_3:
                showHideFragment(fragments[2]);
                break;
            case R.id.rb_4:
                showHideFragment(fragments[3]);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        isVisible = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isVisible = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the register call in initViews, because otherwise EventBus would keep
        // delivering events to the destroyed activity.
        EventBus.getDefault().unregister(this);
        // Alias retries and the IM retry end with this screen.
        handler.removeCallbacksAndMessages(null);
        if (imRetry != null) {
            imRetry.dispose();
        }
    }
}
