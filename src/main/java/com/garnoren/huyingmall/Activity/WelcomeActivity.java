/*
 * Runs the launch screen: onCreate checks the task flag, then the permission request leads either
 * to a help dialog or to prepareAppData, which clears two stored flags and asks the server for the
 * start-screen config. Both server callbacks may also fire checkAppStatus, depending on the
 * HiddenLiveModel value read before the request. That check only writes HiddenLiveModel back to
 * preferences. The countdown, the skip tap and onDestroy share the disposable and canNavigate
 * fields, so only one of the countdown and the skip tap opens MainActivity, and ticks stop once
 * the screen closes.
 */
package com.garnoren.huyingmall.Activity;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.garnoren.preference.UserInfoPrefs;
import com.garnoren.huyingmall.Model.ContentVersionsListData;
import com.garnoren.huyingmall.Model.ContentVersionsListModel;
import com.garnoren.huyingmall.Model.LiveShowOrHiddenData;
import com.garnoren.huyingmall.Model.LiveShowOrHiddenModel;
import com.garnoren.huyingmall.R;
import com.garnoren.huyingmall.Utils.AppUtils;
import com.garnoren.huyingmall.Utils.HttpUtils;
import com.garnoren.huyingmall.callback.HttpCallback;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Splash screen. It asks for runtime permissions, loads the start image from index_edition, then
 * moves to MainActivity when the countdown ends, the skip text is tapped, a request or image
 * load fails, or no start image comes.
 */
public class WelcomeActivity extends FragmentActivity {
    /**
     * Assigned afresh on every path that opens MainActivity; it is never read back after
     * startActivity.
     */
    private Intent mainIntent;
    /**
     * Handle of the countdown subscription, set in onSubscribe. It stays null until the start
     * image has been shown, so every dispose call checks for null first.
     */
    private Disposable disposable;
    /**
     * Drops by one per tick, and the screen leaves when it reaches 0. With ticks at 100, 1100 and
     * 2100 ms the text reads 2, then 1, then 0, so MainActivity opens about 2.1 s after the image
     * appears.
     */
    private int skipCountdown = 3;//default for skip after 3 seconds
    /**
     * Cleared by whichever of the countdown or the skip tap opens MainActivity first, so the other
     * one cannot open it a second time.
     */
    private boolean canNavigate = true;
    @BindView(R.id.iv_ad)
    ImageView ivAd;
    @BindView(R.id.tv_skip)
    TextView tvSkip;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.activity_welcome);
        ButterKnife.bind(this);
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            // The activity was brought to the front of an existing task, so it is closed again.
            finish();
            return;
        }
        this.startApp();

    }


    private void startApp() {
        this.requestPermissions();
    }

    /**
     * The Disposable returned by subscribe is not kept, which is the lint warning being
     * suppressed.
     */
    @SuppressLint("CheckResult")
    private void requestPermissions() {
        RxPermissions rxPermissions = new RxPermissions(this);
        // RxPermissions combines these eight requests into one Boolean. It is true only when every
        // one of them is granted.
        rxPermissions.request(
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.CALL_PHONE)
                .subscribe(this::handlePermissionResult);
    }

    /**
     * A single denied permission gives false, and the user then sees the help dialog instead of
     * the app.
     */
    private void handlePermissionResult(Boolean granted) {
        if (granted) {
            this.prepareAppData();
        } else {
            showPermissionDialog();
        }
    }

    private void prepareAppData() {
        // Both keys are removed on each launch, before any server request is made.
        UserInfoPrefs.removeUserInfo(this.getApplicationContext(), "AppStatus");
        UserInfoPrefs.removeUserInfo(this.getApplicationContext(), "RefreshLivePage");
        loadAdConfig();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first back press is returned as unhandled without calling super, so the Activity's
        // own back handling does not run for it. Repeats and other keys still go to super.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void showPermissionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.help);
        builder.setMessage(R.string.string_help_text);
        // Quit only finishes this screen. Nothing is retried.
        builder.setNegativeButton(R.string.quit, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) //click cancel and the program will be finished
            {
                WelcomeActivity.this.finish();
            }
        });

        builder.setPositiveButton(R.string.settings, new DialogInterface.OnClickListener() {
            // finish() only asks for the activity to close, so the settings screen can still be
            // started from here.
            public void onClick(DialogInterface dialog, int which) //start the app setting after the program finished
            {
                finish();
                openAppSettings();
            }
        });
        // With cancel turned off, back and outside taps cannot dismiss the dialog, and one of the
        // two buttons must be chosen.
        builder.setCancelable(false);
        builder.show();
    }


    private void openAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package: URI points the settings screen at this app's own details page.
        intent.setData(Uri.parse("package:" + getPackageName()));
        startActivity(intent);
    }


    /**
     * This value is read once, before either request, and both callbacks below use that same copy.
     */
    private void loadAdConfig() {
        //上次保存的隐藏模式
        String hiddenLiveModel = UserInfoPrefs.getUserString(getApplicationContext(), "HiddenLiveModel");
        Map<String, Object> headParameter = new HashMap<>();
        headParameter.put("method", "index_edition");
        // The request id is 0, while checkAppStatus uses 1. Every outcome of this request ends in
        // MainActivity, either at once or after the image countdown.
        HttpUtils.request(0, "https://api.store.example:8099/shopsys.ashx", headParameter, new HttpCallback() {
            @Override
            public void onFailure(int code, String message, String jsonString) {
                // hiddenLiveModel was read before checkAppStatus can write, so this launch's check
                // only affects the next launch.
                if (AppUtils.isBlankString(hiddenLiveModel) || hiddenLiveModel.equals("true")) {
                    checkAppStatus();//隐藏模式为空或开启时才检查屏蔽状态
                }
                mainIntent = new Intent(WelcomeActivity.this, MainActivity.class);
                startActivity(mainIntent);
                finish();
            }

            @Override
            public void onSuccess(int code, String jsonObject) {
                if (AppUtils.isBlankString(hiddenLiveModel) || hiddenLiveModel.equals("true")) {
                    checkAppStatus();//隐藏模式为空或开启时才检查屏蔽状态
                }
                // Only the first entry of the returned data list is used. An empty or null list
                // takes the else branch.
                ContentVersionsListModel model = JSON.parseObject(jsonObject, ContentVersionsListModel.class);
                List<ContentVersionsListData> data = model.getData();
                if (data != null && data.size() != 0) {
                    // The notice and member links are stored for other screens to read.
                    UserInfoPrefs.putUserString(WelcomeActivity.this, "NoticeUrl", data.get(0).getNotice_Link());
                    UserInfoPrefs.putUserString(WelcomeActivity.this, "MemberLink", data.get(0).getMember_Link());
                    // Both listener methods return false, so Glide still does its own handling: it
                    // sets the drawable into ivAd on success and applies its failure handling on
                    // error.
                    Glide.with(WelcomeActivity.this).load(data.get(0).getStart_img()).listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                            return onAdReady(resource, model, target, dataSource, isFirstResource);
                        }

                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
                            // If the image does not load, the app moves on to MainActivity at
                            // once, with no countdown.
                            mainIntent = new Intent(WelcomeActivity.this, MainActivity.class);
                            startActivity(mainIntent);
                            finish();
                            return false;
                        }

                        public boolean onAdReady(Drawable resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                            // The countdown starts only once the image is ready, so the full count
                            // runs while the image is on screen.
                            startSkipCountdown();
                            return false;
                        }
                    }).into(ivAd);
                } else {
                    // No start image: MainActivity at once, as for a failed request.
                    mainIntent = new Intent(WelcomeActivity.this, MainActivity.class);
                    startActivity(mainIntent);
                    finish();
                }
            }
        });
    }

    //检查后台控制隐藏模式
    private void checkAppStatus() {
        // Sends a_type 1 and the installed version name, so the answer applies to this app
        // version.
        Map<String, Object> xiajiaParameter = new HashMap<>();
        xiajiaParameter.put("method", "sys_app_check");
        xiajiaParameter.put("a_type", 1);
        xiajiaParameter.put("a_edition", AppUtils.getAppVersionName(getApplicationContext()));
        HttpUtils.request(1, "https://api.store.example:8099/shopsys.ashx", xiajiaParameter, new HttpCallback() {
            @Override
            public void onFailure(int code, String message, String jsonString) {
                // A failed check writes "false". Because loadAdConfig only calls this method when
                // the stored value is blank or "true", later launches then skip the check
                // altogether.
                UserInfoPrefs.putUserString(getApplicationContext(), "HiddenLiveModel", "false");
            }

            @Override
            public void onSuccess(int code, String jsonObject) {


                LiveShowOrHiddenModel liveShowOrHiddenModel = JSON.parseObject(jsonObject, LiveShowOrHiddenModel.class);
                List<LiveShowOrHiddenData> data = liveShowOrHiddenModel.getData();
                if (data != null && data.size() != 0) {
                    // An a_status of 1 stores "true". Any other status, an empty list or a null
                    // list stores "false".
                    if (data.get(0).getA_status() == 1) {
                        UserInfoPrefs.putUserString(getApplicationContext(), "HiddenLiveModel", "true");
                    } else {
                        UserInfoPrefs.putUserString(getApplicationContext(), "HiddenLiveModel", "false");
                    }
                } else {
                    UserInfoPrefs.putUserString(getApplicationContext(), "HiddenLiveModel", "false");
                }

            }
        });

    }

    /**
     * 照片显示完毕启动倒计时
     */
    private void startSkipCountdown() {
        // The skip text is shown only after the image is ready, because this method runs from the
        // image-ready callback.
        tvSkip.setVisibility(View.VISIBLE);
        // The first tick comes after 100 ms and each later one after 1000 ms. Work runs on the io
        // scheduler, and the ticks are delivered on the main thread so the TextView can be
        // updated.
        Observable.interval(100L, 1000L, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())  // 指定 Subscriber 发生的线程
                .observeOn(AndroidSchedulers.mainThread())  // 指定 Subscriber 回调发生的线程
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(Long value) {
                        onTick(value);
                    }

                    public void onTick(Long tick) {
                        // The value is lowered before it is shown, so the first tick already reads
                        // one less than the starting 3.
                        skipCountdown--;
                        tvSkip.setText("跳过 " + skipCountdown);
                        if (skipCountdown <= 0) {
                            // The flag is cleared before goToMain, so a skip tap that arrives
                            // afterwards does not start MainActivity a second time.
                            canNavigate = false;
                            goToMain();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private void goToMain() {
        // Disposing stops any more ticks from reaching this finished screen.
        if (disposable != null) {
            disposable.dispose();
        }
        mainIntent = new Intent(this, MainActivity.class);
        startActivity(mainIntent);
        finish();
    }

    @OnClick({R.id.iv_ad, R.id.tv_skip})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_ad:
                // Tapping the ad image does nothing.
                break;
            case R.id.tv_skip:
                // If skip is tapped before the image is ready, disposable is null and canNavigate
                // is still true, so MainActivity opens straight away.
                if (disposable != null) {
                    disposable.dispose();
                }
                if (canNavigate) {
                    canNavigate = false;
                    goToMain();
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the interval whatever way the screen closes, including the quit and settings
        // paths.
        if (disposable != null) {
            disposable.dispose();
        }
    }
}
