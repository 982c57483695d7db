/*
 * Stand-in for Tencent IM (imsdk 4.x API names): its native core and Tencent's cloud are not
 * available on a JVM. Logins, groups, members, profiles and group messages are kept in memory
 * within the process (see TIMManager); callbacks and events arrive on the main thread.
 */
package com.tencent.imsdk;

public class TIMUserProfile {
    public static final String TIM_PROFILE_TYPE_KEY_NICK = "Tag_Profile_IM_Nick";
    public static final String TIM_PROFILE_TYPE_KEY_FACEURL = "Tag_Profile_IM_Image";

    private final String identifier;
    private String nickName = "";
    private String faceUrl = "";

    TIMUserProfile(String identifier) {
        this.identifier = identifier;
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getNickName() {
        return nickName;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    void setNickName(String nickName) {
        this.nickName = nickName == null ? "" : nickName;
    }

    void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl == null ? "" : faceUrl;
    }

    @Override
    public String toString() {
        return "TIMUserProfile{identifier=" + identifier + ", nickName=" + nickName + ", faceUrl=" + faceUrl + "}";
    }
}
