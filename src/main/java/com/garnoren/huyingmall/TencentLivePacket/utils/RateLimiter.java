/*
 * Allows at most maxCount actions within each fixed time window.
 */
package com.garnoren.huyingmall.TencentLivePacket.utils;

public class RateLimiter {
    private int           maxCount        = 0;
    private int           intervalSeconds = 0;
    private int           count           = 0;
    private long    windowStart     = 0L;

    public RateLimiter() {

    }

    public void setLimit(int maxCount, int intervalSeconds) {
        this.maxCount = maxCount;
        this.intervalSeconds = intervalSeconds;
        this.count = 0;
        this.windowStart = 0L;
    }

    /**
     * The window opens on the first call and restarts once more than intervalSeconds have passed.
     * Example: with a limit of 3 per second, calls at 0, 100 and 200 ms pass, a call at 300 ms is
     * refused, and calls pass again from 1001 ms. A maxCount of 0 refuses every call.
     */
    public boolean tryAcquire() {
        long curTime = System.currentTimeMillis();

        if (this.windowStart == 0L || curTime - this.windowStart > this.intervalSeconds * 1000) {
            this.windowStart = curTime;
            this.count = 0;
        }
        if (this.count >= this.maxCount) {
            return false;
        }

        ++this.count;
        return true;
    }

}
