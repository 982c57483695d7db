// Stand-in for JShare (cn.jiguang.share): not the library's code, only the members this app calls.
package cn.jiguang.share.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.File;
import java.util.HashMap;

/**
 * Sharing, standing in locally: share() checks the params for the chosen type and reports
 * onComplete (or onError for an unknown platform or missing content) on the main thread. Nothing
 * is sent and no other app is opened.
 */
public final class JShareInterface {

    /** onError codes of this stand-in. */
    public static final int ERROR_UNKNOWN_PLATFORM = 40001;
    public static final int ERROR_INVALID_PARAMS = 40002;

    private static final String TAG = "JShare";
    private static boolean debugMode;
    private static volatile ShareParams lastShareParams;
    private static volatile String lastSharePlatform;

    private JShareInterface() {
    }

    public static void init(Context context) {
        if (debugMode) {
            Log.d(TAG, "init");
        }
    }

    public static void setDebugMode(boolean enable) {
        debugMode = enable;
    }

    public static void share(final String platformName, final ShareParams params, final PlatActionListener listener) {
        final Platform platform = new Platform(platformName);
        final String problem = check(platformName, params);
        if (problem == null) {
            lastSharePlatform = platformName;
            lastShareParams = params;
        }
        if (debugMode) {
            Log.d(TAG, "share to " + platformName + ": " + params + (problem == null ? "" : " (" + problem + ")"));
        }
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (problem == null) {
                    listener.onComplete(platform, Platform.ACTION_SHARE, new HashMap<String, Object>());
                } else {
                    int code = problem.startsWith("unknown") ? ERROR_UNKNOWN_PLATFORM : ERROR_INVALID_PARAMS;
                    listener.onError(platform, Platform.ACTION_SHARE, code, new IllegalArgumentException(problem));
                }
            }
        });
    }

    /** The platform of the last accepted share, or null (not a library method; for tests). */
    public static String getLastSharePlatform() {
        return lastSharePlatform;
    }

    /** The params of the last accepted share, or null (not a library method; for tests). */
    public static ShareParams getLastShareParams() {
        return lastShareParams;
    }

    private static String check(String platformName, ShareParams params) {
        // Only these six names are accepted here, while JShare itself also offers other platforms;
        // this stub reports those as unknown with ERROR_UNKNOWN_PLATFORM.
        if (!"Wechat".equals(platformName) && !"WechatMoments".equals(platformName)
                && !"WechatFavorite".equals(platformName) && !"QQ".equals(platformName)
                && !"QZone".equals(platformName) && !"SinaWeibo".equals(platformName)) {
            return "unknown platform " + platformName;
        }
        if (params == null) {
            return "no params";
        }
        switch (params.getShareType()) {
            case Platform.SHARE_TEXT:
                return params.getText() != null ? null : "no text";
            case Platform.SHARE_IMAGE:
                return params.getImagePath() != null && new File(params.getImagePath()).isFile()
                        ? null : "no image file";
            case Platform.SHARE_WEBPAGE:
                return params.getUrl() != null ? null : "no url";
            default:
                return "unknown share type " + params.getShareType();
        }
    }
}
