/*
 * Wraps the Tencent IM singleton for a single room. The four-argument initialize logs in, or
 * reuses the current login, and registers this object for messages. joinGroup or the one-argument
 * initialize sets groupId, and the send methods post to that group. Incoming messages pass through
 * onNewMessages, which keeps system notices and this group's messages and turns them into
 * IMMessageListener calls. listener and groupId are the shared state: nothing is delivered or sent
 * until groupId is set, and after the context activity is destroyed the manager detaches itself on
 * the next message.
 */
package com.garnoren.huyingmall.Messager;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMGroupDetailInfo;
import com.tencent.imsdk.TIMGroupManager;
import com.tencent.imsdk.TIMGroupSystemElem;
import com.tencent.imsdk.TIMGroupSystemElemType;
import com.tencent.imsdk.TIMGroupTipsElem;
import com.tencent.imsdk.TIMGroupTipsType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageListener;
import com.tencent.imsdk.TIMSdkConfig;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.imsdk.TIMUserConfig;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.imsdk.TIMUserStatusListener;
import com.tencent.imsdk.TIMValueCallBack;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The live room's chat over Tencent IM: login, one room group, its text and custom messages,
 * members entering and leaving, the group being destroyed and the account being taken offline.
 * Callbacks and listener events come on the main thread.
 *
 * On the wire a text message is two elements: a custom element
 * {"cmd":"CustomTextMsg","data":{"nickName":..,"headPic":..}} and then the text element. A custom
 * message is one custom element holding the caller's JSON {"cmd":"CustomCmdMsg","data":{..}}; the
 * listener gets the "data" object as JSON text.
 */
public class IMMessageMgr implements TIMMessageListener {

    /**
     * Result of one asynchronous call: either onError or onSuccess runs. onSuccess carries
     * arguments only for getGroupMemberNum, whose args[0] is a Long.
     */
    public interface Callback {
        void onError(int code, String msg);

        void onSuccess(Object... args);
    }

    /**
     * There is one receiver at a time, because setIMMessageListener replaces the previous one.
     */
    public interface IMMessageListener {
        void onConnected();

        void onDisconnected();

        void onPusherChanged();

        void onGroupTextMessage(String groupId, String senderId, String userName, String headPic, String message);

        void onGroupCustomMessage(String groupId, String senderId, String data);

        void onC2CCustomMessage(String senderId, String cmd, String data);

        void onGroupDestroyed(String groupId);

        void onDebugLog(String line);

        void onGroupMemberEnter(String groupId, ArrayList<TIMUserProfile> users);

        void onGroupMemberExit(String groupId, ArrayList<TIMUserProfile> users);

        void onForceOffline();

        void onUserInfoExpire();
    }

    /**
     * When this is an Activity, its destruction switches the manager off (see isAlive); any other
     * context keeps it on.
     */
    private final Context context;
    private IMMessageListener listener;
    /**
     * The room. While it is null, incoming messages are dropped and every send fails with -1.
     */
    private String groupId;

    public IMMessageMgr(Context context) {
        this.context = context;
    }

    public void setIMMessageListener(IMMessageListener listener) {
        this.listener = listener;
    }

    /**
     * Uses the IM login already made for this user and takes this group as the room.
     */
    public void initialize(String groupId) {
        // The group counts as joined without any join request, and from then on only its messages
        // are delivered.
        this.groupId = groupId;
        TIMManager.getInstance().addMessageListener(this);
    }

    /**
     * Logs into IM as this user, or reuses the login when this user is already logged in. This
     * manager then gets the forced-offline and expired-sig events.
     */
    public void initialize(final String userId, String userSig, int sdkAppId, final Callback callback) {
        TIMManager manager = TIMManager.getInstance();
        // init runs on every call, before the login check, so the SDK is set up with this sdkAppId
        // even when the login is reused.
        manager.init(context, new TIMSdkConfig(sdkAppId));
        // Forced-offline and expired-sig events reach the screen only while the context activity
        // is alive and a listener is set.
        manager.setUserConfig(new TIMUserConfig().setUserStatusListener(new TIMUserStatusListener() {
            @Override
            public void onForceOffline() {
                if (isAlive() && listener != null) {
                    listener.onForceOffline();
                }
            }

            @Override
            public void onUserSigExpired() {
                if (isAlive() && listener != null) {
                    listener.onUserInfoExpire();
                }
            }
        }));
        manager.addMessageListener(this);
        // The login is reused only when userId is non-empty and matches the current login. The
        // result is posted to the main looper, so the callback stays asynchronous, just as after a
        // real login.
        if (userId != null && !userId.isEmpty() && userId.equals(manager.getLoginUser())) {
            new Handler(Looper.getMainLooper()).post(() -> loggedIn(callback));
            return;
        }
        // A failed login is reported only to callback; listener.onConnected fires only on success.
        manager.login(userId, userSig, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                if (callback != null) {
                    callback.onError(code, desc);
                }
            }

            @Override
            public void onSuccess() {
                loggedIn(callback);
            }
        });
    }

    /**
     * The listener hears onConnected before the caller's callback gets onSuccess.
     */
    private void loggedIn(Callback callback) {
        if (listener != null) {
            listener.onConnected();
        }
        if (callback != null) {
            callback.onSuccess();
        }
    }

    /**
     * Sets the logged-in user's IM nick name and avatar.
     */
    public void setSelfProfile(String userName, String headImg) {
        HashMap<String, Object> profile = new HashMap<>();
        // Null arguments are left out of the map, so they are not part of the change.
        if (userName != null) {
            profile.put(TIMUserProfile.TIM_PROFILE_TYPE_KEY_NICK, userName);
        }
        if (headImg != null) {
            profile.put(TIMUserProfile.TIM_PROFILE_TYPE_KEY_FACEURL, headImg);
        }
        TIMFriendshipManager.getInstance().modifySelfProfile(profile, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                // A failure is reported only through onDebugLog, and success is silent, since
                // there is no caller callback.
                debug("[IM] setSelfProfile failed[" + desc + ":" + code + "]");
            }

            @Override
            public void onSuccess() {
            }
        });
    }

    /**
     * Joins the group and makes it this manager's room; being a member already counts as joined.
     */
    public void joinGroup(final String groupId, final Callback callback) {
        TIMGroupManager.getInstance().applyJoinGroup(groupId, "", new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                // Error code 10013 is sent to onSuccess, which sets groupId and the listener just
                // as a real join does.
                if (code == 10013) {
                    onSuccess();
                } else if (callback != null) {
                    callback.onError(code, desc);
                }
            }

            @Override
            public void onSuccess() {
                // groupId changes only when the join succeeds, so a failed join leaves the
                // previous room in place.
                IMMessageMgr.this.groupId = groupId;
                TIMManager.getInstance().addMessageListener(IMMessageMgr.this);
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    public void quitGroup(String groupId, final Callback callback) {
        TIMGroupManager.getInstance().quitGroup(groupId, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                if (callback != null) {
                    callback.onError(code, desc);
                }
            }

            @Override
            public void onSuccess() {
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    /**
     * The member count of the first group, as a Long in args[0].
     */
    public void getGroupMemberNum(List<String> groupIds, final Callback callback) {
        // Only infos.get(0) is read, so the count belongs to whichever group the SDK returns
        // first. A null or empty result becomes onError(-1, "no group info").
        TIMGroupManager.getInstance().getGroupInfo(groupIds, new TIMValueCallBack<List<TIMGroupDetailInfo>>() {
            @Override
            public void onError(int code, String desc) {
                if (callback != null) {
                    callback.onError(code, desc);
                }
            }

            @Override
            public void onSuccess(List<TIMGroupDetailInfo> infos) {
                if (callback == null) {
                    return;
                }
                if (infos == null || infos.isEmpty()) {
                    callback.onError(-1, "no group info");
                } else {
                    callback.onSuccess(Long.valueOf(infos.get(0).getMemberNum()));
                }
            }
        });
    }

    public void sendGroupTextMessage(String userName, String headImg, String text, Callback callback) {
        // fastjson leaves null values out of toJSONString. Example: with userName null the header
        // is {"cmd":"CustomTextMsg","data":{"headPic":..}}, and receivers then show the sender id
        // as the name.
        JSONObject sender = new JSONObject();
        sender.put("nickName", userName);
        sender.put("headPic", headImg);
        JSONObject header = new JSONObject();
        header.put("cmd", "CustomTextMsg");
        header.put("data", sender);

        TIMMessage message = new TIMMessage();
        // The header element goes first because handleGroupMessage reads elements in order and
        // applies the nickName and headPic it finds to the text element that follows.
        TIMCustomElem headerElem = new TIMCustomElem();
        headerElem.setData(header.toJSONString().getBytes(StandardCharsets.UTF_8));
        message.addElement(headerElem);
        TIMTextElem textElem = new TIMTextElem();
        textElem.setText(text);
        message.addElement(textElem);
        sendGroupMessage(message, callback);
    }

    /**
     * Sends the caller's JSON (e.g. {"cmd":"CustomCmdMsg","data":{...}}) as one custom element.
     */
    public void sendGroupCustomMessage(String data, Callback callback) {
        TIMMessage message = new TIMMessage();
        TIMCustomElem elem = new TIMCustomElem();
        // data is sent as given. A receiver that cannot parse it as JSON only logs it through
        // onDebugLog.
        elem.setData(data.getBytes(StandardCharsets.UTF_8));
        message.addElement(elem);
        sendGroupMessage(message, callback);
    }

    private void sendGroupMessage(TIMMessage message, final Callback callback) {
        // Even with no room, the error is posted to the main looper, so callback never runs inside
        // the send call itself.
        if (groupId == null) {
            new Handler(Looper.getMainLooper()).post(() -> {
                if (callback != null) {
                    callback.onError(-1, "no group joined");
                }
            });
            return;
        }
        TIMConversation conversation = TIMManager.getInstance().getConversation(TIMConversationType.Group, groupId);
        conversation.sendMessage(message, new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int code, String desc) {
                if (callback != null) {
                    callback.onError(code, desc);
                }
            }

            @Override
            public void onSuccess(TIMMessage sent) {
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    @Override
    public boolean onNewMessages(List<TIMMessage> msgs) {
        if (!isAlive()) {
            // The screen this manager served is gone: it stops listening.
            TIMManager.getInstance().removeMessageListener(this);
            return false;
        }
        // Messages that arrive before a room is set are dropped, not queued.
        if (listener == null || groupId == null) {
            return false;
        }
        for (TIMMessage msg : msgs) {
            TIMConversation conversation = msg.getConversation();
            if (conversation == null) {
                continue;
            }
            // System conversations are checked whatever their peer, because the group id sits
            // inside the element. Group conversations must have groupId as their peer.
            if (conversation.getType() == TIMConversationType.System) {
                handleSystemMessage(msg);
            } else if (conversation.getType() == TIMConversationType.Group && groupId.equals(conversation.getPeer())) {
                handleGroupMessage(msg);
            }
        }
        // false is returned on every path, so later listeners registered with the SDK still get
        // these messages.
        return false;
    }

    private void handleSystemMessage(TIMMessage msg) {
        for (int i = 0; i < msg.getElementCount(); i++) {
            TIMElem elem = msg.getElement(i);
            if (elem.getType() == TIMElemType.GroupSystem) {
                TIMGroupSystemElem systemElem = (TIMGroupSystemElem) elem;
                // Only a delete-group notice for this room fires onGroupDestroyed; other system
                // subtypes are ignored.
                if (systemElem.getSubtype() == TIMGroupSystemElemType.TIM_GROUP_SYSTEM_DELETE_GROUP_TYPE
                        && groupId.equals(systemElem.getGroupId())) {
                    listener.onGroupDestroyed(groupId);
                }
            }
        }
    }

    private void handleGroupMessage(TIMMessage msg) {
        String senderId = msg.getSender();
        // The sender id serves as the nick name, and headPic stays empty, until a CustomTextMsg
        // header earlier in the same message supplies them.
        String nickName = senderId;
        String headPic = "";
        for (int i = 0; i < msg.getElementCount(); i++) {
            TIMElem elem = msg.getElement(i);
            if (elem.getType() == TIMElemType.GroupTips) {
                TIMGroupTipsElem tips = (TIMGroupTipsElem) elem;
                // The values of getChangedUserInfo become the user list. Join and Quit tips are
                // passed on, and other tip types are dropped.
                ArrayList<TIMUserProfile> users = new ArrayList<>(tips.getChangedUserInfo().values());
                if (tips.getTipsType() == TIMGroupTipsType.Join) {
                    listener.onGroupMemberEnter(groupId, users);
                } else if (tips.getTipsType() == TIMGroupTipsType.Quit) {
                    listener.onGroupMemberExit(groupId, users);
                }
            } else if (elem.getType() == TIMElemType.Custom) {
                String text = new String(((TIMCustomElem) elem).getData(), StandardCharsets.UTF_8);
                JSONObject json;
                try {
                    // A parse failure becomes null so that one bad element does not stop the loop;
                    // the raw text goes to onDebugLog.
                    json = JSON.parseObject(text);
                } catch (Exception e) {
                    json = null;
                }
                if (json == null) {
                    debug("[IM] custom message is not JSON: " + text);
                } else if ("CustomTextMsg".equals(json.getString("cmd"))) {
                    JSONObject sender = json.getJSONObject("data");
                    if (sender != null) {
                        if (sender.getString("nickName") != null) {
                            nickName = sender.getString("nickName");
                        }
                        if (sender.getString("headPic") != null) {
                            headPic = sender.getString("headPic");
                        }
                    }
                } else if ("CustomCmdMsg".equals(json.getString("cmd"))) {
                    // The inner object is passed on as text. Example:
                    // {"cmd":"CustomCmdMsg","data":{"a":1}} gives "{"a":1}".
                    listener.onGroupCustomMessage(groupId, senderId, json.getString("data"));
                } else {
                    debug("[IM] unknown custom message: " + text);
                }
            } else if (elem.getType() == TIMElemType.Text) {
                // Each text element fires one event with the nick and avatar found so far. A text
                // with no header before it uses the sender id as the name.
                listener.onGroupTextMessage(groupId, senderId, nickName, headPic, ((TIMTextElem) elem).getText());
            }
        }
    }

    private boolean isAlive() {
        // A non-Activity context always counts as alive. An Activity counts as alive until
        // isDestroyed is true, which needs API 17 or later.
        return !(context instanceof Activity) || !((Activity) context).isDestroyed();
    }

    private void debug(String line) {
        // Debug lines are dropped when no listener is set.
        if (listener != null) {
            listener.onDebugLog(line);
        }
    }
}
