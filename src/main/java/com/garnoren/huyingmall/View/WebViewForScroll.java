/*
 * A WebView that, when a touch starts while it is at the very top, moves its content by one pixel
 * before normal touch handling. It also holds a ViewGroup reference that callers set and read.
 */
package com.garnoren.huyingmall.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.webkit.WebView;

public class WebViewForScroll extends WebView
{

    public WebViewForScroll(Context context)
    {
        super(context);
    }

    public WebViewForScroll(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    private ViewGroup viewGroup;

    public ViewGroup getViewGroup()
    {
        return viewGroup;
    }

    public void setViewGroup(ViewGroup viewGroup)
    {
        this.viewGroup = viewGroup;
    }


    @Override
    public boolean onTouchEvent(MotionEvent event)
    {

        if (event.getAction() == MotionEvent.ACTION_DOWN)
        {
            //获取当前webview的纵向滚动距离
            int currentY = getScrollY();
            //已在顶部时向下偏移1像素
            if (currentY <= 0)
            {
                // Only a scrollY of 0 or less triggers this, so content already scrolled, say to
                // 40, stays where it is.
                scrollTo(0, 1);
            }
        }
        // The event always reaches the standard WebView handling, so the nudge does not consume
        // the touch.
        return super.onTouchEvent(event);
    }
}
