// Stand-in for SwipeDelMenuLayout (com.mcxtzhang.swipemenulib): not the library's code, only the members this app calls.
package com.mcxtzhang.swipemenulib;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

/**
 * A row whose first child is the content (as wide as the row) and whose other children form a
 * menu beside it, revealed by a horizontal swipe: with leftSwipe (default) a swipe to the left
 * shows the menu on the right. Releasing past 30% of the menu width opens it fully, otherwise it
 * closes. In iOS mode (default) only one row is open at a time: touching another row closes the
 * open one and the touch goes no further. A tap on the content of an open row closes it.
 */
public class SwipeMenuLayout extends ViewGroup {

    private static final long ANIMATION_MS = 200;
    private static SwipeMenuLayout openView;

    private boolean ios = true;
    private boolean leftSwipe = true;
    private final int touchSlop;

    private int menuWidth;
    private float downX;
    private float downY;
    private float lastX;
    private boolean dragging;
    private boolean blocked;
    private ValueAnimator animator;

    public SwipeMenuLayout(Context context) {
        this(context, null);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        // The attrs reach the base view only; the layout's own XML attributes (ios, leftSwipe,
        // swipeEnable) are not read here, so setting them in XML has no effect, whereas the
        // library reads them when the view is built.
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setClickable(true);
    }

    /** iOS style: one open row at a time, and touching another row only closes it. */
    public SwipeMenuLayout setIos(boolean ios) {
        this.ios = ios;
        return this;
    }

    /** true: swipe left to show a menu on the right; false: swipe right, menu on the left. */
    public SwipeMenuLayout setLeftSwipe(boolean leftSwipe) {
        if (this.leftSwipe != leftSwipe) {
            this.leftSwipe = leftSwipe;
            quickClose();
            requestLayout();
        }
        return this;
    }

    /** Closes the menu without animation. */
    public void quickClose() {
        cancelAnimation();
        scrollTo(0, 0);
        if (openView == this) {
            openView = null;
        }
    }

    /** Closes the menu with a short animation. */
    public void smoothClose() {
        animateTo(0);
        if (openView == this) {
            openView = null;
        }
    }

    /** Opens the menu with a short animation. */
    public void smoothExpand() {
        if (openView != null && openView != this) {
            openView.smoothClose();
        }
        openView = this;
        animateTo(leftSwipe ? menuWidth : -menuWidth);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getChildCount();
        int height = 0;
        int width = MeasureSpec.getSize(widthMeasureSpec);
        View content = count > 0 ? getChildAt(0) : null;
        if (content != null && content.getVisibility() != GONE) {
            LayoutParams lp = content.getLayoutParams();
            int childWidthSpec = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                    ? getChildMeasureSpec(widthMeasureSpec, getPaddingLeft() + getPaddingRight(), lp.width)
                    : MeasureSpec.makeMeasureSpec(
                            Math.max(0, width - getPaddingLeft() - getPaddingRight()), MeasureSpec.EXACTLY);
            content.measure(childWidthSpec,
                    getChildMeasureSpec(heightMeasureSpec, getPaddingTop() + getPaddingBottom(), lp.height));
            height = content.getMeasuredHeight();
            if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
                width = content.getMeasuredWidth() + getPaddingLeft() + getPaddingRight();
            }
        }
        menuWidth = 0;
        for (int i = 1; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            LayoutParams lp = child.getLayoutParams();
            int childHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
            int childWidthSpec = lp.width >= 0
                    ? MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            child.measure(childWidthSpec, childHeightSpec);
            menuWidth += child.getMeasuredWidth();
        }
        setMeasuredDimension(resolveSize(width, widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        if (count == 0) {
            return;
        }
        int top = getPaddingTop();
        View content = getChildAt(0);
        int contentLeft = getPaddingLeft();
        content.layout(contentLeft, top, contentLeft + content.getMeasuredWidth(),
                top + content.getMeasuredHeight());
        int right = contentLeft + content.getMeasuredWidth();
        int left = contentLeft;
        for (int i = 1; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            if (leftSwipe) {
                child.layout(right, top, right + child.getMeasuredWidth(), top + child.getMeasuredHeight());
                right += child.getMeasuredWidth();
            } else {
                child.layout(left - child.getMeasuredWidth(), top, left, top + child.getMeasuredHeight());
                left -= child.getMeasuredWidth();
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            blocked = false;
            if (ios && openView != null && openView != this) {
                // Another row is open: this touch only closes it.
                openView.smoothClose();
                blocked = true;
                return true;
            }
        }
        if (blocked) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = ev.getY();
                dragging = false;
                cancelAnimation();
                return false;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                float dy = ev.getY() - downY;
                if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
                    dragging = true;
                    lastX = ev.getX();
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                return false;
            case MotionEvent.ACTION_UP:
                if (getScrollX() != 0 && isOnContent(ev.getX())) {
                    // A tap on the content of an open row closes the menu instead of clicking.
                    smoothClose();
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(ev.getX() - downX) > touchSlop) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (dragging) {
                    int target = getScrollX() + (int) (lastX - ev.getX());
                    scrollTo(clamp(target), 0);
                    lastX = ev.getX();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    // Only the distance dragged decides, so a fast fling that stops short of 30%
                    // still closes; the library also opens or closes on the fling's speed.
                    if (Math.abs(getScrollX()) > menuWidth * 0.3F) {
                        smoothExpand();
                    } else {
                        smoothClose();
                    }
                    return true;
                }
                if (ev.getActionMasked() == MotionEvent.ACTION_UP && getScrollX() != 0 && isOnContent(ev.getX())) {
                    smoothClose();
                    return true;
                }
                return super.onTouchEvent(ev);
            default:
                return true;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (openView == this) {
            openView = null;
        }
        quickClose();
        super.onDetachedFromWindow();
    }

    private boolean isOnContent(float x) {
        float contentX = x + getScrollX();
        return contentX >= getPaddingLeft() && contentX <= getWidth() - getPaddingRight();
    }

    private int clamp(int scrollX) {
        return leftSwipe ? Math.max(0, Math.min(menuWidth, scrollX)) : Math.min(0, Math.max(-menuWidth, scrollX));
    }

    private void cancelAnimation() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    private void animateTo(int scrollX) {
        cancelAnimation();
        final int target = clamp(scrollX);
        if (getScrollX() == target) {
            return;
        }
        animator = ValueAnimator.ofInt(getScrollX(), target);
        animator.setDuration(ANIMATION_MS);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scrollTo((Integer) animation.getAnimatedValue(), 0);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                scrollTo(target, 0);
            }
        });
        animator.start();
    }
}
