// Stand-in for Tencent LiteAV (com.tencent.rtmp): not the SDK's code, only the members this app calls.
package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.liteav.beauty.TXBeautyManager;
import com.tencent.liteav.renderer.TXCGLSurfaceView;
import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * A stand-in pusher: there is no camera, encoder or network. startCameraPreview renders a preview
 * frame into the given view and startPusher(url) accepts any non-empty URL; each reports its
 * events (camera opened; connected, push begun) to the listener on the main thread, posted, so a
 * listener set right after the call still gets them. stopPusher/stopCameraPreview end them.
 */
public class TXLivePusher {

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final TXBeautyManager beautyManager = new TXBeautyManager();
    private TXLivePushConfig config = new TXLivePushConfig();
    private ITXLivePushListener listener;
    private TXCloudVideoView previewView;
    private String pushUrl;
    private boolean pushing;
    private boolean mirror;
    private int videoQuality = TXLiveConstants.VIDEO_QUALITY_HIGH_DEFINITION;
    /** Bumped on every stop, so events posted before it are dropped. */
    private int session;

    public TXLivePusher(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public TXBeautyManager getBeautyManager() {
        return beautyManager;
    }

    public void setConfig(TXLivePushConfig config) {
        this.config = config != null ? config : new TXLivePushConfig();
    }

    public TXLivePushConfig getConfig() {
        return config;
    }

    public void setPushListener(ITXLivePushListener listener) {
        this.listener = listener;
    }

    /**
     * Only stored, and the result is always true; the SDK mirrors the pushed picture that viewers
     * see.
     */
    public boolean setMirror(boolean enable) {
        this.mirror = enable;
        return true;
    }

    /**
     * Only the quality level is kept, and adjustBitrate and adjustResolution are ignored; the SDK
     * uses them to let the bitrate and resolution adapt to the network.
     */
    public void setVideoQuality(int quality, boolean adjustBitrate, boolean adjustResolution) {
        this.videoQuality = quality;
    }

    /** Renders the (stand-in) camera preview into view and reports PUSH_EVT_OPEN_CAMERA_SUCC. */
    public void startCameraPreview(TXCloudVideoView view) {
        if (view == null) {
            return;
        }
        previewView = view;
        TXCGLSurfaceView surface = view.getGLSurfaceView();
        if (surface == null) {
            surface = new TXCGLSurfaceView(view.getContext());
            view.addVideoView(surface);
        }
        surface.setSource("camera preview");
        post(TXLiveConstants.PUSH_EVT_OPEN_CAMERA_SUCC, "Open camera success");
    }

    /** Stops the preview; with true the last preview frame is wiped from the view. */
    public void stopCameraPreview(boolean isNeedClearLastImg) {
        if (previewView != null) {
            previewView.clearLastFrame(isNeedClearLastImg);
            previewView = null;
        }
    }

    /** 0 when started (then PUSH_EVT_CONNECT_SUCC and PUSH_EVT_PUSH_BEGIN follow); -1 for an empty URL. */
    public int startPusher(String url) {
        if (url == null || url.trim().isEmpty()) {
            return -1;
        }
        pushUrl = url;
        pushing = true;
        post(TXLiveConstants.PUSH_EVT_CONNECT_SUCC, "Connected to server");
        post(TXLiveConstants.PUSH_EVT_PUSH_BEGIN, "Push begin");
        return 0;
    }

    public void stopPusher() {
        pushing = false;
        pushUrl = null;
        session++;
    }

    public boolean isPushing() {
        return pushing;
    }

    private void post(final int event, final String message) {
        final int postedIn = session;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (postedIn != session || listener == null) {
                    return;
                }
                Bundle param = new Bundle();
                param.putString(TXLiveConstants.EVT_DESCRIPTION, message);
                param.putLong(TXLiveConstants.EVT_TIME, System.currentTimeMillis());
                listener.onPushEvent(event, param);
            }
        });
    }
}
