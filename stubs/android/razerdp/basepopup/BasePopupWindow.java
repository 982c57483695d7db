// Stand-in for BasePopup (razerdp.basepopup): not the library's code, only the members this app calls.
package razerdp.basepopup;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

/**
 * A popup whose content a subclass makes in onCreateContentView() (called from the constructor,
 * so findViewById works right after super(context)). It is shown in a real PopupWindow covering
 * the activity's window: the content sits at the popup gravity over a dimmed backdrop, and a
 * touch on the backdrop or the back key dismisses it.
 */
public abstract class BasePopupWindow {

    private static final int DEFAULT_BACKGROUND = 0x99000000;
    private static final long DEFAULT_ANIMATION_MS = 300;

    private final Context context;
    private final FrameLayout container;
    private final View contentView;
    private final PopupWindow popupWindow;
    private int popupGravity = Gravity.CENTER;
    private int width = ViewGroup.LayoutParams.MATCH_PARENT;
    private int height = ViewGroup.LayoutParams.WRAP_CONTENT;

    public BasePopupWindow(Context context) {
        this.context = context;
        container = new FrameLayout(context);
        container.setBackgroundColor(DEFAULT_BACKGROUND);
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        contentView = onCreateContentView();
        if (contentView != null) {
            ViewGroup.LayoutParams lp = contentView.getLayoutParams();
            if (lp != null) {
                width = lp.width;
                height = lp.height;
            }
            // A click on the content must not fall through to the backdrop.
            contentView.setClickable(true);
            container.addView(contentView, contentLayoutParams());
        }

        popupWindow = new PopupWindow(container, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
    }

    /** The popup's content; a subclass usually returns createPopupById(R.layout.x). */
    public abstract View onCreateContentView();

    /** Animation played on the content when the popup shows; null for none. */
    protected Animation onCreateShowAnimation() {
        return null;
    }

    /** Inflates a layout with the popup's container as parent, so its layout_* sizes apply. */
    public View createPopupById(int layoutId) {
        if (layoutId == 0) {
            return null;
        }
        return LayoutInflater.from(context).inflate(layoutId, container, false);
    }

    public View findViewById(int id) {
        return contentView != null ? contentView.findViewById(id) : null;
    }

    public Context getContext() {
        return context;
    }

    public View getContentView() {
        return contentView;
    }

    /** Where the content sits in the window, as a Gravity value (default CENTER). */
    public BasePopupWindow setPopupGravity(int gravity) {
        this.popupGravity = gravity;
        applyContentLayout();
        return this;
    }

    /** Content height in pixels (or MATCH_PARENT / WRAP_CONTENT). */
    public BasePopupWindow setHeight(int height) {
        this.height = height;
        applyContentLayout();
        return this;
    }

    /** Content width in pixels (or MATCH_PARENT / WRAP_CONTENT). */
    public BasePopupWindow setWidth(int width) {
        this.width = width;
        applyContentLayout();
        return this;
    }

    /** Shows the popup over the window of the activity this popup was made with. */
    public void showPopupWindow() {
        Activity activity = findActivity(context);
        if (activity == null || activity.isFinishing()) {
            return;
        }
        show(activity.getWindow().getDecorView());
    }

    /** Shows the popup over the window that holds the anchor. */
    public void showPopupWindow(View anchor) {
        if (anchor == null) {
            showPopupWindow();
            return;
        }
        show(anchor.getRootView());
    }

    public void dismiss() {
        // This stub closes the popup at once with no exit animation, unlike BasePopup, which first
        // plays the animation from onCreateDismissAnimation.
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    /** A scale-in from the centre (0 to 1), 300 ms. */
    protected Animation getDefaultScaleAnimation() {
        Animation animation = new ScaleAnimation(0F, 1F, 0F, 1F,
                Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        animation.setDuration(DEFAULT_ANIMATION_MS);
        return animation;
    }

    /** A fade-in (alpha 0 to 1), 300 ms. */
    protected Animation getDefaultAlphaAnimation() {
        Animation animation = new AlphaAnimation(0F, 1F);
        animation.setDuration(DEFAULT_ANIMATION_MS);
        return animation;
    }

    private void show(View parent) {
        if (popupWindow.isShowing()) {
            return;
        }
        applyContentLayout();
        popupWindow.showAtLocation(parent, Gravity.NO_GRAVITY, 0, 0);
        Animation animation = onCreateShowAnimation();
        if (animation != null && contentView != null) {
            contentView.startAnimation(animation);
        }
    }

    private FrameLayout.LayoutParams contentLayoutParams() {
        return new FrameLayout.LayoutParams(width, height, popupGravity);
    }

    private void applyContentLayout() {
        if (contentView != null && contentView.getParent() == container) {
            contentView.setLayoutParams(contentLayoutParams());
        }
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
