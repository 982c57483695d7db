/*
 * Drives the offline shop screens under Robolectric: the shop list fragment hosted in a
 * SupportActivity, the type screen opened with the extras detailExtras builds, and the keyword
 * search screen. Each test seeds or edits the server's "shops" table, opens a screen, waits for
 * rows, then checks shop names, distances and the intents that taps start. The helpers walk the
 * view tree through collect, because the tests find lists, menu rows and buttons by the text they
 * show rather than by id. Any step that starts requests is followed by settle or waitUntil, so
 * that paging has finished before rows are counted.
 */
package com.garnoren.huyingmall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.garnoren.huyingmall.Activity.BusinessesSearchResultActivity;
import com.garnoren.huyingmall.Activity.H5PageActivity;
import com.garnoren.huyingmall.Activity.OfflineBusinessesDetailActivity;
import com.garnoren.huyingmall.Fragment.OfflineBusinessesFragment;
import com.garnoren.huyingmall.Model.OfflineBusinessesTypeListModel;
import com.garnoren.preference.UserInfoPrefs;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import me.yokeyword.fragmentation.SupportActivity;

/**
 * The offline shop screens against the backend stand-in. Nothing in the app creates
 * OfflineBusinessesFragment, so it is hosted in a plain SupportActivity. The AMap location client
 * stays silent under Robolectric, so the position is the one stored in Latitude/Longitude.
 */
public class OfflineShopsTest extends AppTestBase {

    /** About 110 m north of 星巴克(卓越世纪中心店) and 560 m from 潮汕牛肉火锅 (both 福田区, 深圳市). */
    private void storePosition() {
        UserInfoPrefs.putUserString(app, "Latitude", "22.536");
        UserInfoPrefs.putUserString(app, "Longitude", "114.056");
    }

    /**
     * commitNow attaches the fragment synchronously, so its views exist and its first requests are
     * under way before settle runs; a plain commit would leave the fragment pending on the main
     * looper.
     */
    private SupportActivity hostFragment() {
        SupportActivity host = Robolectric.buildActivity(SupportActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new OfflineBusinessesFragment()).commitNow();
        settle(); // the shops the page loads on opening, to their last page
        return host;
    }

    /** Lets every request under way answer, and the load-more requests they start. */
    private static void settle() {
        // Wraps the checked exception of finishRequests in an AssertionError, so callers need no
        // throws clause and a failure still fails the test with its cause attached.
        try {
            finishRequests();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Opens the province/city picker, picks the two rows and confirms. */
    private void pickCity(Activity host, String province, String city) {
        click(host.findViewById(R.id.ll_choose_city));
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(picker.isShowing());
        List<ListView> columns = new ArrayList<>();
        // Taking get(0) as the province column and get(1) as the city column relies on collect's
        // depth-first order finding the province list first.
        collect(picker.getWindow().getDecorView(), ListView.class, columns);
        pickRow(columns.get(0), province);
        pickRow(columns.get(1), city);
        clickText(picker.getWindow().getDecorView(), "确定");
        // The picker must close on confirm; the settle that follows loads the new city's shops
        // before the caller reads the list.
        assertFalse(picker.isShowing());
        settle();
    }

    /**
     * Matches each adapter item by its String.valueOf form, so the items' toString must give the
     * shown name. performItemClick with a null view still fires the listener, with both position
     * and id set to the index. A missing row throws, so a wrong name fails at once instead of
     * silently picking nothing.
     */
    private static void pickRow(ListView column, String text) {
        for (int i = 0; i < column.getAdapter().getCount(); i++) {
            if (text.equals(String.valueOf(column.getAdapter().getItem(i)))) {
                column.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }

    /** Clicks a row of the drop menu that is open (the menu rows are item_menu_option views). */
    private void pickMenuRow(Activity activity, String tab, String row) {
        // Tapping the tab text opens the drop menu, whose rows appear later, so the row is polled
        // through findRow. getPositionForView turns the child view back into an adapter position,
        // which is not the child index once the list has scrolled.
        clickText(activity.findViewById(R.id.sd_menu), tab);
        waitUntil("menu row " + row, () -> findRow(activity, row) != null);
        View item = findRow(activity, row);
        ListView list = (ListView) item.getParent();
        int position = list.getPositionForView(item);
        list.performItemClick(item, position, position);
    }

    /**
     * Only lists that are shown are searched (the loop condition fails at once for a hidden list),
     * so rows of closed menus are skipped. The child view is returned rather than the item, so the
     * caller can click it; null means not found yet, which waitUntil keeps polling on.
     */
    private static View findRow(Activity activity, String row) {
        List<ListView> lists = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), ListView.class, lists);
        for (ListView list : lists) {
            for (int i = 0; list.isShown() && i < list.getChildCount(); i++) {
                TextView name = list.getChildAt(i).findViewById(R.id.tv_name);
                if (name != null && row.equals(name.getText().toString())) {
                    return list.getChildAt(i);
                }
            }
        }
        return null;
    }

    /**
     * Depth-first pre-order walk: a parent is added before its children, and children go in index
     * order, so callers get views in layout order. The root itself is added when it matches.
     */
    private static <T extends View> void collect(View view, Class<T> type, List<T> found) {
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), type, found);
            }
        }
    }

    /** Clicks the clickable view that holds the shown text (a TextView or its clickable parent). */
    private static void clickText(View root, String text) {
        // The first shown TextView with exactly this text wins. The walk then climbs to the
        // nearest clickable ancestor, because row listeners often sit on a container; if none is
        // clickable, it stops at the topmost View and clicks that. Throws when nothing shown
        // carries the text.
        List<TextView> texts = new ArrayList<>();
        collect(root, TextView.class, texts);
        for (TextView view : texts) {
            if (view.isShown() && text.equals(view.getText().toString())) {
                View target = view;
                while (!target.isClickable() && target.getParent() instanceof View) {
                    target = (View) target.getParent();
                }
                click(target);
                return;
            }
        }
        throw new AssertionError("nothing shows " + text);
    }

    /** The shop names the list shows, in order. */
    private static List<String> shopNames(View root) {
        // Keeps only tv_shop_name views that are shown, in collect's order. Rows a RecyclerView
        // has not attached are not in the view tree, so they are not counted.
        List<TextView> texts = new ArrayList<>();
        collect(root, TextView.class, texts);
        List<String> names = new ArrayList<>();
        for (TextView view : texts) {
            if (view.getId() == R.id.tv_shop_name && view.isShown()) {
                names.add(view.getText().toString());
            }
        }
        return names;
    }

    private static int rows(RecyclerView list) {
        // Subtracts the last adapter item as the load-more row: 11 items give 10 shops, and an
        // empty adapter gives 0 rather than -1.
        return list.getAdapter().getItemCount() - (list.getAdapter().getItemCount() > 0 ? 1 : 0);
    }

    /** Scrolls the list to its end, where the load-more row asks for the next page. */
    private static void scrollToEnd(RecyclerView list) {
        // Bringing the last position into view shows the load-more row, which asks for the next
        // page; callers then wait or settle for the answer.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
    }

    /**
     * Builds the same extras the offline page puts on the intent it starts (the first test checks
     * those keys). The type list is fetched from the server's shop_type answer and parsed into the
     * model, so the screen gets a Serializable of the same kind the page passes.
     */
    private Bundle detailExtras(int position, int typeId, String typeName) {
        Bundle bundle = new Bundle();
        bundle.putInt("OfflineBusinessesTypePosition", position);
        bundle.putInt("OfflineBusinessesTypeId", typeId);
        bundle.putString("OfflineBusinessesTypeName", typeName);
        bundle.putString("OfflineBusinessesProvince", "广东省");
        bundle.putString("OfflineBusinessesTypeCity", "深圳市");
        bundle.putSerializable("OfflineBusinessesTypeList",
                JSON.parseObject(server.call("shop_type", new HashMap<>()), OfflineBusinessesTypeListModel.class));
        return bundle;
    }

    // ------------------------------------------------------------------ job 1: the offline shops page

    @Test
    public void offlinePageShowsTypesBannerAndNearbyShopsOfThePickedCity() {
        storePosition();
        SupportActivity host = hostFragment();
        // The types come from their own request, so the test waits for them before reading the
        // banner.
        waitUntil("the shop types", () -> shows(host, "美食") && shows(host, "生活服务"));

        // The banner holds both offline banners; a tap opens the banner's link.
        ViewPager pages = (ViewPager) ((ViewGroup) host.findViewById(R.id.banner)).getChildAt(0);
        // The banner's ViewPager is its first child; the wait lasts until the adapter is set and
        // pages are attached, since clicking earlier would find no pages.
        waitUntil("the banner", () -> pages.getAdapter() != null && pages.getChildCount() > 0);
        Set<String> links = new HashSet<>();
        // Every attached page is clicked, and the link of the intent it starts is reduced to a
        // path by removing baseUrl. The set makes the check independent of page order and of a
        // page held twice.
        for (int i = 0; i < pages.getChildCount(); i++) {
            pages.getChildAt(i).performClick();
            links.add(nextStarted(host).getStringExtra("UrlAddress").replace(server.baseUrl(), ""));
        }
        assertEquals(new HashSet<>(Arrays.asList("/main/offline_activity.aspx?id=1",
                "/main/offline_activity.aspx?id=2")), links);

        pickCity(host, "广东省", "深圳市");
        assertTrue(shows(host, "深圳市"));
        // The end marker shows only after every page has loaded, so the count that follows covers
        // the whole list.
        waitUntil("all nearby shops", () -> shows(host, "没有更多数据"));
        List<String> names = shopNames(host.getWindow().getDecorView());
        // 14 is every shop the table holds for 深圳市; the nearest comes first because storePosition
        // gave the screen a location.
        assertEquals(14, names.size());
        assertEquals("星巴克(卓越世纪中心店)", names.get(0));
        // 111m matches the stored point lying about 0.001° of latitude from the shop: 0.001 ×
        // about 111 km per degree gives 111 m.
        assertTrue(shows(host, "距离：111m"));

        // Tapping a type opens the type screen with the type's id and name, the picked province
        // and city, and the whole type list (five types).
        clickText(host.getWindow().getDecorView(), "美食");
        Intent detail = nextStarted(host);
        assertEquals(OfflineBusinessesDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(1, detail.getIntExtra("OfflineBusinessesTypeId", -1));
        assertEquals("美食", detail.getStringExtra("OfflineBusinessesTypeName"));
        assertEquals("广东省", detail.getStringExtra("OfflineBusinessesProvince"));
        assertEquals("深圳市", detail.getStringExtra("OfflineBusinessesTypeCity"));
        assertEquals(5, ((OfflineBusinessesTypeListModel) detail.getSerializableExtra("OfflineBusinessesTypeList")).getData().size());

        // The search screen gets only the picked city.
        click(host.findViewById(R.id.ll_search));
        Intent search = nextStarted(host);
        assertEquals(BusinessesSearchResultActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("深圳市", search.getStringExtra("OfflineBusinessesTypeCity"));
    }

    @Test
    public void offlinePageAsksForACityAndShowsEmptyAndFailedLists() {
        // With no position stored and no city picked, a type tap only shows a toast and starts
        // nothing.
        SupportActivity host = hostFragment();
        waitUntil("the shop types", () -> shows(host, "美食"));

        clickText(host.getWindow().getDecorView(), "美食");
        assertEquals("请先选择城市", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted(host));

        // 北京市 has no shops in the table, so the empty message replaces the list.
        pickCity(host, "北京市", "北京市");
        waitUntil("the empty list", () -> shows(host, "当前暂无商家"));

        // Setting api.base sends the requests that follow to a port where nothing answers, so the
        // next city load fails.
        System.setProperty("api.base", "http://127.0.0.1:1");
        pickCity(host, "广东省", "深圳市");
        waitUntil("the failure", () -> shows(host, "加载商家失败，请刷新或稍后再试"));
        // After the failure no shop row is left from earlier lists.
        assertTrue(shopNames(host.getWindow().getDecorView()).isEmpty());
    }

    // ------------------------------------------------------------------ job 2: shops of one type and city

    @Test
    public void typeScreenFiltersByAreaSortAndType() {
        storePosition();
        Activity detail = Robolectric.buildActivity(OfflineBusinessesDetailActivity.class,
                new Intent(app, OfflineBusinessesDetailActivity.class).putExtras(detailExtras(0, 1, "美食"))).setup().get();
        // 湘味小馆 appearing shows that the first page of 美食 shops in 深圳市 has arrived; both menu tabs
        // start on their default labels.
        waitUntil("the 美食 shops", () -> shopNames(detail.getWindow().getDecorView()).contains("湘味小馆"));
        assertTrue(shows(detail, "全城商圈"));
        assertTrue(shows(detail, "智能排序"));

        // Picking 福田区 leaves two shops, in the default sort order.
        pickMenuRow(detail, "全城商圈", "福田区");
        waitUntil("福田区 shops", () -> shopNames(detail.getWindow().getDecorView())
                .equals(Arrays.asList("潮汕牛肉火锅", "星巴克(卓越世纪中心店)")));
        assertTrue(shows(detail, "福田区"));

        // Sorting by distance puts the shop about 111 m away ahead of the one about 560 m away.
        pickMenuRow(detail, "智能排序", "离我最近");
        waitUntil("nearest first", () -> shopNames(detail.getWindow().getDecorView())
                .equals(Arrays.asList("星巴克(卓越世纪中心店)", "潮汕牛肉火锅")));
        assertTrue(shows(detail, "距离：111m"));

        // Changing the type from the type tab keeps the 福田区 filter, so one shop of the new type is
        // left.
        pickMenuRow(detail, "美食", "休闲娱乐");
        waitUntil("休闲娱乐 in 福田区", () -> shopNames(detail.getWindow().getDecorView())
                .equals(Collections.singletonList("万象影城")));

        // A shop tap opens an H5 page whose address is the shop's link appended to baseUrl, with a
        // fixed title.
        clickText(detail.getWindow().getDecorView(), "万象影城");
        Intent page = nextStarted(detail);
        assertEquals(H5PageActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(server.baseUrl() + "/main/offline_shop.aspx?id=7", page.getStringExtra("UrlAddress"));
        assertEquals("商家详情", page.getStringExtra("Title"));
    }

    // ------------------------------------------------------------------ job 3: keyword search

    @Test
    public void searchFindsShopsOfTheCityAndOpensOne() {
        Activity search = Robolectric.buildActivity(BusinessesSearchResultActivity.class,
                new Intent(app, BusinessesSearchResultActivity.class).putExtra("OfflineBusinessesTypeCity", "广州市")).setup().get();
        ((EditText) search.findViewById(R.id.et_search_content)).setText("影");
        // The search runs only on the button tap; typing alone starts nothing.
        click(search.findViewById(R.id.tv_search));
        waitUntil("the result", () -> shopNames(search.getWindow().getDecorView())
                .equals(Collections.singletonList("天河城影院")));

        clickText(search.getWindow().getDecorView(), "天河城影院");
        Intent page = nextStarted(search);
        assertEquals(H5PageActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(server.baseUrl() + "/main/offline_shop.aspx?id=17", page.getStringExtra("UrlAddress"));
        assertEquals("商家详情", page.getStringExtra("Title"));
    }

    @Test
    public void searchHistoryKeepsTenKeywordsLatestFirstAndSurvivesReopening() throws Exception {
        Intent intent = new Intent(app, BusinessesSearchResultActivity.class).putExtra("OfflineBusinessesTypeCity", "深圳市");
        Activity search = Robolectric.buildActivity(BusinessesSearchResultActivity.class, intent).setup().get();
        EditText input = search.findViewById(R.id.et_search_content);
        // A keyword of spaces only is refused with a toast, so a blank search is neither sent nor
        // stored.
        input.setText("  ");
        click(search.findViewById(R.id.tv_search));
        assertEquals("请输入搜索关键字", ShadowToast.getTextOfLatestToast());

        // Eleven searches exceed the limit of ten, so the oldest keyword, k1, is dropped.
        for (int i = 1; i <= 11; i++) {
            input.setText("k" + i);
            click(search.findViewById(R.id.tv_search));
        }
        // Searching k5 again moves it to the front instead of adding a second k5: k11 … k2 becomes
        // k5, k11, k10, k9, k8, k7, k6, k4, k3, k2, still ten.
        input.setText("k5");
        click(search.findViewById(R.id.tv_search));
        // The history is read straight from the app's private file as a UTF-8 JSON array of
        // strings.
        File file = search.getFileStreamPath("businessesSH.txt");
        assertEquals(Arrays.asList("k5", "k11", "k10", "k9", "k8", "k7", "k6", "k4", "k3", "k2"),
                JSON.parseArray(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8), String.class));

        // Reopened, the screen lists the stored keywords; tapping one searches for it.
        Activity again = Robolectric.buildActivity(BusinessesSearchResultActivity.class, intent).setup().get();
        // A new activity reads the history back from the file, from the newest keyword k11 to the
        // oldest kept, k2.
        waitUntil("the history", () -> shows(again, "k11") && shows(again, "k2"));
        // Tapping a stored keyword fills the input and searches; no shop matches k9, so the empty
        // message shows.
        clickText(again.getWindow().getDecorView(), "k9");
        waitUntil("the search for k9", () -> shows(again, "当前暂无商家"));
        assertEquals("k9", ((EditText) again.findViewById(R.id.et_search_content)).getText().toString());
    }

    // ------------------------------------------------------------------ paging

    /**
     * 30 shops in 深圳市, 20 of them 美食 and 20 with 店 in the name: each list pages to its end and keeps
     * every row (the page count once had one page too many at an exact multiple of ten, and the
     * empty extra page replaced the list with "当前暂无商家").
     */
    @Test
    public void listsPageToTheEndAtAnExactMultipleOfTen() {
        // Sixteen 龙岗区 shops are added to the 14 already in 深圳市, making 30. The first 14 have type
        // 1, so with the six 美食 shops already there, 20 are 美食; the first 15 are named with 店,
        // giving 20 with 店 together with the five already there.
        JSONArray shops = server.table("shops").getJSONArray("shops");
        for (int i = 1; i <= 16; i++) {
            JSONObject shop = new JSONObject(true);
            shop.put("Id", 100 + i);
            shop.put("S_Name", i <= 15 ? "测试店" + i : "样板间" + i);
            shop.put("S_TopImg", "/img/offline/shop1.png");
            shop.put("S_Pre_Coupon", 5);
            shop.put("S_Label", "连锁|新开");
            shop.put("S_link", "/main/offline_shop.aspx?id=" + (100 + i));
            shop.put("type", i <= 14 ? 1 : 5);
            shop.put("city", "深圳市");
            shop.put("area", "龙岗区");
            shop.put("lat", 22.72);
            shop.put("lng", 114.25);
            shop.put("score", 4.0);
            shops.add(shop);
        }

        SupportActivity host = hostFragment();
        waitUntil("the shop types", () -> shows(host, "美食"));
        pickCity(host, "广东省", "深圳市");
        waitUntil("the end of the nearby list", () -> shows(host, "没有更多数据"));
        // 30 is exactly three pages of ten: the list must stop after the third page rather than
        // ask for an empty fourth, which would put the empty message in place of the rows.
        assertEquals(30, shopNames(host.getWindow().getDecorView()).size());
        assertFalse(shows(host, "当前暂无商家"));

        Activity detail = Robolectric.buildActivity(OfflineBusinessesDetailActivity.class,
                new Intent(app, OfflineBusinessesDetailActivity.class).putExtras(detailExtras(0, 1, "美食"))).setup().get();
        RecyclerView detailList = detail.findViewById(R.id.rv_businesses_detail);
        // The first page may already be shown when the wait starts, hence at least ten; each
        // scroll to the end then asks for one more page, and 20 is exactly two pages.
        waitUntil("page 1", () -> rows(detailList) >= 10);
        scrollToEnd(detailList);
        waitUntil("page 2", () -> rows(detailList) == 20);
        scrollToEnd(detailList);
        waitUntil("the end of the 美食 list", () -> shows(detail, "没有更多数据"));
        assertEquals(20, rows(detailList));

        Activity search = Robolectric.buildActivity(BusinessesSearchResultActivity.class,
                new Intent(app, BusinessesSearchResultActivity.class).putExtra("OfflineBusinessesTypeCity", "深圳市")).setup().get();
        ((EditText) search.findViewById(R.id.et_search_content)).setText("店");
        click(search.findViewById(R.id.tv_search));
        RecyclerView results = search.findViewById(R.id.rv_result);
        // The search list pages the same way: 20 results are two full pages, and the third request
        // must only show the end marker.
        waitUntil("page 1", () -> rows(results) >= 10);
        scrollToEnd(results);
        waitUntil("page 2", () -> rows(results) == 20);
        scrollToEnd(results);
        waitUntil("the end of the results", () -> shows(search, "没有更多数据"));
        assertEquals(20, rows(results));
    }

    // ------------------------------------------------------------------ loading, refresh and empty answers

    @Test
    public void theShopsLoadOnOpeningAndAgainOnAPull() {
        storePosition();
        SupportActivity host = hostFragment();
        // hostFragment settled the opening load, so the first row is already the nearest shop to
        // the stored position.
        assertEquals("星巴克(卓越世纪中心店)", shopNames(host.getWindow().getDecorView()).get(0));

        pickCity(host, "广东省", "广州市");
        assertEquals(3, shopNames(host.getWindow().getDecorView()).size());
        JSONArray shops = server.table("shops").getJSONArray("shops");
        // A deep copy of the last shop is made by a JSON round trip, so changing its id and name
        // leaves the original row as it was; the count going from 3 to 4 shows the copy lies in
        // 广州市.
        JSONObject opened = JSONObject.parseObject(shops.getJSONObject(shops.size() - 1).toJSONString());
        opened.put("Id", 100);
        opened.put("S_Name", "新开的店");
        shops.add(opened);
        // The pull asks for the list again, and settle lets it answer, so the new row can show.
        GoodsTest.pull(host.findViewById(R.id.swipe_refresh_Layout));
        settle();
        assertEquals(4, shopNames(host.getWindow().getDecorView()).size());
        assertTrue(shopNames(host.getWindow().getDecorView()).contains("新开的店"));
    }

    @Test
    public void aPullWithNoTypesKeepsTheTypesATapOpens() {
        SupportActivity host = hostFragment();
        pickCity(host, "广东省", "深圳市");
        // The types are emptied on the server after the page has shown them, so the pull gets an
        // empty type list.
        server.table("shops").getJSONArray("types").clear();
        GoodsTest.pull(host.findViewById(R.id.swipe_refresh_Layout));
        settle();

        clickText(host.getWindow().getDecorView(), "美食");
        Intent detail = nextStarted(host);
        // The page keeps the types it already had, so the tap still opens type 1 with all five
        // types.
        assertEquals(1, detail.getIntExtra("OfflineBusinessesTypeId", -1));
        assertEquals(5, ((OfflineBusinessesTypeListModel) detail.getSerializableExtra("OfflineBusinessesTypeList")).getData().size());
    }

    /** Shops close while a list pages: its second page comes back empty, and the rows shown stay. */
    @Test
    public void anEmptyLaterPageKeepsTheRowsShown() {
        JSONArray shops = server.table("shops").getJSONArray("shops");
        // Each copy of the first shop keeps its city and type, so there are 12 美食 shops and 11
        // with 店, enough for a full first page and a second page.
        for (int i = 1; i <= 6; i++) { // 12 美食 shops in 深圳市, 11 with 店
            JSONObject shop = JSONObject.parseObject(shops.getJSONObject(0).toJSONString());
            shop.put("Id", 100 + i);
            shop.put("S_Name", "测试店" + i);
            shops.add(shop);
        }
        // A copy of every row is kept before the hook can clear the table, so the rows can be
        // restored for the next screen.
        List<Object> all = new ArrayList<>(shops);
        // beforeAnswer runs before each answer and empties the table on any request for page 2, so
        // a second page always comes back empty.
        server.beforeAnswer = p -> {
            if ("2".equals(p.get("pageIndex"))) {
                shops.clear();
            }
        };

        // Twelve shops fill the first page, so the fragment asks for page 2 while it loads.
        SupportActivity host = hostFragment(); // the second page is asked for at once
        // The empty second page must add nothing and remove nothing: the ten rows stay and only
        // the end marker appears.
        assertEquals(10, shopNames(host.getWindow().getDecorView()).size());
        assertTrue(shows(host, "没有更多数据"));

        // The hook has emptied the table and stays in place, so the rows are restored and page 2
        // comes back empty again for this screen.
        shops.addAll(all);
        Activity detail = Robolectric.buildActivity(OfflineBusinessesDetailActivity.class,
                new Intent(app, OfflineBusinessesDetailActivity.class).putExtras(detailExtras(0, 1, "美食"))).setup().get();
        RecyclerView detailList = detail.findViewById(R.id.rv_businesses_detail);
        waitUntil("page 1", () -> rows(detailList) == 10);
        scrollToEnd(detailList);
        settle();
        assertEquals(10, rows(detailList));
        assertTrue(shows(detail, "没有更多数据"));

        shops.addAll(all);
        Activity search = Robolectric.buildActivity(BusinessesSearchResultActivity.class,
                new Intent(app, BusinessesSearchResultActivity.class).putExtra("OfflineBusinessesTypeCity", "深圳市")).setup().get();
        ((EditText) search.findViewById(R.id.et_search_content)).setText("店");
        click(search.findViewById(R.id.tv_search));
        RecyclerView results = search.findViewById(R.id.rv_result);
        waitUntil("page 1", () -> rows(results) == 10);
        scrollToEnd(results);
        settle();
        assertEquals(10, rows(results));
        assertTrue(shows(search, "没有更多数据"));
    }
}
