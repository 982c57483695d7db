/*
 * Stand-in for Tencent IM (imsdk 4.x API names): its native core and Tencent's cloud are not
 * available on a JVM. Logins, groups, members, profiles and group messages are kept in memory
 * within the process (see TIMManager); callbacks and events arrive on the main thread.
 */
package com.tencent.imsdk;

/**
 * A group system notice (here only: the group was destroyed); made by the stand-in.
 */
public class TIMGroupSystemElem extends TIMElem {
    private final TIMGroupSystemElemType subtype;
    private final String groupId;

    TIMGroupSystemElem(TIMGroupSystemElemType subtype, String groupId) {
        type = TIMElemType.GroupSystem;
        this.subtype = subtype;
        this.groupId = groupId;
    }

    public TIMGroupSystemElemType getSubtype() {
        return subtype;
    }

    public String getGroupId() {
        return groupId;
    }
}
