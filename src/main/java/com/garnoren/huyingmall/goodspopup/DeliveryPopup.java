/*
 * Builds a bottom sheet from popup_delivery with a fixed 400dp height, converted to pixels for
 * this screen, and an enter and exit animation style. A single touch listener on the root view
 * decides when to close it by comparing where the finger lifts with the top of the inner panel.
 * The listener passed to the constructor is not stored.
 */
package com.garnoren.huyingmall.goodspopup;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.garnoren.huyingmall.R;
import com.garnoren.huyingmall.Utils.AppUtils;

/**
 * "配送服务" sheet: full-width popup 400dp tall over a translucent dark background, like
 * FreightPopup. Tapping above the inner panel closes it. The listener interface declares no
 * methods.
 */
public class DeliveryPopup extends PopupWindow {
    private View contentView;

    public interface DeliveryListener {}

    public DeliveryPopup(Activity activity, DeliveryListener listener) {
        contentView = ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.popup_delivery, null);

        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(AppUtils.dpToPx(activity, 400.0F));
        setFocusable(true);
        setAnimationStyle(R.style.PopGoodsDetailAnimation1);
        setBackgroundDrawable(new ColorDrawable(0xb0000000));

        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The panel top is read on every touch because it is only known after layout. A
                // lift above it closes the sheet: with the panel top at 120 px, a lift at y 80
                // dismisses the sheet and a lift at 150 does not. The y is relative to the root
                // view and getTop is relative to the panel's parent.
                int panelTop = contentView.findViewById(R.id.color_selece_pop).getTop();
                if (event.getAction() == MotionEvent.ACTION_UP && (int) event.getY() < panelTop) {
                    dismiss();
                }
                // Consuming every event, the down included, is what lets the later ACTION_UP reach
                // this listener.
                return true;
            }
        });
    }
}
