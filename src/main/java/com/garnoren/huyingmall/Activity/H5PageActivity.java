package com.garnoren.huyingmall.Activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garnoren.huyingmall.Base.BaseActivity;
import com.garnoren.huyingmall.R;
import com.garnoren.huyingmall.Utils.AppManager;
import com.garnoren.huyingmall.Utils.AppUtils;
import com.garnoren.huyingmall.Utils.StatusBarUtil;
import com.garnoren.huyingmall.View.WebViewForScroll;
import com.garnoren.preference.UserInfoPrefs;

/**
 * In-app web page with a title bar. Extras: "IsUrl" true loads "UrlAddress" as given; otherwise
 * "Action" is a page path on the app's web host. "Title" is shown in the bar (the page's own
 * title when blank), and "CanPullDown" (default true) allows pull-to-refresh.
 */
public class H5PageActivity extends BaseActivity {

    /**
     * The web host of the app's own pages; an "Action" path is resolved against it.
     */
    private static final String WEB_HOST = "https://app.store.example:8099/";

    @BindView(R.id.vb_content)
    WebViewForScroll vbContent;
    @BindView(R.id.swipe_refresh_Layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.top_left_iv)
    ImageView topLeftIv;
    @BindView(R.id.top_center_tv)
    TextView topCenterTv;
    @BindView(R.id.ll_title)
    LinearLayout llTitle;

    /**
     * Stays null when the chosen extra gives no address; initEvents then shows a toast instead of
     * loading.
     */
    private String pageUrl;
    private String title;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_h5_page;
    }

    @Override
    protected Activity getBindTarget() {
        return this;
    }

    @Override
    public void initViews() {
        super.initViews();
        StatusBarUtil.addStatusBarView(this);
        AppManager.getInstance().addActivity(this);

        Intent intent = getIntent();
        title = intent.getStringExtra("Title");
        boolean canPullDown = intent.getBooleanExtra("CanPullDown", true);
        // IsUrl picks exactly one source: when it is true, Action is ignored even if it is
        // present, and when it is false, UrlAddress is ignored.
        if (intent.getBooleanExtra("IsUrl", false)) {
            pageUrl = intent.getStringExtra("UrlAddress");
        } else {
            pageUrl = actionToUrl(intent.getStringExtra("Action"));
        }

        topLeftIv.setVisibility(View.VISIBLE);
        topCenterTv.setText(title);
        vbContent.setViewGroup(swipeRefreshLayout);
        // Settings, clients and cookies are all in place here, before initEvents loads pageUrl, so
        // the first request already carries the user cookies.
        initWebSettings();

        swipeRefreshLayout.setEnabled(canPullDown);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The cookies are rewritten before the reload so that a changed token reaches the
                // refreshed page.
                syncCookies(getApplicationContext());
                vbContent.reload();
            }
        });
        swipeRefreshLayout.setOnChildScrollUpCallback(new SwipeRefreshLayout.OnChildScrollUpCallback() {
            @Override
            public boolean canChildScrollUp(SwipeRefreshLayout parent, @Nullable View child) {
                // A pull starts a refresh only when the page is at its top (scrollY 0); on a
                // scrolled page the gesture scrolls the page instead.
                return vbContent.getScrollY() > 0;
            }
        });
    }

    @Override
    public void initEvents() {
        super.initEvents();
        if (AppUtils.isBlankString(pageUrl)) {
            AppUtils.showToast(getString(R.string.url_empty));
            return;
        }
        // The spinner starts only after the address check, so an empty address leaves no spinner
        // running; onPageFinished clears it after a load.
        setRefreshing(true);
        vbContent.loadUrl(pageUrl);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A login made while this page was covered stores "RefreshH5Page"; the page then reloads
        // with the new user's cookies.
        if ("true".equals(UserInfoPrefs.getUserString(getApplicationContext(), "RefreshH5Page"))) {
            // The flag is removed before the reload so that later resumes do not reload again.
            UserInfoPrefs.removeUserInfo(getApplicationContext(), "RefreshH5Page");
            syncCookies(getApplicationContext());
            vbContent.reload();
        }
    }

    /**
     * An action that already is an address is kept; any other is a path on WEB_HOST.
     */
    private static String actionToUrl(String action) {
        if (AppUtils.isBlankString(action)) {
            return null;
        }
        if (action.startsWith("http://") || action.startsWith("https://")) {
            return action;
        }
        // Leading slashes are stripped so that the path joins WEB_HOST, which ends in '/', without
        // doubling it. Example: "//goods/list" becomes WEB_HOST + "goods/list".
        while (action.startsWith("/")) {
            action = action.substring(1);
        }
        return WEB_HOST + action;
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebSettings() {
        vbContent.getSettings().setJavaScriptEnabled(true);
        vbContent.getSettings().setDomStorageEnabled(true);
        vbContent.getSettings().setDatabaseEnabled(true);
        vbContent.getSettings().setLoadsImagesAutomatically(true);
        syncCookies(getApplicationContext());

        vbContent.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                super.onReceivedTitle(view, pageTitle);
                // A title passed in by the caller wins over the page's own one.
                if (AppUtils.isBlankString(title) && topCenterTv != null) {
                    topCenterTv.setText(pageTitle);
                }
            }
        });
        vbContent.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Pages open a new page with js://webView?URL=...&Title=...&canPulldown=...
                Uri uri = Uri.parse(url);
                if ("js".equals(uri.getScheme())) {
                    if ("webView".equals(uri.getAuthority())) {
                        openPage(uri.getQueryParameter("URL"), uri.getQueryParameter("Title"),
                                !"0".equals(uri.getQueryParameter("canPulldown")));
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
                // Each new page start shows the spinner again, including redirects, and
                // onPageFinished hides it.
                setRefreshing(true);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                setRefreshing(false);
            }
        });
    }

    private void openPage(String address, String pageTitle, boolean canPullDown) {
        if (AppUtils.isBlankString(address)) {
            return;
        }
        Intent intent = new Intent(this, H5PageActivity.class);
        // Any address that contains "http" anywhere is passed as UrlAddress. Any other address
        // becomes an Action and goes through actionToUrl in the new screen.
        if (address.contains("http")) {
            intent.putExtra("IsUrl", true);
            intent.putExtra("UrlAddress", address);
        } else {
            intent.putExtra("Action", address);
        }
        intent.putExtra("Title", pageTitle);
        intent.putExtra("CanPullDown", canPullDown);
        // The new screen goes on top of this one, and its back key returns here once its own
        // history runs out.
        startActivity(intent);
    }

    /**
     * The app's pages read the user from these cookies on the web host.
     */
    private void syncCookies(Context context) {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        String userToken = UserInfoPrefs.getUserString(context, "UserToken");
        // The token is read again on every sync, so a login since the last sync changes the
        // cookie.
        cookieManager.setCookie(WEB_HOST, "user_token=" + userToken);
        cookieManager.setCookie(WEB_HOST, "app_port=android");
        cookieManager.setCookie(WEB_HOST, "app_version=" + AppUtils.getAppVersionName(context));
        // flush writes the cookies to storage at once. It exists from LOLLIPOP (API 21) on, so
        // older versions skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.flush();
        }
    }

    private void setRefreshing(final boolean refreshing) {
        // Posting defers the change to the UI thread's queue, so WebView callbacks can call this.
        // The null check covers the field being cleared by the time the runnable runs.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                if (swipeRefreshLayout != null) {
                    swipeRefreshLayout.setRefreshing(refreshing);
                }
            }
        });
    }

    /**
     * Back goes back in the page history first, and closes the screen when there is none.
     */
    private void goBack() {
        if (vbContent != null && vbContent.canGoBack()) {
            vbContent.goBack();
        } else {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // BACK is consumed here so that super does not finish the screen directly; goBack decides
        // whether to go back or close.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        if (vbContent != null) {
            // Stops any load still in progress before the base class tears the screen down.
            vbContent.stopLoading();
        }
        super.onDestroy();
    }

    @OnClick(R.id.top_left_iv)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.top_left_iv:
                goBack();
                break;
        }
    }
}
