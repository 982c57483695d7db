/*
 * Covers the category screens (ClassifyActivity and ClassifyFragment), the search result list and
 * GoodsListActivity against the test server's goods table. It also supplies the static helpers the
 * other test classes import. The helpers work on the live view tree: shows and findText match
 * TextViews by substring, tap and clickRow click and then run the main looper, and pull calls the
 * layout's private refresh listener after turning the spinner on. Screens get their data
 * asynchronously, so tests wait with waitUntil on what becomes visible instead of asserting right
 * after an action.
 */
package com.garnoren.huyingmall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.garnoren.huyingmall.Activity.ClassifyActivity;
import com.garnoren.huyingmall.Activity.GoodsDetailActivity;
import com.garnoren.huyingmall.Activity.GoodsListActivity;
import com.garnoren.huyingmall.Activity.SearchResultGoodsListActivity;
import com.garnoren.huyingmall.Fragment.ClassifyFragment;
import com.garnoren.preference.UserInfoPrefs;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.List;

import me.yokeyword.fragmentation.SupportActivity;

/** Categories, goods search and the goods list of one type (issue 8, jobs 1-3). */
public class GoodsTest extends AppTestBase {

    // ------------------------------------------------------------------ categories

    @Test
    public void categoriesShowTypesAndASecondLevelTypeOpensItsGoods() {
        // HomeFragment_home's "全部分类" icon opens the categories with type 2 selected.
        ClassifyActivity activity = Robolectric.buildActivity(ClassifyActivity.class,
                new Intent(app, ClassifyActivity.class).putExtra("ClassifyTypeId", "2")).setup().get();
        // The grid of second-level types. It first shows type 2's entries and none of type 1's, so
        // the extra selected which type opens.
        RecyclerView grid = activity.findViewById(R.id.rv_second_type);
        waitUntil("the second-level types of 美妆个护", () -> shows(grid, "护肤"));
        assertTrue(shows(activity.findViewById(R.id.rv_type), "服饰鞋包"));
        assertFalse(shows(grid, "女装"));

        clickRow(activity.findViewById(R.id.rv_type), "服饰鞋包");
        waitUntil("the second-level types of 服饰鞋包", () -> shows(grid, "女装") && !shows(grid, "护肤"));

        clickRow(grid, "男装");
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(SearchResultGoodsListActivity.class.getName(), next.getComponent().getClassName());
        // Tapping 男装 passes its own class id (102) and name, not the first-level type's.
        assertEquals("102", next.getStringExtra("TypeId"));
        assertEquals("男装", next.getStringExtra("TypeName"));
    }

    @Test
    public void aTypeWithoutSecondLevelTypesShowsTheEmptyViewUntilARefreshFindsSome() {
        JSONObject goods = server.table("goods");
        // Adds a type with no classes before the screen is built, so its grid shows the empty
        // text.
        goods.getJSONArray("types").add(JSONObject.parseObject("{\"Id\":4,\"S_TypeName\":\"家居百货\",\"S_Banner\":\"\"}"));
        ClassifyActivity activity = Robolectric.buildActivity(ClassifyActivity.class,
                new Intent(app, ClassifyActivity.class).putExtra("ClassifyTypeId", "4")).setup().get();
        RecyclerView grid = activity.findViewById(R.id.rv_second_type);
        waitUntil("the empty view", () -> shows(grid, "当前暂无分类"));

        // The class is added only after the empty view shows. The refresh must fetch the same
        // selected type again to find it.
        goods.getJSONArray("classes").add(JSONObject.parseObject("{\"Id\":401,\"tid\":4,\"S_TypeName\":\"收纳\",\"S_Banner\":\"\"}"));
        SwipeRefreshLayout refresh = activity.findViewById(R.id.swipe_refresh_Layout);
        pull(refresh);
        waitUntil("the refreshed grid of the same type", () -> shows(grid, "收纳") && !refreshing(refresh));
        assertFalse(shows(grid, "当前暂无分类"));
    }

    /** Only 美妆个护 is left: the refresh selects it, whatever tab was selected before. */
    private void keepOnlyType2() {
        // Removes in place from the live table, so the next request to the server sees only type
        // 2.
        JSONArray types = server.table("goods").getJSONArray("types");
        types.removeIf(type -> ((JSONObject) type).getIntValue("Id") != 2);
    }

    @Test
    public void aRefreshWithFewerTypesSelectsTheFirstType() {
        ClassifyActivity activity = Robolectric.buildActivity(ClassifyActivity.class,
                new Intent(app, ClassifyActivity.class).putExtra("ClassifyTypeId", "1")).setup().get();
        RecyclerView grid = activity.findViewById(R.id.rv_second_type);
        waitUntil("the second-level types of 服饰鞋包", () -> shows(grid, "女装"));
        clickRow(activity.findViewById(R.id.rv_type), "食品生鲜");
        waitUntil("the second-level types of 食品生鲜", () -> shows(grid, "休闲零食"));

        // The selected tab (食品生鲜) no longer exists after this. The refresh must fall back to the
        // first remaining type rather than keep the old position.
        keepOnlyType2();
        SwipeRefreshLayout refresh = activity.findViewById(R.id.swipe_refresh_Layout);
        pull(refresh);
        waitUntil("the second-level types of 美妆个护", () -> shows(grid, "护肤") && !refreshing(refresh));
    }

    @Test
    public void theCategoryFragmentRefreshesWithFewerTypesAndDropsAnswersAfterItIsGone() throws Exception {
        // A bare SupportActivity host. commitNow makes the fragment's view exist before the next
        // line reads it.
        SupportActivity host = Robolectric.buildActivity(SupportActivity.class).setup().get();
        ClassifyFragment fragment = new ClassifyFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        RecyclerView grid = fragment.getView().findViewById(R.id.rv_second_type);
        waitUntil("the second-level types", () -> shows(grid, "鞋靴"));
        clickRow(fragment.getView().findViewById(R.id.rv_type), "食品生鲜");
        waitUntil("the second-level types of 食品生鲜", () -> shows(grid, "休闲零食"));

        keepOnlyType2();
        SwipeRefreshLayout refresh = fragment.getView().findViewById(R.id.swipe_refresh_Layout);
        pull(refresh);
        waitUntil("the second-level types of 美妆个护", () -> shows(grid, "护肤") && !refreshing(refresh));

        // The user taps a type and leaves at once: its answer comes after the view is gone.
        View row = findText(fragment.getView().findViewById(R.id.rv_type), "美妆个护");
        // Climbs from the text view up to the first ancestor that takes the click, as clickRow
        // does.
        while (!row.performClick()) {
            row = (View) row.getParent();
        }
        // The fragment is removed before its request answers. finishRequests then lets the answer
        // arrive, and the test passes if that raises nothing.
        host.getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();
        finishRequests();
    }

    // ------------------------------------------------------------------ search and browse

    @Test
    public void browsingATypePagesToTheLastPage() {
        // ClassifyActivity's tap: type 1 (服饰鞋包) has 12 goods, two pages of 10.
        SearchResultGoodsListActivity activity = Robolectric.buildActivity(SearchResultGoodsListActivity.class,
                new Intent(app, SearchResultGoodsListActivity.class).putExtra("TypeId", "1").putExtra("TypeName", "服饰鞋包"))
                .setup().get();
        RecyclerView results = activity.findViewById(R.id.rv_result);
        // getItemCount also counts footer rows, so this checks only that a first page of 10 has
        // arrived.
        waitUntil("the first page", () -> results.getAdapter().getItemCount() >= 10);
        assertTrue(shows(results, "法式碎花连衣裙"));

        scrollToEnd(results);
        waitUntil("the second page", () -> goodsCount(results) == 12);
        // scrollToEnd always returns true, so calling it inside the condition scrolls again on
        // every poll until the end footer shows.
        waitUntil("the end of the list", () -> scrollToEnd(results) && shows(results, "没有更多数据"));
        assertEquals(12, goodsCount(results));
        assertTrue(shows(results, "20寸登机箱"));
    }

    @Test
    public void sortingAfterPagingShowsTheFirstPageInTheNewOrder() {
        SearchResultGoodsListActivity activity = Robolectric.buildActivity(SearchResultGoodsListActivity.class,
                new Intent(app, SearchResultGoodsListActivity.class).putExtra("TypeId", "1").putExtra("TypeName", "服饰鞋包"))
                .setup().get();
        RecyclerView results = activity.findViewById(R.id.rv_result);
        waitUntil("the first page", () -> goodsCount(results) >= 10);
        scrollToEnd(results);
        waitUntil("the second page", () -> goodsCount(results) == 12);

        // The first tap on 价格 sorts highest first and starts again from page one. The second tap
        // reverses the order.
        tap(activity.findViewById(R.id.ll_type3)); // 价格, highest first
        waitUntil("the list sorted by price", () -> firstGoods(results).equals("20寸登机箱"));
        waitUntil("the end of the sorted list", () -> scrollToEnd(results) && shows(results, "没有更多数据"));
        assertEquals(12, goodsCount(results));
        // Position 11 is the last of the 12 goods, the cheapest under the highest-first order.
        assertEquals("纯棉圆领T恤", goodsName(results, 11));
        tap(activity.findViewById(R.id.ll_type3)); // 价格 again, lowest first
        waitUntil("the list sorted by price, lowest first", () -> firstGoods(results).equals("纯棉圆领T恤"));
    }

    @Test
    public void keywordSearchShowsResultsKeepsTheHistoryAndReportsNothingFound() {
        // HomepageFragemnt's search box opens the screen without extras: the history shows.
        Intent intent = new Intent(app, SearchResultGoodsListActivity.class);
        SearchResultGoodsListActivity activity = Robolectric.buildActivity(SearchResultGoodsListActivity.class, intent).setup().get();
        RecyclerView results = activity.findViewById(R.id.rv_result);
        search(activity, "连衣裙");
        waitUntil("the search results", () -> shows(results, "法式碎花连衣裙"));
        assertEquals(1, goodsCount(results));

        search(activity, "不存在的商品");
        waitUntil("the empty result", () -> shows(results, "未找到产品"));

        // The history is kept across visits, newest first, and a tap on it searches again.
        SearchResultGoodsListActivity again = Robolectric.buildActivity(SearchResultGoodsListActivity.class, intent).setup().get();
        RecyclerView history = again.findViewById(R.id.rv_search_history);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The history is newest first, and it persists, because a freshly built activity shows
        // both earlier keywords.
        assertEquals("[不存在的商品, 连衣裙]", visibleTexts(history).toString());
        clickRow(history, "连衣裙");
        RecyclerView results2 = again.findViewById(R.id.rv_result);
        waitUntil("the results of the history entry", () -> shows(results2, "法式碎花连衣裙"));

        tap(again.findViewById(R.id.et_search_content));
        tap(again.findViewById(R.id.iv_clear_history));
        android.app.AlertDialog dialog = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // Confirming the dialog clears the history both on screen and in storage, which the third
        // activity confirms.
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(visibleTexts(history).isEmpty());
        SearchResultGoodsListActivity third = Robolectric.buildActivity(SearchResultGoodsListActivity.class, intent).setup().get();
        assertTrue(visibleTexts(third.findViewById(R.id.rv_search_history)).isEmpty());
    }

    @Test
    public void aSearchResultOpensItsGoodsDetail() {
        SearchResultGoodsListActivity activity = Robolectric.buildActivity(SearchResultGoodsListActivity.class,
                new Intent(app, SearchResultGoodsListActivity.class)).setup().get();
        search(activity, "口红");
        RecyclerView results = activity.findViewById(R.id.rv_result);
        waitUntil("the search results", () -> shows(results, "丝绒哑光口红"));
        clickRow(results, "丝绒哑光口红");
        Intent next = nextStarted(activity);
        assertEquals(GoodsDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2004", next.getStringExtra("goodsId"));
    }

    // ------------------------------------------------------------------ goods list of a type

    @Test
    public void aSecondLevelTypeInTheCategoryFragmentListsOnlyItsGoods() {
        SupportActivity host = Robolectric.buildActivity(SupportActivity.class).setup().get();
        ClassifyFragment fragment = new ClassifyFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        RecyclerView grid = fragment.getView().findViewById(R.id.rv_second_type);
        waitUntil("the second-level types", () -> shows(grid, "鞋靴"));
        clickRow(grid, "鞋靴");
        // The category fragment starts GoodsListActivity. That intent is then used to build the
        // list screen itself.
        Intent next = nextStarted(host);
        assertEquals(GoodsListActivity.class.getName(), next.getComponent().getClassName());

        GoodsListActivity list = Robolectric.buildActivity(GoodsListActivity.class, next).setup().get();
        RecyclerView goods = list.findViewById(R.id.rv_goods);
        waitUntil("the goods of 鞋靴", () -> goodsCount(goods) > 0);
        assertTrue(shows(list, "鞋靴"));
        // Class 鞋靴 holds exactly 3 goods in the table, and goods of other classes must not appear.
        assertEquals(3, goodsCount(goods));
        assertTrue(shows(goods, "轻便跑步鞋"));
        assertFalse(shows(goods, "法式碎花连衣裙"));
    }

    @Test
    public void theGoodsListPagesAndGoesBackToTheTop() {
        // Class 101 (女装) gets 12 more goods: two pages of 10.
        JSONArray all = server.table("goods").getJSONArray("goods");
        // Twelve copies of the first goods with new ids 1100 to 1111 and distinct names. With 3
        // goods already in class 101 there are 15: a page of 10 and a second page of 5.
        for (int i = 0; i < 12; i++) {
            JSONObject copy = JSONObject.parseObject(all.getJSONObject(0).toJSONString());
            copy.put("S_Id", String.valueOf(1100 + i));
            copy.put("S_Name", "女装样品" + i);
            all.add(copy);
        }
        GoodsListActivity list = Robolectric.buildActivity(GoodsListActivity.class,
                new Intent(app, GoodsListActivity.class).putExtra("TypeId", "101").putExtra("TypeName", "女装")).setup().get();
        RecyclerView goods = list.findViewById(R.id.rv_goods);
        waitUntil("the first page", () -> goodsCount(goods) == 10);
        View toTop = list.findViewById(R.id.iv_to_top);

        scrollToEnd(goods);
        waitUntil("the second page", () -> goodsCount(goods) == 15);
        // The to-top button shows once the list has been scrolled down.
        assertEquals(View.VISIBLE, toTop.getVisibility());
        waitUntil("the end of the list", () -> scrollToEnd(goods) && shows(goods, "没有更多数据"));
        assertEquals(15, goodsCount(goods));

        tap(toTop);
        // A tap on to-top brings the list to its first row (no upward scroll left) and hides the
        // button again.
        assertFalse(goods.canScrollVertically(-1));
        assertTrue(shows(goods, "法式碎花连衣裙"));
        assertEquals(View.GONE, toTop.getVisibility());
    }

    // ------------------------------------------------------------------ helpers

    /** Types the keyword into the search box and taps 搜索. */
    static void search(SearchResultGoodsListActivity activity, String keyword) {
        EditText box = activity.findViewById(R.id.et_search_content);
        box.setText(keyword);
        tap(activity.findViewById(R.id.tv_search));
    }

    /** A tap on a view; the looper then runs (ButterKnife takes one click per frame). */
    static void tap(View view) {
        // performClick returns true only when a click listener ran, so a view without one fails
        // here. The looper then runs the posted results.
        assertTrue("the view takes clicks", view.performClick());
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** The name of the first goods row of the list. */
    static String firstGoods(RecyclerView list) {
        // An empty list gives "" instead of throwing from data.get(0).
        return goodsCount(list) == 0 ? "" : goodsName(list, 0);
    }

    static String goodsName(RecyclerView list, int position) {
        // Reads the adapter's data rather than the views, so rows not laid out still count. It
        // assumes a BaseQuickAdapter of HomeRecommendListData and throws ClassCastException
        // otherwise.
        List<?> data = ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
        return ((com.garnoren.huyingmall.Model.HomeRecommendListData) data.get(position)).getS_Name();
    }

    /** Whether a shown TextView under root contains text. */
    static boolean shows(View root, String text) {
        // Substring match over the texts visibleTexts returns.
        for (String shown : visibleTexts(root)) {
            if (shown.contains(text)) {
                return true;
            }
        }
        return false;
    }

    /** Taps the row of the list that shows text (a row's own click listener, as a finger would). */
    static void clickRow(RecyclerView list, String text) {
        // Only rows currently laid out as children are searched, so the looper runs first to lay
        // out newly bound data.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (shows(row, text)) {
                // If the row itself has no listener, the search climbs from the matching text view
                // towards the row until a view takes the click. It stops at the row even if
                // nothing did.
                if (!row.performClick()) {
                    View inner = findText(row, text);
                    assertNotNull(inner);
                    while (inner != row && !inner.performClick()) {
                        inner = (View) inner.getParent();
                    }
                }
                shadowOf(android.os.Looper.getMainLooper()).idle();
                return;
            }
        }
        // The message lists every visible text, so a wrong or not-yet-loaded row is easy to see.
        throw new AssertionError("no row shows " + text + " in " + visibleTexts(list));
    }

    static TextView findText(View root, String text) {
        // Depth first; returns the first TextView whose text contains the string, or null.
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(text)) {
            return (TextView) root;
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The goods rows the list holds (the adapter's data, without the footer or empty view). */
    static int goodsCount(RecyclerView list) {
        // The adapter's data size, so footers such as the end text and the empty view are not
        // counted.
        return ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
    }

    /** Scrolls the list to its last row, as a fling to the bottom would. */
    static boolean scrollToEnd(RecyclerView list) {
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The last adapter position may be the footer. Bringing it into view is what makes the
        // list ask for the next page.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return true;
    }

    /** A pull-down: only an enabled layout refreshes; its listener then runs as at the end of the pull. */
    static void pull(SwipeRefreshLayout layout) {
        // A disabled layout fails here, since a real finger could not pull it.
        assertTrue("pull-to-refresh is enabled", layout.isEnabled());
        try {
            Field field = SwipeRefreshLayout.class.getDeclaredField("mListener");
            field.setAccessible(true);
            // The spinner is set first, as a real pull leaves it. The screen's answer must then
            // clear it, which refreshing() checks.
            layout.setRefreshing(true);
            ((SwipeRefreshLayout.OnRefreshListener) field.get(layout)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static boolean refreshing(SwipeRefreshLayout layout) {
        // Runs the looper first so a pending stop of the spinner is applied before the state is
        // read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return layout.isRefreshing();
    }

    /** Stores a logged-in user as LoginVerificationActivity does after an SMS login. */
    static void logIn(AppTestBase test, String phone) {
        // Reads the user from the server's data and writes the five preference keys the app reads
        // for a logged-in user. No request is made, so screens built afterwards see this user.
        JSONObject user = JSONObject.parseObject(test.server.userJson(phone));
        UserInfoPrefs.putUserString(test.app, "UserName", user.getString("User_Name"));
        UserInfoPrefs.putUserString(test.app, "UserID", user.getString("User_Id"));
        UserInfoPrefs.putUserString(test.app, "UserToken", user.getString("User_Token"));
        UserInfoPrefs.putUserString(test.app, "UserSig", user.getString("User_IMsig"));
        UserInfoPrefs.putUserString(test.app, "InvitePassword", user.getString("User_Superior"));
    }
}
