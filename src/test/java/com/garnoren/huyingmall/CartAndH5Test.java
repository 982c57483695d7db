package com.garnoren.huyingmall;

import static com.garnoren.huyingmall.GoodsTest.logIn;
import static com.garnoren.huyingmall.GoodsTest.pull;
import static com.garnoren.huyingmall.GoodsTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.KeyEvent;
import android.webkit.CookieManager;
import android.webkit.JsResult;
import android.webkit.WebView;
import android.widget.TextView;

import com.garnoren.huyingmall.Activity.GoodsDetailActivity;
import com.garnoren.huyingmall.Activity.H5PageActivity;
import com.garnoren.huyingmall.Activity.LoginNewActivity;
import com.garnoren.huyingmall.Activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;

/** The cart tab's web page and the in-app H5 page (issue 8, jobs 5 and 6). */
public class CartAndH5Test extends AppTestBase {

    /**
     * The cart page's full address. Loaded URLs are compared with it exactly, so any added query
     * or path change makes these asserts fail.
     */
    private static final String CAR_URL = "https://app.store.example:8099/main/car.aspx";
    /**
     * The root the cookies are read for and the base that relative Action paths are joined to. The
     * trailing slash lets WEB_HOST + "main/..." form a path directly.
     */
    private static final String WEB_HOST = "https://app.store.example:8099/";

    // ------------------------------------------------------------------ cart tab

    @Test
    public void theCartTabLoadsTheCartPageWithTheUsersCookies() {
        // Logging in before MainActivity is built means the cart's cookies should carry this
        // user's token, not the guest one.
        logIn(this, "13800000003");
        MainActivity main = openCartTab();
        WebView cart = main.findViewById(R.id.vb_shopping_car);
        assertEquals(CAR_URL, shadowOf(cart).getLastLoadedUrl());
        String cookies = CookieManager.getInstance().getCookie(WEB_HOST);
        // Each cookie check passes the whole cookie string as its message, so a failure prints
        // what was set. For app_version only the name is checked, never its value.
        assertTrue(cookies, cookies.contains("user_token=tk10003"));
        assertTrue(cookies, cookies.contains("app_port=android"));
        assertTrue(cookies, cookies.contains("app_version="));

        // A pull reloads the page shown now.
        cart.loadUrl(WEB_HOST + "main/car.aspx?tab=2");
        // The WebView's parent is its SwipeRefreshLayout. After the pull, the last URL must still
        // be the one with ?tab=2, so the pull reloads the current page and does not go back to
        // CAR_URL.
        pull((SwipeRefreshLayout) cart.getParent());
        assertEquals(WEB_HOST + "main/car.aspx?tab=2", shadowOf(cart).getLastLoadedUrl());
    }

    /**
     * No logIn here, so the preferences hold no user token and the cookie carries the placeholder
     * guest token instead.
     */
    @Test
    public void aGuestsCartPageGetsTheGuestToken() {
        MainActivity main = openCartTab();
        assertEquals(CAR_URL, shadowOf((WebView) main.findViewById(R.id.vb_shopping_car)).getLastLoadedUrl());
        assertTrue(CookieManager.getInstance().getCookie(WEB_HOST).contains("user_token=YOUR_DEFAULT_USER_TOKEN"));
    }

    @Test
    public void cartLinksOpenH5PagesWithTheirTitleAndPullDownFlag() {
        MainActivity main = openCartTab();
        WebView cart = main.findViewById(R.id.vb_shopping_car);

        assertTrue(shadowOf(cart).getWebViewClient().shouldOverrideUrlLoading(cart,
                "js://webView?URL=main/order.aspx&Title=我的订单&canPulldown=0"));
        Intent page = nextStarted(main);
        assertEquals(H5PageActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("main/order.aspx", page.getStringExtra("Action"));
        assertEquals("我的订单", page.getStringExtra("Title"));
        // The default of true makes this assert prove that false was written, not merely left
        // missing.
        assertFalse(page.getBooleanExtra("CanPullDown", true));

        // An absolute URL sets IsUrl and UrlAddress instead of Action. With no canPulldown
        // parameter, CanPullDown comes out true, and the false default below proves it was
        // written.
        assertTrue(shadowOf(cart).getWebViewClient().shouldOverrideUrlLoading(cart,
                "js://webView?URL=https://app.store.example:8099/main/goods.aspx"));
        page = nextStarted(main);
        assertTrue(page.getBooleanExtra("IsUrl", false));
        assertEquals("https://app.store.example:8099/main/goods.aspx", page.getStringExtra("UrlAddress"));
        assertTrue(page.getBooleanExtra("CanPullDown", false));

        // Other links load in the cart itself.
        assertFalse(shadowOf(cart).getWebViewClient().shouldOverrideUrlLoading(cart, WEB_HOST + "main/pay.aspx"));
        assertNull(nextStarted(main));
    }

    @Test
    public void theCartPagesBridgeOpensGoodsLoginDialerAndBrowser() throws Exception {
        MainActivity main = openCartTab();
        // The object the page's script reaches under the name js_doClick. Its methods are called
        // here by reflection, the way the WebView calls them.
        Object bridge = shadowOf((WebView) main.findViewById(R.id.vb_shopping_car)).getJavascriptInterface("js_doClick");

        call(bridge, "startGoodsDetail", "2003");
        Intent next = nextStarted(main);
        assertEquals(GoodsDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2003", next.getStringExtra("goodsId"));

        call(bridge, "backLogin");
        next = nextStarted(main);
        assertEquals(LoginNewActivity.class.getName(), next.getComponent().getClassName());
        // The login screen is told to go back to the main screen afterwards through GoToMain = 1.
        assertEquals(1, next.getIntExtra("GoToMain", 0));

        call(bridge, "doCall", "4008001234");
        next = nextStarted(main);
        // doCall only opens the dialer with the number filled in, so the action is ACTION_DIAL and
        // not a direct call.
        assertEquals(Intent.ACTION_DIAL, next.getAction());
        assertEquals("tel:4008001234", next.getDataString());

        call(bridge, "openBrowser", "https://www.example.com/");
        next = nextStarted(main);
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        assertEquals("https://www.example.com/", next.getDataString());
    }

    @Test
    public void aPageConfirmLeftWithBackAnswersTheScriptAsCancel() {
        MainActivity main = openCartTab();
        WebView cart = main.findViewById(R.id.vb_shopping_car);
        // A JsResult with no receiver. Its shadow records whether the script was answered as
        // confirm or cancel.
        JsResult result = new JsResult(null);
        // Returning true means the client shows its own dialog and takes over answering the
        // script.
        assertTrue(shadowOf(cart).getWebChromeClient().onJsConfirm(cart, CAR_URL, "确定删除该商品吗？", result));
        ShadowAlertDialog.getLatestAlertDialog().onBackPressed();
        // Running the looper lets the dialog's dismiss and cancel callbacks run. Without a cancel
        // from back, the page's script would wait forever.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("the script is answered", shadowOf(result).wasCancelled());
    }

    // ------------------------------------------------------------------ H5 page

    @Test
    public void anH5PageInUrlModeShowsItsTitleAndRefreshesWithTheUsersCookies() {
        // URL mode: IsUrl with a full UrlAddress on the test server, a non-empty Title and
        // pull-down allowed.
        H5PageActivity page = Robolectric.buildActivity(H5PageActivity.class, new Intent(app, H5PageActivity.class)
                .putExtra("IsUrl", true).putExtra("UrlAddress", server.baseUrl() + "/main/help.aspx")
                .putExtra("Title", "帮助").putExtra("CanPullDown", true)).setup().get();
        WebView web = page.findViewById(R.id.vb_content);
        assertEquals(server.baseUrl() + "/main/help.aspx", shadowOf(web).getLastLoadedUrl());
        assertTrue(shows(page, "帮助"));
        // A page title does not replace the caller's one.
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "户赢商城");
        assertEquals("帮助", ((TextView) page.findViewById(R.id.top_center_tv)).getText().toString());

        logIn(this, "13800000003");
        SwipeRefreshLayout refresh = page.findViewById(R.id.swipe_refresh_Layout);
        pull(refresh);
        // The pull must call reload() exactly once, not loadUrl again. Because the login happened
        // after creation, the cookie must now hold the new user's token.
        assertEquals(1, shadowOf(web).getReloadInvocations());
        assertTrue(CookieManager.getInstance().getCookie(WEB_HOST).contains("user_token=tk10003"));
        // The spinner is cleared only when the page reports it has finished, so both client
        // callbacks are driven by hand before checking.
        shadowOf(web).getWebViewClient().onPageStarted(web, server.baseUrl() + "/main/help.aspx", null);
        shadowOf(web).getWebViewClient().onPageFinished(web, server.baseUrl() + "/main/help.aspx");
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(refresh.isRefreshing());
    }

    @Test
    public void anH5PageInActionModeLoadsThePathOnTheWebHostAndTakesThePagesTitle() {
        // ShoppingCarFragment's relative link: Action, Title and CanPullDown.
        H5PageActivity page = Robolectric.buildActivity(H5PageActivity.class, new Intent(app, H5PageActivity.class)
                .putExtra("Action", "main/order.aspx").putExtra("Title", "").putExtra("CanPullDown", false)).setup().get();
        WebView web = page.findViewById(R.id.vb_content);
        assertEquals(WEB_HOST + "main/order.aspx", shadowOf(web).getLastLoadedUrl());
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "确认订单");
        assertEquals("确认订单", ((TextView) page.findViewById(R.id.top_center_tv)).getText().toString());
        // CanPullDown false disables the layout, so GoodsTest.pull would fail its enabled
        // assertion here.
        assertFalse(((SwipeRefreshLayout) page.findViewById(R.id.swipe_refresh_Layout)).isEnabled());

        // A js:// link on the page opens the next page; back closes this one when it has no history.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web,
                "js://webView?URL=main/address.aspx&Title=收货地址"));
        Intent next = nextStarted(page);
        assertEquals("main/address.aspx", next.getStringExtra("Action"));
        assertEquals("收货地址", next.getStringExtra("Title"));
        // The link has no canPulldown parameter, so the next page allows pull-down. The false
        // default proves the extra was set.
        assertTrue(next.getBooleanExtra("CanPullDown", false));
        // Nothing has been loaded into this WebView's history beyond the first page, so the
        // top-left back finishes the activity.
        tap(page.findViewById(R.id.top_left_iv));
        assertTrue(page.isFinishing());
    }

    @Test
    public void anH5PageWithoutAnAddressSaysSo() {
        // Neither Action nor UrlAddress is given: the page shows a toast, loads nothing (last URL
        // stays null), and the back key still finishes it.
        H5PageActivity page = Robolectric.buildActivity(H5PageActivity.class, new Intent(app, H5PageActivity.class)
                .putExtra("Title", "订单")).setup().get();
        assertEquals("链接地址为空", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf((WebView) page.findViewById(R.id.vb_content)).getLastLoadedUrl());
        page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(page.isFinishing());
    }

    // ------------------------------------------------------------------ helpers

    /** Starts MainActivity and taps the cart tab (the third one). */
    private MainActivity openCartTab() {
        // Running the looper lets the work MainActivity posts during startup finish before the tab
        // is tapped.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // rb_3 is the third tab button and shows the cart WebView.
        tap(main.findViewById(R.id.rb_3));
        assertTrue(main.findViewById(R.id.vb_shopping_car).isShown());
        // Empties the started-activity list, so the tests' nextStarted calls, including
        // assertNull, see only intents caused by the cart.
        while (nextStarted(main) != null) {
            // what the main shell started on its own is not the cart's
        }
        return main;
    }

    /** A call of the page's script on the bridge (the WebView makes it through reflection too). */
    private static void call(Object bridge, String name, String... args) throws Exception {
        // Every parameter type is String, so only a method with exactly args.length String
        // parameters is found. getDeclaredMethod looks only at methods declared in the bridge's
        // own class.
        Class<?>[] types = new Class<?>[args.length];
        java.util.Arrays.fill(types, String.class);
        Method method = bridge.getClass().getDeclaredMethod(name, types);
        method.setAccessible(true);
        method.invoke(bridge, (Object[]) args);
        // The bridge methods may post their startActivity to the main thread, so the looper runs
        // before the caller reads nextStarted.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
