/*
 * Shows the settings screen: a list of options fetched from the server, a cache-size row, account
 * switching and logout. initViews builds the list before any data has arrived. initEvents then
 * requests the sys_menu data and swaps it into the adapter, so the rows shown and the
 * settingsOptions list read by the click listener come from the same response. Tapping an option
 * opens H5PageActivity either with a web address or with a local page action. Logout and
 * clear-cache each wait for a confirmation dialog before wiping stored state, and onResume shows
 * the logout row only while a user is logged in.
 */
package com.garnoren.huyingmall.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cc.cloudist.acplibrary.ACProgressFlower;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garnoren.huyingmall.Adapter.MineSettingsOptionListAdapter;
import com.garnoren.huyingmall.Base.BaseActivity;
import com.garnoren.huyingmall.Model.SettingsOptionListData;
import com.garnoren.huyingmall.Model.SettingsOptionListModel;
import com.garnoren.huyingmall.Model.SwitchUserModel;
import com.garnoren.huyingmall.R;
import com.garnoren.huyingmall.Utils.AppManager;
import com.garnoren.huyingmall.Utils.AppUtils;
import com.garnoren.huyingmall.Utils.CacheUtils;
import com.garnoren.huyingmall.Utils.HttpUtils;
import com.garnoren.huyingmall.Utils.SharedPrefsHelper;
import com.garnoren.huyingmall.Utils.StatusBarUtil;
import com.garnoren.huyingmall.callback.HttpCallback;
import com.garnoren.preference.UserInfoPrefs;
import com.tencent.imsdk.TIMManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description:    用于显示设置页面
 */
public class SettingsActivity extends BaseActivity {

    /**
     * These view fields are assigned by SettingsActivity_ViewBinding from the activity_settings
     * layout and set back to null by its unbind.
     */
    @BindView(R.id.rv_settings)
    RecyclerView rvSettings;
    @BindView(R.id.ll_clear_cache)
    LinearLayout llClearCache;
    @BindView(R.id.tv_cache_size)
    TextView tvCacheSize;
    @BindView(R.id.tv_logout)
    TextView tvLogout;
    @BindView(R.id.top_left_iv)
    ImageView topLeftIv;
    @BindView(R.id.top_center_tv)
    TextView topCenterTv;
    @BindView(R.id.switch_account_ll)
    LinearLayout switch_account_ll;

    /**
     * Options from the last successful sys_menu response; the item click listener indexes into
     * this list by adapter position.
     */
    private List<SettingsOptionListData> settingsOptions;
    private MineSettingsOptionListAdapter settingsAdapter;
    /**
     * Shown while the clear-cache action waits before deleting files, and dismissed once the new
     * size is displayed.
     */
    private ACProgressFlower loadingDialog;
    /**
     * A WebView that is never placed in the layout, used so the clear-cache action can call
     * clearCache, clearHistory and clearFormData; it is destroyed in onDestroy.
     */
    private WebView webView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_settings;
    }

    @Override
    public void initViews() {
        super.initViews();

        StatusBarUtil.setStatusBar(this);

        topLeftIv.setVisibility(View.VISIBLE);
        topCenterTv.setText("设置");

        AppManager.getInstance().addActivity(this);

        loadingDialog = createLoadingDialog();
        webView = new WebView(getApplicationContext());

        // Shows the cache size as it is when the screen opens; the clear-cache action recomputes
        // it after deleting files.
        tvCacheSize.setText(CacheUtils.getTotalCacheSize(getApplicationContext()));

        //初始化设置选项列表相关
        LinearLayoutManager manager = new LinearLayoutManager(getApplicationContext());
        rvSettings.setLayoutManager(manager);
        rvSettings.setNestedScrollingEnabled(false);

        // Created with settingsOptions before the request in initEvents has filled it, so rows
        // appear only once onSuccess calls replaceData.
        settingsAdapter = new MineSettingsOptionListAdapter(R.layout.item_settings_option, settingsOptions);
        rvSettings.setAdapter(settingsAdapter);

        //几个设置选项的点击监听
        settingsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A link that contains "http" anywhere opens as a web address, and any other link
                // is passed on as a local page action. For example, a link of "order/list" has no
                // "http", so it goes to openLocalPage with that text as the Action extra.
                String link = settingsOptions.get(position).getM_Link();
                if (link.contains("http"))
                    openUrlPage(link, settingsOptions.get(position).getM_Name(), true);
                else
                    openLocalPage(link, settingsOptions.get(position).getM_Name(), true);
            }
        });
    }

    @Override
    public void initEvents() {
        super.initEvents();

        Map<String, Object> params = new HashMap<String, Object>();
        // The method parameter selects the sys_menu list, which supplies the rows of the settings
        // list.
        params.put("method","sys_menu");

        HttpUtils.request(0,"https://api.mall.example:8099/shopsys.ashx", params, new HttpCallback() {

            @Override
            public void onSuccess(int code, String body) {
                SettingsOptionListModel settingsOptionListModel = JSON.parseObject(body, SettingsOptionListModel.class);
                // A null or empty list returns before replaceData, so the adapter keeps the rows
                // it already had.
                settingsOptions = settingsOptionListModel.getData();
                if (settingsOptions == null || settingsOptions.size() == 0)
                    return;

                settingsAdapter.replaceData(settingsOptions);
            }

            @Override
            public void onFailure(int code, String msg, String body) {

            }
        });
    }

    /**
     * @Description:    打开本地页面
     * @param action    打开的页面名
     * @param title     打开的页面标题
     * @param canPullDown   打开的页面能否下拉刷新
     */
    private void openLocalPage(String action, String title, boolean canPullDown) {
        // Sends the page name as Action without IsUrl, so H5PageActivity receives a local action
        // rather than an address.
        Intent intent = new Intent(this, H5PageActivity.class);
        intent.putExtra("Action", action);
        intent.putExtra("Title", title);
        intent.putExtra("CanPullDown", canPullDown);
        startActivity(intent);
    }

    /**
     * @Description:    打开网址页面
     * @param url       打开的页面网址
     * @param title     打开的页面标题
     * @param canPullDown   打开的页面能否下拉刷新
     */
    private void openUrlPage(String url, String title, boolean canPullDown) {
        // Differs from openLocalPage only in setting IsUrl to true and passing the address as
        // UrlAddress instead of Action.
        Intent intent = new Intent(this, H5PageActivity.class);
        intent.putExtra("IsUrl", true);
        intent.putExtra("UrlAddress", url);
        intent.putExtra("Title", title);
        intent.putExtra("CanPullDown", canPullDown);
        startActivity(intent);
    }

    /**
     * @Description:    监听布局文件中控件的点击
     */
    @OnClick({R.id.ll_clear_cache, R.id.switch_account_ll, R.id.tv_logout, R.id.top_left_iv})
    public void onViewClicked(View view) {
        // Dispatches on the clicked view's ID; these four IDs are the views that
        // SettingsActivity_ViewBinding wires to this method.
        switch (view.getId()) {
            /**
             * 用于关闭当前页面
             */
            case R.id.top_left_iv:
                finish();
                break;

            /**
             * 用于退出当前登录的帐户
             */
            case R.id.tv_logout:
                AlertDialog.Builder builder = new AlertDialog.Builder(this)
                        .setTitle(R.string.hint)
                        .setMessage(getApplicationContext().getString(R.string.logout_hint))
                        .setIcon(R.mipmap.logo)
                        .setPositiveButton(getApplicationContext().getString(R.string.confirm), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                /**
                                 * 用于清除本地缓存的登录信息
                                 */
                                removeAccount(UserInfoPrefs.getUserString(SettingsActivity.this, "UserID"));
                                // removeAccount on the line above reads UserID from UserInfoPrefs,
                                // so it has to run before the stored user info is cleared here.
                                UserInfoPrefs.clearUserInfo(getApplicationContext());

                                /**
                                 * 用于清除Cookie
                                 */
                                CookieSyncManager.createInstance(getApplicationContext());
                                CookieManager.getInstance().removeSessionCookie();

                                // Logs out of the TIMManager session with a null callback, so the
                                // result of that logout is not checked.
                                TIMManager.getInstance().logout(null);

                                /**
                                 * 停止推送并清除所有通知
                                 */
                                JPushInterface.stopPush(getApplicationContext());
                                JPushInterface.clearAllNotifications(getApplicationContext());

                                AppUtils.showToast(getString(R.string.logout_success));
                                Intent intent = new Intent(SettingsActivity.this, LoginNewActivity.class);
                                intent.putExtra("GoToMain", 2);
                                startActivity(intent);
                                // Finishes MainActivity through AppManager as well as this screen
                                // after starting LoginNewActivity, which leaves the login screen
                                // in front.
                                AppManager.getInstance().finishActivity(MainActivity.class);
                                finish();
                            }
                        }).setNegativeButton(getApplicationContext().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                AlertDialog dialog = builder.create();
                dialog.show();
                break;

            /**
             * 用于清除缓存
             */
            case R.id.ll_clear_cache:
                new AlertDialog.Builder(this)
                        .setTitle(R.string.hint)
                        .setMessage("清除缓存后下次首次打开页面将需要更多时间，是否继续？")
                        .setIcon(R.mipmap.logo)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                //清除页面的存储
                                webView.clearCache(true);
                                webView.clearHistory();
                                webView.clearFormData();

                                //清除首页首屏的存储
                                UserInfoPrefs.removeUserInfo(getApplicationContext(), "IndexPartA");
                                UserInfoPrefs.removeUserInfo(getApplicationContext(), "IndexPartB");
                                UserInfoPrefs.removeUserInfo(getApplicationContext(), "IndexPartC");

                                // This is the same store that holds the saved account list under
                                // "UserAccount", which removeAccount reads: the list is kept.
                                String userAccount = SharedPrefsHelper.getInstance(SettingsActivity.this).getString("UserAccount");
                                // Wipes every key in this store, then writes back only the account
                                // list read just before. If that read returned null, UserAccount
                                // stays absent afterwards.
                                SharedPrefsHelper.getInstance(SettingsActivity.this).clear();
                                if (userAccount != null) {
                                    SharedPrefsHelper.getInstance(SettingsActivity.this).putString("UserAccount", userAccount);
                                }

                                // The loading dialog stays up during the one-second delay below.
                                // The Handler is created here on the thread running the dialog
                                // callback, so run executes on that same thread and can update
                                // tvCacheSize.
                                loadingDialog.show();

                                new Handler().postDelayed(new Runnable() {
                                    public void run() {
                                        // Files are deleted only after the 1000 ms delay, and the
                                        // size shown is then recomputed from what remains.
                                        CacheUtils.clearAllCache(getApplicationContext());
                                        loadingDialog.dismiss();
                                        tvCacheSize.setText(CacheUtils.getTotalCacheSize(getApplicationContext()));
                                    }
                                }, 1000);
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        }).create().show();
                break;

            case R.id.switch_account_ll:
                startActivity(new Intent(SettingsActivity.this, SwitchAccountActivity.class));
                break;

            default:
                break;
        }
    }

    /**
     * Reads the JSON array stored under UserAccount, removes the first entry whose id equals the
     * given id, and writes the list back. With stored accounts A and B and id B, the saved list
     * becomes just A. With no match, the list is saved unchanged; with nothing stored, an empty
     * JSON array is saved.
     */
    public void removeAccount(String id) {
        List<SwitchUserModel> accountList = new ArrayList<SwitchUserModel>();
        //读取本地存储的所有用户帐户，并解析成列表
        String jsonArray = SharedPrefsHelper.getInstance(this).getString("UserAccount");
        if (jsonArray != null && !jsonArray.isEmpty())
            accountList.addAll(JSON.parseArray(jsonArray, SwitchUserModel.class));
        //如果存在此帐户，则将它从列表中删除
        if (accountList.size() > 0)
            for (int i = 0; i < accountList.size(); i++)
                if (accountList.get(i).getId().equals(id)) {
                    // Only the first match is removed, and the break stops the loop right after
                    // the list shrinks.
                    accountList.remove(i);
                    break;
                }
        // Runs even when no account matched, so the stored value is always rewritten.
        SharedPrefsHelper.getInstance(this).putString("UserAccount", JSON.toJSONString(accountList));
    }

    @Override
    protected void onResume() {
        // Runs on every resume, so the logout row also reflects a login or logout done on another
        // screen.
        super.onResume();

        //根据是否登录判断决定是否显示"退出登录"
        if(AppUtils.isLoggedIn())
            tvLogout.setVisibility(View.VISIBLE);
        else
            tvLogout.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        // Destroyed before super.onDestroy because this WebView was created in initViews and is
        // not part of any layout.
        webView.destroy();
        super.onDestroy();
    }

    @Override
    protected Activity getBindTarget() {
        return this;
    }
}
