/*
 * Stand-in for Tencent IM (imsdk 4.x API names): its native core and Tencent's cloud are not
 * available on a JVM. Logins, groups, members, profiles and group messages are kept in memory
 * within the process (see TIMManager); callbacks and events arrive on the main thread.
 */
package com.tencent.imsdk;

public class TIMConversation {
    private final TIMConversationType type;
    private final String peer;

    TIMConversation(TIMConversationType type, String peer) {
        this.type = type;
        this.peer = peer;
    }

    public TIMConversationType getType() {
        return type;
    }

    /**
     * The group id for a group conversation.
     */
    public String getPeer() {
        return peer;
    }

    /**
     * Sends into a group the logged-in user is a member of. The message is kept in the group's
     * history (TIMManager.getGroupMessages); the sender's own listeners get no echo of it.
     * Errors: 6014 not logged in, 10010 group destroyed or unknown, 10007 not a member, 6017 not a
     * group conversation.
     */
    public void sendMessage(final TIMMessage msg, final TIMValueCallBack<TIMMessage> cb) {
        int error;
        synchronized (TIMManager.LOCK) {
            // Any type but Group fails with 6017 in this stub, where the SDK also sends C2C
            // messages.
            error = type != TIMConversationType.Group ? 6017 : TIMManager.getInstance().checkLocalMember(peer);
            if (error == 0) {
                msg.setSender(TIMManager.getInstance().getLoginUser());
                msg.setConversation(this);
                TIMManager.historyOf(peer).add(msg);
            }
        }
        final int code = error;
        TIMManager.post(() -> {
            if (cb == null) {
                return;
            }
            if (code == 0) {
                cb.onSuccess(msg);
            } else {
                cb.onError(code, TIMManager.describe(code));
            }
        });
    }
}
