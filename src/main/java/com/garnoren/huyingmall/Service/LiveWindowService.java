/*
 * Shows a small floating overlay window that hosts live video above other apps. onCreate inflates
 * the layout and adds it to the WindowManager at a fixed offset from the top-left corner. onBind
 * then moves the player's GL surface into that window and returns an empty binder. onDestroy takes
 * the window off the screen. attachVideoView needs onCreate to have run first, because it reads
 * floatView.
 */
package com.garnoren.huyingmall.Service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;

import com.garnoren.huyingmall.R;
import com.tencent.liteav.renderer.TXCGLSurfaceView;
import com.tencent.rtmp.ui.TXCloudVideoView;

public class LiveWindowService extends Service {

    private WindowManager        windowManager;
    private LayoutParams         layoutParams;
    private LayoutInflater       inflater;
    private View                 floatView;
    private TXCloudVideoView     videoView;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        attachVideoView();
        return new LocalBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        addWindowView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check and the reset stop a second call from removing a view the WindowManager
        // no longer holds.
        if (floatView != null) {
            windowManager.removeView(floatView);
            floatView = null;
        }
    }

    /**
     * Has no methods; binding only triggers attachVideoView and keeps the service alive while a
     * client is bound.
     */
    public class LocalBinder extends Binder {
    }

    private void addWindowView() {
        // get the WindowManager
        windowManager = (WindowManager)getApplicationContext().getSystemService(WINDOW_SERVICE);

        // set the layout parameters of the window
        layoutParams = createLayoutParams();
        // the gravity of the 0,0 location
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        // With LEFT|TOP gravity, x and y are pixel offsets from the screen's top-left corner.
        layoutParams.x = 70;
        layoutParams.y = 210;

        // set the view of the window
        inflater = LayoutInflater.from(getApplicationContext());
        floatView = inflater.inflate(R.layout.view_live_window, null);
        windowManager.addView(floatView, layoutParams);
    }

    private LayoutParams createLayoutParams() {
        layoutParams = new LayoutParams();

        // From API 26 on, overlay windows must use TYPE_APPLICATION_OVERLAY; older levels use
        // TYPE_SYSTEM_ALERT. Both types need the permission to draw over other apps.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            layoutParams.type = LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            layoutParams.type = LayoutParams.TYPE_SYSTEM_ALERT;
        }
        // The window is not focusable and not touch-modal, so keys and touches outside it go to
        // whatever is behind it, and the overlay does not block the app underneath.
        layoutParams.flags = LayoutParams.FLAG_NOT_FOCUSABLE
                | LayoutParams.FLAG_NOT_TOUCH_MODAL
                | LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
                | LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | LayoutParams.FLAG_LAYOUT_INSET_DECOR;
        layoutParams.width = LayoutParams.WRAP_CONTENT;
        layoutParams.height = LayoutParams.WRAP_CONTENT;

        return layoutParams;
    }

    private void attachVideoView() {
        videoView = floatView.findViewById(R.id.txc_video_view);
        TXCGLSurfaceView glSurfaceView = videoView.getGLSurfaceView();
        // A view can have only one parent, so the GL surface is detached from its current parent
        // before it is added to the floating video view.
        if (glSurfaceView != null && glSurfaceView.getParent() != null) {
            ViewGroup parent = (ViewGroup)glSurfaceView.getParent();
            parent.removeView(glSurfaceView);

            videoView.addVideoView(glSurfaceView);
        }

        floatView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }
}
