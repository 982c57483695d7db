// Stand-in for Tencent LiteAV (com.tencent.liteav): not the SDK's code, only the members this app calls.
package com.tencent.liteav.renderer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * The surface a TXCloudVideoView renders video into. In this stand-in there is no decoder or
 * camera: it draws a black frame, with a small caption naming what it would show (the camera
 * preview or the played stream) while a source is attached.
 */
public class TXCGLSurfaceView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String source;

    public TXCGLSurfaceView(Context context) {
        this(context, null);
    }

    public TXCGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        paint.setColor(0xFF808080);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12F,
                context.getResources().getDisplayMetrics()));
    }

    /** What is rendered now (e.g. "camera preview" or a stream URL); null for an empty frame. */
    public void setSource(String source) {
        this.source = source;
        invalidate();
    }

    public String getSource() {
        return source;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (source != null) {
            canvas.drawText(source, getWidth() / 2F, getHeight() / 2F, paint);
        }
    }
}
