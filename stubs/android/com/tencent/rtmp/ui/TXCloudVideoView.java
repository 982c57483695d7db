// Stand-in for Tencent LiteAV (com.tencent.rtmp): not the SDK's code, only the members this app calls.
package com.tencent.rtmp.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tencent.liteav.renderer.TXCGLSurfaceView;

/**
 * The view a pusher previews into or a player plays into. It holds one TXCGLSurfaceView (made
 * when a pusher or player first renders here) filling the view.
 */
public class TXCloudVideoView extends FrameLayout {

    private TXCGLSurfaceView surfaceView;

    public TXCloudVideoView(Context context) {
        this(context, null);
    }

    public TXCloudVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
    }

    /** The render surface, or null before anything rendered here. */
    public TXCGLSurfaceView getGLSurfaceView() {
        return surfaceView;
    }

    /** Makes the given surface this view's render surface (replacing any previous one). */
    public void addVideoView(TXCGLSurfaceView view) {
        if (surfaceView != null && surfaceView != view) {
            removeView(surfaceView);
        }
        if (view.getParent() instanceof ViewGroup && view.getParent() != this) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        surfaceView = view;
        if (view.getParent() == null) {
            addView(view, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    public void removeVideoView() {
        if (surfaceView != null) {
            removeView(surfaceView);
            surfaceView = null;
        }
    }

    /** With true, the last rendered frame is wiped. */
    public void clearLastFrame(boolean clear) {
        if (clear && surfaceView != null) {
            surfaceView.setSource(null);
        }
    }

    /** Releases the render surface. */
    public void onDestroy() {
        removeVideoView();
    }
}
