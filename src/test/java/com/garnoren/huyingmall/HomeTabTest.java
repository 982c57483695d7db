/*
 * Drives the home tab of the start screen under Robolectric against the base class's server,
 * checking the goods-type tab titles, page one's icons, banner and layout tabs, paging when the
 * scroll view reaches its bottom, the to-top button, pull-to-refresh, the goods-type pages and
 * scan results. Most tests start the screen through launch and wait for shown text before acting.
 * Helpers find fragments by walking the home fragment's child managers, click views by their
 * visible text, and take started intents from the activity shadow one per call, in start order, so
 * each next consumes exactly one launch.
 */
package com.garnoren.huyingmall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.garnoren.huyingmall.Activity.ClassifyActivity;
import com.garnoren.huyingmall.Activity.GoodsDetailActivity;
import com.garnoren.huyingmall.Activity.H5PageActivity;
import com.garnoren.huyingmall.Activity.LiveActivity;
import com.garnoren.huyingmall.Activity.MainActivity;
import com.garnoren.huyingmall.Activity.QrScannerActivity;
import com.garnoren.huyingmall.Activity.SearchResultGoodsListActivity;
import com.garnoren.huyingmall.Fragment.HomeFrag_other;
import com.garnoren.huyingmall.Fragment.HomeFragment_home;
import com.garnoren.huyingmall.Fragment.HomeLiveSeleceFragment;
import com.garnoren.huyingmall.Fragment.HomepageFragemnt;
import com.garnoren.huyingmall.Model.LiveListData;
import com.garnoren.huyingmall.View.banner.LiveBanner;
import com.google.zxing.client.android.Intents;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Issue 6, job 3: the home tab (HomepageFragemnt) with page one (HomeFragment_home and its
 * HomeLiveSeleceFragment lists) and the goods-type pages (HomeFrag_other), reached from the
 * start screen MainActivity.
 */
public class HomeTabTest extends AppTestBase {

    /**
     * The screen under test; reassigned after a recreate because the controller then hands out a
     * new instance.
     */
    private MainActivity main;
    /**
     * Kept so tests can pause, stop, destroy or recreate the same screen that launch built.
     */
    private ActivityController<MainActivity> controller;

    /**
     * Runs the screen through setup and blocks until page one shows three texts that only appear
     * once its menus and goods have arrived, so callers can act on loaded data.
     */
    private void launch() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        waitUntil("page one", () -> shows(main, "为你推荐") && shows(main, "限时秒杀") && shows(main, "法式碎花连衣裙"));
    }

    /**
     * Looks the home fragment up on each call, so the lookup stays correct after a recreate swaps
     * in new fragments.
     */
    private HomepageFragemnt home() {
        return main.findFragment(HomepageFragemnt.class);
    }

    /**
     * Collects every fragment of the given type below the home fragment, at any depth, in the
     * order the managers list them.
     */
    @SuppressWarnings("unchecked")
    private <T extends Fragment> List<T> fragments(Class<T> type) {
        List<T> found = new ArrayList<>();
        collect(home().getChildFragmentManager(), type, found);
        return found;
    }

    /**
     * Depth-first walk: a fragment is added before its own children, so for nested pages the outer
     * one comes first.
     */
    private static <T extends Fragment> void collect(FragmentManager fm, Class<T> type, List<T> into) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f)) {
                into.add(type.cast(f));
            }
            // A fragment with no host is not attached and its child fragments cannot be reached,
            // so the walk goes no deeper there.
            if (f.getHost() != null) {
                collect(f.getChildFragmentManager(), type, into);
            }
        }
    }

    /** Clicks the clickable view that holds the shown text. */
    private static void click(View root, String text) {
        // Climbs from the text view to the first ancestor, itself included, that has a click
        // listener, since rows often put the listener on a container rather than on the text.
        View view = find(root, text);
        assertNotNull("no shown text " + text, view);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /**
     * Returns the first matching text view in depth-first child order. A view that is not shown
     * cuts off its whole subtree, so text on hidden pages or collapsed sections is never matched.
     */
    private static TextView find(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        // contentEquals compares against any CharSequence, so styled text matches as well as plain
        // strings.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * getNextStartedActivity removes the intent it returns, so two calls in a row give two
     * different launches, and a later assertNull on it proves nothing else was started.
     */
    private Intent next() {
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertNotNull("an activity was started", intent);
        return intent;
    }

    /**
     * Compares class names because the intent only carries a component, not the class object.
     */
    private static void assertOpens(Class<? extends Activity> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    /** Scrolls to the bottom, which is where the lists ask for their next page. */
    private static void scrollToBottom(NestedScrollView scroll) {
        // The scroll range is the child's height minus the viewport's; for example a 3000-pixel
        // child in a 1200-pixel view can scroll to 1800. A range of zero or less would mean
        // nothing to scroll and no next page to ask for.
        int bottom = scroll.getChildAt(0).getMeasuredHeight() - scroll.getMeasuredHeight();
        assertTrue("the page can scroll", bottom > 0);
        scroll.scrollTo(0, bottom);
    }

    /**
     * Reads the adapter count, which counts loaded items whether or not they are laid out on
     * screen.
     */
    private static int itemCount(View root, int listId) {
        return ((RecyclerView) root.findViewById(listId)).getAdapter().getItemCount();
    }

    /**
     * Every page here uses the same swipe layout id, so one helper serves page one and the
     * goods-type pages.
     */
    private static void pull(View page) {
        GoodsTest.pull((SwipeRefreshLayout) page.findViewById(R.id.swipe_refresh_Layout));
    }

    /** The goods-type page of a type id, once it shows its goods. */
    private View typePage(String id) {
        // Matches on the fragment's "id" argument rather than tab position, and waits until its
        // list has items so callers get a loaded page; no match fails the test.
        for (HomeFrag_other other : fragments(HomeFrag_other.class)) {
            if (id.equals(other.getArguments().getString("id"))) {
                View page = other.getView();
                waitUntil("the type page", () -> itemCount(page, R.id.more_cakes_rv) > 0);
                return page;
            }
        }
        throw new AssertionError("no type page " + id);
    }

    // ------------------------------------------------------------------ the tab shell and page one

    @Test
    public void goodsTypeTabsOverPageOne() {
        // The tab titles must come in server order with page one first, followed by page one's
        // icons, layout tabs and a goods name from the first list.
        launch();
        TabLayout tabs = home().getView().findViewById(R.id.tl_option);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            titles.add(String.valueOf(tabs.getTabAt(i).getText()));
        }
        assertEquals(java.util.Arrays.asList("首页", "服饰鞋包", "美妆个护", "食品生鲜"), titles);
        List<String> texts = visibleTexts(home().getView());
        for (String shown : new String[]{"女装", "领券中心", "全部分类", "限时秒杀", "低至5折", "生鲜直达",
                "精选", "直播", "新品", "热销", "法式碎花连衣裙"}) {
            assertTrue(shown + " in " + texts, texts.contains(shown));
        }
        LiveBanner banner = home().getView().findViewById(R.id.home_banner);
        // The banner's first child is its pager; three pages match the banners in the default
        // server table.
        assertEquals(3, ((ViewPager) banner.getChildAt(0)).getAdapter().getCount());
    }

    @Test
    public void layoutTabsListLiveRoomsOrGoodsAndPageOnScroll() {
        // Four lists, one per layout tab, in the order of the tab texts clicked below.
        launch();
        View page = fragments(HomeFragment_home.class).get(0).getView();
        List<HomeLiveSeleceFragment> lists = fragments(HomeLiveSeleceFragment.class);
        assertEquals(4, lists.size());

        click(page, "直播");
        waitUntil("the live rooms", () -> shows(main, "新品口红试色 全场包邮"));
        assertTrue(shows(main, "美美酱"));

        // 精选 holds nine goods: the scroll to the bottom finds no second page.
        click(page, "精选");
        // Index 0 is the picks list and index 3 the hot list, in layout-tab order.
        View picks = lists.get(0).getView();
        waitUntil("the picks", () -> itemCount(picks, R.id.live_selece_live_rv) == 9);
        NestedScrollView scroll = page.findViewById(R.id.home_nestedScrollview);
        scrollToBottom(scroll);
        // Nine goods fit in one page of ten, so reaching the bottom shows the no-data text and the
        // count stays nine.
        waitUntil("no more picks", () -> picks.findViewById(R.id.no_data_tv).getVisibility() == View.VISIBLE);
        assertEquals(9, itemCount(picks, R.id.live_selece_live_rv));

        // 热销 lists all 28 goods by sales, ten a page.
        click(page, "热销");
        View hot = lists.get(3).getView();
        waitUntil("the first hot page", () -> itemCount(hot, R.id.live_selece_live_rv) == 10);
        // The scroll already sits at the bottom from the picks list; going to the top first makes
        // the next move to the bottom a real change that can trigger the second page.
        scroll.scrollTo(0, 0);
        waitUntil("layout", () -> true);
        scrollToBottom(scroll);
        // Ten a page: the first page gives 10, the second raises it to 20 of the 28.
        waitUntil("the second hot page", () -> itemCount(hot, R.id.live_selece_live_rv) == 20);
    }

    @Test
    public void aPageThatFailedToLoadIsAskedForAgain() throws Exception {
        launch();
        View page = fragments(HomeFragment_home.class).get(0).getView();
        click(page, "热销");
        View hot = fragments(HomeLiveSeleceFragment.class).get(3).getView();
        waitUntil("the first hot page", () -> itemCount(hot, R.id.live_selece_live_rv) == 10);
        NestedScrollView scroll = page.findViewById(R.id.home_nestedScrollview);
        // Pointing the base address at port 1 on the local host, where nothing answers, makes the
        // page-two request fail.
        System.setProperty("api.base", "http://127.0.0.1:1"); // the network fails once
        scrollToBottom(scroll);
        // Letting the failed request finish before the address is restored keeps it from reaching
        // the real server.
        finishRequests();
        System.setProperty("api.base", server.baseUrl());
        scroll.scrollTo(0, 0);
        waitUntil("layout", () -> true);
        // The second scroll must ask for page two again, not skip it, so the count goes from 10 to
        // 20 as if the first try had worked.
        scrollToBottom(scroll);
        waitUntil("the second hot page", () -> itemCount(hot, R.id.live_selece_live_rv) == 20);
    }

    @Test
    public void bannerLinksOpenTheirTargetsAndPagesChangeTheBackground() throws Exception {
        // Three rows are added to the server's banner table before launch, so the banner shows the
        // three default pages plus these as pages 3 to 5.
        JSONArray banners = server.table("banners").getJSONArray("index");
        String[] links = {"app://type?params=2", "app://startlive?params=1", "app://live?params=99"};
        for (String link : links) {
            JSONObject row = new JSONObject(true);
            row.put("S_IMGSRC", "/img/banner/extra.png");
            row.put("S_Link", link);
            row.put("S_BgImgSrc", "");
            banners.add(row);
        }
        launch();
        LiveBanner banner = home().getView().findViewById(R.id.home_banner);
        // The banner keeps its pages in a private field, so reflection is the only way to click a
        // page directly.
        Field field = LiveBanner.class.getDeclaredField("pages");
        field.setAccessible(true);
        @SuppressWarnings("unchecked")
        List<View> pages = (List<View>) field.get(banner);
        waitUntil("six banner pages", () -> pages.size() == 6);

        pages.get(0).performClick();
        Intent goods = next();
        assertOpens(GoodsDetailActivity.class, goods);
        assertEquals("2004", goods.getStringExtra("goodsId"));
        assertTrue(goods.getBooleanExtra("is_live", false));

        pages.get(1).performClick();
        // The live room is only opened after a wait, so the test polls the shadow without
        // consuming the intent.
        waitUntil("the live room", () -> shadowOf(main).peekNextStartedActivity() != null);
        Intent live = next();
        assertOpens(LiveActivity.class, live);
        assertEquals("1", ((LiveListData) live.getSerializableExtra("LiveListData")).getrId());

        pages.get(2).performClick();
        Intent web = next();
        assertOpens(H5PageActivity.class, web);
        assertEquals(server.baseUrl() + "/main/activity.aspx?id=1", web.getStringExtra("UrlAddress"));
        assertEquals("消息通知", web.getStringExtra("Title"));

        // Page 3 is the first added row: type link with parameter 2 opens the classify screen with
        // type id 2.
        pages.get(3).performClick();
        Intent type = next();
        assertOpens(ClassifyActivity.class, type);
        assertEquals("2", type.getStringExtra("ClassifyTypeId"));

        // Page 4, the start-live link, starts no activity.
        pages.get(4).performClick();
        assertNull("app://startlive opens nothing", shadowOf(main).getNextStartedActivity());

        // Page 5 names room 99; the screen shows a toast for a missing room and starts nothing.
        pages.get(5).performClick();
        waitUntil("the closed-room toast", () -> "当前直播间不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(main).getNextStartedActivity());

        // Each page brings its own background while the page is at the top.
        ImageView background = home().getView().findViewById(R.id.bg_im);
        ViewPager pager = (ViewPager) banner.getChildAt(0);
        // Page 1 has its own background image, so the background leaves the default resource; page
        // 3 has an empty background source, so it falls back to home_bg.
        pager.setCurrentItem(1, false);
        waitUntil("page two's background", () -> shadowOf(background.getDrawable()).getCreatedFromResId() != R.mipmap.home_bg);
        pager.setCurrentItem(3, false);
        waitUntil("the default background", () -> shadowOf(background.getDrawable()).getCreatedFromResId() == R.mipmap.home_bg);
    }

    @Test
    public void iconAndPromoLinksOpenTheirPages() {
        launch();
        View page = fragments(HomeFragment_home.class).get(0).getView();
        // From page one the all-categories icon opens the classify screen with type id 2; the
        // clothes type page's same text later passes 1.
        click(page, "全部分类");
        Intent all = next();
        assertOpens(ClassifyActivity.class, all);
        assertEquals("2", all.getStringExtra("ClassifyTypeId"));

        click(page, "领券中心");
        Intent coupon = next();
        assertOpens(H5PageActivity.class, coupon);
        assertTrue(coupon.getBooleanExtra("IsUrl", false));
        assertEquals(server.baseUrl() + "/main/coupon.aspx", coupon.getStringExtra("UrlAddress"));
        assertEquals("领券中心", coupon.getStringExtra("Title"));

        click(page, "签到有礼");
        Intent sign = next();
        assertOpens(H5PageActivity.class, sign);
        assertEquals("sign_in", sign.getStringExtra("Action"));

        click(page, "限时秒杀");
        Intent promo = next();
        assertOpens(H5PageActivity.class, promo);
        assertEquals(server.baseUrl() + "/main/seckill.aspx", promo.getStringExtra("UrlAddress"));
    }

    @Test
    public void toTopButtonShowsAfterScrollingAndReturnsToTop() {
        launch();
        View page = fragments(HomeFragment_home.class).get(0).getView();
        View toTop = home().getView().findViewById(R.id.float_btn);
        NestedScrollView scroll = page.findViewById(R.id.home_nestedScrollview);
        // The button starts invisible and must only show once the page is scrolled away from the
        // top.
        assertEquals(View.INVISIBLE, toTop.getVisibility());
        scrollToBottom(scroll);
        waitUntil("the to-top button", () -> toTop.getVisibility() == View.VISIBLE);
        toTop.performClick();
        // The button hides at the click itself, before the scroll has returned.
        assertEquals(View.INVISIBLE, toTop.getVisibility());
        // The smooth scroll advances as frames are drawn.
        View root = main.getWindow().getDecorView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
        // At most 60 frames of 16 ms each, about one second of clock time; the loop stops early
        // once the scroll reaches 0.
        for (int frame = 0; frame < 60 && scroll.getScrollY() != 0; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(16, TimeUnit.MILLISECONDS);
            root.draw(canvas);
        }
        assertEquals(0, scroll.getScrollY());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void secureBannerLinkOpensAsWebPage() throws Exception {
        // A plain https banner link is opened as a web page with the address passed through
        // unchanged.
        server.table("banners").getJSONArray("index").getJSONObject(0).put("S_Link", "https://shop.example.com/sale");
        launch();
        LiveBanner banner = home().getView().findViewById(R.id.home_banner);
        Field field = LiveBanner.class.getDeclaredField("pages");
        field.setAccessible(true);
        ((List<View>) field.get(banner)).get(0).performClick();
        Intent web = next();
        assertOpens(H5PageActivity.class, web);
        assertEquals("https://shop.example.com/sale", web.getStringExtra("UrlAddress"));
    }

    /**
     * Returns the drawable of one image slot in one tile, or null when the slot was cleared.
     */
    private static Object image(RecyclerView list, int position, int imageId) {
        return ((ImageView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(imageId)).getDrawable();
    }

    @Test
    public void refreshedPromoTilesShowOnlyTheirOwnGoods() {
        launch();
        View page = fragments(HomeFragment_home.class).get(0).getView();
        RecyclerView tiles = page.findViewById(R.id.image_rv);
        // Both tiles must first show images, so the later nulls prove the refresh cleared old
        // images rather than never loading them.
        waitUntil("the goods images", () -> image(tiles, 0, R.id.goods2_img) != null && image(tiles, 1, R.id.goods1_img) != null);
        JSONArray actions = server.table("menus").getJSONArray("index_active");
        actions.getJSONObject(0).put("R_Name", "一件秒杀");
        // The first tile loses its second goods and the second tile loses all goods, so after the
        // pull these three slots must be empty instead of keeping recycled images.
        actions.getJSONObject(0).getJSONArray("goods").remove(1);
        actions.getJSONObject(1).put("R_Name", "暂无特卖");
        actions.getJSONObject(1).getJSONArray("goods").clear();
        pull(page);
        waitUntil("the new tiles", () -> shows(main, "一件秒杀") && shows(main, "暂无特卖"));
        assertNull(image(tiles, 0, R.id.goods2_img));
        assertNull(image(tiles, 1, R.id.goods1_img));
        assertNull(image(tiles, 1, R.id.goods2_img));
    }

    @Test
    public void failedLiveLayoutIsAskedAgainByRefresh() throws Exception {
        JSONObject menus = server.table("menus");
        // The replaced array throws on its first getJSONObject only, so the first request for the
        // layout tabs fails and any later one succeeds.
        menus.put("index_recommend_shen", new JSONArray(menus.getJSONArray("index_recommend_shen")) {
            private boolean failed;

            @Override
            public JSONObject getJSONObject(int index) {
                if (!failed) {
                    failed = true;
                    throw new IllegalStateException("first index_recommend_shen fails");
                }
                return super.getJSONObject(index);
            }
        });
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil("page one", () -> shows(main, "限时秒杀"));
        finishRequests();
        // Even with the layout tabs failed, the rest of page one must be wired: the to-top button
        // has its listener and no list fragments exist yet.
        assertTrue("the to-top button works", home().getView().findViewById(R.id.float_btn).hasOnClickListeners());
        assertTrue(fragments(HomeLiveSeleceFragment.class).isEmpty());
        // The pull must ask for the layout tabs again, after which the first list shows its goods.
        pull(fragments(HomeFragment_home.class).get(0).getView());
        waitUntil("the layout tabs", () -> shows(main, "为你推荐") && shows(main, "法式碎花连衣裙"));
    }

    @Test
    public void aPullWhileTheLiveLayoutIsComingLeavesOneSetOfTabs() throws Exception {
        CountDownLatch pulled = new CountDownLatch(1);
        AtomicInteger asked = new AtomicInteger();
        // The first layout-tab request is held on the server until the pull has happened, for at
        // most ten seconds, so a second request overlaps the first.
        server.beforeAnswer = p -> {
            if ("index_recommend_shen".equals(p.get("method")) && asked.incrementAndGet() == 1) {
                try {
                    pulled.await(10, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
        };
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil("page one", () -> !fragments(HomeFragment_home.class).isEmpty());
        View page = fragments(HomeFragment_home.class).get(0).getView();
        pull(page);
        pulled.countDown();
        finishRequests();
        // Both replies arrive, yet the tab list, the pager and the list fragments must each match
        // the table size once, not twice.
        int entries = server.table("menus").getJSONArray("index_recommend_shen").size();
        assertEquals(entries, ((RecyclerView) page.findViewById(R.id.live_tab)).getAdapter().getItemCount());
        ViewPager pager = page.findViewById(R.id.live_vp);
        assertEquals(entries, pager.getAdapter().getCount());
        assertEquals(entries, fragments(HomeLiveSeleceFragment.class).size());
        click(page, "热销");
        // The hot tab is the fourth entry, so clicking it must move the pager to item 3.
        assertEquals(3, pager.getCurrentItem());
        waitUntil("the hot goods", () -> shows(main, "爆款热卖"));
    }

    @Test
    public void typeListWithoutDataBuildsNoTabs() throws Exception {
        // With goods_type in the server's withoutData set the tab layout must end empty, page-one
        // tab included.
        server.withoutData.add("goods_type");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        finishRequests();
        assertEquals(0, ((TabLayout) home().getView().findViewById(R.id.tl_option)).getTabCount());
    }

    @Test
    public void leavingBeforeTheRepliesComeShowsNothingLate() throws Exception {
        launch();
        // Both refreshes are left in flight while the screen is destroyed; the test passes when
        // delivering the late replies throws nothing.
        pull(typePage("1"));
        pull(fragments(HomeFragment_home.class).get(0).getView());
        controller.pause().stop().destroy();
        finishRequests();
    }

    @Test
    public void recreatedHomeTabSwitchesAndRefreshes() throws Exception {
        launch();
        // Recreate yields a new activity, so main is read again before any lookup.
        controller.recreate();
        main = controller.get();
        waitUntil("page one again", () -> shows(main, "为你推荐") && shows(main, "法式碎花连衣裙"));
        TabLayout tabs = home().getView().findViewById(R.id.tl_option);
        // Switching away and back checks the restored pager still swaps pages before the hot list
        // is refreshed.
        tabs.getTabAt(1).select();
        tabs.getTabAt(0).select();
        View page = fragments(HomeFragment_home.class).get(0).getView();
        click(page, "热销");
        pull(page);
        finishRequests();
        assertTrue(shows(main, "爆款热卖"));
    }

    // ------------------------------------------------------------------ the goods-type pages

    @Test
    public void typePageRefreshedToTwoGoodsHidesTheHotSlots() {
        launch();
        View page = typePage("1");
        assertEquals(View.VISIBLE, page.findViewById(R.id.hotcakes_ll).getVisibility());
        int[] kept = {0};
        // kept only counts type-1 goods, because the tid test short-circuits: the first gets 0,
        // the second 1, both kept; the third gets 2 and from there every type-1 goods is removed,
        // leaving two.
        server.table("goods").getJSONArray("goods").removeIf(g -> "1".equals(((JSONObject) g).getString("tid")) && kept[0]++ >= 2);
        pull(page);
        waitUntil("the two goods", () -> itemCount(page, R.id.more_cakes_rv) == 2);
        // With only two goods the hot slots cannot be filled, so the whole hot section is gone.
        assertEquals(View.GONE, page.findViewById(R.id.hotcakes_ll).getVisibility());
    }

    @Test
    public void typePageShowsCategoriesHotGoodsAndPagedList() {
        launch();
        TabLayout tabs = home().getView().findViewById(R.id.tl_option);
        tabs.getTabAt(1).select();
        HomeFrag_other clothes = null;
        // Keeps the last type page with id "1"; the loop does not stop at the first match.
        for (HomeFrag_other other : fragments(HomeFrag_other.class)) {
            if ("1".equals(other.getArguments().getString("id"))) {
                clothes = other;
            }
        }
        View page = clothes.getView();
        waitUntil("the clothes page", () -> page.isShown() && find(page, "箱包") != null
                && find(page, "全部分类") != null && itemCount(page, R.id.more_cakes_rv) > 0);
        List<String> texts = visibleTexts(page);
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("女装", "男装", "鞋靴", "箱包")));
        assertTrue(texts.toString(), texts.get(0).equals("女装"));
        // The first hot slot shows the top sales number among type-1 goods with the purchaser
        // suffix.
        assertEquals(server.table("goods").getJSONArray("goods").stream()
                .map(g -> (JSONObject) g).filter(g -> g.getIntValue("tid") == 1)
                .mapToInt(g -> g.getIntValue("S_Sales")).max().getAsInt() + "人已购买",
                ((TextView) page.findViewById(R.id.purchaser1_tv)).getText().toString());
        // The first three of the ten goods sit in the hot slots; the list shows the other seven.
        assertEquals(7, itemCount(page, R.id.more_cakes_rv));

        NestedScrollView scroll = page.findViewById(R.id.home_nestedScrollview1);
        scrollToBottom(scroll);
        // The second page adds two, from 7 to 9; that page is short, so the next bottom scroll
        // only shows the no-more text.
        waitUntil("the second page", () -> itemCount(page, R.id.more_cakes_rv) == 9);
        assertNotEquals(View.VISIBLE, page.findViewById(R.id.no_more_data_tv).getVisibility());
        waitUntil("layout", () -> true);
        scrollToBottom(scroll);
        waitUntil("no more goods", () -> page.findViewById(R.id.no_more_data_tv).getVisibility() == View.VISIBLE);

        // Back at the top so the category row and all-categories text are shown again, since find
        // skips views that are not shown.
        scroll.scrollTo(0, 0);
        waitUntil("layout", () -> true);
        click(page, "全部分类");
        Intent all = next();
        assertOpens(ClassifyActivity.class, all);
        assertEquals("1", all.getStringExtra("ClassifyTypeId"));
        click(page, "女装");
        Intent search = next();
        assertOpens(SearchResultGoodsListActivity.class, search);
        // The first category passes its own type id 101 to the search results screen.
        assertEquals("101", search.getStringExtra("TypeId"));
    }

    // ------------------------------------------------------------------ scan

    @Test
    public void scanOpensUrlsAndRejectsOtherCodes() {
        launch();
        // The scan icon starts the scanner, whose result is fed back through the shadow as if the
        // scan had finished.
        home().getView().findViewById(R.id.scan_iv).performClick();
        Intent scan = next();
        assertOpens(QrScannerActivity.class, scan);

        shadowOf(main).receiveResult(scan, Activity.RESULT_OK,
                new Intent().putExtra(Intents.Scan.RESULT, "http://shop.example.com/goods?id=7"));
        // Waits for either outcome, so a wrongly shown toast fails the next assertion rather than
        // timing out.
        waitUntil("the scanned page", () -> shadowOf(main).peekNextStartedActivity() != null
                || ShadowToast.getTextOfLatestToast() != null);
        assertNull(ShadowToast.getTextOfLatestToast());
        Intent web = next();
        assertOpens(H5PageActivity.class, web);
        assertEquals("http://shop.example.com/goods?id=7", web.getStringExtra("UrlAddress"));
        assertEquals("扫码结果", web.getStringExtra("Title"));

        home().getView().findViewById(R.id.scan_iv).performClick();
        Intent again = next();
        // A code that is not a link starts nothing and only shows the not-recognised toast.
        shadowOf(main).receiveResult(again, Activity.RESULT_OK, new Intent().putExtra(Intents.Scan.RESULT, "HY-12345"));
        assertEquals("未识别到有效的二维码链接", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
