/*
 * Opens GoodsDetailActivity for goods in the test server's goods table and checks the shown
 * details, the spec popup's price, stock, image and count rules, the cart and buy-now results,
 * collecting, and the more popup. open() waits until the goods name shows, so every test starts
 * after the detail answer is bound. Tests that change server data do so before open, so the page
 * receives the change. Popups are reached through the latest PopupWindow Robolectric recorded, and
 * image checks read the model of the Glide request kept in each ImageView's tag.
 */
package com.garnoren.huyingmall;

import static com.garnoren.huyingmall.GoodsTest.clickRow;
import static com.garnoren.huyingmall.GoodsTest.logIn;
import static com.garnoren.huyingmall.GoodsTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.request.SingleRequest;
import com.garnoren.huyingmall.Activity.GoodsDetailActivity;
import com.garnoren.huyingmall.Activity.H5PageActivity;
import com.garnoren.huyingmall.Activity.LoginNewActivity;
import com.garnoren.huyingmall.Activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** The goods detail page, its spec popup, the cart join, collecting and the more popup (issue 8, job 4). */
public class GoodsDetailTest extends AppTestBase {

    @Test
    public void theDetailShowsTheGoodsAndARecommendationOpensItsOwnDetail() {
        GoodsDetailActivity detail = open("1001");
        assertTrue(shows(detail, "159.00"));
        assertTrue(shows(detail, "赠15贡献值"));
        assertTrue(shows(detail, "春夏新款 收腰显瘦"));
        assertTrue(shows(detail, "潮搭服饰专营店"));
        assertTrue(shows(detail, "店铺评分:4.7"));
        // The same picture can sit in more than one ImageView of the banner, so each Glide model
        // is counted once. Three distinct images are expected.
        List<Object> banner = new ArrayList<>();
        for (ImageView image : imageViews(detail.findViewById(R.id.detail_banner))) {
            if (glideModel(image) != null && !banner.contains(glideModel(image))) {
                banner.add(glideModel(image));
            }
        }
        assertEquals(3, banner.size());
        assertTrue(banner.contains(server.baseUrl() + "/img/goods/1001_1.png"));
        WebView description = detail.findViewById(R.id.goodsDetail_webview);
        // The description goes in through loadDataWithBaseURL. The asserts expect the text joined
        // with a colon and each img src made absolute on the server's base URL.
        String html = shadowOf(description).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("法式碎花连衣裙：春夏新款 收腰显瘦"));
        assertTrue(html, html.contains("<img src=\"" + server.baseUrl() + "/img/goods/1001_2.png\""));

        RecyclerView recommended = detail.findViewById(R.id.recommend_rv);
        assertTrue(GoodsTest.shows(recommended, "高腰阔腿牛仔裤"));
        // Tapping a recommendation row opens a new detail screen for that goods (1002) rather than
        // reloading this one.
        clickRow(recommended, "高腰阔腿牛仔裤");
        Intent next = nextStarted(detail);
        assertEquals(GoodsDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1002", next.getStringExtra("goodsId"));
    }

    @Test
    public void choosingSpecsChangesPriceStockAndImageAndTheChoiceGoesIntoTheCart() {
        logIn(this, "13800000003");
        JSONObject dress = goods("1001");
        // Gives the second size_data entry of the first spec group an image before the page loads.
        // That entry is the 碎花蓝 choice picked below, so picking it must swap the popup image.
        dress.getJSONArray("guige").getJSONObject(0).getJSONArray("size_data").getJSONObject(1).put("img", "/img/goods/1001_blue.png");
        GoodsDetailActivity detail = open("1001");

        tap(detail.findViewById(R.id.join_shop_car_tv));
        View popup = popupContent();
        // The popup opens on a default choice whose stock of 60 and price of 159.00 must show
        // before anything is tapped.
        waitUntil("the default choice's price", () -> GoodsTest.shows(popup, "库存60件"));
        assertTrue(GoodsTest.shows(popup, "159.00"));
        ImageView image = popup.findViewById(R.id.goods_img);
        assertEquals(server.baseUrl() + "/img/goods/1001_1.png", glideModel(image));

        tapText(popup, "碎花蓝");
        waitUntil("the image of 碎花蓝", () -> (server.baseUrl() + "/img/goods/1001_blue.png").equals(glideModel(image)));
        tapText(popup, "XL");
        waitUntil("the price of XL", () -> GoodsTest.shows(popup, "169.00"));
        tap(popup.findViewById(R.id.add_count_tv));
        // Each plus tap adds one, so 1 becomes 2. That 2 is the quantity expected in the cart
        // line.
        assertEquals("2", ((EditText) popup.findViewById(R.id.count_ed)).getText().toString());

        tap(popup.findViewById(R.id.confrim_tv));
        waitUntil("the cart to hold the choice", () -> server.cartJson("13800000003").contains("碎花蓝≏XL"));
        // The two chosen values are joined with ≏ in guige_info. The quantity is the popup count,
        // and qdtype is 0 for a cart join.
        assertTrue(server.cartJson("13800000003").contains("{\"S_Id\":\"1001\",\"guige_info\":\"碎花蓝≏XL\",\"quantity\":2,\"qdtype\":0}"));
        waitUntil("the toast", () -> "加入购物车成功".equals(ShadowToast.getTextOfLatestToast()));
        // After the join, the detail page's spec row shows the choice in quotes.
        assertTrue(((TextView) detail.findViewById(R.id.color_selece_tv)).getText().toString().contains("\"碎花蓝\""));
    }

    @Test
    public void theCountStopsAtTheStock() {
        logIn(this, "13800000003");
        // Goods 3007 has no specs and a stock of 5, which makes it easy to test the limits.
        GoodsDetailActivity detail = open("3007"); // no specs, 5 in stock
        tap(detail.findViewById(R.id.join_shop_car_tv));
        View popup = popupContent();
        waitUntil("the stock", () -> GoodsTest.shows(popup, "库存5件"));
        EditText count = popup.findViewById(R.id.count_ed);
        // The count is clamped as it is typed: 9 becomes the stock of 5, and 0 becomes the minimum
        // of 1. At 1 the minus button is disabled.
        count.setText("9");
        assertEquals("5", count.getText().toString());
        count.setText("0");
        assertEquals("1", count.getText().toString());
        assertFalse(popup.findViewById(R.id.less_count_tv).isEnabled());
        count.setText("5");
        tap(popup.findViewById(R.id.confrim_tv));
        // For goods without specs, guige_info is an empty string and the quantity is the typed 5.
        waitUntil("the cart to hold five", () -> server.cartJson("13800000003").contains("\"S_Id\":\"3007\",\"guige_info\":\"\",\"quantity\":5"));
    }

    @Test
    public void aBlankCountStaysBlankAndASpecWithoutStockCannotBeConfirmed() {
        logIn(this, "13800000003");
        // Sets the fourth size of the second spec group to zero stock before loading. That entry
        // is the XL picked below.
        goods("1001").getJSONArray("guige").getJSONObject(1).getJSONArray("size_data").getJSONObject(3).put("stock", 0);
        GoodsDetailActivity detail = open("1001");
        tap(detail.findViewById(R.id.join_shop_car_tv));
        View popup = popupContent();
        waitUntil("the default choice's stock", () -> GoodsTest.shows(popup, "库存60件"));
        EditText count = popup.findViewById(R.id.count_ed);
        count.setText("");
        tap(popup.findViewById(R.id.add_count_tv));
        // A blank count is left blank by the plus button rather than being treated as 0 and raised
        // to 1.
        assertEquals("", count.getText().toString());

        assertTrue(popup.findViewById(R.id.confrim_tv).isEnabled());
        tapText(popup, "XL");
        waitUntil("the stock of XL", () -> GoodsTest.shows(popup, "库存0件"));
        // Confirm is enabled for a spec in stock and disabled once the chosen spec has 0 in stock.
        assertFalse(popup.findViewById(R.id.confrim_tv).isEnabled());
    }

    @Test
    public void shareBeforeTheDetailsHaveComeDoesNothing() throws Exception {
        logIn(this, "13800000003");
        // Points the API at port 1 on the loopback address, where nothing answers, so the detail
        // request fails. finishRequests waits for that failure before sharing is tried.
        System.setProperty("api.base", "http://127.0.0.1:1"); // the details never come
        GoodsDetailActivity detail = Robolectric.buildActivity(GoodsDetailActivity.class, detailIntent("1001")).setup().get();
        finishRequests();
        tap(detail.findViewById(R.id.more_ll));
        tap(popupContent().findViewById(R.id.share_ll));
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(nextStarted(detail));
    }

    @Test
    public void buyNowOpensTheOrderPageWithTheChoice() {
        logIn(this, "13800000003");
        GoodsDetailActivity detail = open("2001");
        tap(detail.findViewById(R.id.now_buy_tv));
        View popup = popupContent();
        waitUntil("the price", () -> GoodsTest.shows(popup, "库存200件"));
        tapText(popup, "50ml");
        waitUntil("the price of 50ml", () -> GoodsTest.shows(popup, "248.00"));
        tap(popup.findViewById(R.id.confrim_tv));
        Intent next = nextStarted(detail);
        assertEquals(H5PageActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("IsUrl", false));
        // Buy now goes straight to the order page with ginfo made of the goods id, the spec, the
        // count and 0, joined by ≔. The cart on the server stays untouched.
        assertEquals("https://app.store.example:8099/main/order.aspx?ginfo=2001≔50ml≔1≔0", next.getStringExtra("UrlAddress"));
        assertFalse(server.cartJson("13800000003").contains("\"2001\""));
    }

    @Test
    public void withoutLoginCartAndCollectAskForALogin() {
        GoodsDetailActivity detail = open("2001");
        tap(detail.findViewById(R.id.star_ll));
        // Collecting checks the login at once and shows its own toast, which has a trailing "！"
        // that the cart's toast lacks.
        assertEquals("请先登录账号！", ShadowToast.getTextOfLatestToast());

        tap(detail.findViewById(R.id.join_shop_car_tv));
        View popup = popupContent();
        waitUntil("the price", () -> GoodsTest.shows(popup, "库存200件"));
        tap(popup.findViewById(R.id.confrim_tv));
        assertEquals("请先登录账号", ShadowToast.getTextOfLatestToast());
        // The login screen is read from the application's started list rather than through
        // nextStarted(detail).
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginNewActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void collectingAndUncollectingChangeTheStarAndTheServer() {
        logIn(this, "13800000003"); // 1001 is among the collections
        GoodsDetailActivity detail = open("1001");
        ImageView star = detail.findViewById(R.id.star_iv);
        // The star's state is read from the resource its drawable was made from, so the check does
        // not depend on what the image looks like.
        assertEquals(R.mipmap.star_seleced, shadowOf(star.getDrawable()).getCreatedFromResId());

        tap(detail.findViewById(R.id.star_ll));
        // The star changes only after the server answers, so the test waits for it and then checks
        // that the server dropped the goods.
        waitUntil("the uncollected star", () -> shadowOf(star.getDrawable()).getCreatedFromResId() == R.mipmap.icon_sc);
        assertFalse(server.collectionsJson("13800000003").contains("1001"));
        assertEquals("取消收藏成功！", ShadowToast.getTextOfLatestToast());

        tap(detail.findViewById(R.id.star_ll));
        waitUntil("the collected star", () -> shadowOf(star.getDrawable()).getCreatedFromResId() == R.mipmap.star_seleced);
        assertTrue(server.collectionsJson("13800000003").contains("1001"));
    }

    @Test
    public void theMorePopupGoesHomeOpensHelpAndSharesThroughWeChat() {
        logIn(this, "13800000003");
        GoodsDetailActivity detail = open("1001");

        tap(detail.findViewById(R.id.more_ll));
        tap(popupContent().findViewById(R.id.home_page_ll));
        Intent home = nextStarted(detail);
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // Home must use CLEAR_TOP so the existing main screen is reused instead of stacking a new
        // one.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

        tap(detail.findViewById(R.id.more_ll));
        tap(popupContent().findViewById(R.id.help_ll));
        Intent help = nextStarted(detail);
        assertEquals(H5PageActivity.class.getName(), help.getComponent().getClassName());
        // The help page address comes from the same base URL as the API, so it follows the test
        // server.
        assertEquals(server.baseUrl() + "/main/help.aspx", help.getStringExtra("UrlAddress"));
        assertEquals("帮助", help.getStringExtra("Title"));

        // Robolectric has no WeChat installed: both share targets say so and send nothing.
        tap(detail.findViewById(R.id.more_ll));
        tap(popupContent().findViewById(R.id.share_ll));
        AlertDialog share = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(share.isShowing());
        tap(share.findViewById(R.id.ll_wechat));
        // With no WeChat app present, a share target shows a toast, closes the dialog and starts
        // nothing.
        assertEquals("请先安装微信！", ShadowToast.getTextOfLatestToast());
        assertFalse(share.isShowing());
        assertNull(nextStarted(detail));
    }

    @Test
    public void theFreightDescriptionAndDeliveryRowsTakeNoTaps() {
        GoodsDetailActivity detail = open("1001");
        PopupWindow before = shadowOf(app).getLatestPopupWindow();
        // These rows are disabled. touch() goes through the enabled check the way a finger does,
        // while performClick would call a listener regardless, so touch is used here.
        for (int id : new int[]{R.id.freight_ll, R.id.discription_ll, R.id.delivery_ll}) {
            View row = detail.findViewById(id);
            assertFalse(row.isEnabled());
            touch(row);
            // Identity comparison: no new PopupWindow may have been created by touching these
            // rows.
            assertTrue(shadowOf(app).getLatestPopupWindow() == before);
        }
        touch(detail.findViewById(R.id.color_selece_ll));
        // The spec row is the one enabled row and does open a popup.
        assertTrue(shadowOf(app).getLatestPopupWindow() != before);
    }

    // ------------------------------------------------------------------ helpers

    private Intent detailIntent(String goodsId) {
        // GoodsDetailActivity.start2's extras.
        return new Intent(app, GoodsDetailActivity.class).putExtra("goodsId", goodsId).putExtra("is_live", false);
    }

    /**
     * Waits until the goods name from the server table shows. Callers can then read the bound
     * details without waiting again.
     */
    private GoodsDetailActivity open(String goodsId) {
        GoodsDetailActivity detail = Robolectric.buildActivity(GoodsDetailActivity.class, detailIntent(goodsId)).setup().get();
        String name = goods(goodsId).getString("S_Name");
        waitUntil("the goods details", () -> shows(detail, name));
        return detail;
    }

    /**
     * Linear search by S_Id in the server's goods array, throwing an AssertionError for an unknown
     * id. Callers edit the returned object in place and expect the server to answer with that
     * edit.
     */
    private JSONObject goods(String goodsId) {
        JSONArray all = server.table("goods").getJSONArray("goods");
        for (int i = 0; i < all.size(); i++) {
            if (all.getJSONObject(i).getString("S_Id").equals(goodsId)) {
                return all.getJSONObject(i);
            }
        }
        throw new AssertionError("no goods " + goodsId);
    }

    private View popupContent() {
        // Asserts that the latest popup is showing. Without this, a popup that had already been
        // dismissed would be used silently.
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return popup.getContentView();
    }

    private static void tapText(View root, String text) {
        // Matches by contains, depth first. A text contained in an earlier shown text matches that
        // earlier view first.
        TextView view = GoodsTest.findText(root, text);
        if (view == null) {
            throw new AssertionError("no " + text);
        }
        tap(view);
    }

    /** A finger's tap (down and up) on the middle of the view. */
    private static void touch(View view) {
        // Down and up 50 ms apart at the view's centre. The coordinates are relative to the view
        // because the events are dispatched to it directly.
        long now = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first collection of every ImageView under root, including root itself. Views that are
     * neither ImageView nor ViewGroup are skipped.
     */
    private static List<ImageView> imageViews(View root) {
        List<ImageView> found = new ArrayList<>();
        if (root instanceof ImageView) {
            found.add((ImageView) root);
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(imageViews(((ViewGroup) root).getChildAt(i)));
            }
        }
        return found;
    }

    /** What Glide was last asked to load into the view (its request's model), or null. */
    private static Object glideModel(ImageView view) {
        // Glide keeps its current request in the view's tag. Anything else, including no tag,
        // means nothing was loaded and null is returned.
        Object request = view.getTag();
        if (!(request instanceof SingleRequest)) {
            return null;
        }
        try {
            // The request's model is private, so it is read reflectively. If the field is missing
            // the test fails rather than returning null.
            Field model = SingleRequest.class.getDeclaredField("model");
            model.setAccessible(true);
            return model.get(request);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
