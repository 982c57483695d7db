/*
 * Robolectric tests for fragments and a service that the app never creates itself. Each fragment
 * is attached to a bare SupportActivity by host(), and then the AppTestBase helpers (waitUntil,
 * shows, nextStarted, finishRequests) wait for the test server's data to render. Text checks go
 * through showsIn, which scans the visible texts of one subtree, so a label must be on screen, not
 * only held by an adapter. ViewPager pages are created on demand by page() before their views are
 * read. Tests that need a signed-in user store a token from server.tokenOf in UserInfoPrefs before
 * hosting the fragment, so the token is already there on the first load.
 */
package com.garnoren.huyingmall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import com.garnoren.huyingmall.Activity.MyOrderActivity;
import com.garnoren.huyingmall.Activity.SearchResultActivity;
import com.garnoren.huyingmall.Fragment.DiscoveryFragment;
import com.garnoren.huyingmall.Fragment.HomeFragment;
import com.garnoren.huyingmall.Fragment.HotTypeFragment;
import com.garnoren.huyingmall.Fragment.MineFragment;
import com.garnoren.huyingmall.Service.LiveWindowService;
import com.garnoren.preference.UserInfoPrefs;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import me.yokeyword.fragmentation.SupportActivity;

/**
 * Parts that nothing in the app creates or starts: each fragment hosted in a plain
 * SupportActivity, and what becomes reachable from it.
 */
public class OrphansTest extends AppTestBase {

    private static SupportActivity host(Fragment fragment) {
        // setup() takes the activity through create, start and resume before anything is added, so
        // the fragment is attached to a fully resumed host.
        SupportActivity host = Robolectric.buildActivity(SupportActivity.class).setup().get();
        // commitNow adds the fragment synchronously, so its view exists when host returns. With a
        // plain commit, findViewById would return null until the main looper ran.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return host;
    }

    /**
     * This is a substring match, not equality, so a longer label that contains the text also
     * counts. A subtree with no visible texts gives false.
     */
    private static boolean showsIn(View root, String text) {
        for (String shown : visibleTexts(root)) {
            if (shown.contains(text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void homeFragmentLoadsItsIconsAndRecommendations() {
        SupportActivity host = host(new HomeFragment());

        // Both strings must be on screen before the test goes on, which means the icon data and
        // the recommendation data have each arrived.
        waitUntil("the icons and the recommended goods", () -> shows(host, "领券中心") && shows(host, "法式碎花连衣裙"));
        RecyclerView recommend = host.findViewById(R.id.rv_recommend);
        // The check is scoped to rv_recommend rather than the whole host, so the second assertion
        // only says this list lacks that good.
        assertTrue(showsIn(recommend, "玻尿酸补水精华"));
        assertFalse(showsIn(recommend, "高腰阔腿牛仔裤"));
    }

    @Test
    public void homeFragmentsSearchBarOpensAKeywordSearch() {
        SupportActivity host = host(new HomeFragment());
        click(host.findViewById(R.id.ll_search));
        Intent next = nextStarted(host);
        assertEquals(SearchResultActivity.class.getName(), next.getComponent().getClassName());

        // The intent captured from the click is replayed into a real SearchResultActivity, so the
        // extras the search bar put on it reach the new screen.
        SearchResultActivity search = Robolectric.buildActivity(SearchResultActivity.class, next).setup().get();
        ((EditText) search.findViewById(R.id.et_search_content)).setText("口红");
        click(search.findViewById(R.id.tv_search));
        RecyclerView results = search.findViewById(R.id.rv_result);
        // The results load asynchronously after tv_search is clicked, so they are awaited, not
        // read at once.
        waitUntil("the search results", () -> showsIn(results, "丝绒哑光口红"));
        assertFalse(showsIn(results, "法式碎花连衣裙"));
    }

    @Test
    public void hotTypeFragmentListsTheGoodsOfTheChosenType() {
        SupportActivity host = host(new HotTypeFragment());
        ViewPager pager = host.findViewById(R.id.vp_goods);
        // The adapter is checked for null first because page() dereferences it, and the pager may
        // not have one until the type list has arrived.
        waitUntil("the first type's goods", () -> pager.getAdapter() != null
                && showsIn(page(pager, 0), "法式碎花连衣裙"));
        assertTrue(shows(host, "美妆个护"));
        assertFalse(showsIn(page(pager, 0), "玻尿酸补水精华"));

        // Selecting position 1 is what makes the second type's goods load. page(pager, 1) then
        // reads that page's view.
        pager.setCurrentItem(1);
        waitUntil("the second type's goods", () -> showsIn(page(pager, 1), "玻尿酸补水精华"));
        assertFalse(showsIn(page(pager, 1), "法式碎花连衣裙"));
    }

    private static View page(ViewPager pager, int position) {
        // instantiateItem returns the page held for this position, or creates it. finishUpdate
        // then commits the pending fragment transaction so getView is non-null. For example, page
        // 1 before any swipe is created here and read straight away.
        Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, position);
        pager.getAdapter().finishUpdate(pager);
        return page.getView();
    }

    @Test
    public void discoveryFragmentOpensOnItsDiscoverTab() {
        SupportActivity host = host(new DiscoveryFragment());
        // Runs all work posted to the main looper, so the pager has settled on its starting tab
        // before getCurrentItem is read.
        shadowOf(Looper.getMainLooper()).idle();

        ViewPager pager = host.findViewById(R.id.content_vp);
        // Index 1 is the middle of the three tabs asserted on the next line.
        assertEquals(1, pager.getCurrentItem());
        assertTrue(shows(host, "关注") && shows(host, "发现") && shows(host, "本地"));
        View discover = page(pager, 1);
        assertTrue(showsIn(discover.findViewById(R.id.tab_rv), "科技数码"));
        RecyclerView content = discover.findViewById(R.id.content_rv);
        // A child count above zero only shows the content list has laid out some rows. Their
        // contents are not checked.
        assertTrue(content.getChildCount() > 0);
    }

    @Test
    public void mineFragmentsOrderShortcutsOpenTheirOrderTab() {
        UserInfoPrefs.putUserString(app, "UserToken", server.tokenOf("13800000003"));
        SupportActivity host = host(new MineFragment());
        waitUntil("the user's page", () -> shows(host, "会员中心") && shows(host, "我要开播"));

        // ll_waiting_send must open MyOrderActivity with tab index 2 selected. The tab index is
        // checked through the intent the click started.
        click(host.findViewById(R.id.ll_waiting_send));
        Intent next = nextStarted(host);
        assertEquals(MyOrderActivity.class.getName(), next.getComponent().getClassName());
        MyOrderActivity orders = Robolectric.buildActivity(MyOrderActivity.class, next).setup().get();
        assertEquals(2, ((ViewPager) orders.findViewById(R.id.order_vp)).getCurrentItem());
    }

    /** The shown cell of a grid that holds the text. */
    private static View cell(View host, int grid, String text) {
        // Only laid-out children are scanned, so a cell scrolled off screen is never found. The
        // AssertionError names the missing text.
        RecyclerView list = host.findViewById(grid);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (visibleTexts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no cell " + text);
    }

    @Test
    public void mineFragmentsGridsStillOpenTheirCellsAfterARefreshWithoutIcons() throws Exception {
        UserInfoPrefs.putUserString(app, "UserToken", server.tokenOf("13800000003"));
        MineFragment mine = new MineFragment();
        SupportActivity host = host(mine);
        waitUntil("the user's page", () -> shows(host, "会员中心") && shows(host, "直播数据"));
        // The first load is drained before the icon tables are emptied, so only the second load
        // sees empty live_icon and vip_icon arrays.
        finishRequests();
        server.table("icons").getJSONArray("live_icon").clear();
        server.table("icons").getJSONArray("vip_icon").clear();
        mine.initData(); // what a pull to refresh runs
        finishRequests();

        // After that second load, cells are looked up by their text across the whole window. Each
        // must still pass its own title to the screen it starts.
        click(cell(host.getWindow().getDecorView(), R.id.rv_live, "直播数据"));
        assertEquals("直播数据", nextStarted(host).getStringExtra("Title"));
        click(cell(host.getWindow().getDecorView(), R.id.rv_option, "我的钱包"));
        assertEquals("我的钱包", nextStarted(host).getStringExtra("Title"));
    }

    @Test
    public void mineFragmentsLiveEntryLoadingGoesAwayWhenTheProfileIsEmpty() throws Exception {
        // A token the server does not recognise should make the profile request come back empty.
        UserInfoPrefs.putUserString(app, "UserToken", "an-expired-token");
        SupportActivity host = host(new MineFragment());
        waitUntil("the live grid", () -> shows(host, "我要开播"));
        finishRequests();
        cell(host.getWindow().getDecorView(), R.id.rv_live, "我要开播").performClick();
        // The dialog is read right after the click and before finishRequests, so it is the one
        // opened by the 我要开播 cell while its request is still pending.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        finishRequests();
        assertFalse(loading.isShowing());
    }

    @Test
    public void liveWindowServiceFloatsItsWindowWhileItRuns() {
        WindowManager wm = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        // The service is created and then bound. The floating window must already be added by the
        // time bind returns.
        ServiceController<LiveWindowService> service = Robolectric.buildService(LiveWindowService.class).create();
        service.bind();

        View window = null;
        // The window manager shadow lists every view added to it. The floating window is the one
        // that contains txc_video_view. If none matches, window stays null.
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews()) {
            if (view.findViewById(R.id.txc_video_view) != null) {
                window = view;
            }
        }
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) window.getLayoutParams();
        assertEquals(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, params.type);
        // The window must sit at x 70 and y 210 as the service lays it out.
        assertEquals(70, params.x);
        assertEquals(210, params.y);

        service.destroy();
        // destroy must remove this same view instance from the window manager.
        assertFalse(((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews().contains(window));
    }
}
