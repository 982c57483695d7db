/*
 * Stand-in for Tencent IM (imsdk 4.x API names): its native core and Tencent's cloud are not
 * available on a JVM. Logins, groups, members, profiles and group messages are kept in memory
 * within the process (see TIMManager); callbacks and events arrive on the main thread.
 */
package com.tencent.imsdk;

import java.util.Map;

/**
 * A member entered or left a group; made by the stand-in, not by app code.
 */
public class TIMGroupTipsElem extends TIMElem {
    private final TIMGroupTipsType tipsType;
    private final String groupId;
    private final String opUser;
    private final Map<String, TIMUserProfile> changedUserInfo;

    TIMGroupTipsElem(TIMGroupTipsType tipsType, String groupId, String opUser, Map<String, TIMUserProfile> changedUserInfo) {
        type = TIMElemType.GroupTips;
        this.tipsType = tipsType;
        this.groupId = groupId;
        this.opUser = opUser;
        this.changedUserInfo = changedUserInfo;
    }

    public TIMGroupTipsType getTipsType() {
        return tipsType;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getOpUser() {
        return opUser;
    }

    /**
     * The profiles of the members who entered or left, by identifier.
     */
    public Map<String, TIMUserProfile> getChangedUserInfo() {
        return changedUserInfo;
    }
}
