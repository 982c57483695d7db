// Stand-in for Tencent LiteAV (com.tencent.rtmp): not the SDK's code, only the members this app calls.
package com.tencent.rtmp;

/** Player buffering settings (seconds); kept by this stand-in, which buffers nothing. */
public class TXLivePlayConfig {

    private boolean autoAdjustCacheTime = true;
    private float minAutoAdjustCacheTime = 1F;
    private float maxAutoAdjustCacheTime = 5F;

    public void setAutoAdjustCacheTime(boolean autoAdjustCacheTime) {
        this.autoAdjustCacheTime = autoAdjustCacheTime;
    }

    public void setMinAutoAdjustCacheTime(float minAutoAdjustCacheTime) {
        this.minAutoAdjustCacheTime = minAutoAdjustCacheTime;
    }

    public void setMaxAutoAdjustCacheTime(float maxAutoAdjustCacheTime) {
        this.maxAutoAdjustCacheTime = maxAutoAdjustCacheTime;
    }
}
