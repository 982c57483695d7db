/*
 * Stand-in for Tencent IM (imsdk 4.x API names): its native core and Tencent's cloud are not
 * available on a JVM. Logins, groups, members, profiles and group messages are kept in memory
 * within the process (see TIMManager); callbacks and events arrive on the main thread.
 */
package com.tencent.imsdk;

public class TIMUserConfig {
    private TIMUserStatusListener userStatusListener;

    public TIMUserConfig setUserStatusListener(TIMUserStatusListener listener) {
        this.userStatusListener = listener;
        return this;
    }

    public TIMUserStatusListener getUserStatusListener() {
        return userStatusListener;
    }
}
