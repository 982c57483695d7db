package com.garnoren.huyingmall.Fragment;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.garnoren.huyingmall.Activity.GoodsDetailActivity;
import com.garnoren.huyingmall.Activity.H5PageActivity;
import com.garnoren.huyingmall.Activity.LoginNewActivity;
import com.garnoren.huyingmall.Base.BaseFragment;
import com.garnoren.huyingmall.R;
import com.garnoren.huyingmall.Utils.AppUtils;
import com.garnoren.huyingmall.View.WebViewForScroll;
import com.garnoren.preference.UserInfoPrefs;

/**
 * Cart tab fragment; its two view fields are filled by ShoppingCarFragment_ViewBinding when the
 * layout is bound.
 */
public class ShoppingCarFragment extends BaseFragment {
    @BindView(R.id.swipe_refresh_Layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.vb_shopping_car)
    WebViewForScroll vbShoppingCar;
    /**
     * Page loaded by initData; onRefresh overwrites it with the web view's current URL, so later
     * refreshes and unhides reload the last visited page, not the cart start page.
     */
    private String carUrl = "https://app.store.example:8099/main/car.aspx";
    /**
     * Cookie target URL passed to syncCookies.
     */
    private String baseUrl = "https://app.store.example:8099/";
    private Context appContext;
    /**
     * Answered only in the pre-Lollipop branch of onActivityResult (request code 2), then cleared.
     */
    private ValueCallback<Uri> uploadCallback;
    /**
     * Pending Lollipop+ file-chooser callback for request code 1; at most one is held at a time
     * and it is cleared once answered.
     */
    private ValueCallback<Uri[]> fileCallback;
    /**
     * Inflated once and re-added over the page on each main-frame load error.
     */
    private View errorView;

    public static ShoppingCarFragment newInstance() {
        Bundle args = new Bundle();
        ShoppingCarFragment fragment = new ShoppingCarFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_shopping_car;
    }

    @Override
    protected void initViews(View rootView) {
        super.initViews(rootView);
        // Kept so the page callbacks can re-sync cookies with a context that does not change.
        appContext = getActivity().getApplicationContext();
        vbShoppingCar.setViewGroup(swipeRefreshLayout);
        initErrorView();
        initWebSettings();
        // The spinner shows until onPageFinished or onReceivedError turns it off.
        showRefreshing(true);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (vbShoppingCar != null) {
                    // Capturing the current URL makes a pull refresh reload the page the user is
                    // on.
                    carUrl = vbShoppingCar.getUrl();
                    initData();
                } else {
                    initData();
                }
            }
        });

        if (vbShoppingCar != null) {
            // A pull starts a refresh only when the page is scrolled to the top; otherwise the
            // gesture scrolls the page.
            swipeRefreshLayout.setOnChildScrollUpCallback(new SwipeRefreshLayout.OnChildScrollUpCallback() {
                @Override
                public boolean canChildScrollUp(SwipeRefreshLayout parent, @Nullable View child) {
                    return vbShoppingCar.getScrollY() > 0;
                }
            });
        }
    }

    /**
     * Each call starts a load and then installs a new client and bridge, replacing the ones set by
     * earlier calls.
     */
    @Override
    public void initData() {
        super.initData();
        if (vbShoppingCar != null) {
            loadUrl(carUrl);
            vbShoppingCar.setWebViewClient(new WebViewClient() {
                @Override
                public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError
                        error) {
                    // Cancelling stops the load on any certificate error; no user prompt is shown.
                    handler.cancel();
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Links of the form js://webView?URL=...&Title=...&canPulldown=... open a new page
                    String processUrl = url.replace("js://webView?URL=", "");
                    Uri uri = Uri.parse(url);
                    // Only js: links are taken over, and returning true stops the web view from
                    // loading them; all other URLs follow default handling.
                    if (uri.getScheme().equals("js")) {
                        if (uri.getAuthority().equals("webView")) {
                            String webUrl = uri.getQueryParameter("URL");
                            String title = uri.getQueryParameter("Title");
                            String canPullDown = uri.getQueryParameter("canPulldown");
                            // A missing or blank canPulldown defaults to "1", which the open
                            // methods turn into CanPullDown=true.
                            if (AppUtils.isBlankString(canPullDown)) {
                                canPullDown = "1";
                            }
                            if (!AppUtils.isBlankString(webUrl)) {
                                // The decoded URL value only decides the branch: an http link
                                // passes processUrl, the raw link with its prefix removed, so any
                                // "&Title=" part stays on it; a relative value such as
                                // "goods/list" goes to openH5Page.
                                if (webUrl.contains("http")) {
                                    openUrlPage(processUrl, title, canPullDown);
                                } else {
                                    openH5Page(webUrl, title, canPullDown);
                                }
                            }
                        } else {
                            AppUtils.showToast(getString(R.string.url_empty));
                        }
                        return true;
                    }
                    return super.shouldOverrideUrlLoading(view, url);
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                    // Removing child views at every page start clears an error overlay left by an
                    // earlier failed load.
                    clearWebViews();
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    // Cookies are re-sent after each page so a token saved by a later login
                    // reaches the next request; the chrome client is reinstalled as well.
                    syncCookies(appContext, baseUrl);
                    initWebChromeClient();
                    showRefreshing(false);
                    swipeRefreshLayout.setRefreshing(false);
                    // Images are only off here on pre-Lollipop devices, where initWebSettings
                    // delays them until the page has loaded.
                    if (!vbShoppingCar.getSettings().getLoadsImagesAutomatically()) {
                        vbShoppingCar.getSettings().setLoadsImagesAutomatically(true);
                    }
                }

                @Override
                public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                    super.onReceivedError(view, request, error);
                    showRefreshing(false);
                    swipeRefreshLayout.setRefreshing(false);
                    // On Lollipop+ only main-frame failures replace the page; failed images or
                    // scripts are ignored. Older devices cannot tell, so every error shows the
                    // overlay.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        if (request.isForMainFrame()) {
                            showErrorView();
                        }
                    } else {
                        showErrorView();
                    }
                }
            });

            // Exposes the JsBridge methods to page scripts under the name js_doClick.
            vbShoppingCar.addJavascriptInterface(new JsBridge(), "js_doClick");
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebSettings() {
        vbShoppingCar.getSettings().setJavaScriptEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            vbShoppingCar.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        vbShoppingCar.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        vbShoppingCar.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        // Storage paths are fixed absolute locations, not derived from the context.
        vbShoppingCar.getSettings().setDatabasePath("/data/data/com.garnoren.gouqianwei/webViewCache");
        vbShoppingCar.getSettings().setAppCachePath("/data/data/com.garnoren.gouqianwei/webViewAppCache");
        vbShoppingCar.getSettings().setDomStorageEnabled(true);
        vbShoppingCar.getSettings().setDatabaseEnabled(true);
        vbShoppingCar.getSettings().setAppCacheEnabled(true);
        vbShoppingCar.getSettings().setAllowFileAccess(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Same branch repeated below; the end state is images on for Lollipop+ and off before.
            vbShoppingCar.getSettings().setLoadsImagesAutomatically(true);
        } else {
            vbShoppingCar.getSettings().setLoadsImagesAutomatically(false);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            vbShoppingCar.getSettings().setLoadsImagesAutomatically(true);
        } else {
            vbShoppingCar.getSettings().setLoadsImagesAutomatically(false);
        }

        vbShoppingCar.getSettings().setAllowFileAccessFromFileURLs(false);
        // The first cookie sync happens here, before initData issues any load, so the first
        // request carries the token.
        syncCookies(appContext, baseUrl);
        initWebChromeClient();
        initDownloadListener();
    }


    private void initDownloadListener() {
        // Downloads are not handled in the web view; the URL is handed to an external viewer
        // through ACTION_VIEW.
        vbShoppingCar.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setData(Uri.parse(url));
                startActivity(intent);
            }
        });
    }

    /**
     * Writes three cookies for url: user_token from saved preferences (a blank value is replaced
     * by a fixed default), app_port=android and the app version name, then flushes them with
     * CookieSyncManager.sync.
     */
    private void syncCookies(Context context, String url) {
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        String user_token = UserInfoPrefs.getUserString(context, "UserToken");
        if (AppUtils.isBlankString(user_token)) {
            user_token = "YOUR_DEFAULT_USER_TOKEN";
        }
        cookieManager.setCookie(url, String.format("%s=%s", "user_token", user_token));
        cookieManager.setCookie(url, String.format("%s=%s", "app_port", "android"));
        cookieManager.setCookie(url, String.format("%s=%s", "app_version", AppUtils.getAppVersionName(context)));
        CookieSyncManager.getInstance().sync();
    }


    private void initWebChromeClient() {
        vbShoppingCar.setWebChromeClient(new WebChromeClient() {
            @Override
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                             FileChooserParams fileChooserParams) {
                // An unanswered earlier callback is answered with null first, since the web view
                // waits for every chooser callback to be answered.
                if (fileCallback != null) {
                    fileCallback.onReceiveValue(null);
                    fileCallback = null;
                }
                fileCallback = filePathCallback;
                Intent intent = fileChooserParams.createIntent();
                try {
                    // Request code 1 is the one onActivityResult checks on Lollipop+.
                    startActivityForResult(intent, 1);
                    return true;
                } catch (ActivityNotFoundException e) {
                    // Returning false tells the web view no chooser was shown, so the stored
                    // callback is dropped as well.
                    fileCallback = null;
                    AppUtils.showToast(getString(R.string.open_pic_error));
                    return false;
                }
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                // The alert is confirmed right away, so page script continues without waiting for
                // the dialog to close.
                showAlert(getActivity(), message);
                result.confirm();
                return true;
            }

            @Override
            public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
                // A blank message cancels at once, so the page's confirm() returns false without a
                // dialog.
                if (!AppUtils.isBlankString(message)) {
                    showConfirmDialog(message, result);
                } else {
                    result.cancel();
                }
                return true;
            }

            @Override
            public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
                if (!AppUtils.isBlankString(message)) {
                    // Prompts use the same two-button dialog; no text field is shown, so the user
                    // can only confirm or cancel.
                    showConfirmDialog(message, result);
                } else {
                    result.cancel();
                }
                return true;
            }
        });
    }

    /**
     * Delivers the picked files to the page and clears the stored callback so the next chooser can
     * open.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (requestCode == 1) {
                if (null == fileCallback) {
                    return;
                }
                // parseResult turns the result code and intent into the chosen URIs, or null when
                // the user cancelled.
                fileCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, intent));
                fileCallback = null;
            }
        } else {
            if (requestCode == 2) {
                if (null == uploadCallback) {
                    return;
                }
                // A cancelled pick or a missing intent is reported as null.
                Uri result = intent == null || resultCode != Activity.RESULT_OK ? null : intent.getData();
                uploadCallback.onReceiveValue(result);
                uploadCallback = null;
            } else {
                // On older devices any request code other than 2 only shows an error toast.
                AppUtils.showToast(getString(R.string.choose_pic_error));
            }
        }
    }

    /**
     * Every way out (confirm, cancel button, back or outside tap) resolves result exactly once;
     * without the cancel listener a dismissed dialog would leave the page script blocked.
     */
    private void showConfirmDialog(String message, final JsResult result) {
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.hint)
                .setMessage(message).setIcon(R.mipmap.ic_launcher_round)
                .setPositiveButton(getString(R.string.confirm), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        result.confirm();
                    }
                }).setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                result.cancel();
            }
        }).setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                result.cancel();
            }
        }).create().show();
    }

    /**
     * Null check covers calls made while the views are unbound.
     */
    public void loadUrl(String url) {
        if (vbShoppingCar != null) {
            vbShoppingCar.loadUrl(url);
        }
    }

    /**
     * Posted so the change runs on the UI thread after work already queued on the layout, which
     * also makes it callable from the page callbacks.
     */
    private void showRefreshing(final boolean isRefreshing) {
        swipeRefreshLayout.post(new Runnable() {
            public void run() {
                swipeRefreshLayout.setRefreshing(isRefreshing);
            }
        });
    }

    private void initErrorView() {
        // Inflated only once; later calls keep the same view.
        if (errorView == null) {
            errorView = View.inflate(getActivity(), R.layout.view_load_error, null);
        }
    }

    private void showErrorView() {
        // Clearing first keeps the error view from being added twice after repeated failures.
        vbShoppingCar.removeAllViews();
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        vbShoppingCar.addView(errorView, 0, layoutParams);
    }

    private void clearWebViews() {
        vbShoppingCar.removeAllViews();
    }

    /**
     * Opens H5PageActivity with a relative path as "Action"; only the exact string "1" sets
     * CanPullDown to true.
     */
    private void openH5Page(String action, String title, String canPullDown) {
        Intent intent = new Intent(getActivity(), H5PageActivity.class);
        intent.putExtra("Action", action);
        intent.putExtra("Title", title);
        if (canPullDown.equals("1")) {
            intent.putExtra("CanPullDown", true);
        } else {
            intent.putExtra("CanPullDown", false);
        }
        startActivity(intent);
    }

    /**
     * Opens H5PageActivity in URL mode (IsUrl=true) with the full address; CanPullDown follows the
     * same "1" rule.
     */
    private void openUrlPage(String url, String title, String canPullDown) {
        Intent intent = new Intent(getActivity(), H5PageActivity.class);
        intent.putExtra("IsUrl", true);
        intent.putExtra("UrlAddress", url);
        intent.putExtra("Title", title);
        if (canPullDown.equals("1")) {
            intent.putExtra("CanPullDown", true);
        } else {
            intent.putExtra("CanPullDown", false);
        }
        startActivity(intent);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the fragment is shown again, the page reloads from carUrl.
        if (!hidden) {
            initData();
        }
    }

    /**
     * Methods here are called from page script on the web view's JavaScript thread, not the UI
     * thread.
     */
    private final class JsBridge {
        @JavascriptInterface
        @SuppressLint("JavascriptInterface")
        public void backLogin() {
            Log.e("backLogin\uff1a", "Shop");
            Intent intent = new Intent(getActivity(), LoginNewActivity.class);
            // GoToMain=1 is passed on to the login screen.
            intent.putExtra("GoToMain", 1);
            startActivity(intent);
        }

        @JavascriptInterface
        @SuppressLint("JavascriptInterface")
        public void doCall(String phone) {
            // Opens the dialer with the number filled in; no call is placed.
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }

        @JavascriptInterface
        @SuppressLint("JavascriptInterface")
        public void backHome() {

        }

        @JavascriptInterface
        @SuppressLint("JavascriptInterface")
        public void doPay(String orderId, String orderType) {

        }


        @JavascriptInterface
        @SuppressLint("JavascriptInterface")
        public void doShare(int type, String url) {

        }

        @JavascriptInterface
        @SuppressLint("JavascriptInterface")
        public void startGoodsDetail(String goodsId) {
            // An empty id is ignored.
            if (!goodsId.isEmpty()) {
                GoodsDetailActivity.start2(getActivity(), goodsId, false);
            }
        }

        @JavascriptInterface
        @SuppressLint("JavascriptInterface")
        public void openBrowser(String url) {
            // An empty URL is ignored; anything else opens in an external browser app.
            if (!url.isEmpty()) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                Uri content_url = Uri.parse(url);
                intent.setData(content_url);
                startActivity(intent);
            }
        }
    }


}
