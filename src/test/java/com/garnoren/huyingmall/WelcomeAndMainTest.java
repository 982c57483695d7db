/*
 * Tests for the splash and main screens run their Rx timers on a TestScheduler, which moves only
 * when advance is called, so countdowns and delays are checked at exact times. IO scheduler work
 * runs synchronously on the calling thread. TIMManager state is reset before and after each test
 * so login users and simulated errors do not leak between tests. Tests change the backend's app
 * table to steer version, start image and hidden-mode answers, and logInBuyer writes the
 * preferences a logged-in buyer would have.
 */
package com.garnoren.huyingmall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSONObject;
import com.garnoren.huyingmall.Activity.H5PageActivity;
import com.garnoren.huyingmall.Activity.LoginNewActivity;
import com.garnoren.huyingmall.Activity.MainActivity;
import com.garnoren.huyingmall.Activity.WelcomeActivity;
import com.garnoren.huyingmall.Fragment.HomepageFragemnt;
import com.garnoren.huyingmall.Fragment.LiveFragment;
import com.garnoren.huyingmall.Fragment.MyselfFragment;
import com.garnoren.huyingmall.Fragment.ShoppingCarFragment;
import com.garnoren.preference.UserInfoPrefs;
import com.tencent.imsdk.TIMManager;

import cn.jpush.android.api.JPushInterface;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * Issue 6, jobs 1 and 2: the splash screen (permissions, start image, countdown, hidden-mode
 * check) and the main shell (tabs, update check, activity popup, agreement links, head image, IM
 * login, push alias, forced offline, back twice).
 */
public class WelcomeAndMainTest extends AppTestBase {

    /** Rx timers (the splash countdown, the popup delay, the IM retry) run on this clock. */
    private final TestScheduler clock = new TestScheduler();

    @Before
    public void setUpClock() {
        // Every computation scheduler request returns the same clock, so intervals and timers
        // built on the computation scheduler wait for advance.
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        TIMManager.resetStandIn();
    }

    @After
    public void resetClock() {
        // reset restores the default schedulers so later test classes run on real time.
        RxJavaPlugins.reset();
        TIMManager.resetStandIn();
    }

    private void advance(long millis) {
        // Due timer actions fire during advanceTimeBy; the waitUntil with a condition that is
        // already true then lets whatever they posted to the main thread run.
        clock.advanceTimeBy(millis, TimeUnit.MILLISECONDS);
        waitUntil("posted work", () -> true);
    }

    private String pref(String key) {
        // Unset keys read as an empty string, as the permission test's check on NoticeUrl shows.
        return UserInfoPrefs.getUserString(app, key);
    }

    /** Stores the buyer the way LoginVerificationActivity does after a login. */
    private void logInBuyer() {
        // User 10003 is the backend record whose phone is 13800000003, the record the head image
        // tests inspect.
        UserInfoPrefs.putUserString(app, "UserName", "购物达人小王");
        UserInfoPrefs.putUserString(app, "UserID", "10003");
        UserInfoPrefs.putUserString(app, "UserToken", "tk10003");
        UserInfoPrefs.putUserString(app, "UserSig", "sig10003");
        UserInfoPrefs.putUserString(app, "InvitePassword", "HY10001");
    }

    private static String started(Activity activity) {
        // getNextStartedActivity removes the intent it returns, so each call sees the next one.
        // The result is null when nothing started or the intent has no component, for example an
        // implicit view intent.
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null || next.getComponent() == null ? null : next.getComponent().getClassName();
    }

    // ------------------------------------------------------------------ splash

    @Test
    public void splashShowsStartImageCountsDownThenOpensMain() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        View skip = welcome.findViewById(R.id.tv_skip);
        // The skip control becomes visible once the start image has been shown.
        waitUntil("the start image", () -> skip.getVisibility() == View.VISIBLE);
        assertEquals(server.baseUrl() + "/main/notice.aspx", pref("NoticeUrl"));
        assertEquals(server.baseUrl() + "/main/member.aspx", pref("MemberLink"));
        waitUntil("the hidden-mode check", () -> "false".equals(pref("HiddenLiveModel")));

        // Countdown trace: at 100 ms it reads 跳过 2, at 1100 ms 跳过 1, and at 2100 ms MainActivity
        // opens and the splash finishes; 3000 ms more start nothing new.
        advance(100);
        assertTrue(shows(welcome, "跳过 2"));
        advance(1000);
        assertTrue(shows(welcome, "跳过 1"));
        assertNull(started(welcome));
        advance(1000);
        assertEquals(MainActivity.class.getName(), started(welcome));
        assertTrue(welcome.isFinishing());
        advance(3000);
        assertNull("MainActivity opens once", started(welcome));
    }

    @Test
    public void skipTapOpensMainOnce() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        View skip = welcome.findViewById(R.id.tv_skip);
        waitUntil("the start image", () -> skip.getVisibility() == View.VISIBLE);
        advance(100);
        skip.performClick();
        assertEquals(MainActivity.class.getName(), started(welcome));
        // A second tap and a further 3000 ms must start nothing, so the tap and the countdown
        // together open MainActivity only once.
        skip.performClick();
        advance(3000);
        assertNull(started(welcome));
    }

    @Test
    public void failedRequestOrImageStillOpensMain() {
        // Nothing listens on port 1 on loopback, so the image load fails and the splash must still
        // move on.
        server.table("app").getJSONObject("edition").put("start_img", "http://127.0.0.1:1/img/start.png");
        WelcomeActivity badImage = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        String[] next = new String[1];
        waitUntil("MainActivity after a failed image", () -> (next[0] = started(badImage)) != null);
        assertEquals(MainActivity.class.getName(), next[0]);

        // With the server stopped, the start request itself fails. Afterwards a new backend on a
        // free port is assigned back to server so the field again refers to a running backend.
        server.stop();
        WelcomeActivity noServer = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        waitUntil("MainActivity after a failed request", () -> (next[0] = started(noServer)) != null);
        assertEquals(MainActivity.class.getName(), next[0]);
        server = backend.BackendServer.start(0);
    }

    @Test
    public void noStartImageStillOpensMain() {
        server.table("app").remove("edition");
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        String[] next = new String[1];
        waitUntil("MainActivity without a start image", () -> (next[0] = started(welcome)) != null);
        assertEquals(MainActivity.class.getName(), next[0]);
    }

    @Test
    public void hiddenModeIsCheckedOnlyWhileBlankOrTrue() {
        // Listing 1.0 in hidden_editions makes the check store true; emptying the list stores
        // false on the next launch.
        server.table("app").getJSONArray("hidden_editions").add("1.0");
        WelcomeActivity first = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        waitUntil("hidden mode on", () -> "true".equals(pref("HiddenLiveModel")));

        server.table("app").getJSONArray("hidden_editions").clear();
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        waitUntil("hidden mode off", () -> "false".equals(pref("HiddenLiveModel")));

        // Once "false" is stored, later launches do not ask again.
        server.table("app").getJSONArray("hidden_editions").add("1.0");
        WelcomeActivity third = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        waitUntil("the start image", () -> third.findViewById(R.id.tv_skip).getVisibility() == View.VISIBLE);
        assertEquals("false", pref("HiddenLiveModel"));
    }

    @Test
    public void refusedPermissionShowsHelpWithQuitAndSettings() {
        // Camera is denied at the app level so the splash asks for permissions; refuse then
        // answers every requested permission with a denial.
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        refuse(welcome);
        AlertDialog help = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(help.isShowing());
        assertEquals("帮助", shadowOf(help).getTitle().toString());
        assertTrue(shadowOf(help).getMessage().toString().contains("缺少必要权限"));
        // NoticeUrl staying empty shows that no start request was made while permissions were
        // missing.
        assertEquals("nothing loads without permissions", "", pref("NoticeUrl"));
        // The negative button quits: the splash finishes without starting anything.
        help.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitUntil("quit", welcome::isFinishing);
        assertNull(started(welcome));

        WelcomeActivity again = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        refuse(again);
        // The positive button opens this package's app details settings and also finishes the
        // splash.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil("settings", () -> shadowOf(again).peekNextStartedActivity() != null);
        Intent settings = shadowOf(again).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals(Uri.parse("package:" + app.getPackageName()), settings.getData());
        assertTrue(again.isFinishing());
    }

    private void refuse(Activity activity) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertNotNull("permissions were asked for", request);
        int[] results = new int[request.requestedPermissions.length];
        for (int i = 0; i < results.length; i++) {
            results[i] = PackageManager.PERMISSION_DENIED;
        }
        // Earlier intents are cleared, so what is read afterwards can only come from the refusal.
        shadowOf(activity).clearNextStartedActivities();
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        waitUntil("the help dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
    }

    // ------------------------------------------------------------------ main shell

    @Test
    public void fourTabsSwitchPages() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil("the home tab", () -> shows(main, "精选"));
        SupportFragment home = main.findFragment(HomepageFragemnt.class);
        SupportFragment[] pages = {main.findFragment(LiveFragment.class),
                main.findFragment(ShoppingCarFragment.class), main.findFragment(MyselfFragment.class)};
        // The tabs match pages in order: rb_2 Live, rb_3 shopping cart, rb_4 Mine; rb_1 returns to
        // home.
        int[] tabs = {R.id.rb_2, R.id.rb_3, R.id.rb_4};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            waitUntil("the page", () -> true);
            assertTrue(pages[i].getClass().getSimpleName() + " shown", pages[i].getView().isShown());
            assertFalse("home hidden", home.getView().isShown());
        }
        main.findViewById(R.id.rb_1).performClick();
        waitUntil("home again", () -> home.getView().isShown());
        assertFalse(main.findFragment(MyselfFragment.class).getView().isShown());
    }

    @Test
    public void newerVersionShowsUpdateDialogAndCancelIsRemembered() {
        // An app_edition of 2 in the first apps entry is treated as newer than the installed
        // version.
        JSONObject edition = server.table("app").getJSONArray("apps").getJSONObject(0);
        edition.put("app_edition", 2);
        // The first launch only marks that the app has been opened.
        Robolectric.buildActivity(MainActivity.class).setup();
        waitUntil("first launch marked", () -> "false".equals(pref("IsFirstOpenApp")));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil("the update dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("更新提示", shadowOf(dialog).getTitle().toString());
        assertEquals("1. 优化直播体验\n2. 修复已知问题", shadowOf(dialog).getMessage().toString());
        // The negative button cancels and stores CancelUpdateApp as true, so the next launch with
        // the same optional update shows no dialog.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitUntil("cancel remembered", () -> "true".equals(pref("CancelUpdateApp")));

        ShadowAlertDialog.reset();
        MainActivity later = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil("the home tab", () -> shows(later, "精选"));
        assertNull("a cancelled optional update is not offered again", ShadowAlertDialog.getLatestAlertDialog());

        // With a_force set to 1 the dialog appears again despite the remembered cancel, and its
        // positive button opens the APK URL with a view intent.
        edition.put("a_force", 1);
        MainActivity forced = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil("the forced update dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil("the download page", () -> shadowOf(forced).peekNextStartedActivity() != null);
        Intent download = shadowOf(forced).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals(server.baseUrl() + "/download/huying.apk", download.getDataString());

        ShadowAlertDialog.reset();
        // Setting app_edition back to 1, the installed version, means no dialog appears.
        edition.put("app_edition", 1);
        MainActivity same = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil("the home tab", () -> shows(same, "精选"));
        assertNull("no dialog for the installed version", ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void activityPopupOpensItsPageForLoggedInUser() {
        logInBuyer();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The popup is requested only after a delay on the Rx clock; 500 ms of advance is enough
        // for it to appear.
        advance(500);
        waitUntil("the activity popup", () -> shadowOf(app).getLatestPopupWindow() != null);
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        View content = popup.getContentView();
        assertEquals(View.VISIBLE, content.findViewById(R.id.iv_close).getVisibility());
        // Tapping the image opens H5PageActivity with the activity URL and title, and dismisses
        // the popup.
        content.findViewById(R.id.iv_activity).performClick();
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(H5PageActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(server.baseUrl() + "/main/activity.aspx?id=2", page.getStringExtra("UrlAddress"));
        assertEquals("活动", page.getStringExtra("Title"));
        assertFalse(popup.isShowing());
    }

    @Test
    public void activityPopupIsNotAskedForWithoutLogin() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil("the home tab", () -> shows(main, "精选"));
        // Even after 1000 ms without a login, no popup appears, no IM user is logged in and no
        // push alias is set.
        advance(1000);
        waitUntil("the home tab", () -> shows(main, "精选"));
        assertNull(shadowOf(app).getLatestPopupWindow());
        assertEquals("", TIMManager.getInstance().getLoginUser());
        assertNull(JPushInterface.getAlias(app));
    }

    @Test
    public void agreementLinksAreFetchedWhenMissing() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // MainActivity fetches the two links itself when the preferences are empty, as they are on
        // a fresh launch with no splash.
        waitUntil("the agreement links", () -> !pref("MemberLink").isEmpty());
        assertEquals(server.baseUrl() + "/main/notice.aspx", pref("NoticeUrl"));
        assertEquals(server.baseUrl() + "/main/member.aspx", pref("MemberLink"));
    }

    /** A tap on the head icon of the Mine tab: the image picker it starts. */
    private Intent openHeadPicker(MainActivity main) {
        main.findViewById(R.id.rb_4).performClick();
        // The icon is looked up in the Mine fragment's own view, which must be shown before the
        // click counts.
        View icon = main.findFragment(MyselfFragment.class).getView().findViewById(R.id.user_icon);
        waitUntil("the mine tab", () -> icon.isShown());
        icon.performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void pickedHeadImageIsUploaded() throws Exception {
        logInBuyer();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent picker = openHeadPicker(main);
        assertNotNull("the picker opens", picker);

        File png = new File(app.getCacheDir(), "head.png");
        // A real 8x8 PNG is written so the picked image decodes and uploads; the stored path
        // contains head_10003 for user 10003.
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(main).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        waitUntil("the upload", () -> "头像上传成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(server.userJson("13800000003").contains("/img/upload/head_10003"));
    }

    @Test
    public void anUnreadablePickedImageIsNotUploaded() {
        logInBuyer();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent picker = openHeadPicker(main);
        // The file is never created, so reading it fails and the upload is refused with a toast.
        File gone = new File(app.getCacheDir(), "gone.png");
        shadowOf(main).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(gone)));
        waitUntil("the refusal", () -> "图片读取失败，请重新选择".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(server.userJson("13800000003").contains("/img/upload/"));
    }

    @Test
    public void imLoginIsRetriedAfter6208AndPushAliasIsSet() {
        logInBuyer();
        // Code 6017 is not retried: after 20000 ms no IM user is logged in.
        TIMManager.simulateLoginError(6017);
        Robolectric.buildActivity(MainActivity.class).setup();
        waitUntil("the login answer", () -> true);
        advance(20000);
        assertEquals("no retry for other codes", "", TIMManager.getInstance().getLoginUser());

        TIMManager.simulateLoginError(6208);
        Robolectric.buildActivity(MainActivity.class).setup();
        // The push alias, the user id 10003, is set and remembered in LastAliasAndTags even though
        // the IM login failed.
        waitUntil("the push alias", () -> "10003".equals(JPushInterface.getAlias(app)));
        waitUntil("the alias remembered", () -> "10003".equals(pref("LastAliasAndTags")));
        assertEquals("", TIMManager.getInstance().getLoginUser());
        // After code 6208 the retry comes 10000 ms later: nothing at 9000 ms, then the login once
        // the last 1000 ms passes.
        advance(9000);
        assertEquals("", TIMManager.getInstance().getLoginUser());
        advance(1000);
        waitUntil("the IM login", () -> "10003".equals(TIMManager.getInstance().getLoginUser()));
        // The IM nickname comes from the UserName preference stored by logInBuyer.
        assertEquals("购物达人小王", TIMManager.getUserProfile("10003").getNickName());
    }

    @Test
    public void forcedOfflineOrExpiredLoginLeadsToLogin() {
        logInBuyer();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil("the IM login", () -> "10003".equals(TIMManager.getInstance().getLoginUser()));
        // Being forced offline opens the login screen, shows a toast, clears UserToken and stops
        // push.
        TIMManager.simulateForceOffline();
        waitUntil("the login screen", () -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(LoginNewActivity.class.getName(), started(main));
        assertEquals("当前账号已在其他设备登录", ShadowToast.getTextOfLatestToast());
        assertEquals("", pref("UserToken"));
        assertTrue(JPushInterface.isPushStopped(app));

        logInBuyer();
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil("the IM login", () -> "10003".equals(TIMManager.getInstance().getLoginUser()));
        // Logging in again and launching turns push back on; an expired user signature then leads
        // to the login screen the same way.
        assertFalse("push resumes for a logged-in user", JPushInterface.isPushStopped(app));
        TIMManager.simulateUserSigExpired();
        waitUntil("the login screen", () -> shadowOf(again).peekNextStartedActivity() != null);
        assertEquals(LoginNewActivity.class.getName(), started(again));
        assertEquals("身份信息已过期，请重新登录", ShadowToast.getTextOfLatestToast());
        assertEquals("", pref("UserToken"));
    }

    @Test
    public void backTwiceExits() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // No time passes between the two back presses; the first only shows a toast and the second
        // finishes the activity.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }
}
