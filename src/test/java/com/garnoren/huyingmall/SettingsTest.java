/*
 * Robolectric tests for SettingsActivity and SwitchAccountActivity, run against AppTestBase's
 * server. Users are created by phoneLogin, which walks LoginVerificationActivity's phone and
 * SMS-code steps, so tokens, profile fields and the saved-account list come from the real login
 * code rather than seeded preferences. Results are read back from two stores: UserInfoPrefs for
 * the current user (through pref) and SharedPrefsHelper's UserAccount JSON for the saved accounts
 * (through savedIds). List rows are found by label with row, which waits until the row is bound,
 * and dialogs are answered by confirm on the latest AlertDialog.
 */
package com.garnoren.huyingmall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.garnoren.huyingmall.Activity.H5PageActivity;
import com.garnoren.huyingmall.Activity.LoginNewActivity;
import com.garnoren.huyingmall.Activity.LoginVerificationActivity;
import com.garnoren.huyingmall.Activity.MainActivity;
import com.garnoren.huyingmall.Activity.SettingsActivity;
import com.garnoren.huyingmall.Activity.SwitchAccountActivity;
import com.garnoren.huyingmall.Utils.SharedPrefsHelper;
import com.garnoren.preference.UserInfoPrefs;
import com.tencent.imsdk.TIMManager;

import cn.jpush.android.api.JPushInterface;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The settings screen (options from sys_menu, cache, logout) and switching between saved
 * accounts. Accounts are logged in through the phone login screen, as a user does.
 */
public class SettingsTest extends AppTestBase {

    private String pref(String key) {
        return UserInfoPrefs.getUserString(app, key);
    }

    /** Logs in by phone and SMS code on LoginVerificationActivity. */
    private void phoneLogin(String phone) {
        LoginVerificationActivity screen = launch(LoginVerificationActivity.class, new Intent(app, LoginVerificationActivity.class));
        ((TextView) screen.findViewById(R.id.et_phone_number)).setText(phone);
        // tv_next requests the code. The wait holds until ll_verification_code is shown, that is,
        // until the server has answered.
        click(screen.findViewById(R.id.tv_next));
        waitUntil("the code step", () -> screen.findViewById(R.id.ll_verification_code).isShown());
        // The code is read from what the server sent to this phone, so the test never hardcodes
        // it.
        String code = server.lastSmsCode(phone);
        ViewGroup boxes = screen.findViewById(R.id.vi_code);
        // Each box takes one character: for a code such as 1234, box 0 gets 1, box 1 gets 2 and so
        // on. vi_code must have at least as many EditText children as the code has characters.
        for (int i = 0; i < code.length(); i++) {
            ((EditText) boxes.getChildAt(i)).setText(code.substring(i, i + 1));
        }
        // No submit button is pressed. Entering the digits alone must complete the login and
        // finish the screen.
        waitUntil("the login of " + phone, screen::isFinishing);
    }

    /** The settings screen as the Mine tab's settings icon opens it. */
    private SettingsActivity openSettings(MainActivity main) {
        // Settings is reached through the Mine tab's icon, so the check covers the intent
        // MainActivity builds, not one built by the test.
        click(main.findViewById(R.id.myself_setting_iv));
        Intent next = nextStarted(main);
        assertEquals(SettingsActivity.class.getName(), next.getComponent().getClassName());
        return launch(SettingsActivity.class, next);
    }

    private static View row(RecyclerView list, int id, String text) {
        // findRow is called again after the wait because waitUntil returns no value. The row must
        // still be bound at that moment.
        waitUntil("a row " + text, () -> findRow(list, id, text) != null);
        return findRow(list, id, text);
    }

    private static View findRow(RecyclerView list, int id, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView label = list.getChildAt(i).findViewById(id);
            // Labels are compared for exact equality, unlike the substring checks elsewhere. Rows
            // that lack the label id are skipped.
            if (label != null && text.equals(label.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private List<String> savedIds() {
        // UserAccount holds a JSON array of account objects. Ids come back in stored order, which
        // the switch test relies on.
        String json = SharedPrefsHelper.getInstance(app).getString("UserAccount");
        List<String> ids = new ArrayList<>();
        for (Object o : JSON.parseArray(json)) {
            ids.add(((JSONObject) o).getString("id"));
        }
        return ids;
    }

    private static void confirm(int button) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        // The latest dialog is used, so confirm must directly follow the click that opened it.
        // Otherwise a button of an older dialog would be pressed.
        click(dialog.getButton(button));
    }

    @Test
    public void optionsFromTheServerOpenTheirPages() {
        phoneLogin("13800000003");
        SettingsActivity settings = openSettings(launch(MainActivity.class, new Intent(app, MainActivity.class)));
        RecyclerView options = settings.findViewById(R.id.rv_settings);

        // The link for 关于我们 is a full web address, so the page opens with IsUrl true and that
        // address as UrlAddress.
        click(row(options, R.id.tv_name, "关于我们"));
        Intent page = nextStarted(settings);
        assertEquals(H5PageActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getBooleanExtra("IsUrl", false));
        assertEquals(server.baseUrl() + "/main/about.aspx", page.getStringExtra("UrlAddress"));
        assertEquals("关于我们", page.getStringExtra("Title"));

        // A link that is no web address is a page name of the app's own site.
        click(row(options, R.id.tv_name, "意见反馈"));
        page = nextStarted(settings);
        assertFalse(page.getBooleanExtra("IsUrl", false));
        assertEquals("feedback", page.getStringExtra("Action"));
    }

    @Test
    public void clearingTheCacheEmptiesItAndShowsTheNewSize() throws IOException {
        File cached = new File(app.getCacheDir(), "page.cache");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            // 2048 bytes give 2048 / 1024 = 2 KB, which the screen shows with two decimals as
            // 2.00KB.
            out.write(new byte[2048]);
        }
        SettingsActivity settings = launch(SettingsActivity.class, new Intent(app, SettingsActivity.class));
        TextView size = settings.findViewById(R.id.tv_cache_size);
        assertEquals("2.00KB", size.getText().toString());

        click(settings.findViewById(R.id.ll_clear_cache));
        confirm(DialogInterface.BUTTON_POSITIVE);
        // This advances the main looper by one second of virtual time, so work posted with a delay
        // after the confirm has run before the size is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("0B", size.getText().toString());
        assertFalse(cached.exists());
    }

    @Test
    public void clearingTheCacheKeepsTheSavedAccounts() {
        phoneLogin("13800000003");
        SettingsActivity settings = launch(SettingsActivity.class, new Intent(app, SettingsActivity.class));
        click(settings.findViewById(R.id.ll_clear_cache));
        confirm(DialogInterface.BUTTON_POSITIVE);
        // 10003 is the user id for phone 13800000003. Clearing the cache must not touch the
        // UserAccount list.
        assertEquals(Collections.singletonList("10003"), savedIds());
    }

    @Test
    public void logoutAfterItsConfirmClearsTheUserImAndPush() {
        // TIMManager's state is reset first, so the wait below can only be satisfied by a login
        // made during this test.
        TIMManager.resetStandIn();
        phoneLogin("13800000003");
        MainActivity main = launch(MainActivity.class, new Intent(app, MainActivity.class));
        // The wait confirms MainActivity has logged into IM as 10003, so the logout has an IM
        // session to end.
        waitUntil("the IM login", () -> "10003".equals(TIMManager.getInstance().getLoginUser()));
        SettingsActivity settings = openSettings(main);
        View logout = settings.findViewById(R.id.tv_logout);
        assertTrue(logout.isShown());

        click(logout);
        confirm(DialogInterface.BUTTON_NEGATIVE);
        // The negative button cancels the logout, so the token is still there.
        assertEquals("tk10003", pref("UserToken"));

        click(logout);
        // Confirming must clear the token, the IM login and push, and remove 10003 from the saved
        // accounts.
        confirm(DialogInterface.BUTTON_POSITIVE);
        assertEquals("已退出登录", ShadowToast.getTextOfLatestToast());
        assertEquals("", pref("UserToken"));
        assertEquals("", TIMManager.getInstance().getLoginUser());
        assertTrue(JPushInterface.isPushStopped(app));
        assertFalse(savedIds().contains("10003"));
        Intent next = nextStarted(settings);
        assertEquals(LoginNewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("GoToMain", 0));
        // Both MainActivity and the settings screen must close, not just the settings screen.
        assertTrue(main.isFinishing() && settings.isFinishing());

        // Signed out, the settings screen offers no logout.
        SettingsActivity again = launch(SettingsActivity.class, new Intent(app, SettingsActivity.class));
        assertFalse(again.findViewById(R.id.tv_logout).isShown());
    }

    @Test
    public void switchingAccountsLogsInAsTheChosenOne() {
        phoneLogin("13800000003");
        // The second login becomes the current account, and both are saved.
        phoneLogin("13800000001");
        SettingsActivity settings = launch(SettingsActivity.class, new Intent(app, SettingsActivity.class));
        click(settings.findViewById(R.id.switch_account_ll));
        SwitchAccountActivity switcher = launch(SwitchAccountActivity.class, nextStarted(settings));
        RecyclerView accounts = switcher.findViewById(R.id.switch_account_rv);

        // The account logged in last is the current one: first, marked, not switchable.
        View current = row(accounts, R.id.user_id_tv, "10001");
        // The current account sits at adapter position 0.
        assertEquals(0, accounts.getChildAdapterPosition(current));
        assertTrue(current.findViewById(R.id.seleced_iv).isShown());

        // cotent_rl is the body of the row. Clicking it, rather than delete_btn, starts the
        // switch.
        click(row(accounts, R.id.user_id_tv, "10003").findViewById(R.id.cotent_rl));
        waitUntil("the switch", switcher::isFinishing);
        assertEquals("已切换", ShadowToast.getTextOfLatestToast());
        assertEquals("tk10003", pref("UserToken"));
        assertEquals("购物达人小王", pref("UserName"));
        assertEquals("10003", pref("UserID"));
        assertEquals(MainActivity.class.getName(), nextStarted(switcher).getComponent().getClassName());
        assertTrue(settings.isFinishing());
        // After the switch, 10003 moves to the front of UserAccount and 10001 follows, so the
        // saved order tracks the current account.
        assertEquals(List.of("10003", "10001"), savedIds());
    }

    @Test
    public void deletingAnAccountRemovesItButNotTheCurrentOne() {
        phoneLogin("13800000003");
        phoneLogin("13800000001");
        SwitchAccountActivity switcher = launch(SwitchAccountActivity.class, new Intent(app, SwitchAccountActivity.class));
        RecyclerView accounts = switcher.findViewById(R.id.switch_account_rv);

        // Deleting the current account is refused with a toast. Only 10003 is then deleted, after
        // its confirm.
        click(row(accounts, R.id.user_id_tv, "10001").findViewById(R.id.delete_btn));
        assertEquals("不能删除当前登录的账号", ShadowToast.getTextOfLatestToast());

        click(row(accounts, R.id.user_id_tv, "10003").findViewById(R.id.delete_btn));
        confirm(DialogInterface.BUTTON_POSITIVE);
        // The row goes away only once the adapter updates, so this is awaited. The adapter count
        // and the saved list must then agree at one.
        waitUntil("the row to go", () -> findRow(accounts, R.id.user_id_tv, "10003") == null);
        assertEquals(List.of("10001"), savedIds());
        assertEquals(1, accounts.getAdapter().getItemCount());
    }

    @Test
    public void anAccountWhoseTokenTheServerNoLongerKnowsMustLogInAgain() {
        phoneLogin("13800000003");
        phoneLogin("13800000001");
        // Changing 13800000003's token on the server makes the tk10003 saved on the device one the
        // server no longer knows.
        for (Object user : server.table("users").getJSONArray("users")) {
            if ("13800000003".equals(((JSONObject) user).getString("User_Tel"))) {
                ((JSONObject) user).put("User_Token", "tk10003renewed");
            }
        }
        SwitchAccountActivity switcher = launch(SwitchAccountActivity.class, new Intent(app, SwitchAccountActivity.class));

        click(row(switcher.findViewById(R.id.switch_account_rv), R.id.user_id_tv, "10003").findViewById(R.id.cotent_rl));
        waitUntil("the answer", switcher::isFinishing);
        assertEquals("用户信息过期，请重新登录！", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginNewActivity.class.getName(), nextStarted(switcher).getComponent().getClassName());
        // The failed switch must leave 10001's token as the current one.
        assertEquals("tk10001", pref("UserToken"));
    }
}
