// Stand-in for Tencent LiteAV (com.tencent.rtmp): not the SDK's code, only the members this app calls.
package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.liteav.renderer.TXCGLSurfaceView;
import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * A stand-in player: there is no decoder or network. startPlay(url, type) remembers the URL,
 * renders a frame naming it into the player view and reports PLAY_EVT_CONNECT_SUCC,
 * PLAY_EVT_RTMP_STREAM_BEGIN and PLAY_EVT_PLAY_BEGIN to the listener on the main thread, posted,
 * so a listener set right after the call still gets them. resume() after pause() reports
 * PLAY_EVT_PLAY_BEGIN again.
 */
public class TXLivePlayer {

    public static final int PLAY_TYPE_LIVE_RTMP = 0;
    public static final int PLAY_TYPE_LIVE_FLV = 1;
    public static final int PLAY_TYPE_VOD_FLV = 2;
    public static final int PLAY_TYPE_VOD_HLS = 3;
    public static final int PLAY_TYPE_VOD_MP4 = 4;
    public static final int PLAY_TYPE_LIVE_RTMP_ACC = 5;
    public static final int PLAY_TYPE_LOCAL_VIDEO = 6;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private TXLivePlayConfig config = new TXLivePlayConfig();
    private ITXLivePlayListener listener;
    private TXCloudVideoView playerView;
    private String playUrl;
    private int playType;
    private boolean started;
    private boolean paused;
    private int renderMode = TXLiveConstants.RENDER_MODE_ADJUST_RESOLUTION;
    private int renderRotation = TXLiveConstants.RENDER_ROTATION_PORTRAIT;
    /** Bumped on every stop, so events posted before it are dropped. */
    private int session;

    public TXLivePlayer(Context context) {
    }

    public void setPlayerView(TXCloudVideoView view) {
        this.playerView = view;
        if (started) {
            render(playUrl);
        }
    }

    public void setConfig(TXLivePlayConfig config) {
        this.config = config != null ? config : new TXLivePlayConfig();
    }

    public void setPlayListener(ITXLivePlayListener listener) {
        this.listener = listener;
    }

    /**
     * Only stored, never applied to the rendered frame; the SDK uses the mode to scale the
     * picture, either filling the view or fitting inside it.
     */
    public void setRenderMode(int mode) {
        this.renderMode = mode;
    }

    /**
     * Only stored; the SDK rotates the rendered picture by this angle.
     */
    public void setRenderRotation(int rotation) {
        this.renderRotation = rotation;
    }

    /** 0 when started; -1 for an empty URL, -2 for a URL without a scheme (except local files). */
    public int startPlay(String url, int type) {
        if (url == null || url.trim().isEmpty()) {
            return -1;
        }
        if (type != PLAY_TYPE_LOCAL_VIDEO && !url.contains("://")) {
            return -2;
        }
        if (started) {
            stopPlay(false);
        }
        playUrl = url;
        playType = type;
        started = true;
        paused = false;
        render(url);
        post(TXLiveConstants.PLAY_EVT_CONNECT_SUCC, "Connected to server");
        post(TXLiveConstants.PLAY_EVT_RTMP_STREAM_BEGIN, "Stream begin");
        post(TXLiveConstants.PLAY_EVT_PLAY_BEGIN, "Play begin");
        return 0;
    }

    /** Stops playing; with true the last frame is wiped from the view. */
    public int stopPlay(boolean isNeedClearLastImg) {
        started = false;
        paused = false;
        session++;
        if (playerView != null && isNeedClearLastImg) {
            playerView.clearLastFrame(true);
        }
        return 0;
    }

    public void pause() {
        if (started) {
            paused = true;
        }
    }

    public void resume() {
        if (started && paused) {
            paused = false;
            post(TXLiveConstants.PLAY_EVT_PLAY_BEGIN, "Play begin");
        }
    }

    public boolean isPlaying() {
        return started && !paused;
    }

    /** This stand-in never records; returns 0. */
    public int stopRecord() {
        return 0;
    }

    private void render(String source) {
        if (playerView == null) {
            return;
        }
        TXCGLSurfaceView surface = playerView.getGLSurfaceView();
        if (surface == null) {
            surface = new TXCGLSurfaceView(playerView.getContext());
            playerView.addVideoView(surface);
        }
        surface.setSource(source);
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
                listener.onPlayEvent(event, param);
            }
        });
    }
}
