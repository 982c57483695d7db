/*
 * Stand-in for Tencent IM (imsdk 4.x API names): its native core and Tencent's cloud are not
 * available on a JVM. Logins, groups, members, profiles and group messages are kept in memory
 * within the process (see TIMManager); callbacks and events arrive on the main thread.
 */
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * Joining, leaving and counting groups for the logged-in user. Errors: 6014 not logged in,
 * a join code set by TIMManager.simulateJoinError, 10010 group destroyed or unknown, 10013
 * already a member, 10007 not a member.
 */
public class TIMGroupManager {
    private static final TIMGroupManager INSTANCE = new TIMGroupManager();

    private TIMGroupManager() {
    }

    public static TIMGroupManager getInstance() {
        return INSTANCE;
    }

    /**
     * Joins the group, which is made if it does not exist yet (a destroyed one cannot be joined).
     */
    public void applyJoinGroup(String groupId, String reason, TIMCallBack cb) {
        // The reason is ignored here; in the SDK it goes with the request to groups that need
        // approval.
        int error = 0;
        synchronized (TIMManager.LOCK) {
            String user = TIMManager.getInstance().getLoginUser();
            if (TIMManager.isBlank(user)) {
                error = 6014;
            } else if (!TIMManager.JOIN_ERRORS.isEmpty()) {
                error = TIMManager.JOIN_ERRORS.remove(0);
            } else {
                // A group id never seen before is created on join in this stub, where the SDK
                // fails the join of a group that does not exist.
                LinkedHashSet<String> members = TIMManager.isBlank(groupId) ? null : TIMManager.openGroup(groupId);
                if (members == null) {
                    error = 10010;
                } else if (!members.add(user)) {
                    error = 10013;
                }
            }
        }
        TIMManager.callBack(cb, error);
    }

    public void quitGroup(String groupId, TIMCallBack cb) {
        int error;
        synchronized (TIMManager.LOCK) {
            error = TIMManager.getInstance().checkLocalMember(groupId);
            if (error == 0) {
                TIMManager.membersOf(groupId).remove(TIMManager.getInstance().getLoginUser());
            }
        }
        TIMManager.callBack(cb, error);
    }

    /**
     * The details (member count) of each group, in the order asked; 10010 if one does not exist.
     */
    public void getGroupInfo(List<String> groupIds, final TIMValueCallBack<List<TIMGroupDetailInfo>> cb) {
        final List<TIMGroupDetailInfo> infos = new ArrayList<>();
        int error = 0;
        synchronized (TIMManager.LOCK) {
            for (String groupId : groupIds) {
                LinkedHashSet<String> members = TIMManager.membersOf(groupId);
                if (members == null) {
                    error = 10010;
                    break;
                }
                infos.add(new TIMGroupDetailInfo(groupId, members.size()));
            }
        }
        final int code = error;
        TIMManager.post(() -> {
            if (code == 0) {
                cb.onSuccess(infos);
            } else {
                cb.onError(code, TIMManager.describe(code));
            }
        });
    }
}
