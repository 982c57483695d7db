package com.garnoren.huyingmall.Activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jiguang.share.android.api.JShareInterface;
import cn.jiguang.share.android.api.PlatActionListener;
import cn.jiguang.share.android.api.Platform;
import cn.jiguang.share.android.api.ShareParams;

import com.garnoren.preference.UserInfoPrefs;
import com.garnoren.huyingmall.Base.BaseActivity;
import com.garnoren.huyingmall.R;
import com.garnoren.huyingmall.Utils.AppManager;
import com.garnoren.huyingmall.Utils.StatusBarUtil;
import com.garnoren.huyingmall.Utils.AppUtils;
import com.garnoren.huyingmall.View.WebViewForScroll;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ShareActivity extends BaseActivity {

    @BindView(R.id.top_left_iv)
    ImageView topLeftIv;
    @BindView(R.id.top_center_tv)
    TextView topCenterTv;
    @BindView(R.id.swipe_refresh_Layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.vb_share)
    WebViewForScroll vbShare;
    @BindView(R.id.tv_share)
    TextView tvShare;
    @BindView(R.id.tv_save)
    TextView tvSave;

    /**
     * Title from the intent. The page's own title replaces it through onReceivedTitle while the
     * title-only chrome client from initEvents is installed.
     */
    private String title;
    private String urlAddress;
    private String currentUrl;
    private boolean needCookieSync = false;
    private boolean canPullDown = true;

    /**
     * URL that the next initEvents loads. It starts as the intent URL and is set to the page
     * currently shown before each pull-to-refresh.
     */
    private String lastUrl;
    private View errorView;
    private ValueCallback<Uri> uploadMessage;
    /**
     * Pending file-chooser callback from onShowFileChooser. Its being non-null is also how
     * onActivityResult tells a chooser result apart from a child page returning under the same
     * request code 1.
     */
    private ValueCallback<Uri[]> uploadMessageAboveL;

    @Override
    public void initViews() {
        super.initViews();

        topLeftIv.setVisibility(View.VISIBLE);
        StatusBarUtil.addStatusBarView(this);
        AppManager.getInstance().addActivity(this);

        Intent mIntent = getIntent();
        title = mIntent.getStringExtra("Title");
        canPullDown = mIntent.getBooleanExtra("CanPullDown", true);
        urlAddress = mIntent.getStringExtra("UrlAddress");
        topCenterTv.setText(title);
        vbShare.setViewGroup(swipeRefreshLayout);

        lastUrl = urlAddress;
        // A URL that is not http(s) gives null here, so the fixed fallback base below is used.
        currentUrl = extractBaseUrl(urlAddress);

        if (AppUtils.isBlankString(currentUrl)) {
            currentUrl = "https://app.store.example:8099/";
        }
        // The error view is inflated before any load, so onReceivedError can show it at once.
        initErrorView();
        initWebSettings();

        // Shows the spinner for the first load. onPageFinished or onReceivedError turns it off.
        setRefreshing(true);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (vbShare != null) {
                    // Reloading the address currently shown, not the intent URL, keeps the user on
                    // the page they navigated to.
                    lastUrl = vbShare.getUrl();
                    initEvents();
                } else {
                    initEvents();
                }
            }
        });

        if (vbShare != null) {
            swipeRefreshLayout.setOnChildScrollUpCallback(new SwipeRefreshLayout.OnChildScrollUpCallback() {
                @Override
                public boolean canChildScrollUp(SwipeRefreshLayout parent, @Nullable View child) {
                    // The pull gesture starts a refresh only when the page is scrolled to its very
                    // top. Any scroll offset makes the layout treat the child as scrollable.
                    return vbShare.getScrollY() > 0;
                }
            });
        }

        if (canPullDown) {
            swipeRefreshLayout.setEnabled(true);
        } else {
            swipeRefreshLayout.setEnabled(false);
        }
    }

    @Override
    public void initEvents() {
        super.initEvents();

        // Each call reloads lastUrl and replaces the chrome client with a title-only one.
        // onPageFinished swaps the full client from setChromeClient back in, so page titles update
        // only until a page finishes.
        if (vbShare != null) {
            loadUrl(lastUrl);
            vbShare.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onReceivedTitle(WebView webView, String title) {
                    super.onReceivedTitle(webView, title);
                    topCenterTv.setText(title);
                }
            });
            vbShare.setWebViewClient(new WebViewClient() {

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    String currentUrl = url.replace("js://webView?URL=", "");
                    Uri uri = Uri.parse(url);
                    // Links with the "js" scheme are never loaded. A "webView" authority opens a
                    // new ShareActivity, any other authority shows a toast, and true stops the
                    // WebView from navigating.
                    if (uri.getScheme().equals("js")) {
                        if (uri.getAuthority().equals("webView")) {
                            String tempUrl = uri.getQueryParameter("URL");
                            String tempTitle = uri.getQueryParameter("Title");
                            String canPullDown = uri.getQueryParameter("canPulldown");

                            // A missing "canPulldown" parameter counts as "1": pull-to-refresh is
                            // enabled and, for relative targets, the child is started for a
                            // result.
                            if (AppUtils.isBlankString(canPullDown)) {
                                canPullDown = "1";
                            }

                            if (!AppUtils.isBlankString(tempUrl)) {
                                // Any target containing "http" is treated as absolute. Anything
                                // else, such as "goods/1", is appended to this screen's base URL
                                // by openShareActivity.
                                if (tempUrl.contains("http")) {
                                    openUrlActivity(currentUrl, tempTitle, canPullDown);
                                } else {
                                    openShareActivity(tempUrl, tempTitle, canPullDown);
                                }
                            }

                        } else {
                            AppUtils.showToast(getString(R.string.url_empty));
                        }
                        return true;
                    }
                    if (uri.getScheme().startsWith("http") && !Uri.parse(ShareActivity.this.currentUrl).getHost().equals(uri.getHost())) {
                        // A page of another site opens in the browser: only this page's own site
                        // stays here, where js_doClick is open to it.
                        startActivity(new Intent(Intent.ACTION_VIEW, uri));
                        return true;
                    }
                    return super.shouldOverrideUrlLoading(view, url);
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);

                    // Removes the error view left by an earlier failed load, so a new page is not
                    // covered by it.
                    clearWebView();
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);

                    // Cookies are written again after every page, with the base URL as their
                    // scope, so a token stored meanwhile is sent on the next request.
                    syncCookies(getApplicationContext(), currentUrl);
                    setChromeClient();
                    setRefreshing(false);
                    swipeRefreshLayout.setRefreshing(false);
                    // Before KitKat, initWebSettings starts with image loading off, and it is
                    // turned on here once the first page has finished.
                    if (!vbShare.getSettings().getLoadsImagesAutomatically()) {
                        vbShare.getSettings().setLoadsImagesAutomatically(true);
                    }
                }

                @Override
                public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                    super.onReceivedError(view, request, error);
                    setRefreshing(false);
                    swipeRefreshLayout.setRefreshing(false);
                    // On Lollipop and later only a failed main-frame request shows the error view,
                    // so a broken image or script does not hide a page that loaded.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        if (request.isForMainFrame()) {
                            showErrorView();
                        }
                    } else {
                        showErrorView();
                    }
                }
            });

            // Every page that stays in this WebView can call the JsInterface methods as
            // js_doClick.<method> from script.
            vbShare.addJavascriptInterface(new JsInterface(), "js_doClick");
        }
    }

    /**
     * Methods the page script calls. They run on a WebView background thread, not the UI thread.
     */
    private final class JsInterface {

        @JavascriptInterface
        @SuppressLint("JavascriptInterface")
        public void backHome() {
            // AppManager, with which initViews registered this activity, is asked to finish it by
            // class.
            AppManager.getInstance().finishActivity(ShareActivity.class);
        }

        @JavascriptInterface
        @SuppressLint("JavascriptInterface")
        public void backLogin() {
            Intent intent = new Intent(ShareActivity.this, LoginNewActivity.class);
            intent.putExtra("GoToMain", 1);
            startActivity(intent);
        }

        @JavascriptInterface
        @SuppressLint("JavascriptInterface")
        public void doPay(String data, String callbackName) {

        }

        @JavascriptInterface
        @SuppressLint("JavascriptInterface")
        public void doCall(String phoneNumber) {
            // ACTION_DIAL only opens the dialer with the number filled in. It does not place the
            // call.
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }

        @JavascriptInterface
        @SuppressLint("JavascriptInterface")
        public void doShare(String shareType, String shareLink, String shareTitle) {
            showShareDialog(shareType, shareLink, shareTitle);
        }

        @JavascriptInterface
        @SuppressLint("JavascriptInterface")
        public void doSaveImage(String imgUrl) {
            // Downloads and writes the file on the bridge thread. A failed download gives null,
            // which saveBitmapToGallery reports as false.
            if (saveBitmapToGallery(getApplicationContext(), downloadBitmap(imgUrl))) {
                AppUtils.showToast("保存成功");
            } else {
                AppUtils.showToast("保存失败，稍后再试");
            }
        }

        @JavascriptInterface
        @SuppressLint("JavascriptInterface")
        public void doFinishH5() {
            Intent intent = new Intent();
            // Result code 1 with an empty intent. A parent that started this screen through
            // openShareActivity reloads its own page in onActivityResult.
            setResult(1, intent);
            finish();
        }
    }

    /**
     * shareType, shareLink and shareTitle come unchanged from the page's doShare call and go to
     * shareToPlatform, so their meaning ("1" webpage, "2" image URL) is set by that method.
     */
    private void showShareDialog(final String shareType, final String shareLink, final String shareTitle) {
        View view = LayoutInflater.from(this).inflate(R.layout.view_share, null);
        LinearLayout ll_wechat = view.findViewById(R.id.ll_wechat);
        LinearLayout ll_wechatm = view.findViewById(R.id.ll_wechatm);

        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setTitle("分享");
        dialog.setView(view);
        dialog.show();

        ll_wechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // An image share downloads the picture first: no network on the main thread.
                        shareToPlatform("Wechat", shareType, shareLink, shareTitle);
                    }
                }).start();
                // The dialog is dismissed right away. The outcome shows later as a toast through
                // sendShareResult.
                dialog.dismiss();
            }
        });

        ll_wechatm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // An image share downloads the picture first: no network on the main thread.
                        shareToPlatform("WechatMoments", shareType, shareLink, shareTitle);
                    }
                }).start();
                dialog.dismiss();
            }
        });
    }

    /**
     * Builds ShareParams from the type code: "1" shares content as a webpage link with title, and
     * "2" treats content as an image URL. Any other code reaches JShareInterface.share with no
     * share type set. It may block on a download, so callers run it off the main thread.
     */
    private void shareToPlatform(String platformName, String type, String content, String title) {
        ShareParams shareParams = new ShareParams();
        if (type.equals("1")) {
            shareParams.setShareType(Platform.SHARE_WEBPAGE);
            shareParams.setTitle(title);
            shareParams.setUrl(content);
        }
        if (type.equals("2")) {
            String picPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "GouQianWei/wechat_share.png";
            new File(picPath).delete(); // an earlier share's or save's picture is not this image
            // Right after the delete the file is gone unless deletion failed, so normally the else
            // branch downloads content and writes it to picPath.
            if (new File(picPath).exists()) {
                shareParams.setShareType(Platform.SHARE_IMAGE);
                shareParams.setImagePath(picPath);
            } else {
                if (saveBitmapToGallery(getApplicationContext(), downloadBitmap(content))) {
                    shareParams.setShareType(Platform.SHARE_IMAGE);
                    shareParams.setImagePath(picPath);
                } else {
                    // A failed download or write reports failure (2) and returns before
                    // JShareInterface is called.
                    sendShareResult(2);
                    return;
                }
            }
        }
        // Each listener outcome maps to a code for shareHandler: 1 complete, 2 error, 3 cancel.
        JShareInterface.share(platformName, shareParams, new PlatActionListener() {
            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> data) {
                sendShareResult(1);
            }

            @Override
            public void onError(Platform platform, int action, int errorCode, Throwable error) {
                Log.e("ShareErrorCode", String.valueOf(errorCode));
                sendShareResult(2);
            }

            @Override
            public void onCancel(Platform platform, int action) {
                sendShareResult(3);
            }
        });
    }

    public void loadUrl(String url) {
        if (vbShare != null) {
            vbShare.loadUrl(url);
        }
    }

    /**
     * Returns null when the URL is malformed, the connection fails, or BitmapFactory cannot decode
     * the stream. Every caller passes the result straight to saveBitmapToGallery, which turns null
     * into false.
     */
    private Bitmap downloadBitmap(String imageUrl) {
        Bitmap bitmap = null;
        try {
            URL url = new URL(imageUrl);
            URLConnection conn = url.openConnection();
            conn.connect();
            InputStream in;
            in = conn.getInputStream();
            bitmap = BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            Log.e("getUrlBitmap", e.toString());
            AppUtils.showToast("保存图片失败，请稍后再试");
        }
        return bitmap;
    }

    private void initErrorView() {
        if (errorView == null) {
            // Inflated only once. showErrorView and clearWebView add and remove this same
            // instance.
            errorView = View.inflate(this, R.layout.view_load_error, null);
        }
    }

    private void showErrorView() {
        // Existing children are removed first, so the error view is never added twice. It goes in
        // at index 0 and fills the WebView.
        vbShare.removeAllViews();
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        vbShare.addView(errorView, 0, layoutParams);
    }

    private void clearWebView() {
        vbShare.removeAllViews();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebSettings() {
        vbShare.getSettings().setJavaScriptEnabled(true);
        // These settings, and the cookies synced below, are applied before initEvents makes the
        // first load, so that first request already has them.
        vbShare.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        vbShare.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        vbShare.getSettings().setDatabasePath("/data/data/com.garnoren.gouqianwei/webViewCache");// 设置数据库路径
        vbShare.getSettings().setAppCachePath("/data/data/com.garnoren.gouqianwei/webViewAppCache");// 设置缓存路径
        vbShare.getSettings().setDomStorageEnabled(true);// 开启DOM storage API 功能
        vbShare.getSettings().setDatabaseEnabled(true);// 开启database 功能
        vbShare.getSettings().setAppCacheEnabled(true);// 开启Application Cache功能
        vbShare.getSettings().setAllowFileAccess(true);
        // From KitKat on, images load with the page. Earlier versions wait until onPageFinished
        // turns image loading on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            vbShare.getSettings().setLoadsImagesAutomatically(true);
        } else {
            vbShare.getSettings().setLoadsImagesAutomatically(false);
        }
        if (needCookieSync) {
            syncCookies(getApplicationContext(), currentUrl);
        } else {
            syncCookies(getApplicationContext(), currentUrl);
        }
        // Installs the full chrome client. initEvents later replaces it with the title-only client
        // until the first page finishes.
        setChromeClient();
        setDownloadListener();
    }

    private void setDownloadListener() {
        vbShare.setDownloadListener(new DownloadListener() {

            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
                                        long contentLength) {
                // 启动系统浏览器下载
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // The download URL goes to whichever app handles a browsable VIEW intent, and this
                // screen then finishes instead of staying on the page.
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setData(Uri.parse(url));
                startActivity(intent);
                finish();
            }
        });
    }

    /**
     * Sets three cookies scoped to url: the stored "UserToken", or a fixed fallback when it is
     * blank; "app_port=android"; and the app version name. sync() then flushes them.
     */
    private void syncCookies(Context context, String url) {
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        String userToken = UserInfoPrefs.getUserString(context, "UserToken");
        cookieManager.setCookie(url, String.format("%s=%s", "user_token",
                AppUtils.isBlankString(userToken) ? "YOUR_DEFAULT_USER_TOKEN" : userToken));
        cookieManager.setCookie(url, String.format("%s=%s", "app_port", "android"));
        cookieManager.setCookie(url, String.format("%s=%s", "app_version",
                AppUtils.getAppVersionName(context)));
        CookieSyncManager.getInstance().sync();
    }

    private void setChromeClient() {
        vbShare.setWebChromeClient(new WebChromeClient() {

            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // A chooser still waiting is answered with null first. WebView expects each file
                // callback to be answered once, and a stale one would otherwise block later
                // choosers.
                if (uploadMessageAboveL != null) {
                    uploadMessageAboveL.onReceiveValue(null);
                    uploadMessageAboveL = null;
                }
                uploadMessageAboveL = filePathCallback;
                Intent intent = fileChooserParams.createIntent();
                try {
                    // Request code 1 is shared with openShareActivity. onActivityResult treats it
                    // as a chooser result only while uploadMessageAboveL is set.
                    startActivityForResult(intent, 1);
                } catch (ActivityNotFoundException e) {
                    // When no app can pick files, the callback is dropped and false is returned,
                    // which tells WebView the chooser was not shown.
                    uploadMessageAboveL = null;
                    AppUtils.showToast(getString(R.string.open_pic_error));
                    return false;
                }
                return true;
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                // The native dialog is only informational. result.confirm() runs right away, so
                // the script continues without waiting for the user to close it.
                showAlert(ShareActivity.this, message);
                result.confirm();
                return true;
            }

            @Override
            public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
                // A blank message is cancelled without a dialog, so confirm() in the page returns
                // false.
                if (!AppUtils.isBlankString(message)) {
                    showJsConfirmDialog(message, result);
                } else {
                    result.cancel();
                }
                return true;
            }

            @Override
            public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
                if (!AppUtils.isBlankString(message)) {
                    // A prompt gets the same two-button dialog as a confirm. There is no text
                    // field for the user to type a value.
                    showJsConfirmDialog(message, result);
                } else {
                    result.cancel();
                }
                return true;
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Request 1 with no chooser pending means a child ShareActivity has returned. Its result
        // is not checked: the spinner is shown and initEvents reloads lastUrl.
        if (requestCode == 1 && uploadMessageAboveL == null) { // back from a page it opened, not from the file chooser
            swipeRefreshLayout.setRefreshing(true);
            initEvents();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (requestCode == 1) {
                if (null == uploadMessageAboveL) {
                    return;
                }
                // parseResult gives null when the user cancelled, and the picked URIs otherwise.
                // The callback is cleared so the next chooser starts fresh.
                uploadMessageAboveL.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, intent));
                uploadMessageAboveL = null;
            }
        } else {
            if (requestCode == 2) {
                if (null == uploadMessage) {
                    return;
                }
                Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();
                uploadMessage.onReceiveValue(result);
                uploadMessage = null;
            } else {
                // Below Lollipop, every request code other than 2, including 1 from a returning
                // child page, shows this toast.
                AppUtils.showToast(getString(R.string.choose_pic_error));
            }
        }
    }

    /**
     * Every way the dialog closes resolves result exactly once: OK confirms, Cancel cancels, and
     * back or an outside tap cancels through the cancel listener. A JsResult left unresolved would
     * leave the page's script blocked.
     */
    private void showJsConfirmDialog(String message, final JsResult result) {
        new AlertDialog.Builder(this)
                .setTitle(R.string.hint)
                .setMessage(message)
                .setIcon(R.mipmap.logo)
                .setPositiveButton(getString(R.string.confirm), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        result.confirm();
                    }
                })
                .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        result.cancel();
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    public void onCancel(DialogInterface dialog) {
                        result.cancel();
                    }
                })
                .create().show();
    }

    private void setRefreshing(final boolean refreshing) {
        // Posting defers the change until after the current UI work, so it also takes effect when
        // called during initViews, before the layout has been drawn.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(refreshing);
            }
        });
    }

    private void openShareActivity(String link, String title, String hasLoading) {
        Intent intent = new Intent(ShareActivity.this, ShareActivity.class);
        intent.putExtra("Action", link);
        intent.putExtra("UrlAddress", currentUrl + link); // a path on this page's own site
        intent.putExtra("Title", title);
        if (hasLoading.equals("1")) {
            intent.putExtra("CanPullDown", true);
            // Only pull-enabled children are started for a result. When they return,
            // onActivityResult reloads this page.
            startActivityForResult(intent, 1);
        } else {
            intent.putExtra("CanPullDown", false);
            startActivity(intent);
        }
    }

    /**
     * Opens an absolute URL in a new ShareActivity. It uses plain startActivity, so this page is
     * not reloaded when that screen closes.
     */
    private void openUrlActivity(String url, String title, String hasLoading) {
        Intent intent = new Intent(ShareActivity.this, ShareActivity.class);
        intent.putExtra("IsUrl", true);
        intent.putExtra("UrlAddress", url);
        intent.putExtra("Title", title);
        if (hasLoading.equals("1")) {
            intent.putExtra("CanPullDown", true);
        } else {
            intent.putExtra("CanPullDown", false);
        }
        startActivity(intent);
    }

    private static String extractBaseUrl(String url) {
        if (url == null) {
            return null;
        }
        String reg = "^https?://([^/]*)?/?";
        Pattern pattern = Pattern.compile(reg);
        Matcher matcher = pattern.matcher(url);
        String baseurl = null;
        while (matcher.find()) {
            baseurl = matcher.group();
        }
        return baseurl;
    }

    /**
     * Created with no looper while the activity is being constructed, so it binds to the main
     * thread. It lets worker threads and share callbacks show toasts on the UI thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler shareHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The codes come from sendShareResult: 1 complete, 2 failed, 3 cancelled. Other codes
            // are ignored.
            switch (msg.what) {
                case 1:
                    AppUtils.showToast("分享完成");
                    break;
                case 2:
                    AppUtils.showToast("分享失败，请稍后再试");
                    break;
                case 3:
                    AppUtils.showToast("分享取消");
                    break;
            }
        }
    };

    /**
     * Same two-target dialog as showShareDialog, but for an image already written to picPath. That
     * is why it shares on the main thread without starting a worker.
     */
    private void showSaveShareDialog(final String picPath) {
        View view = LayoutInflater.from(this).inflate(R.layout.view_share, null);
        LinearLayout ll_wechat = view.findViewById(R.id.ll_wechat);
        LinearLayout ll_wechatm = view.findViewById(R.id.ll_wechatm);

        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setTitle("分享");
        dialog.setView(view);
        dialog.show();

        ll_wechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareImage("Wechat", picPath);
                dialog.dismiss();
            }
        });

        ll_wechatm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareImage("WechatMoments", picPath);
                dialog.dismiss();
            }
        });
    }

    private void shareImage(String platformName, String picPath) {
        ShareParams shareParams = new ShareParams();
        shareParams.setShareType(Platform.SHARE_IMAGE);
        shareParams.setImagePath(picPath);
        JShareInterface.share(platformName, shareParams, new PlatActionListener() {
            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> data) {
                sendShareResult(1);
            }

            @Override
            public void onError(Platform platform, int action, int errorCode, Throwable error) {
                sendShareResult(2);
            }

            @Override
            public void onCancel(Platform platform, int action) {
                sendShareResult(3);
            }
        });
    }

    /**
     * Can be called from any thread. The toast it leads to runs on the thread that owns
     * shareHandler.
     */
    private void sendShareResult(int what) {
        Message msg = new Message();
        msg.what = what;
        shareHandler.sendMessage(msg);
    }

    /**
     * Draws the whole page, not just the visible part, by scrolling the WebView one view-height at
     * a time from the bottom up. Each pass is clipped to that band. RGB_565 uses two bytes per
     * pixel and has no alpha. The WebView is left scrolled to the top afterwards.
     */
    Bitmap captureLongScreenshot(WebView webView) {
        // Content height is given in CSS pixels, and multiplying by the scale gives screen pixels.
        // For example 1250 × 2.0 gives a bitmap 2500 pixels tall.
        int size = (int) (webView.getContentHeight() * webView.getScale());
        int width = webView.getWidth();
        int height = webView.getHeight();
        if (size <= 0 || width <= 0) {
            return null; // nothing drawn yet: no bitmap rather than a crash
        }
        Bitmap screenshot = Bitmap.createBitmap(width, size, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(screenshot);
        int surplusHeight = size;
        // With size 2500 and height 1000, the bands start at 1500, 500 and then 0. The remainder
        // of 500 is less than one view, so the last band is clamped to 0 and overlaps rows 500 to
        // 1000, which are drawn again.
        while (surplusHeight > 0) {
            if (surplusHeight < height) {
                surplusHeight = 0;
            } else {
                surplusHeight -= height;
            }
            canvas.save();
            canvas.clipRect(0, surplusHeight, width, surplusHeight + height);

            webView.scrollTo(0, surplusHeight);
            webView.draw(canvas);
            canvas.restore();
        }
        return screenshot;
    }

    /**
     * Writes bmp to one fixed file, "GouQianWei/wechat_share.png", on external storage,
     * overwriting any earlier image, and asks the media scanner to index it. Returns false for
     * null input or any IOException.
     */
    private static boolean saveBitmapToGallery(Context context, Bitmap bmp) {
        if (bmp == null) {
            return false;
        }
        String dirPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "GouQianWei";
        File dirFirstFile = new File(dirPath);//将要保存图片的路径
        if (!dirFirstFile.exists()) {
            dirFirstFile.mkdir();
        } else {
            // File.delete removes a directory only when it is empty. If files remain, the
            // directory stays, mkdir does nothing, and the file below is simply overwritten.
            dirFirstFile.delete();
            dirFirstFile.mkdir();
        }
        File file = new File(dirFirstFile, "wechat_share.png");
        boolean isSaveSuccess = false;
        try {
            FileOutputStream outputStream = new FileOutputStream(file);
            // PNG is lossless, so the quality value 90 has no effect. The return value reports
            // whether encoding succeeded.
            isSaveSuccess = bmp.compress(Bitmap.CompressFormat.PNG, 90, outputStream);
            outputStream.flush();
            outputStream.close();

            Uri uri = Uri.fromFile(file);
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
            context.sendBroadcast(intent);
        } catch (IOException e) {
            e.printStackTrace();
            isSaveSuccess = false;
        }
        return isSaveSuccess;
    }

    /**
     * Also returns false when checking the path throws, for example a SecurityException, so
     * callers only ever see a boolean.
     */
    private boolean fileExists(String filePath) {
        try {
            File f = new File(filePath);
            if (!f.exists()) {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_share;
    }

    @Override
    protected Activity getBindTarget() {
        return this;
    }

    @OnClick({R.id.top_left_iv, R.id.tv_save, R.id.tv_share})
    public void onViewClicked(View view) {
        // The long screenshot is drawn only for save and share, not for the back button.
        Bitmap bitmap = view.getId() == R.id.top_left_iv ? null : captureLongScreenshot(vbShare);
        switch (view.getId()) {
            case R.id.top_left_iv:
                finish();
                break;
            case R.id.tv_save:
                if (saveBitmapToGallery(getApplicationContext(), bitmap)) {
                    AppUtils.showToast("保存成功");
                } else {
                    AppUtils.showToast("保存失败，稍后再试");
                }
                break;
            case R.id.tv_share:
                // The save's return value is ignored here. Whether the share dialog opens depends
                // only on whether the file exists at the fixed path afterwards.
                saveBitmapToGallery(getApplicationContext(), bitmap);
                String path = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "GouQianWei/wechat_share.png";
                if (fileExists(path)) {
                    showSaveShareDialog(path);
                } else {
                    AppUtils.showToast("分享失败，请稍后重试");
                }
                break;
        }
    }
}
