// Stand-in for SimpleDropMenu (com.sss.simpleDropMenu): not the library's code, only the members this app calls.
package com.sss.simpleDropMenu;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sss.simpleDropMenu.bean.TabMenuBean;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of tabs. Clicking a tab that can drop down shows that tab's popup view under the row,
 * over a dimmed mask that covers the rest of the screen below (a click on the mask closes it);
 * clicking the open tab again closes it. The menu is laid over the window's content frame, so the
 * views below the row (the given content view, or the layout's siblings when it is null) stay in
 * place underneath.
 */
public class SimpleDropMenu extends LinearLayout {

    /** Told of every tab click, and of each menu opening or closing. */
    public interface OnDropDownMenuCallBack {
        void onTabClick(int tabIndex, String tabText);

        void onTabMenuStatusChanged(int tabIndex, boolean open);
    }

    private static final int TEXT_COLOR = 0xFF333333;
    private static final int TEXT_COLOR_SELECTED = 0xFFF23030;
    private static final int MASK_COLOR = 0x88888888;

    private final LinearLayout tabRow;
    private final List<TextView> tabTitles = new ArrayList<TextView>();
    private final List<TextView> tabArrows = new ArrayList<TextView>();
    private List<TabMenuBean> tabs = new ArrayList<TabMenuBean>();
    private List<View> popupViews = new ArrayList<View>();
    private OnDropDownMenuCallBack callBack;
    private LinearLayout overlay;
    private FrameLayout popupContainer;
    private int openIndex = -1;

    public SimpleDropMenu(Context context) {
        this(context, null);
    }

    public SimpleDropMenu(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SimpleDropMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        tabRow = new LinearLayout(context);
        tabRow.setOrientation(HORIZONTAL);
        tabRow.setBackgroundColor(Color.WHITE);
        addView(tabRow, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(44)));
        View line = new View(context);
        line.setBackgroundColor(0xFFE5E5E5);
        addView(line, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
    }

    /**
     * Builds one tab per bean; popupViews.get(i) is what tab i drops down (tabs that cannot drop
     * down may have any entry, even null). contentView, when not null, is placed below the tabs.
     */
    public void setDropDownMenu(List<TabMenuBean> tabMenuBeans, List<View> popupViews, View contentView) {
        closeAllMenu();
        this.tabs = tabMenuBeans != null ? tabMenuBeans : new ArrayList<TabMenuBean>();
        this.popupViews = popupViews != null ? popupViews : new ArrayList<View>();
        tabRow.removeAllViews();
        tabTitles.clear();
        tabArrows.clear();
        for (int i = 0; i < tabs.size(); i++) {
            addTab(i, tabs.get(i));
        }
        if (contentView != null) {
            if (contentView.getParent() instanceof ViewGroup) {
                ((ViewGroup) contentView.getParent()).removeView(contentView);
            }
            addView(contentView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1F));
        }
    }

    /** Changes the title shown on a tab. */
    public void setMenuTabText(int tabIndex, String text) {
        if (tabIndex >= 0 && tabIndex < tabTitles.size()) {
            tabTitles.get(tabIndex).setText(text);
        }
    }

    /** Closes the open menu, if any. */
    public void closeAllMenu() {
        if (openIndex < 0) {
            return;
        }
        int closed = openIndex;
        openIndex = -1;
        styleTab(closed, false);
        if (overlay != null && overlay.getParent() instanceof ViewGroup) {
            ((ViewGroup) overlay.getParent()).removeView(overlay);
        }
        if (popupContainer != null) {
            popupContainer.removeAllViews();
        }
        if (callBack != null) {
            callBack.onTabMenuStatusChanged(closed, false);
        }
    }

    public void setOnDropDownMenuCallBack(OnDropDownMenuCallBack callBack) {
        this.callBack = callBack;
    }

    private void addTab(final int index, TabMenuBean bean) {
        LinearLayout tab = new LinearLayout(getContext());
        tab.setOrientation(HORIZONTAL);
        tab.setGravity(Gravity.CENTER);
        TextView title = new TextView(getContext());
        title.setText(bean.getMenuTitle());
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14F);
        title.setTextColor(TEXT_COLOR);
        title.setSingleLine(true);
        tab.addView(title, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView arrow = new TextView(getContext());
        arrow.setText("\u25BC");
        arrow.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8F);
        arrow.setTextColor(TEXT_COLOR);
        arrow.setPadding(dp(4), 0, 0, 0);
        arrow.setVisibility(bean.isCanDropDown() ? VISIBLE : GONE);
        tab.addView(arrow, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onTabClicked(index);
            }
        });
        tabRow.addView(tab, new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1F));
        tabTitles.add(title);
        tabArrows.add(arrow);
    }

    private void onTabClicked(int index) {
        if (callBack != null) {
            callBack.onTabClick(index, tabTitles.get(index).getText().toString());
        }
        if (!tabs.get(index).isCanDropDown()) {
            return;
        }
        if (openIndex == index) {
            closeAllMenu();
            return;
        }
        closeAllMenu();
        openMenu(index);
    }

    private void openMenu(int index) {
        View popup = index < popupViews.size() ? popupViews.get(index) : null;
        ViewGroup frame = findContentFrame();
        if (popup == null || frame == null) {
            return;
        }
        if (overlay == null) {
            overlay = new LinearLayout(getContext());
            overlay.setOrientation(VERTICAL);
            popupContainer = new FrameLayout(getContext());
            popupContainer.setBackgroundColor(Color.WHITE);
            popupContainer.setClickable(true);
            overlay.addView(popupContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            View mask = new View(getContext());
            mask.setBackgroundColor(MASK_COLOR);
            mask.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    closeAllMenu();
                }
            });
            overlay.addView(mask, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1F));
        }
        if (popup.getParent() instanceof ViewGroup) {
            ((ViewGroup) popup.getParent()).removeView(popup);
        }
        popupContainer.removeAllViews();
        // The menu takes at most 60% of the space below the tabs; the mask takes the rest.
        int[] frameLocation = new int[2];
        int[] tabsLocation = new int[2];
        frame.getLocationInWindow(frameLocation);
        tabRow.getLocationInWindow(tabsLocation);
        int top = tabsLocation[1] - frameLocation[1] + tabRow.getHeight();
        int below = frame.getHeight() - top;
        popupContainer.addView(popup, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        LayoutParams popupLp = (LayoutParams) popupContainer.getLayoutParams();
        popupLp.height = below > 0 ? measurePopup(popup, frame.getWidth(), below * 3 / 5)
                : ViewGroup.LayoutParams.WRAP_CONTENT;
        popupContainer.setLayoutParams(popupLp);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        lp.topMargin = Math.max(0, top);
        frame.addView(overlay, lp);
        openIndex = index;
        styleTab(index, true);
        if (callBack != null) {
            callBack.onTabMenuStatusChanged(index, true);
        }
    }

    /** The popup's height when given at most maxHeight (AT_MOST, so a ListView counts its rows). */
    private int measurePopup(View popup, int width, int maxHeight) {
        popup.measure(MeasureSpec.makeMeasureSpec(Math.max(0, width), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST));
        return Math.min(popup.getMeasuredHeight(), maxHeight);
    }

    private void styleTab(int index, boolean open) {
        if (index < 0 || index >= tabTitles.size()) {
            return;
        }
        int color = open ? TEXT_COLOR_SELECTED : TEXT_COLOR;
        tabTitles.get(index).setTextColor(color);
        tabArrows.get(index).setTextColor(color);
        tabArrows.get(index).setText(open ? "\u25B2" : "\u25BC");
    }

    /** The window's content FrameLayout (android.R.id.content), over which the menu is laid. */
    private ViewGroup findContentFrame() {
        View content = getRootView().findViewById(android.R.id.content);
        if (content instanceof FrameLayout) {
            return (FrameLayout) content;
        }
        View root = getRootView();
        return root instanceof FrameLayout ? (FrameLayout) root : null;
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }
}
