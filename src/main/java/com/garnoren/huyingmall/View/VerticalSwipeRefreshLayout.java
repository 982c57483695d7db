package com.garnoren.huyingmall.View;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public class VerticalSwipeRefreshLayout extends SwipeRefreshLayout {

    private float downX;

    private int touchSlop;

    public VerticalSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Records where the gesture started so that each later move is measured against
                // it.
                downX = event.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                // Sideways drift of more than touch slop plus 80 returns false. With a slop of 24,
                // moving 105 px from downX gives up interception, while 100 px still goes to the
                // parent logic.
                if (Math.abs(event.getX() - downX) > touchSlop + 80) {
                    return false;
                }
                break;
        }
        return super.onInterceptTouchEvent(event);
    }
}
