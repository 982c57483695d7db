/*
 * Checks the Mine tab of MainActivity against the test server, for a logged-in user, a seller and
 * a logged-out user. It also covers the online-service and share pages that the tab leads to.
 * Users are logged in by writing UserInfoPrefs directly. openMineTab then shows the tab and drains
 * the intents started so far, so that each later nextStarted returns what the tap before it
 * started. Cells are found by their visible label and tapped with performClick after idling the
 * main looper. The share tests call the page's JavaScript bridge by reflection, then tap a
 * platform in the share dialog, which records its parameters in JShareInterface.
 */
package com.garnoren.huyingmall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.garnoren.huyingmall.Activity.AnchorActivity;
import com.garnoren.huyingmall.Activity.H5PageActivity;
import com.garnoren.huyingmall.Activity.LoginNewActivity;
import com.garnoren.huyingmall.Activity.MainActivity;
import com.garnoren.huyingmall.Activity.OnlineServiceActivity;
import com.garnoren.huyingmall.Activity.SettingsActivity;
import com.garnoren.huyingmall.Activity.ShareActivity;
import com.garnoren.huyingmall.Activity.StartLiveActivity;
import com.garnoren.huyingmall.Fragment.MyselfFragment;
import com.garnoren.huyingmall.Model.LiveListData;
import com.garnoren.preference.UserInfoPrefs;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.Arrays;

import cn.jiguang.share.android.api.JShareInterface;

/**
 * The Mine tab (MyselfFragment in MainActivity): the user's profile, counters, order shortcuts
 * and service grid, the live entry, the head image; and the pages it leads to: online service
 * (OnlineServiceActivity) and the share page (ShareActivity).
 */
public class MineTabTest extends AppTestBase {

    /**
     * Writes the login straight into UserInfoPrefs, without a login request; token and sig follow
     * from the id, e.g. "10003" gives "tk10003" and "sig10003", which the server accepts for that
     * user.
     */
    private void logIn(String id, String name) {
        UserInfoPrefs.putUserString(app, "UserName", name);
        UserInfoPrefs.putUserString(app, "UserID", id);
        UserInfoPrefs.putUserString(app, "UserToken", "tk" + id);
        UserInfoPrefs.putUserString(app, "UserSig", "sig" + id);
    }

    /** MainActivity with the Mine tab chosen, once the service grid has come. */
    private MainActivity openMineTab() {
        // setup() runs the activity through create, start, resume and visible, so its fragments
        // exist before rb_4 is tapped.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main.findViewById(R.id.rb_4));
        waitUntil("the service grid", () -> visibleTexts(mine(main)).contains("客服中心"));
        // Each nextStarted call takes one started intent, and null means none is left, so this
        // loop empties the queue of starts left over from setup.
        while (nextStarted(main) != null) {
            // only what the taps below start counts
        }
        return main;
    }

    /** A tap as a user makes it: after the main loop has caught up (ButterKnife ignores a second
     *  click within one loop turn). */
    private static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        // performClick calls the listener directly and skips onTouchEvent, so unlike a touch it
        // also reaches views that are not clickable.
        view.performClick();
    }

    private static View mine(MainActivity main) {
        // Returns the root view of the MyselfFragment that the activity has attached, and throws
        // if the Mine tab has not been created.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyselfFragment) {
                return f.getView();
            }
        }
        throw new AssertionError("no Mine tab");
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Taps the service-grid entry labelled label (its enclosing clickable cell). */
    private static void tapService(View root, String label) {
        // The label must be showing: findText returns null otherwise, and the loop then fails on
        // it. The loop climbs from the label to the first ancestor with a click listener, which is
        // the grid cell.
        View view = findText(root, label);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        tap(view);
    }

    private static View findText(View view, String label) {
        // Depth-first, this returns the first TextView whose text matches exactly and that is
        // shown, so hidden cells in a row that has been bound again are passed over.
        if (view instanceof TextView && label.equals(((TextView) view).getText().toString()) && view.isShown()) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void assertStarted(Class<?> activity, Intent intent) {
        // A null intent is compared as null, so a tap that started nothing fails here with the
        // expected class name in the message rather than with a NullPointerException.
        assertEquals(activity.getName(), intent == null ? null : intent.getComponent().getClassName());
    }

    private void assertOpensPage(MainActivity main, String path, String title) {
        Intent next = nextStarted(main);
        assertStarted(H5PageActivity.class, next);
        // H5 pages take the full address in UrlAddress, built as the server's base URL plus the
        // page path, and their heading in Title.
        assertEquals(server.baseUrl() + path, next.getStringExtra("UrlAddress"));
        assertEquals(title, next.getStringExtra("Title"));
    }

    @Test
    public void mineTabShowsTheUserCountersAndOrderBadges() {
        logIn("10003", "购物达人小王");
        View mine = mine(openMineTab());
        waitUntil("the profile", () -> visibleTexts(mine).contains("购物达人小王"));
        assertEquals("普通会员", text(mine, R.id.user_level_tv));
        assertEquals("10003", text(mine, R.id.tyep_tv));
        assertFalse(mine.findViewById(R.id.is_merchant_iv).isShown());
        assertEquals("2", text(mine, R.id.collect_count_tv));
        assertEquals("2", text(mine, R.id.attention_count_tv));
        assertEquals("0", text(mine, R.id.footprint_count_tv));
        assertEquals("15", text(mine, R.id.coupon_count_tv));
        assertEquals("待付款", text(mine, R.id.payment_tv));
        assertEquals("退款/售后", text(mine, R.id.refund_tv));
        // badges and counts are read in pairs by index: payment 2, delivery 2, received 2, comment
        // 5 and refund 1, each badge shown.
        int[] badges = {R.id.payment_count_tv, R.id.delivery_count_tv, R.id.received_count_tv,
                R.id.comment_count_tv, R.id.refund_count_tv};
        String[] counts = {"2", "2", "2", "5", "1"};
        for (int i = 0; i < badges.length; i++) {
            assertTrue(mine.findViewById(badges[i]).isShown());
            assertEquals(counts[i], text(mine, badges[i]));
        }
    }

    @Test
    public void tapsCopyTheIdAndOpenTheCountersShortcutsServicesAndSettings() throws Exception {
        logIn("10003", "购物达人小王");
        MainActivity main = openMineTab();
        View mine = mine(main);
        waitUntil("the profile", () -> visibleTexts(mine).contains("购物达人小王"));
        // The order shortcuts act once the order icons (users_order) have come; that answer may
        // come after the profile's, and the row shows the same names before it.
        finishRequests();

        tap(mine.findViewById(R.id.psd_copy_tv));
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copy link puts the user id shown in tyep_tv on the clipboard.
        assertEquals("10003", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());

        tap(mine.findViewById(R.id.collect_count_ll));
        assertOpensPage(main, "/main/collection.aspx", "收藏");
        tap(mine.findViewById(R.id.coupon_count_ll));
        assertOpensPage(main, "/main/coupon.aspx", "购物券");
        tap(mine.findViewById(R.id.payment_ll));
        assertOpensPage(main, "/main/order.aspx?state=0", "待付款");
        tap(mine.findViewById(R.id.refund_ll));
        assertOpensPage(main, "/main/order.aspx?state=4", "退款/售后");
        tap(mine.findViewById(R.id.all_order_tv));
        // All orders uses state= with no value, where the other shortcuts pass 0 or 4.
        assertOpensPage(main, "/main/order.aspx?state=", "全部订单");
        tapService(mine, "收货地址");
        // The address page is opened with an empty Title.
        assertOpensPage(main, "/main/address.aspx", "");

        tap(mine.findViewById(R.id.myself_setting_iv));
        assertStarted(SettingsActivity.class, nextStarted(main));
    }

    @Test
    public void aSellerWithoutUnpaidOrdersSeesTheBadgeAndLargeAmountsInWan() {
        // The first user row is the one for 10001; setting its User_Coupon to 25000 before the tab
        // loads shows it as 25000 / 10000 = "2.50万", with two decimals.
        users().getJSONObject(0).put("User_Coupon", 25000);
        logIn("10001", "美美酱");
        View mine = mine(openMineTab());
        waitUntil("the profile", () -> visibleTexts(mine).contains("美美酱"));
        assertTrue(mine.findViewById(R.id.is_merchant_iv).isShown());
        assertEquals("2.50万", text(mine, R.id.coupon_count_tv));
        // 10001 has no unpaid orders, so the payment badge is hidden, while the received badge
        // shows 1.
        assertFalse(mine.findViewById(R.id.payment_count_tv).isShown());
        assertTrue(mine.findViewById(R.id.received_count_tv).isShown());
        assertEquals("1", text(mine, R.id.received_count_tv));
    }

    private com.alibaba.fastjson.JSONArray users() {
        return server.table("users").getJSONArray("users");
    }

    @Test
    public void loggedOutTheTabShowsPlaceholdersAndLeadsToLogin() {
        // No logIn call, so the tab loads logged out: the name reads as a login prompt and the
        // counters show "--".
        MainActivity main = openMineTab();
        View mine = mine(main);
        assertEquals("点击登录", text(mine, R.id.login_nickname_tv));
        assertEquals("--", text(mine, R.id.collect_count_tv));
        assertFalse(mine.findViewById(R.id.psd_copy_ll).isShown());

        tap(mine.findViewById(R.id.login_nickname_tv));
        assertStarted(LoginNewActivity.class, nextStarted(main));
        tap(mine.findViewById(R.id.user_icon));
        assertStarted(LoginNewActivity.class, nextStarted(main));
        tapService(mine, "我要开播");
        assertStarted(LoginNewActivity.class, nextStarted(main));
        // Settings first toasts a prompt to log in and then also starts the login page.
        tap(mine.findViewById(R.id.myself_setting_iv));
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertStarted(LoginNewActivity.class, nextStarted(main));
        tap(mine.findViewById(R.id.collect_count_ll));
        // Logged out, the counters start nothing at all.
        assertNull(nextStarted(main));
    }

    @Test
    public void liveEntryWithoutPermissionOnlySaysSo() {
        logIn("10003", "购物达人小王");
        MainActivity main = openMineTab();
        tapService(mine(main), "我要开播");
        // 10003 has no live permission, so the entry only toasts and starts no activity.
        waitUntil("the answer", () -> "您目前暂无直播权限，请先申请开播".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(nextStarted(main));
    }

    @Test
    public void liveEntryOpensTheAnchorsOpenRoomElseStartsALive() {
        logIn("10001", "美美酱");
        MainActivity main = openMineTab();
        View mine = mine(main);
        tapService(mine, "我要开播");
        // A one-element array lets the lambda keep the intent it took; a second nextStarted call
        // would return the next intent or null.
        Intent[] next = new Intent[1];
        waitUntil("the room to open", () -> (next[0] = nextStarted(main)) != null);
        assertStarted(AnchorActivity.class, next[0]);
        // The anchor's open room is passed on as LiveListData; "1" is the first room's rId in the
        // server's live table.
        assertEquals("1", ((LiveListData) next[0].getSerializableExtra("LiveListData")).getrId());

        // With the first room marked closed, the same entry opens StartLiveActivity instead.
        server.table("live").getJSONArray("rooms").getJSONObject(0).put("open", false);
        tapService(mine, "我要开播");
        waitUntil("the start-live screen", () -> (next[0] = nextStarted(main)) != null);
        assertStarted(StartLiveActivity.class, next[0]);
    }

    @Test
    public void liveEntryLoadingGoesAwayWhenTheProfileRequestFails() throws Exception {
        logIn("10003", "购物达人小王");
        MainActivity main = openMineTab();
        // The tab's own requests are finished first, so the one that fails below can only be the
        // one the live entry sends.
        finishRequests();
        System.setProperty("api.base", "http://127.0.0.1:1"); // the connection is refused
        tapService(mine(main), "我要开播");
        Dialog loading = ShadowDialog.getLatestDialog();
        // The loading dialog is shown while the profile request is running and must be dismissed
        // on failure as well as on success.
        assertTrue(loading.isShowing());
        finishRequests();
        assertFalse(loading.isShowing());
    }

    @Test
    public void afterSignOutTheCountersNoLongerOpenThePreviousUsersPages() throws Exception {
        logIn("10003", "购物达人小王");
        MainActivity main = openMineTab();
        View mine = mine(main);
        waitUntil("the profile", () -> visibleTexts(mine).contains("购物达人小王"));
        finishRequests();

        // onForceOffline also starts the login page, which is checked below.
        main.onForceOffline(); // signed in elsewhere: the user is signed out and the tab reloads
        finishRequests();
        assertEquals("点击登录", text(mine, R.id.login_nickname_tv));
        // The reload hides the badges and detaches the counters from the previous user's pages.
        assertFalse(mine.findViewById(R.id.payment_count_tv).isShown());
        assertStarted(LoginNewActivity.class, nextStarted(main));
        tap(mine.findViewById(R.id.collect_count_ll));
        assertNull(nextStarted(main));
    }

    @Test
    public void aServiceRowReboundWithFewerEntriesHidesTheRest() {
        View mine = mine(openMineTab());
        RecyclerView grid = mine.findViewById(R.id.my_setvice_rv);
        // rows: 我的服务, [我要开播 收货地址 我的钱包 邀请好友], [客服中心], 商家服务, [商家入驻 推广中心]
        RecyclerView.ViewHolder full = grid.findViewHolderForAdapterPosition(1);
        // Position 1 is the row with four entries.
        assertEquals(4, visibleTexts(full.itemView).size());
        // Binding that same holder to position 4, which has two entries, must hide its third and
        // fourth cells and not leave the old labels showing.
        grid.getAdapter().bindViewHolder(full, 4); // as a scroll recycles the holder
        assertEquals(Arrays.asList("商家入驻", "推广中心"), visibleTexts(full.itemView));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void changingTheHeadImageUploadsItAndShowsIt() throws Exception {
        logIn("10003", "购物达人小王");
        MainActivity main = openMineTab();
        ImageView icon = mine(main).findViewById(R.id.user_icon);
        int colour = Color.rgb(0x12, 0xAB, 0x34);
        // A 40 x 40 image of one solid colour, saved as a PNG in the cache, is what the picker
        // returns below.
        Bitmap picked = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        picked.eraseColor(colour);
        File file = new File(app.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picked.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        tap(icon);
        Intent picker = nextStarted(main);
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        // Feeds the picker's result back to MainActivity as if a file had been chosen; the Mine
        // tab then uploads it and shows it.
        shadowOf(main).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));

        // The server stores the upload under a path starting with head_ and the user id, here
        // head_10003.
        waitUntil("the upload", () -> JSON.parseObject(server.userJson("13800000003"))
                .getString("User_HeadImg").startsWith("/img/upload/head_10003"));
        waitUntil("the new icon", () -> centreColour(icon) == colour);
        assertEquals("头像上传成功", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Draws the ImageView's drawable at its intrinsic size and returns the pixel at its centre. It
     * returns 0 when there is no drawable or it has no intrinsic size, and 0 never equals the
     * opaque colour, so waitUntil keeps waiting.
     */
    private static int centreColour(ImageView view) {
        Drawable d = view.getDrawable();
        if (d == null || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
            return 0;
        }
        Bitmap bitmap = Bitmap.createBitmap(d.getIntrinsicWidth(), d.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        // The drawable is drawn from a mutated copy, so setting bounds for the bitmap leaves the
        // bounds of the drawable the view shows unchanged.
        Drawable copy = d.getConstantState() == null ? d : d.getConstantState().newDrawable().mutate();
        copy.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
        copy.draw(new Canvas(bitmap));
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    @Test
    public void customerServiceOpensTheOnlineServicePage() {
        logIn("10003", "购物达人小王");
        MainActivity main = openMineTab();
        tapService(mine(main), "客服中心");
        Intent next = nextStarted(main);
        assertStarted(OnlineServiceActivity.class, next);

        OnlineServiceActivity service = Robolectric.buildActivity(OnlineServiceActivity.class, next).setup().get();
        assertTrue(shows(service, "客服中心"));
        WebView page = service.findViewById(R.id.vb_content);
        assertEquals(server.baseUrl() + "/main/kefu.aspx", shadowOf(page).getLastLoadedUrl());
        // The service page turns off pull-to-refresh.
        assertFalse(service.findViewById(R.id.swipe_refresh_Layout).isEnabled());
    }

    /** ShareActivity as MineFragment opens it: its first personal item's name and link. */
    private ShareActivity openSharePage() {
        // CanPullDown true is passed the way the Mine tab passes it.
        Intent intent = new Intent(app, ShareActivity.class)
                .putExtra("Title", "会员中心")
                .putExtra("UrlAddress", server.baseUrl() + "/main/member.aspx")
                .putExtra("CanPullDown", true);
        return Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
    }

    /**
     * The page's share button calls the bridge the activity gives it (js_doClick.doShare); the
     * user then picks a platform in the share box, and the share's answer is toasted.
     */
    private static void shareFromPage(ShareActivity share, String type, String link, String title, int platform)
            throws Exception {
        Object bridge = shadowOf((WebView) share.findViewById(R.id.vb_share)).getJavascriptInterface("js_doClick");
        // The bridge's class need not be public, so the method is looked up on its runtime class
        // and made accessible before invoking.
        Method doShare = bridge.getClass().getMethod("doShare", String.class, String.class, String.class);
        doShare.setAccessible(true);
        doShare.invoke(bridge, type, link, title);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The toast count is taken before the platform is tapped, so the wait below sees the
        // share's own toast and not an earlier one.
        int toasts = ShadowToast.shownToastCount();
        tap(dialog.findViewById(platform));
        assertFalse(dialog.isShowing());
        waitUntil("the share to finish", () -> ShadowToast.shownToastCount() > toasts);
        assertEquals("分享完成", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sharePageLoadsAndSharesTheLinkOnward() throws Exception {
        logIn("10003", "购物达人小王");
        ShareActivity share = openSharePage();
        assertTrue(shows(share, "会员中心"));
        WebView page = share.findViewById(R.id.vb_share);
        assertEquals(server.baseUrl() + "/main/member.aspx", shadowOf(page).getLastLoadedUrl());

        // Type "1" shares a link: the URL and title reach JShareInterface as they are, and
        // ll_wechatm stands for WechatMoments.
        shareFromPage(share, "1", server.baseUrl() + "/main/invite.aspx", "邀请好友", R.id.ll_wechatm);
        assertEquals("WechatMoments", JShareInterface.getLastSharePlatform());
        assertEquals(server.baseUrl() + "/main/invite.aspx", JShareInterface.getLastShareParams().getUrl());
        assertEquals("邀请好友", JShareInterface.getLastShareParams().getTitle());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void eachSharedPageImageIsThatImageNotAnEarlierOne() throws Exception {
        ShareActivity share = openSharePage();
        // Two different posters are shared one after the other; comparing each shared file's
        // top-left pixel with the served image's shows that the second share did not reuse the
        // first image.
        for (String poster : new String[] {"/img/share/poster1.png", "/img/share/poster2.png"}) {
            String url = server.baseUrl() + poster;
            // Type "2" shares an image: the app fetches the URL and hands JShareInterface a local
            // image path.
            shareFromPage(share, "2", url, "", R.id.ll_wechat);
            assertEquals("Wechat", JShareInterface.getLastSharePlatform());
            Bitmap shared;
            try (InputStream in = new FileInputStream(JShareInterface.getLastShareParams().getImagePath())) {
                shared = BitmapFactory.decodeStream(in);
            }
            Bitmap served;
            try (InputStream in = new URL(url).openStream()) {
                served = BitmapFactory.decodeStream(in);
            }
            assertEquals(poster, served.getPixel(0, 0), shared.getPixel(0, 0));
        }
    }

    @Test
    public void sharePageKeepsItsOwnSiteAndOpensOtherSitesInTheBrowser() {
        ShareActivity share = openSharePage();
        WebView page = share.findViewById(R.id.vb_share);
        WebViewClient client = shadowOf(page).getWebViewClient();
        // A URL on the server's own site returns false, so the WebView loads it itself; a URL on
        // another host returns true and starts an ACTION_VIEW intent for the browser.
        assertFalse(client.shouldOverrideUrlLoading(page, server.baseUrl() + "/main/wallet.aspx"));
        assertTrue(client.shouldOverrideUrlLoading(page, "https://www.example.com/news.html"));
        Intent browser = nextStarted(share);
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://www.example.com/news.html", browser.getDataString());
    }

    @Test
    public void aPathLinkOfTheSharePageOpensItOnANewSharePage() {
        ShareActivity share = openSharePage();
        WebView page = share.findViewById(R.id.vb_share);
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "js://webView?URL=main/invite.aspx&Title=邀请好友"));
        Intent next = nextStarted(share);
        assertEquals(ShareActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(server.baseUrl() + "/main/invite.aspx", next.getStringExtra("UrlAddress"));
        assertEquals("邀请好友", next.getStringExtra("Title"));
    }

    @Test
    public void sharePageBackAndSaveBeforeThePageHasContent() {
        ShareActivity share = openSharePage();
        // Saving before the page has any content only shows the failure toast.
        tap(share.findViewById(R.id.tv_save));
        assertEquals("保存失败，稍后再试", ShadowToast.getTextOfLatestToast());
        tap(share.findViewById(R.id.top_left_iv));
        assertTrue(share.isFinishing());
    }
}
