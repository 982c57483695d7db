/*
 * Checks MainActivity's live tab and SearchResultLiveListActivity against the test server. The
 * helpers find LiveFragment among the attached fragments, reach its TabLayout and ViewPager, and
 * take the current page's view from the pager's FragmentPagerAdapter. roomsShowing and itemShowing
 * wait for a row, then locate it by its visible text. Tests log in by writing prefs, some edit the
 * server's tables first, and outcomes are read from the intents the screens start. An
 * ActivityController is kept wherever a test must pause, stop or resume MainActivity around
 * another screen.
 */
package com.garnoren.huyingmall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garnoren.huyingmall.Activity.AnchorActivity;
import com.garnoren.huyingmall.Activity.GoodsDetailActivity;
import com.garnoren.huyingmall.Activity.H5PageActivity;
import com.garnoren.huyingmall.Activity.LiveActivity;
import com.garnoren.huyingmall.Activity.LoginNewActivity;
import com.garnoren.huyingmall.Activity.MainActivity;
import com.garnoren.huyingmall.Activity.SearchResultLiveListActivity;
import com.garnoren.huyingmall.Fragment.LiveFragment;
import com.garnoren.huyingmall.Fragment.ShoppingCarFragment;
import com.garnoren.huyingmall.Model.LiveListData;
import com.garnoren.huyingmall.View.banner.LiveBanner;
import com.garnoren.preference.UserInfoPrefs;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashSet;
import java.util.Set;


/**
 * The live tab (live types as tabs over pages of rooms, the follow tab, a type's hot goods and
 * banner, opening rooms, the search and shopping-car buttons) and the live search screen.
 */
public class LiveTabTest extends AppTestBase {

    /**
     * The token and signature are derived from the id, so "10004" gives "tk10004" and "sig10004";
     * this runs before the screen is built in tests that need a user.
     */
    private void logIn(String id, String name) {
        UserInfoPrefs.putUserString(app, "UserName", name);
        UserInfoPrefs.putUserString(app, "UserID", id);
        UserInfoPrefs.putUserString(app, "UserToken", "tk" + id);
        UserInfoPrefs.putUserString(app, "UserSig", "sig" + id);
    }

    /** MainActivity with the live tab chosen, once its type tabs have come. */
    private MainActivity openLiveTab() {
        return openLiveTab(Robolectric.buildActivity(MainActivity.class).setup());
    }

    private MainActivity openLiveTab(ActivityController<MainActivity> controller) {
        MainActivity main = controller.get();
        // rb_2 picks the live tab. More than one tab means the types have arrived after the follow
        // tab at index 0.
        main.findViewById(R.id.rb_2).performClick();
        waitUntil("the live types as tabs", () -> tabs(main).getTabCount() > 1);
        return main;
    }

    private static Fragment fragment(MainActivity main, Class<?> type) {
        // Returns the first attached fragment of the type and throws AssertionError when none is
        // attached, so a missing fragment fails the test by name.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment;
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static TabLayout tabs(MainActivity main) {
        return fragment(main, LiveFragment.class).getView().findViewById(R.id.tl_option);
    }

    private static ViewPager pager(MainActivity main) {
        return fragment(main, LiveFragment.class).getView().findViewById(R.id.vp_lives);
    }

    /** The view of the pager's current page. */
    private static View page(MainActivity main) {
        ViewPager pager = pager(main);
        // The page view is the view of the fragment the adapter gives for the current index.
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
    }

    /** The room grid of the current page, once it shows this room. */
    private static RecyclerView roomsShowing(MainActivity main, String title) {
        // The grid fills asynchronously, so the wait on a known title comes before any checks on
        // the grid.
        RecyclerView grid = page(main).findViewById(R.id.rv_live);
        waitUntil("the room " + title, () -> visibleTexts(grid).contains(title));
        return grid;
    }

    private static View itemShowing(RecyclerView list, String text) {
        // Only laid-out children are searched, so a row scrolled out of view is not found and
        // raises AssertionError.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (visibleTexts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no item shows " + text);
    }

    @Test
    public void liveTabShowsTheTypesAndOpensARoom() {
        logIn("10003", "购物达人小王");
        MainActivity main = openLiveTab();
        TabLayout tabs = tabs(main);
        // The follow tab's text is trimmed before comparing; the type names are compared as given.
        assertEquals("关注", tabs.getTabAt(0).getText().toString().trim());
        assertEquals("美妆护肤", tabs.getTabAt(1).getText().toString());
        assertEquals("数码家电", tabs.getTabAt(4).getText().toString());
        // The pager opens on the first type at index 1, not on the follow page.
        assertEquals(1, pager(main).getCurrentItem());
        RecyclerView grid = roomsShowing(main, "新品口红试色 全场包邮");
        // A room of another type must not appear on this type's page.
        assertFalse(visibleTexts(grid).contains("春夏穿搭分享 显瘦有方法"));

        itemShowing(grid, "新品口红试色 全场包邮").performClick();
        Intent next = nextStarted(main);
        assertEquals(LiveActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", ((LiveListData) next.getSerializableExtra("LiveListData")).getrId());
    }

    @Test
    public void aTypePageLoadsItsNextPageOfRooms() {
        // 美妆护肤 has 11 open rooms: the 11th comes with the second page.
        logIn("10003", "购物达人小王");
        MainActivity main = openLiveTab();
        RecyclerView grid = roomsShowing(main, "柚子的护肤vlog");
        // The second page arrives only after the first, so waiting for the 11th room's title also
        // waits for it; all 11 rooms then sit in the adapter.
        assertEquals(11, ((BaseQuickAdapter<?, ?>) grid.getAdapter()).getData().size());
    }

    @Test
    public void comingBackFromARoomReloadsTheRoomsWithoutRepeatingAny() throws Exception {
        // Following room 12's anchor (on the second page) flags the live tab for a reload.
        logIn("10003", "购物达人小王");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = openLiveTab(controller);
        RecyclerView grid = roomsShowing(main, "柚子的护肤vlog");
        itemShowing(grid, "柚子的护肤vlog").performClick();
        // Pausing and stopping puts MainActivity in the background while the room runs; restarting
        // and resuming it later triggers the flagged reload.
        controller.pause().stop();
        LiveActivity live = launch(LiveActivity.class, nextStarted(main));
        CheckBox care = live.findViewById(R.id.cb_care);
        waitUntil("the follow state", () -> care.getText().toString().equals("+关注"));
        click(care);
        waitUntil("followed", () -> care.getText().toString().equals("已关注"));
        click(live.findViewById(R.id.iv_back));
        controller.restart().resume();

        finishRequests(); // the reload has answered
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) grid.getAdapter();
        waitUntil("both pages", () -> adapter.getData().size() >= 11);
        Set<String> ids = new HashSet<>();
        for (Object room : adapter.getData()) {
            ids.add(((LiveListData) room).getrId());
        }
        // Eleven entries with eleven distinct ids show that the reload replaced the list instead
        // of appending pages that were already there.
        assertEquals(11, adapter.getData().size());
        assertEquals(11, ids.size());
    }

    @Test
    public void aRoomTapDependsOnWhoTaps() {
        // The anchor of room 1 gets the anchor screen for it.
        logIn("10001", "美美酱");
        MainActivity main = openLiveTab();
        itemShowing(roomsShowing(main, "新品口红试色 全场包邮"), "新品口红试色 全场包邮").performClick();
        Intent next = nextStarted(main);
        assertEquals(AnchorActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", ((LiveListData) next.getSerializableExtra("LiveListData")).getrId());

        // Logged out, the list still shows, and a tap asks for a login.
        UserInfoPrefs.clearUserInfo(app);
        // After clearUserInfo the same main screen keeps listing rooms, but a tap starts the login
        // screen.
        itemShowing(roomsShowing(main, "干皮救星 补水精华实测"), "干皮救星 补水精华实测").performClick();
        assertEquals(LoginNewActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }

    @Test
    public void theFollowTabNeedsALoginAndListsTheFollowedRooms() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        main.findViewById(R.id.rb_2).performClick();
        waitUntil("the live types as tabs", () -> tabs(main).getTabCount() > 1);
        // Moving to the follow page while logged out starts the login screen.
        pager(main).setCurrentItem(0);
        assertEquals(LoginNewActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        // Back without logging in: the tab leaves the follow page.
        controller.pause().resume();
        // After pause and resume without a login, the pager is back on index 1.
        assertEquals(1, pager(main).getCurrentItem());

        // The buyer follows the anchors of rooms 1 and 3.
        logIn("10003", "购物达人小王");
        MainActivity buyer = openLiveTab();
        tabs(buyer).getTabAt(0).select();
        // The follow page lists only rooms whose anchors the buyer follows; a room from an
        // unfollowed anchor is absent.
        RecyclerView grid = roomsShowing(buyer, "干皮救星 补水精华实测");
        assertTrue(visibleTexts(grid).contains("新品口红试色 全场包邮"));
        assertFalse(visibleTexts(grid).contains("十分钟日常通勤妆"));
        // A logged-in user selecting the follow tab starts no other screen.
        assertEquals(null, nextStarted(buyer));
    }

    @Test
    public void emptyPagesSayWhy() {
        // 数码家电's only room is closed, and user 10004 follows nobody.
        logIn("10004", "新来的小李");
        MainActivity main = openLiveTab();
        // Tab 4 is the type whose only room is closed, so its page shows the empty-type text.
        tabs(main).getTabAt(4).select();
        waitUntil("the empty type page", () -> visibleTexts(page(main)).contains("当前栏目暂无直播间"));
        tabs(main).getTabAt(0).select();
        waitUntil("the empty follow page", () -> visibleTexts(page(main)).contains("快去关注主播吧~"));
    }

    @Test
    public void aTypePageShowsItsHotGoodsAndBanner() {
        logIn("10003", "购物达人小王");
        MainActivity main = openLiveTab();
        RecyclerView goods = page(main).findViewById(R.id.rv_goods);
        waitUntil("the hot goods of 美妆护肤", () -> visibleTexts(goods).contains("玻尿酸补水精华"));
        // Tapping a hot goods row starts the goods detail with its goodsId.
        itemShowing(goods, "玻尿酸补水精华").performClick();
        Intent detail = nextStarted(main);
        assertEquals(GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("2001", detail.getStringExtra("goodsId"));

        // The first banner links to room 2.
        LiveBanner banner = page(main).findViewById(R.id.lv_banner);
        // Banner pages exist once the inner pager has an adapter; until then there is no child to
        // click.
        waitUntil("the banner pages", () -> bannerPager(banner).getAdapter() != null);
        bannerPager(banner).getChildAt(0).performClick();
        // A one-element array lets the lambda store the intent it polls for, since a lambda may
        // only capture effectively final locals.
        Intent[] room = new Intent[1];
        waitUntil("the linked room to open", () -> (room[0] = nextStarted(main)) != null);
        assertEquals(LiveActivity.class.getName(), room[0].getComponent().getClassName());
        assertEquals("2", ((LiveListData) room[0].getSerializableExtra("LiveListData")).getrId());
    }

    @Test
    public void aBannerWithASecureWebLinkOpensItsPage() {
        // The first banner's link is changed before the tab loads; with an https link the tap
        // opens H5PageActivity with that address as UrlAddress.
        server.table("banners").getJSONArray("live").getJSONObject(0).put("S_Link", "https://shop.example.com/live/offer");
        logIn("10003", "购物达人小王");
        MainActivity main = openLiveTab();
        LiveBanner banner = page(main).findViewById(R.id.lv_banner);
        waitUntil("the banner pages", () -> bannerPager(banner).getAdapter() != null);
        bannerPager(banner).getChildAt(0).performClick();
        Intent web = nextStarted(main);
        assertEquals(H5PageActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://shop.example.com/live/offer", web.getStringExtra("UrlAddress"));
    }

    private static ViewPager bannerPager(ViewGroup banner) {
        // The first direct ViewPager child of the banner is taken to be its pages.
        for (int i = 0; i < banner.getChildCount(); i++) {
            if (banner.getChildAt(i) instanceof ViewPager) {
                return (ViewPager) banner.getChildAt(i);
            }
        }
        throw new AssertionError("no pager in the banner");
    }

    @Test
    public void theShoppingCarButtonSwitchesToTheCartTab() {
        logIn("10003", "购物达人小王");
        MainActivity main = openLiveTab();
        // The shopping-car button switches MainActivity to the cart: rb_3 is checked, the cart
        // fragment is visible and the live fragment is not.
        fragment(main, LiveFragment.class).getView().findViewById(R.id.ll_shopping_car).performClick();
        waitUntil("the cart tab", () -> fragment(main, ShoppingCarFragment.class).isVisible());
        assertTrue(((RadioButton) main.findViewById(R.id.rb_3)).isChecked());
        assertFalse(fragment(main, LiveFragment.class).isVisible());
    }

    @Test
    public void searchFindsRoomsKeepsTheHistoryAndPages() {
        logIn("10003", "购物达人小王");
        MainActivity main = openLiveTab();
        fragment(main, LiveFragment.class).getView().findViewById(R.id.ll_search).performClick();
        Intent open = nextStarted(main);
        assertEquals(SearchResultLiveListActivity.class.getName(), open.getComponent().getClassName());
        // The search screen is built from the exact intent the live tab started.
        SearchResultLiveListActivity search = Robolectric.buildActivity(SearchResultLiveListActivity.class, open).setup().get();
        RecyclerView results = search.findViewById(R.id.rv_result);

        ((EditText) search.findViewById(R.id.et_search_content)).setText("护肤");
        search.findViewById(R.id.tv_search).performClick();
        waitUntil("the rooms found", () -> visibleTexts(results).contains("敏感肌护肤心得"));
        assertTrue(visibleTexts(results).contains("柚子的护肤vlog"));
        assertFalse(visibleTexts(results).contains("新品口红试色 全场包邮"));
        // Results match the keyword in room titles; tapping one opens LiveActivity with that room.
        itemShowing(results, "敏感肌护肤心得").performClick();
        Intent room = nextStarted(search);
        assertEquals(LiveActivity.class.getName(), room.getComponent().getClassName());
        assertEquals("7", ((LiveListData) room.getSerializableExtra("LiveListData")).getrId());

        // The keyword is kept for the next visit.
        SearchResultLiveListActivity again = Robolectric.buildActivity(SearchResultLiveListActivity.class, open).setup().get();
        RecyclerView history = again.findViewById(R.id.rv_search_history);
        waitUntil("the history", () -> visibleTexts(history).contains("护肤"));
    }

    @Test
    public void searchLoadsTheNextPageWhenTheAnswerHasMore() {
        // Twelve open rooms whose titles hold the keyword: two pages.
        JSONArray rooms = server.table("live").getJSONArray("rooms");
        int open = 0;
        for (int i = 0; i < rooms.size(); i++) {
            JSONObject room = rooms.getJSONObject(i);
            // Every title gets the keyword appended, so exactly the open rooms match, 14 of them.
            room.put("rTitle", room.getString("rTitle") + " 福利");
            open += room.getBooleanValue("open") ? 1 : 0;
        }
        assertEquals(14, open);
        logIn("10003", "购物达人小王");
        SearchResultLiveListActivity search = Robolectric.buildActivity(SearchResultLiveListActivity.class).setup().get();
        RecyclerView results = search.findViewById(R.id.rv_result);
        ((EditText) search.findViewById(R.id.et_search_content)).setText("福利");
        search.findViewById(R.id.tv_search).performClick();
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) results.getAdapter();
        // The first page stops at 10 results, and scrolling to the last row loads the remaining 4.
        waitUntil("the first page", () -> adapter.getData().size() == 10);
        results.scrollToPosition(adapter.getItemCount() - 1);
        waitUntil("the second page", () -> adapter.getData().size() == 14);
    }

    @Test
    public void searchShowsWhenNothingIsFoundRefusesABlankKeywordAndClearsTheHistory() {
        logIn("10003", "购物达人小王");
        SearchResultLiveListActivity search = Robolectric.buildActivity(SearchResultLiveListActivity.class).setup().get();
        EditText keyword = search.findViewById(R.id.et_search_content);
        keyword.setText("没有这个");
        search.findViewById(R.id.tv_search).performClick();
        RecyclerView results = search.findViewById(R.id.rv_result);
        waitUntil("the empty result", () -> visibleTexts(results).contains("未找到直播间"));

        // A keyword of spaces is refused with a toast instead of a search.
        keyword.setText("  ");
        search.findViewById(R.id.tv_search).performClick();
        assertEquals("请输入搜索关键字", ShadowToast.getTextOfLatestToast());

        // Pending main-thread work is idled before the clear button, and again after the
        // confirmation; a fresh search screen then shows an empty history.
        shadowOf(Looper.getMainLooper()).idle();
        search.findViewById(R.id.iv_clear_history).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        SearchResultLiveListActivity again = Robolectric.buildActivity(SearchResultLiveListActivity.class).setup().get();
        assertEquals(0, ((RecyclerView) again.findViewById(R.id.rv_search_history)).getAdapter().getItemCount());
    }
}
