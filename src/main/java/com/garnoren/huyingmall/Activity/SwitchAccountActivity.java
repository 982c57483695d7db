/*
 * Shows accounts saved on the device and lets the user switch to one, delete one, or add another
 * through the login screen. The saved list is a JSON array of SwitchUserModel stored under
 * UserAccount. initViews reads it into the adapter. The adapter's callbacks start switchAccount
 * or, after a confirm dialog, deleteAccount. A switch sends the chosen account's token to the
 * server. If the server returns user data, the stored login fields are overwritten, a refresh
 * event is posted, SettingsActivity is closed and MainActivity is opened. If it returns no user
 * data, the user is sent to log in again.
 */
package com.garnoren.huyingmall.Activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cc.cloudist.acplibrary.ACProgressFlower;

import com.alibaba.fastjson.JSON;
import com.garnoren.huyingmall.Adapter.SwitchAccountAdapter;
import com.garnoren.huyingmall.Base.BaseActivity;
import com.garnoren.huyingmall.Model.MessageEvent_RefreshUserIcon;
import com.garnoren.huyingmall.Model.MySelfModel;
import com.garnoren.huyingmall.Model.SwitchUserModel;
import com.garnoren.huyingmall.R;
import com.garnoren.huyingmall.Utils.AppManager;
import com.garnoren.huyingmall.Utils.AppUtils;
import com.garnoren.huyingmall.Utils.HttpUtils;
import com.garnoren.huyingmall.Utils.SharedPrefsHelper;
import com.garnoren.huyingmall.Utils.StatusBarUtil;
import com.garnoren.huyingmall.callback.HttpCallback;
import com.garnoren.preference.UserInfoPrefs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class SwitchAccountActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.add_account)
    TextView add_account;
    @BindView(R.id.switch_account_rv)
    RecyclerView switch_account_rv;

    /**
     * Filled once in initViews and handed to the adapter. deleteAccount does not update it and
     * gives the adapter a freshly parsed list instead.
     */
    private List<SwitchUserModel> accountList = new ArrayList<>();
    private SwitchAccountAdapter accountAdapter;
    private ACProgressFlower loadingDialog;

    @Override
    public void initViews() {
        super.initViews();
        StatusBarUtil.addStatusBarView(this);
        loadingDialog = createLoadingDialog();
        String userAccount = SharedPrefsHelper.getInstance(SwitchAccountActivity.this).getString("UserAccount");
        // A missing or empty preference leaves the list empty, so the adapter shows no accounts.
        if (userAccount != null && !userAccount.isEmpty()) {
            List<SwitchUserModel> userList = JSON.parseArray(userAccount, SwitchUserModel.class);
            accountList.addAll(userList);
        }
        accountAdapter = new SwitchAccountAdapter(this, accountList);
        accountAdapter.setListener(new SwitchAccountAdapter.AccountActionListener() {
            @Override
            public void onSwitchAccount(String userToken) {
                // The dialog is shown before the request and dismissed in both callbacks.
                loadingDialog.show();
                switchAccount(userToken);
            }

            @Override
            public void onDeleteAccount(String userId) {
                // Deletion happens only on the positive button; the negative button just closes
                // the dialog.
                new android.app.AlertDialog.Builder(SwitchAccountActivity.this)
                        .setTitle("删除")
                        .setMessage("你确定要删除此账户信息？")
                        .setIcon(R.mipmap.logo)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        deleteAccount(userId);
                                    }
                                }
                        )
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        })
                        .create().show();
            }
        });
        switch_account_rv.setLayoutManager(new LinearLayoutManager(this));
        switch_account_rv.setAdapter(accountAdapter);
    }

    public void switchAccount(String userToken) {
        Map<String, Object> map = new HashMap<>();
        // Fetches user info with the selected token. Whether the switch goes ahead depends on what
        // the server returns.
        map.put("method", "user_info");
        map.put("user_token", userToken);
        HttpUtils.request(0, "https://api.store.example:8099/users.ashx", map, new HttpCallback() {
            @Override
            public void onFailure(int code, String msg, String body) {
                // On failure nothing stored is changed, and the current account stays active.
                loadingDialog.dismiss();
                Toast.makeText(SwitchAccountActivity.this, msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(int code, String data) {
                MySelfModel mySelfModel = JSON.parseObject(data, MySelfModel.class);
                List<MySelfModel.DataBean> userInfo = mySelfModel.getData();
                // Non-empty data is taken to mean the token still works, and only the first entry
                // is used.
                if (userInfo != null && userInfo.size() != 0) {
                    AppUtils.showToast("已切换");
                    // Stored user info is cleared first, then the keys below are written for the
                    // new account.
                    UserInfoPrefs.clearUserInfo(SwitchAccountActivity.this);
                    UserInfoPrefs.putUserString(getApplicationContext(), "UserName", userInfo.get(0).getUser_Name());
                    UserInfoPrefs.putUserString(getApplicationContext(), "UserID", userInfo.get(0).getUser_Id());
                    // The token stored is the one passed in, not one read from the response.
                    UserInfoPrefs.putUserString(getApplicationContext(), "UserToken", userToken);
                    UserInfoPrefs.putUserString(getApplicationContext(), "UserSig", userInfo.get(0).getUser_IMsig());
                    UserInfoPrefs.putUserString(getApplicationContext(), "InvitePassword", userInfo.get(0).getUser_Superior());
                    UserInfoPrefs.putUserString(getApplicationContext(), "RefreshH5Page", "true");
                    // Lets subscribers to MessageEvent_RefreshUserIcon update the shown user.
                    EventBus.getDefault().post(new MessageEvent_RefreshUserIcon("info"));
                    // Records the switched-to account with its id, head image and token.
                    AppUtils.saveSwitchUserRecord(userInfo.get(0).getUser_Id(), userInfo.get(0).getUser_HeadImg(), userToken, SwitchAccountActivity.this);
                    // Closes SettingsActivity if it is open, then opens MainActivity and finishes
                    // this screen.
                    AppManager.getInstance().finishActivity(SettingsActivity.class);
                    Intent intent = new Intent(SwitchAccountActivity.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    // Empty or null data leads to the login screen, and the stored info is left as
                    // it was.
                    AppUtils.showToast("用户信息过期，请重新登录！");
                    startActivity(new Intent(SwitchAccountActivity.this, LoginNewActivity.class));
                    finish();
                }
                // Runs after either branch; finish only schedules the close, so the dismiss still
                // takes effect.
                loadingDialog.dismiss();
            }
        });
    }

    /**
     * Reloads the list from preferences rather than using accountList. Removes only the first
     * entry whose getId equals userId, then writes the list back and refreshes the adapter. With
     * no match, the list is rewritten unchanged.
     */
    public void deleteAccount(String userId) {
        List<SwitchUserModel> thisUserList = new ArrayList<>();
        String userAccount = SharedPrefsHelper.getInstance(SwitchAccountActivity.this).getString("UserAccount");
        if (userAccount != null && !userAccount.isEmpty()) {
            List<SwitchUserModel> userList = JSON.parseArray(userAccount, SwitchUserModel.class);
            thisUserList.addAll(userList);
        }
        if (thisUserList.size() > 0) {
            for (int i = 0; i < thisUserList.size(); i++) {
                if (thisUserList.get(i).getId().equals(userId)) {
                    // Only the first match is removed. For example, ids [a, b, a] with userId a
                    // become [b, a].
                    thisUserList.remove(i);
                    break;
                }
            }
        }
        // The list is written back even when nothing matched.
        SharedPrefsHelper.getInstance(SwitchAccountActivity.this).putString("UserAccount", JSON.toJSONString(thisUserList));
        // The adapter receives the rewritten list, not accountList.
        accountAdapter.refreshUsers(thisUserList);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_switch_account;
    }

    @Override
    protected Activity getBindTarget() {
        return this;
    }

    @OnClick({R.id.iv_back, R.id.add_account})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.add_account:
                // Opens login without finishing, so back returns here.
                startActivity(new Intent(this, LoginNewActivity.class));
                break;
        }
    }
}
