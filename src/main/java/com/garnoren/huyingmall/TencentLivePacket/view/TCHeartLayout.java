/*
 * Each addHeart call creates a new ImageView holding a drawn heart and adds it to this layout at
 * the bottom centre. It then starts a view property animation whose end action removes the view,
 * so each heart leaves the layout once its flight ends. Colours are picked from a fixed table with
 * one shared Random. HeartDrawable builds its outline when its bounds change and fills it on draw,
 * so no image resource is needed.
 */
package com.garnoren.huyingmall.TencentLivePacket.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.Random;

/**
 * Like animation area: each addHeart puts a heart of a random colour at the bottom centre, which
 * floats to the top with a sideways drift while fading out, and is then removed.
 */
public class TCHeartLayout extends RelativeLayout {

    private static final int[] HEART_COLORS = {
            0xFFF8123D, 0xFFFF7A00, 0xFFFFC300, 0xFF3DD68C, 0xFF2FA8FF, 0xFFB15CFF, 0xFFFF5CA8
    };
    /**
     * The length of one heart's rise and fade, in milliseconds.
     */
    private static final long FLOAT_DURATION_MS = 2500;

    private final Random random = new Random();

    public TCHeartLayout(Context context) {
        super(context);
    }

    public TCHeartLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addHeart() {
        // 32dp in pixels, e.g. 64 px at density 2.0.
        int size = dp(32);
        final ImageView heart = new ImageView(getContext());
        heart.setImageDrawable(new HeartDrawable(HEART_COLORS[random.nextInt(HEART_COLORS.length)]));
        LayoutParams lp = new LayoutParams(size, size);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        lp.addRule(CENTER_HORIZONTAL);
        addView(heart, lp);

        // The heart rises to the top edge, but always at least 200dp. Before the first layout
        // getHeight() is 0, so at density 2.0 the heart still rises 400 px.
        float rise = Math.max(getHeight() - size, dp(200));
        // nextFloat minus 0.5 lies in [-0.5, 0.5). Times 80dp, this moves the heart up to 40dp
        // left or right of centre.
        float drift = (random.nextFloat() - 0.5f) * dp(80);
        // Rise, drift and fade run together over the same duration, so the heart becomes fully
        // transparent just as it reaches its end point.
        heart.animate()
                .translationY(-rise)
                .translationX(drift)
                .alpha(0f)
                .setDuration(FLOAT_DURATION_MS)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        // Runs on the UI thread when the animation ends and takes this heart out
                        // of the layout.
                        removeView(heart);
                    }
                })
                .start();
    }

    private int dp(float value) {
        // Scales by the display density, and the int cast drops any fraction.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    /**
     * A filled heart drawn to the drawable's bounds.
     */
    private static class HeartDrawable extends Drawable {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path path = new Path();

        HeartDrawable(int color) {
            paint.setColor(color);
            paint.setStyle(Paint.Style.FILL);
        }

        @Override
        protected void onBoundsChange(Rect bounds) {
            float l = bounds.left;
            float t = bounds.top;
            float w = bounds.width();
            float h = bounds.height();
            // Reset drops the previous outline, so a resize does not add a second heart to the
            // path.
            path.reset();
            path.moveTo(l + w * 0.5f, t + h * 0.25f);
            // Four cubic curves trace the top dip to the left lobe, down to the bottom tip, up the
            // right side, and back to the dip.
            path.cubicTo(l + w * 0.5f, t, l, t, l, t + h * 0.3f);
            path.cubicTo(l, t + h * 0.6f, l + w * 0.5f, t + h * 0.8f, l + w * 0.5f, t + h);
            path.cubicTo(l + w * 0.5f, t + h * 0.8f, l + w, t + h * 0.6f, l + w, t + h * 0.3f);
            path.cubicTo(l + w, t, l + w * 0.5f, t, l + w * 0.5f, t + h * 0.25f);
            path.close();
        }

        @Override
        public void draw(Canvas canvas) {
            canvas.drawPath(path, paint);
        }

        @Override
        public void setAlpha(int alpha) {
            // Called when the drawable's own alpha is set. The fade in addHeart changes the view's
            // alpha and does not go through here.
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            // Translucent, because the corners outside the heart stay transparent.
            return PixelFormat.TRANSLUCENT;
        }
    }
}
