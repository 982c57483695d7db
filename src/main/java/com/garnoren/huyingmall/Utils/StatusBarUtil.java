/*
 * Styles an Activity's status bar through window flags and system UI visibility bits. Where the
 * window cannot colour the bar itself, a tagged view in the decor view stands in for it:
 * addStatusBarView creates that view once, and setStatusBarColor then recolours both the window
 * bar and the view. setStatusBar chains mode, colour and light icons in that order; each call
 * reads the current visibility bits and changes only its own, so earlier settings survive.
 */
package com.garnoren.huyingmall.Utils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * Status bar styling: colour, light (dark icons) mode and drawing the content under the bar.
 * Each call does only what the device's SDK level supports.
 */
public class StatusBarUtil {

    /**
     * Marks the added bar view so later calls find it with findViewWithTag instead of adding
     * another.
     */
    private static final String STATUS_BAR_VIEW_TAG = "StatusBarUtil.statusBarView";

    /**
     * Keeps the content below the status bar and puts a view of the bar's height and colour behind
     * it (on KitKat the bar is made translucent so that view shows through).
     */
    public static void addStatusBarView(Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return;
        }
        Window window = activity.getWindow();
        ViewGroup decorView = (ViewGroup) window.getDecorView();
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (content != null && content.getChildCount() > 0) {
            // Fitting system windows pads the first content child by the bar's inset, so the
            // content starts below the added view; this step runs on every call, even when the
            // view already exists.
            content.getChildAt(0).setFitsSystemWindows(true);
        }
        if (decorView.findViewWithTag(STATUS_BAR_VIEW_TAG) != null) {
            return;
        }
        int color = Color.BLACK;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From Lollipop the window already colours the bar, and the view copies that colour at
            // this moment; later colours reach it only through setStatusBarColor.
            color = window.getStatusBarColor();
        } else {
            // Before Lollipop the bar is made translucent, and the view, which starts black, is
            // what shows through it.
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        View statusBarView = new View(activity);
        statusBarView.setTag(STATUS_BAR_VIEW_TAG);
        statusBarView.setBackgroundColor(color);
        decorView.addView(statusBarView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight(activity), Gravity.TOP));
    }

    public static void setStatusBarColor(Activity activity, int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            // The translucent flag is cleared and system bar backgrounds are enabled, because the
            // window's status bar colour is not drawn otherwise.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
        }
        // This step runs on every SDK level, so before Lollipop the tagged view is the only thing
        // that gets recoloured.
        View statusBarView = activity.getWindow().getDecorView().findViewWithTag(STATUS_BAR_VIEW_TAG);
        if (statusBarView != null) {
            statusBarView.setBackgroundColor(color);
        }
    }

    /**
     * light: dark status bar icons for a light bar (Marshmallow and later).
     */
    public static void setLightStatusBar(Activity activity, boolean light) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = activity.getWindow().getDecorView();
            int flags = decorView.getSystemUiVisibility();
            if (light) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            decorView.setSystemUiVisibility(flags);
        }
    }

    /**
     * immersive: the content is drawn under a transparent status bar; false gives the bar back its
     * own space.
     */
    public static void setStatusBarMode(Activity activity, boolean immersive) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = activity.getWindow();
        View decorView = window.getDecorView();
        int flags = decorView.getSystemUiVisibility();
        // Same flag setup as setStatusBarColor, so the transparent colour below is actually drawn.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        if (immersive) {
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            window.setStatusBarColor(Color.TRANSPARENT);
        } else {
            // Leaving immersive mode clears both layout bits but keeps the current bar colour,
            // which is why setStatusBar sets white right after.
            flags &= ~(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        decorView.setSystemUiVisibility(flags);
    }

    /**
     * The plain style: a white bar with dark icons.
     */
    public static void setStatusBar(Activity activity) {
        setStatusBarMode(activity, false);
        setStatusBarColor(activity, Color.WHITE);
        setLightStatusBar(activity, true);
    }

    private static int getStatusBarHeight(Activity activity) {
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Reads the platform dimen by name; when it is not found, the height is 0.
        return resourceId > 0 ? activity.getResources().getDimensionPixelSize(resourceId) : 0;
    }
}
