/*
 * Static helpers used across the screens for toasts, string and number handling, formatting,
 * version lookup, URL checks, HTML wrapping and the saved accounts list. Toasts and the login
 * check use Application.getContext(), which holds a value only after Application.onCreate has run.
 */
package com.garnoren.huyingmall.Utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Patterns;
import android.webkit.URLUtil;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.garnoren.huyingmall.Model.SwitchUserModel;
import com.garnoren.preference.UserInfoPrefs;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class AppUtils {

    /**
     * Shows a short toast on the application context; from another thread it is posted to the
     * main thread.
     */
    public static void showToast(final String msg) {
        // When already on the main thread, the toast is shown at once with no posting.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(Application.getContext(), msg, Toast.LENGTH_SHORT).show();
        } else {
            // Otherwise a Handler on the main looper queues the toast to run there.
            new Handler(Looper.getMainLooper()).post(() ->
                    Toast.makeText(Application.getContext(), msg, Toast.LENGTH_SHORT).show());
        }
    }

    /**
     * True for null, "" or only whitespace.
     */
    public static boolean isBlankString(String str) {
        return str == null || str.trim().isEmpty();
    }

    /**
     * True for null or "".
     */
    public static boolean isEmpty(String str) {
        return str == null || str.isEmpty();
    }

    /**
     * Logged in means a user token is stored.
     */
    public static boolean isLoggedIn() {
        // Blank counts as logged out, so a token of only spaces is not a login.
        return !isBlankString(UserInfoPrefs.getUserString(Application.getContext(), "UserToken"));
    }

    /**
     * Rounds half up, e.g. 2.5 gives 3.
     */
    public static int roundToInt(double value) {
        // Math.round gives a long, which is cast to int. Negative halves also round upward: e.g.
        // -2.5 gives -2.
        return (int) Math.round(value);
    }

    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 before the cast rounds positive values to the nearest pixel: e.g. 3dp at
        // density 1.5 is 4.5, plus 0.5 gives 5.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static String formatDate(long millis, String pattern) {
        // A new SimpleDateFormat on each call means no formatter is shared between threads. The
        // time shows in the default time zone.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    /**
     * Seconds as "HH:mm:ss".
     */
    public static String formatDuration(long seconds) {
        // Hours are not capped at 24: e.g. 3725 seconds gives "01:02:05", and 90000 gives
        // "25:00:00".
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
    }

    /**
     * Writes each character outside printable ASCII (0x20-0x7E) as a \\uXXXX escape; printable
     * ASCII, e.g. Base64 text, is left as it is.
     */
    public static String toUnicodeEscaped(String str) {
        if (str == null) {
            return null;
        }
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            // Works on UTF-16 units, so a character outside the Basic Multilingual Plane becomes
            // two escapes, one per surrogate. Tab and newline also fall outside the range.
            if (c >= 0x20 && c <= 0x7E) {
                out.append(c);
            } else {
                out.append(String.format(Locale.US, "\\u%04x", (int) c));
            }
        }
        return out.toString();
    }

    /**
     * Puts this account into the saved accounts list that SwitchAccountActivity shows: a fastjson
     * array of SwitchUserModel (id, img, user_token) under "UserAccount" in SharedPrefsHelper.
     * The account goes first (SwitchAccountAdapter takes row 0 as the logged-in account); an entry
     * with the same id is dropped.
     */
    public static void saveSwitchUserRecord(String userId, String headImg, String token, Activity activity) {
        SharedPrefsHelper prefs = SharedPrefsHelper.getInstance(activity);
        List<SwitchUserModel> accounts = new ArrayList<>();
        String stored = prefs.getString("UserAccount");
        // When nothing is stored yet, the list starts empty.
        if (stored != null && !stored.isEmpty()) {
            accounts.addAll(JSON.parseArray(stored, SwitchUserModel.class));
        }
        SwitchUserModel record = new SwitchUserModel();
        record.setId(userId);
        record.setImg(headImg);
        record.setUser_token(token);
        // Only the first entry with the same id is removed, and a null userId matches no entry.
        for (int i = 0; i < accounts.size(); i++) {
            if (userId != null && userId.equals(accounts.get(i).getId())) {
                accounts.remove(i);
                break;
            }
        }
        // Inserting at 0 puts the latest account first: e.g. stored [A, B] and saving B gives [B,
        // A].
        accounts.add(0, record);
        prefs.putString("UserAccount", JSON.toJSONString(accounts));
    }

    public static String getAppVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        // An empty string when the package info or its version name is missing.
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static int getAppVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        // 0 when the package lookup fails.
        return info == null ? 0 : info.versionCode;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            // Flags 0 asks only for the basic package info, which holds both version fields.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * An http or https URL.
     */
    public static boolean isValidUrl(String url) {
        return url != null && URLUtil.isNetworkUrl(url) && Patterns.WEB_URL.matcher(url).matches();
    }

    public static double parseDoubleSafe(String str) {
        try {
            // Trimmed first, so " 2.5 " gives 2.5. Null, empty or non-numeric text lands in the
            // catch and gives 0.
            return Double.parseDouble(str.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * An integer, or a decimal cut to its integer part; 0 when it is neither.
     */
    public static int parseIntSafe(String str) {
        try {
            // When integer parsing fails, the double path takes over: "7.9" gives 7 and "-7.9"
            // gives -7, because the cast cuts toward zero. "3000000000" gives Integer.MAX_VALUE,
            // since the cast clamps.
            return Integer.parseInt(str.trim());
        } catch (Exception e) {
            return (int) parseDoubleSafe(str);
        }
    }

    /**
     * Two decimals, e.g. 1.5 gives "1.50".
     */
    public static String formatMoney(double amount) {
        // Locale.US keeps a dot as the decimal mark in every device locale: e.g. 12 gives "12.00".
        return String.format(Locale.US, "%.2f", amount);
    }

    /**
     * Wraps an HTML fragment in a page that fits the screen width and scales its images to it.
     */
    public static String scaleImagesInHtml(String html) {
        // A null html gives an empty body rather than the text "null".
        return "<html><head>"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\">"
                + "<style>img{max-width:100% !important;height:auto !important;}body{margin:0;word-wrap:break-word;}</style>"
                + "</head><body>" + (html == null ? "" : html) + "</body></html>";
    }
}
