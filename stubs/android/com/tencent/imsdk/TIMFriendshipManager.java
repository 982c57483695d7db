/*
 * Stand-in for Tencent IM (imsdk 4.x API names): its native core and Tencent's cloud are not
 * available on a JVM. Logins, groups, members, profiles and group messages are kept in memory
 * within the process (see TIMManager); callbacks and events arrive on the main thread.
 */
package com.tencent.imsdk;

import java.util.HashMap;

public class TIMFriendshipManager {
    private static final TIMFriendshipManager INSTANCE = new TIMFriendshipManager();

    private TIMFriendshipManager() {
    }

    public static TIMFriendshipManager getInstance() {
        return INSTANCE;
    }

    /**
     * Sets the logged-in user's profile fields; the keys are TIMUserProfile.TIM_PROFILE_TYPE_KEY_*
     * (nick and face URL here). 6014 when not logged in.
     */
    public void modifySelfProfile(HashMap<String, Object> profileMap, TIMCallBack cb) {
        int error = 0;
        synchronized (TIMManager.LOCK) {
            String user = TIMManager.getInstance().getLoginUser();
            if (TIMManager.isBlank(user)) {
                error = 6014;
            } else {
                TIMUserProfile profile = TIMManager.profileOf(user);
                // Only the nick and face URL keys are read; other profile keys the SDK accepts,
                // such as gender or signature, are ignored here.
                Object nick = profileMap.get(TIMUserProfile.TIM_PROFILE_TYPE_KEY_NICK);
                Object face = profileMap.get(TIMUserProfile.TIM_PROFILE_TYPE_KEY_FACEURL);
                if (nick != null) {
                    profile.setNickName(String.valueOf(nick));
                }
                if (face != null) {
                    profile.setFaceUrl(String.valueOf(face));
                }
            }
        }
        TIMManager.callBack(cb, error);
    }
}
