// Stand-in for ACProgressLite (cc.cloudist.acplibrary): not the library's code, only the members this app calls.
package cc.cloudist.acplibrary;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.animation.LinearInterpolator;

/**
 * A loading dialog: a dark rounded square with a ring of petals in which one highlighted petal
 * (themeColor, the others fadeColor) turns in the chosen direction, and an optional text below.
 * show(), dismiss(), isShowing() and setCancelable() are Dialog's.
 */
public class ACProgressFlower extends Dialog {

    private ACProgressFlower(Builder builder) {
        super(builder.context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(new FlowerView(builder));
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    public static class Builder {
        private final Context context;
        private int direction = ACProgressConstant.DIRECT_CLOCKWISE;
        private int themeColor = Color.WHITE;
        private int fadeColor = Color.DKGRAY;
        private int backgroundColor = 0xCC000000;
        private String text;
        private int textColor = Color.WHITE;
        private int petalCount = 12;

        public Builder(Context context) {
            this.context = context;
        }

        /** ACProgressConstant.DIRECT_CLOCKWISE or DIRECT_ANTI_CLOCKWISE. */
        public Builder direction(int direction) {
            this.direction = direction;
            return this;
        }

        /** Colour of the highlighted petal. */
        public Builder themeColor(int themeColor) {
            this.themeColor = themeColor;
            return this;
        }

        /** Colour of the other petals. */
        public Builder fadeColor(int fadeColor) {
            this.fadeColor = fadeColor;
            return this;
        }

        /** Text shown under the petals. */
        public Builder text(String text) {
            this.text = text;
            return this;
        }

        public ACProgressFlower build() {
            return new ACProgressFlower(this);
        }
    }

    /** Draws the box, the petals and the text; turns while attached to a window. */
    private static class FlowerView extends View {
        private final Builder options;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final RectF rect = new RectF();
        private final float density;
        private ValueAnimator animator;
        private int step;

        FlowerView(Builder options) {
            super(options.context);
            this.options = options;
            this.density = options.context.getResources().getDisplayMetrics().density;
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14F,
                    options.context.getResources().getDisplayMetrics()));
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int side = Math.round(100 * density);
            int height = side + (options.text != null ? Math.round(24 * density) : 0);
            setMeasuredDimension(side, height);
        }

        @Override
        protected void onAttachedToWindow() {
            super.onAttachedToWindow();
            animator = ValueAnimator.ofInt(0, options.petalCount - 1);
            animator.setDuration(options.petalCount * 80L);
            animator.setInterpolator(new LinearInterpolator());
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int value = (Integer) animation.getAnimatedValue();
                    int next = options.direction == ACProgressConstant.DIRECT_ANTI_CLOCKWISE
                            ? options.petalCount - 1 - value : value;
                    if (next != step) {
                        step = next;
                        invalidate();
                    }
                }
            });
            animator.start();
        }

        @Override
        protected void onDetachedFromWindow() {
            if (animator != null) {
                animator.cancel();
                animator = null;
            }
            super.onDetachedFromWindow();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float w = getWidth();
            float h = getHeight();
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(options.backgroundColor);
            rect.set(0, 0, w, h);
            canvas.drawRoundRect(rect, 8 * density, 8 * density, paint);

            float cx = w / 2F;
            float cy = (options.text != null ? w : h) / 2F;
            float inner = w * 0.12F;
            float outer = w * 0.32F;
            float petalWidth = w * 0.06F;
            for (int i = 0; i < options.petalCount; i++) {
                paint.setColor(i == step ? options.themeColor : options.fadeColor);
                canvas.save();
                canvas.rotate(360F * i / options.petalCount, cx, cy);
                rect.set(cx - petalWidth / 2F, cy - outer, cx + petalWidth / 2F, cy - inner);
                canvas.drawRoundRect(rect, petalWidth / 2F, petalWidth / 2F, paint);
                canvas.restore();
            }
            if (options.text != null) {
                paint.setColor(options.textColor);
                canvas.drawText(options.text, cx, h - 12 * density, paint);
            }
        }
    }
}
