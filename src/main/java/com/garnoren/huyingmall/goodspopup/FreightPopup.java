/*
 * Shows the freight layout in a full-width popup 400 dp tall, with the shared slide animation and
 * a translucent background drawable. It inflates its layout, applies window settings, then
 * installs a touch handler that dismisses on a release above the panel view. The stored listener's
 * interface declares no methods, and onClick has an empty body.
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

public class FreightPopup extends PopupWindow implements View.OnClickListener {
    private View contentView;
    // 监听器接口
    public interface FreightListener {}
    private FreightListener listener;

    public FreightPopup(Activity activity, FreightListener listener) {
        setupPopup(activity, listener);
    }

    private void setupPopup(Activity activity, FreightListener listener) {
        this.listener = listener;
        inflateView(activity);

        this.setContentView(contentView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Converting 400 dp through AppUtils gives the sheet the same physical height on screens
        // of any density.
        this.setHeight(AppUtils.dpToPx(activity, 400.0F));
        this.setFocusable(true);

        this.setAnimationStyle(R.style.PopGoodsDetailAnimation1);
        // A background drawable is set on the popup along with its other window settings.
        this.setBackgroundDrawable(new ColorDrawable(0xb0000000));

        // 点击弹窗外部关闭弹窗
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Reads the panel's top edge at touch time, so it reflects the laid-out position;
                // releases above it dismiss, and returning true consumes every touch.
                int panelTop = contentView.findViewById(R.id.color_selece_pop).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < panelTop) {
                        dismiss();
                    }
                }
                return true;
            }
        });
    }

    // 加载弹窗布局
    private void inflateView(Activity activity) {
        contentView = ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.popup_freight, null);
    }

    @Override
    public void onClick(View v) {
    }
}
