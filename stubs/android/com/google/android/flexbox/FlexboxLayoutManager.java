// Stand-in for flexbox (com.google.android.flexbox.FlexboxLayoutManager) on the support RecyclerView:
// not the library's code. Lays items out left to right in their own sizes and wraps to a new row
// when the next item does not fit (flexDirection row, flexWrap wrap, justifyContent flex-start);
// the rows scroll vertically.
package com.google.android.flexbox;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public class FlexboxLayoutManager extends RecyclerView.LayoutManager {

    private int mScrollOffset;
    private int mContentHeight;

    public FlexboxLayoutManager(Context context) {
    }

    /**
     * Items get plain RecyclerView.LayoutParams, so no per-item flex settings exist; the library's
     * manager hands out its own FlexboxLayoutManager.LayoutParams, which carry flexGrow,
     * flexShrink and similar.
     */
    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int itemCount = state.getItemCount();
        if (itemCount == 0) {
            mScrollOffset = 0;
            mContentHeight = 0;
            return;
        }
        int left = getPaddingLeft();
        int right = getWidthMode() == View.MeasureSpec.UNSPECIFIED
                ? Integer.MAX_VALUE : getWidth() - getPaddingRight();
        int x = left;
        int y = getPaddingTop();
        int rowHeight = 0;
        // Every item is created, bound and laid out on each pass, and none is recycled while
        // scrolling; the library's manager fills only the visible area and recycles items that
        // scroll off.
        for (int i = 0; i < itemCount; i++) {
            View view = recycler.getViewForPosition(i);
            addView(view);
            measureChildWithMargins(view, 0, 0);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
            int w = getDecoratedMeasuredWidth(view) + lp.leftMargin + lp.rightMargin;
            int h = getDecoratedMeasuredHeight(view) + lp.topMargin + lp.bottomMargin;
            if (x > left && x + w > right) {
                x = left;
                y += rowHeight;
                rowHeight = 0;
            }
            layoutDecoratedWithMargins(view, x, y, x + w, y + h);
            x += w;
            rowHeight = Math.max(rowHeight, h);
        }
        mContentHeight = y + rowHeight + getPaddingBottom();

        int maxOffset = Math.max(0, mContentHeight - getHeight());
        int offset = Math.min(mScrollOffset, maxOffset);
        mScrollOffset = Math.max(0, offset);
        if (mScrollOffset != 0) {
            offsetChildrenVertical(-mScrollOffset);
        }
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int maxOffset = Math.max(0, mContentHeight - getHeight());
        int target = Math.max(0, Math.min(maxOffset, mScrollOffset + dy));
        int delta = target - mScrollOffset;
        if (delta != 0) {
            offsetChildrenVertical(-delta);
            mScrollOffset = target;
        }
        return delta;
    }

    @Override
    public int computeVerticalScrollOffset(RecyclerView.State state) {
        return mScrollOffset;
    }

    @Override
    public int computeVerticalScrollExtent(RecyclerView.State state) {
        return getHeight();
    }

    @Override
    public int computeVerticalScrollRange(RecyclerView.State state) {
        return Math.max(mContentHeight, getHeight());
    }
}
