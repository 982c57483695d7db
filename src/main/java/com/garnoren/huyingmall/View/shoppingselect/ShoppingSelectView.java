/*
 * Rebuilds its rows from the spec data on each setData: for every group, a title TextView and a
 * WrapLayout of label TextViews are added to this vertical layout. Each group's labels share a
 * list that their click listeners capture, so selecting one label deselects only the others in
 * that group. showSelected is the single place that sets a label's selected state and look, used
 * both for the default and for taps.
 */
package com.garnoren.huyingmall.View.shoppingselect;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garnoren.huyingmall.Model.GoodsDetailSelcetModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Spec chooser: one row per spec group, its name and then its labels, which wrap across lines.
 * One label per group is selected, the first one when the data is set; tapping another selects it
 * and reports the group name and label to the listener.
 */
public class ShoppingSelectView extends LinearLayout {

    private static final int COLOR_SELECTED = 0xFFF8123D;
    private static final int COLOR_SELECTED_FILL = 0xFFFFEEF1;
    private static final int COLOR_NORMAL_TEXT = 0xFF222222;
    private static final int COLOR_NORMAL_FILL = 0xFFF2F2F2;

    private OnSpecSelectedListener listener;

    public ShoppingSelectView(Context context) {
        this(context, null);
    }

    public ShoppingSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setOnSelectedListener(OnSpecSelectedListener listener) {
        this.listener = listener;
    }

    public void setData(List<GoodsDetailSelcetModel.DataBean> data) {
        // Old rows are removed first, so a second call replaces the chooser, and null data leaves
        // it empty.
        removeAllViews();
        if (data == null) {
            return;
        }
        for (GoodsDetailSelcetModel.DataBean group : data) {
            addGroup(group);
        }
    }

    private void addGroup(GoodsDetailSelcetModel.DataBean group) {
        final String type = group.getS_Guige_Classify();

        TextView title = new TextView(getContext());
        title.setText(type);
        title.setTextColor(COLOR_NORMAL_TEXT);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParams.topMargin = dp(10);
        titleParams.bottomMargin = dp(8);
        addView(title, titleParams);

        // 10dp is both the gap between labels on a line and the gap between lines.
        WrapLayout labelRow = new WrapLayout(getContext(), dp(10));
        addView(labelRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        // A list per group, so a tap affects only the labels of its own group.
        final List<TextView> labels = new ArrayList<>();
        // A group with no label list still gets a title and an empty row.
        int count = group.getSize_data() == null ? 0 : group.getSize_data().size();
        for (int i = 0; i < count; i++) {
            final String value = group.getSize_data().get(i).getS_Guige_Label();
            final TextView label = new TextView(getContext());
            label.setText(value);
            label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            label.setGravity(Gravity.CENTER);
            label.setPadding(dp(12), dp(5), dp(12), dp(5));
            label.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap on the already selected label does nothing, so the listener is not
                    // called twice for the same choice.
                    if (label.isSelected()) {
                        return;
                    }
                    for (TextView other : labels) {
                        showSelected(other, other == label);
                    }
                    if (listener != null) {
                        listener.onSelected(type, value);
                    }
                }
            });
            // The first label starts selected without calling the listener, so the caller hears
            // only of later changes.
            showSelected(label, i == 0);
            labels.add(label);
            labelRow.addView(label);
        }
    }

    private void showSelected(TextView label, boolean selected) {
        // The view's selected state set here is what the tap handler reads to ignore repeat taps.
        label.setSelected(selected);
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(dp(4));
        background.setColor(selected ? COLOR_SELECTED_FILL : COLOR_NORMAL_FILL);
        // Unselected labels get a border in their fill colour, so the border is invisible yet the
        // label keeps the same size and does not shift when selected.
        background.setStroke(dp(1), selected ? COLOR_SELECTED : COLOR_NORMAL_FILL);
        label.setBackground(background);
        label.setTextColor(selected ? COLOR_SELECTED : COLOR_NORMAL_TEXT);
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    /**
     * Lays its children out left to right and starts a new line when one does not fit.
     */
    private static class WrapLayout extends ViewGroup {
        private final int spacing;

        WrapLayout(Context context, int spacing) {
            super(context);
            this.spacing = spacing;
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int widthMode = MeasureSpec.getMode(widthMeasureSpec);
            // With no width limit, the line width is unbounded and every label goes on one line.
            int maxWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                    : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
            // Children are measured at most one line wide, so a single long label is capped to the
            // line instead of overflowing; their heights are unconstrained.
            int childSpec = maxWidth == Integer.MAX_VALUE
                    ? MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
                    : MeasureSpec.makeMeasureSpec(Math.max(0, maxWidth), MeasureSpec.AT_MOST);

            int x = 0;
            int lineHeight = 0;
            int height = 0;
            int usedWidth = 0;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child.getVisibility() == GONE) {
                    continue;
                }
                child.measure(childSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                int w = child.getMeasuredWidth();
                // x > 0 keeps the first child of a line on that line even when it is too wide, and
                // x already includes the gap after the previous child. With a line width of 300
                // and spacing of 10, labels of 120 sit at 0 and 130, and a third one wraps because
                // 260 + 120 > 300.
                if (x > 0 && x + w > maxWidth) {
                    height += lineHeight + spacing;
                    x = 0;
                    lineHeight = 0;
                }
                x += w + spacing;
                // x carries a trailing gap, so the gap is taken off when the widest line is
                // recorded.
                usedWidth = Math.max(usedWidth, x - spacing);
                lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
            }
            // The height is the finished lines plus the last line and the vertical padding.
            height += lineHeight + getPaddingTop() + getPaddingBottom();
            int width = widthMode == MeasureSpec.EXACTLY ? MeasureSpec.getSize(widthMeasureSpec)
                    : usedWidth + getPaddingLeft() + getPaddingRight();
            setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            // Uses the laid-out width and the same break rule as onMeasure, so lines fall where
            // the measured height expects them.
            int maxWidth = r - l - getPaddingLeft() - getPaddingRight();
            int x = 0;
            int y = getPaddingTop();
            int lineHeight = 0;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child.getVisibility() == GONE) {
                    continue;
                }
                int w = child.getMeasuredWidth();
                int h = child.getMeasuredHeight();
                if (x > 0 && x + w > maxWidth) {
                    y += lineHeight + spacing;
                    x = 0;
                    lineHeight = 0;
                }
                child.layout(getPaddingLeft() + x, y, getPaddingLeft() + x + w, y + h);
                x += w + spacing;
                lineHeight = Math.max(lineHeight, h);
            }
        }
    }
}
