/*
 * Stand-in for Tencent IM (imsdk 4.x API names): its native core and Tencent's cloud are not
 * available on a JVM. Logins, groups, members, profiles and group messages are kept in memory
 * within the process (see TIMManager); callbacks and events arrive on the main thread.
 */
package com.tencent.imsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The SDK entry point and the in-memory "cloud". The process has one logged-in user; other users
 * exist only as simulated remote members, driven by the public static simulate* hooks at the end
 * (for tests). A group comes into being when someone first joins it; a destroyed group cannot be
 * joined again (10010). Group messages and member tips reach the local message listeners only
 * while the logged-in user is a member of that group.
 */
public class TIMManager {
    static final Object LOCK = new Object();

    private static final TIMManager INSTANCE = new TIMManager();

    private static final Map<String, TIMUserProfile> PROFILES = new HashMap<>();
    private static final Map<String, LinkedHashSet<String>> GROUPS = new HashMap<>();
    private static final Set<String> DESTROYED_GROUPS = new HashSet<>();
    private static final Map<String, List<TIMMessage>> HISTORY = new HashMap<>();
    private static final List<Integer> LOGIN_ERRORS = new ArrayList<>();
    static final List<Integer> JOIN_ERRORS = new ArrayList<>();

    private final List<TIMMessageListener> messageListeners = new CopyOnWriteArrayList<>();
    private volatile String loginUser = "";
    private volatile TIMUserConfig userConfig;
    private volatile boolean initialized;

    private TIMManager() {
    }

    public static TIMManager getInstance() {
        return INSTANCE;
    }

    /**
     * Ignores the context and config and always returns true, while the SDK starts itself with the
     * config's app id.
     */
    public boolean init(Context context, TIMSdkConfig config) {
        initialized = true;
        return true;
    }

    public void setUserConfig(TIMUserConfig config) {
        userConfig = config;
    }

    /**
     * Logs in (replacing any other logged-in user). Errors: 6013 not initialized, a code set by
     * simulateLoginError, 6017 blank identifier or userSig.
     */
    public void login(String identifier, String userSig, TIMCallBack cb) {
        int error = 0;
        synchronized (LOCK) {
            if (!initialized) {
                error = 6013;
            } else if (!LOGIN_ERRORS.isEmpty()) {
                error = LOGIN_ERRORS.remove(0);
            } else if (isBlank(identifier) || isBlank(userSig)) {
                // Any non-blank userSig is accepted here; the SDK has its server verify the
                // signature for the identifier.
                error = 6017;
            } else {
                loginUser = identifier;
                profileOf(identifier);
            }
        }
        callBack(cb, error);
    }

    public void logout(TIMCallBack cb) {
        loginUser = "";
        callBack(cb, 0);
    }

    /**
     * The logged-in identifier, "" when nobody is logged in.
     */
    public String getLoginUser() {
        return loginUser;
    }

    public void addMessageListener(TIMMessageListener listener) {
        if (!messageListeners.contains(listener)) {
            messageListeners.add(listener);
        }
    }

    public void removeMessageListener(TIMMessageListener listener) {
        messageListeners.remove(listener);
    }

    public TIMConversation getConversation(TIMConversationType type, String peer) {
        return new TIMConversation(type, peer);
    }

    // ---- shared by the stand-in's classes ----

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    static void callBack(final TIMCallBack cb, final int code) {
        post(() -> {
            if (cb == null) {
                return;
            }
            if (code == 0) {
                cb.onSuccess();
            } else {
                cb.onError(code, describe(code));
            }
        });
    }

    static String describe(int code) {
        switch (code) {
            case 6013: return "sdk not initialized";
            case 6014: return "sdk not logged in";
            case 6017: return "invalid parameters";
            case 10007: return "not a group member";
            case 10010: return "group does not exist or was destroyed";
            case 10013: return "already a group member";
            default: return "error " + code;
        }
    }

    static boolean isBlank(String text) {
        return text == null || text.trim().isEmpty();
    }

    /** Call under LOCK. */
    static TIMUserProfile profileOf(String identifier) {
        TIMUserProfile profile = PROFILES.get(identifier);
        if (profile == null) {
            profile = new TIMUserProfile(identifier);
            PROFILES.put(identifier, profile);
        }
        return profile;
    }

    /** Call under LOCK. The members of a live group, or null when it does not exist. */
    static LinkedHashSet<String> membersOf(String groupId) {
        return GROUPS.get(groupId);
    }

    /** Call under LOCK. The group's members, making the group if it is new; null if destroyed. */
    static LinkedHashSet<String> openGroup(String groupId) {
        if (DESTROYED_GROUPS.contains(groupId)) {
            return null;
        }
        LinkedHashSet<String> members = GROUPS.get(groupId);
        if (members == null) {
            members = new LinkedHashSet<>();
            GROUPS.put(groupId, members);
        }
        return members;
    }

    /** Call under LOCK. */
    static List<TIMMessage> historyOf(String groupId) {
        List<TIMMessage> messages = HISTORY.get(groupId);
        if (messages == null) {
            messages = new ArrayList<>();
            HISTORY.put(groupId, messages);
        }
        return messages;
    }

    /** Call under LOCK. 0 when the logged-in user may act in this group, else the error code. */
    int checkLocalMember(String groupId) {
        if (isBlank(loginUser)) {
            return 6014;
        }
        LinkedHashSet<String> members = membersOf(groupId);
        if (members == null) {
            return 10010;
        }
        return members.contains(loginUser) ? 0 : 10007;
    }

    /** Call under LOCK. */
    private boolean isLocalMember(String groupId) {
        return checkLocalMember(groupId) == 0;
    }

    private void deliver(final TIMMessage msg) {
        post(() -> {
            List<TIMMessage> msgs = Collections.singletonList(msg);
            for (TIMMessageListener listener : messageListeners) {
                if (listener.onNewMessages(msgs)) {
                    break;
                }
            }
        });
    }

    private static TIMMessage groupTip(TIMGroupTipsType tipsType, String groupId, String userId) {
        Map<String, TIMUserProfile> changed = new HashMap<>();
        changed.put(userId, profileOf(userId));
        TIMMessage msg = new TIMMessage();
        msg.addElement(new TIMGroupTipsElem(tipsType, groupId, userId, changed));
        msg.setSender(userId);
        msg.setConversation(new TIMConversation(TIMConversationType.Group, groupId));
        return msg;
    }

    // ---- test hooks (stand-in only; not part of the SDK) ----

    /**
     * Forgets every user, group, message, listener and the login.
     */
    public static void resetStandIn() {
        synchronized (LOCK) {
            PROFILES.clear();
            GROUPS.clear();
            DESTROYED_GROUPS.clear();
            HISTORY.clear();
            LOGIN_ERRORS.clear();
            JOIN_ERRORS.clear();
            INSTANCE.messageListeners.clear();
            INSTANCE.loginUser = "";
            INSTANCE.userConfig = null;
            INSTANCE.initialized = false;
        }
    }

    /**
     * The next login fails with this code (e.g. 6208, kicked offline while away), once.
     */
    public static void simulateLoginError(int code) {
        synchronized (LOCK) {
            LOGIN_ERRORS.add(code);
        }
    }

    /**
     * The next group join fails with this code (e.g. 6200, a network error), once.
     */
    public static void simulateJoinError(int code) {
        synchronized (LOCK) {
            JOIN_ERRORS.add(code);
        }
    }

    /**
     * A remote user enters the group (made if new) with this profile; local members get a Join
     * tip. Ignored for a destroyed group.
     */
    public static void simulateRemoteJoin(String groupId, String userId, String nickName, String faceUrl) {
        synchronized (LOCK) {
            TIMUserProfile profile = profileOf(userId);
            profile.setNickName(nickName);
            profile.setFaceUrl(faceUrl);
            LinkedHashSet<String> members = openGroup(groupId);
            if (members == null || !members.add(userId)) {
                return;
            }
            if (INSTANCE.isLocalMember(groupId)) {
                INSTANCE.deliver(groupTip(TIMGroupTipsType.Join, groupId, userId));
            }
        }
    }

    /**
     * A remote member leaves the group; local members get a Quit tip.
     */
    public static void simulateRemoteQuit(String groupId, String userId) {
        synchronized (LOCK) {
            LinkedHashSet<String> members = membersOf(groupId);
            if (members == null || !members.remove(userId)) {
                return;
            }
            if (INSTANCE.isLocalMember(groupId)) {
                INSTANCE.deliver(groupTip(TIMGroupTipsType.Quit, groupId, userId));
            }
        }
    }

    /**
     * A remote user (made a member if not yet one, without a tip) sends this message into the
     * group; it is kept in the group's history and delivered to the local message listeners when
     * the logged-in user is a member. Ignored for a destroyed group.
     */
    public static void simulateRemoteMessage(String groupId, String userId, TIMMessage msg) {
        synchronized (LOCK) {
            LinkedHashSet<String> members = openGroup(groupId);
            if (members == null) {
                return;
            }
            profileOf(userId);
            members.add(userId);
            msg.setSender(userId);
            msg.setConversation(new TIMConversation(TIMConversationType.Group, groupId));
            historyOf(groupId).add(msg);
            if (INSTANCE.isLocalMember(groupId)) {
                INSTANCE.deliver(msg);
            }
        }
    }

    /**
     * The group is destroyed (e.g. the room is banned or closed): a local member gets a
     * TIM_GROUP_SYSTEM_DELETE_GROUP_TYPE notice in a System conversation, and later joins fail
     * with 10010.
     */
    public static void simulateDestroyGroup(String groupId) {
        synchronized (LOCK) {
            if (INSTANCE.isLocalMember(groupId)) {
                TIMMessage msg = new TIMMessage();
                msg.addElement(new TIMGroupSystemElem(TIMGroupSystemElemType.TIM_GROUP_SYSTEM_DELETE_GROUP_TYPE, groupId));
                msg.setSender("@TIM#SYSTEM");
                msg.setConversation(new TIMConversation(TIMConversationType.System, ""));
                INSTANCE.deliver(msg);
            }
            GROUPS.remove(groupId);
            DESTROYED_GROUPS.add(groupId);
        }
    }

    /**
     * The account logged in elsewhere: the local user is logged out and the user status
     * listener gets onForceOffline.
     */
    public static void simulateForceOffline() {
        kickOut(true);
    }

    /**
     * The userSig expired: the local user is logged out and the user status listener gets
     * onUserSigExpired.
     */
    public static void simulateUserSigExpired() {
        kickOut(false);
    }

    private static void kickOut(final boolean forceOffline) {
        final TIMUserConfig config;
        synchronized (LOCK) {
            if (isBlank(INSTANCE.loginUser)) {
                return;
            }
            INSTANCE.loginUser = "";
            config = INSTANCE.userConfig;
        }
        post(() -> {
            TIMUserStatusListener listener = config == null ? null : config.getUserStatusListener();
            if (listener == null) {
                return;
            }
            if (forceOffline) {
                listener.onForceOffline();
            } else {
                listener.onUserSigExpired();
            }
        });
    }

    /**
     * The group's members in joining order (empty for no such group).
     */
    public static List<String> getGroupMembers(String groupId) {
        synchronized (LOCK) {
            LinkedHashSet<String> members = membersOf(groupId);
            return members == null ? new ArrayList<String>() : new ArrayList<>(members);
        }
    }

    /**
     * Every message sent into the group, local and simulated, in order.
     */
    public static List<TIMMessage> getGroupMessages(String groupId) {
        synchronized (LOCK) {
            return new ArrayList<>(historyOf(groupId));
        }
    }

    /**
     * A user's profile as last set (nick and face URL), or null for an unknown user.
     */
    public static TIMUserProfile getUserProfile(String identifier) {
        synchronized (LOCK) {
            return PROFILES.get(identifier);
        }
    }
}
