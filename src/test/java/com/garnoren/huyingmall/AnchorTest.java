/*
 * Drives the anchor's live-room screen end to end under Robolectric, against the per-test backend
 * and the in-process IM SDK. Helpers log a seeded user in through prefs and open the room, either
 * through the main screen's Mine tab or straight from a room intent built from live_user_have,
 * then wait until the clock leaves 00:00:00. Viewer traffic is injected as group messages in the
 * JSON shapes the audience side sends. Assertions read the rendered chat rows, the audience label,
 * the group's stored messages, dialogs, toasts, and two private fields reached by reflection.
 */
package com.garnoren.huyingmall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.garnoren.huyingmall.Activity.AnchorActivity;
import com.garnoren.huyingmall.Activity.MainActivity;
import com.garnoren.huyingmall.Model.LiveListData;
import com.garnoren.huyingmall.Model.LiveListModel;
import com.garnoren.preference.UserInfoPrefs;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.rtmp.TXLivePusher;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Issue 10, job 2: the anchor's live room (AnchorActivity) of 美美酱 (13800000001), whose room 1 is
 * open, reached from the Mine tab's "我要开播" entry or opened with the extra that entry passes: the
 * pusher, the IM group and its chat, audience, hearts, the goods popup, the clock, quitting, a
 * destroyed group and a forced offline. Viewers are simulated through the IM stand-in.
 */
public class AnchorTest extends AppTestBase {

    /**
     * This is the IM group id the tests expect room 1 to use; viewer messages are injected into it
     * and the anchor's messages are read back from it.
     */
    private static final String GROUP = "@TGS#hylive1";

    /** Logs 美美酱 in as the login screens do (LoginVerificationActivity's prefs). */
    private void logIn() {
        // The record comes from the backend's own seed data, so the prefs hold the same token and
        // signature the server and IM check.
        JSONObject u = JSON.parseObject(server.userJson("13800000001"));
        UserInfoPrefs.putUserString(app, "UserName", u.getString("User_Name"));
        UserInfoPrefs.putUserString(app, "UserID", u.getString("User_Id"));
        UserInfoPrefs.putUserString(app, "UserToken", u.getString("User_Token"));
        UserInfoPrefs.putUserString(app, "UserSig", u.getString("User_IMsig"));
        UserInfoPrefs.putUserString(app, "InvitePassword", u.getString("User_Superior"));
    }

    /**
     * Lets MainActivity log into IM, follows the Mine tab's live entry (live_user_have finds room
     * 1) and opens the AnchorActivity it asks for, with MainActivity paused behind it.
     */
    private AnchorActivity openFromMineTab() {
        logIn();
        // setup() runs create, start, resume and visible, so MainActivity begins its IM login at
        // once.
        ActivityController<MainActivity> mainController = Robolectric.buildActivity(MainActivity.class).setup();
        started.add(mainController);
        MainActivity main = mainController.get();
        // The Mine tab is used only once IM reports the seeded user's id as logged in.
        waitUntil("the IM login", () -> "10001".equals(TIMManager.getInstance().getLoginUser()));
        main.findViewById(R.id.rb_4).performClick();
        waitUntil("the service grid", () -> shows(main, "我要开播"));
        View entry = findText(main.getWindow().getDecorView(), "我要开播");
        // The match is the label itself, while the click listener sits on an enclosing view, so
        // the loop climbs to the first clickable ancestor.
        while (!entry.isClickable()) {
            entry = (View) entry.getParent();
        }
        entry.performClick();
        Intent[] next = new Intent[1];
        // The one-element array lets the lambda hand the intent out, because a lambda captures
        // only effectively final locals. nextStarted pops the intent each time it is called, so
        // the value is kept the first time it is non-null.
        waitUntil("the live entry to open a screen", () -> (next[0] = nextStarted(main)) != null);
        assertEquals(AnchorActivity.class.getName(), next[0].getComponent().getClassName());
        // This mirrors the platform, where the caller is paused while the new screen comes up.
        mainController.pause();
        return goLive(next[0]);
    }

    /** Opens the room with the extra MyselfFragment passes: the first room live_user_have answers. */
    private AnchorActivity openRoom() {
        return goLive(roomIntent());
    }

    private Intent roomIntent() {
        // Asks the backend for the user's rooms the same way the Mine tab does and takes the
        // first; a user with no rooms would throw at get(0).
        logIn();
        Map<String, String> params = new HashMap<>();
        params.put("user_token", UserInfoPrefs.getUserString(app, "UserToken"));
        LiveListData room = JSON.parseObject(server.call("live_user_have", params), LiveListModel.class).getData().get(0);
        return new Intent(app, AnchorActivity.class).putExtra("LiveListData", room);
    }

    /** Starts the room screen and waits until the stream is up (the clock runs). */
    private AnchorActivity goLive(Intent intent) {
        // Only the clock shows from outside that the stream is up; its text leaves 00:00:00 once
        // the screen starts counting.
        ActivityController<AnchorActivity> controller = Robolectric.buildActivity(AnchorActivity.class, intent).setup();
        started.add(controller);
        AnchorActivity anchor = controller.get();
        waitUntil("the stream to begin", () -> !"00:00:00".equals(text(anchor, R.id.tv_time)));
        return anchor;
    }

    private static TextView findText(View view, String text) {
        // The search is depth first and returns the first shown match, so a hidden copy of the
        // same text elsewhere in the tree is skipped.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().contains(text)) {
            return (TextView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String text(AnchorActivity anchor, int id) {
        return ((TextView) anchor.findViewById(id)).getText().toString();
    }

    /** The chat lines as the message list renders them. */
    private static List<String> chat(AnchorActivity anchor) {
        // Rows are built fresh from the adapter rather than read from the ListView's children, so
        // lines that are scrolled away or not yet laid out still count.
        ListView list = anchor.findViewById(R.id.lv_message);
        List<String> lines = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            lines.add(((TextView) row.findViewById(R.id.sendcontext)).getText().toString());
        }
        return lines;
    }

    private static boolean chatHas(AnchorActivity anchor, String line) {
        return chat(anchor).contains(line);
    }

    private static TIMCustomElem custom(String json) {
        TIMCustomElem elem = new TIMCustomElem();
        // The payload is stored as UTF-8, the same encoding groupTexts uses to read custom
        // elements back.
        elem.setData(json.getBytes(StandardCharsets.UTF_8));
        return elem;
    }

    /** A viewer's custom command as LiveActivity sends it (2 enter, 3 leave, 4 heart). */
    private static void viewerCommand(String userId, String userName, int cmd) {
        TIMMessage msg = new TIMMessage();
        // The command number goes inside data as a string; for example, cmd 2 gives "cmd":"2".
        // Names are pasted in unescaped, so they must not contain quotes or backslashes.
        msg.addElement(custom("{\"cmd\":\"CustomCmdMsg\",\"data\":{\"userName\":\"" + userName
                + "\",\"userAvatar\":\"avatar\",\"cmd\":\"" + cmd + "\",\"msg\":\"\"}}"));
        // The message is delivered as if that user id had sent it to the group, so the screen's IM
        // listener runs as it would for a real viewer.
        TIMManager.simulateRemoteMessage(GROUP, userId, msg);
    }

    /** A viewer's chat text as IMMessageMgr.sendGroupTextMessage puts it on the wire. */
    private static void viewerText(String userId, String userName, String text) {
        TIMMessage msg = new TIMMessage();
        // A custom element carrying the nickname is added before the text element that holds the
        // chat line.
        msg.addElement(custom("{\"cmd\":\"CustomTextMsg\",\"data\":{\"nickName\":\"" + userName + "\",\"headPic\":\"avatar\"}}"));
        TIMTextElem elem = new TIMTextElem();
        elem.setText(text);
        msg.addElement(elem);
        TIMManager.simulateRemoteMessage(GROUP, userId, msg);
    }

    private static List<String> groupTexts() {
        List<String> texts = new ArrayList<>();
        // Collects text and custom payloads in message order, then element order, so a test can
        // search the group for what the screen sent.
        for (TIMMessage msg : TIMManager.getGroupMessages(GROUP)) {
            for (int i = 0; i < msg.getElementCount(); i++) {
                TIMElem elem = msg.getElement(i);
                if (elem instanceof TIMTextElem) {
                    texts.add(((TIMTextElem) elem).getText());
                } else if (elem instanceof TIMCustomElem) {
                    texts.add(new String(((TIMCustomElem) elem).getData(), StandardCharsets.UTF_8));
                }
            }
        }
        return texts;
    }

    private static void confirmLatestAlert(String message) {
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(alert);
        assertEquals(message, shadowOf(alert).getMessage().toString());
        // Pressing the positive button and then idling runs whatever the button posted, so its
        // effects are in place before the next assertion.
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    // ------------------------------------------------------------------ the job

    @Test
    public void broadcastCountsViewersAndHeartsAndQuitShowsSummary() throws Exception {
        // Entering from the Mine tab covers the whole entry path, the IM login included.
        AnchorActivity anchor = openFromMineTab();
        assertTrue(pusher(anchor).isPushing());
        assertEquals(View.GONE, anchor.findViewById(R.id.iv_loading).getVisibility());
        assertTrue(TIMManager.getGroupMembers(GROUP).contains("10001"));
        // At first the anchor is the only member, so the label reads 1.
        waitUntil("the audience count", () -> text(anchor, R.id.tv_audience).equals("1 观看"));

        // Starting from 1, two enters give 3 and one leave gives 2. The heart adds a chat line,
        // while the leave adds none, as the asserted list shows.
        viewerCommand("10003", "购物达人小王", 2);
        viewerCommand("10004", "新来的小李", 2);
        viewerCommand("10003", "购物达人小王", 4);
        viewerCommand("10004", "新来的小李", 3);
        waitUntil("the heart", () -> chatHas(anchor, "  购物达人小王点了赞"));
        assertEquals(Arrays.asList("  购物达人小王进入直播间", "  新来的小李进入直播间", "  购物达人小王点了赞"), chat(anchor));
        assertEquals("2 观看", text(anchor, R.id.tv_audience));

        anchor.findViewById(R.id.iv_back).performClick();
        // Confirming is expected to close room 1 on the server, stop the pusher and show the end
        // summary dialog.
        confirmLatestAlert("确定要结束直播吗？");
        waitUntil("the end summary", () -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_live_end_time) != null);
        assertFalse(server.roomOpen("1"));
        assertFalse(pusher(anchor).isPushing());
        Dialog summary = ShadowDialog.getLatestDialog();
        // The summary repeats the clock's final text, the single heart received, and 2 for the
        // viewers who entered, even though one of them left.
        assertEquals(text(anchor, R.id.tv_time), ((TextView) summary.findViewById(R.id.tv_live_end_time)).getText().toString());
        assertEquals("1", ((TextView) summary.findViewById(R.id.tv_live_end_heart)).getText().toString());
        assertEquals("2", ((TextView) summary.findViewById(R.id.tv_live_end_members)).getText().toString());
    }

    /** The screen's pusher (the stand-in device): it has no view that tells whether it pushes. */
    private static TXLivePusher pusher(AnchorActivity anchor) throws Exception {
        // The lookup is by name, so renaming the field makes this throw NoSuchFieldException.
        Field field = AnchorActivity.class.getDeclaredField("livePusher");
        field.setAccessible(true);
        return (TXLivePusher) field.get(anchor);
    }

    @Test
    public void chatGoesBothWaysThroughTheInputDialog() {
        AnchorActivity anchor = openRoom();
        viewerText("10003", "购物达人小王", "主播好");
        waitUntil("the viewer's text", () -> chatHas(anchor, "购物达人小王  主播好"));

        anchor.findViewById(R.id.tv_send).performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        assertTrue(input.isShowing());
        ((EditText) input.findViewById(R.id.et_input_message)).setText("欢迎来到直播间");
        input.findViewById(R.id.tv_input_send).performClick();
        waitUntil("the anchor's text", () -> chatHas(anchor, "我:  欢迎来到直播间"));
        waitUntil("the text in the group", () -> groupTexts().contains("欢迎来到直播间"));
        assertFalse(input.isShowing());

        // Over 160 UTF-8 bytes is refused; with 弹幕 on the text goes as custom command 5.
        String tooLong = new String(new char[54]).replace('\0', '播');
        // The test keeps using the first dialog reference, so it relies on the screen reusing one
        // input dialog for every send.
        anchor.findViewById(R.id.tv_send).performClick();
        ((EditText) input.findViewById(R.id.et_input_message)).setText(tooLong);
        input.findViewById(R.id.tv_input_send).performClick();
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        ((CheckBox) input.findViewById(R.id.cb_tanmu)).setChecked(true);
        // Runs whatever the check change posted before the next send.
        shadowOf(Looper.getMainLooper()).idle();
        anchor.findViewById(R.id.tv_send).performClick();
        ((EditText) input.findViewById(R.id.et_input_message)).setText("弹幕来了");
        input.findViewById(R.id.tv_input_send).performClick();
        // With the box checked, the message is expected in the group as a custom payload that
        // carries command 5 and the text, not as a plain text element.
        waitUntil("the 弹幕 in the group", () -> groupTexts().stream().anyMatch(t -> t.contains("\"cmd\":\"5\"") && t.contains("弹幕来了")));
        assertFalse(chat(anchor).stream().anyMatch(line -> line.contains(tooLong)));
    }

    @Test
    public void shopButtonShowsTheRoomsGoodsPopup() {
        AnchorActivity anchor = openRoom();
        anchor.findViewById(R.id.ll_shop).performClick();
        // The application shadow records popups, and the newest one is the goods popup the shop
        // button opened.
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertNotNull(popup);
        assertTrue(popup.isShowing());
        // Waits for the list to load; the header counts the room's goods, here 4.
        waitUntil("the goods", () -> visibleTexts(popup.getContentView()).contains("全部商品 4"));
        int rootHeight = anchor.getWindow().getDecorView().getRootView().getHeight();
        View box = ((android.view.ViewGroup) popup.getContentView()).getChildAt(0);
        // The goods box is the popup root's first child, with its height set to 68% of the root
        // view's height, rounded; a 1920 px root gives 1305.6, which rounds to 1306.
        assertEquals(Math.round(0.68 * rootHeight), box.getLayoutParams().height);
    }

    // ------------------------------------------------------------------ rules and error paths

    @Test
    public void closeFailureIsRetriedOnce() {
        AnchorActivity anchor = openRoom();
        JSONObject live = server.table("live");
        JSONArray rooms = live.getJSONArray("rooms");
        // Wraps the room list so that the first server code to read a room from it throws, and
        // every later read succeeds. The first live_close request therefore fails inside the
        // server.
        live.put("rooms", new JSONArray(rooms) {
            // The flag is per instance, so only the first read throws.
            private boolean failed;

            @Override
            public JSONObject getJSONObject(int index) {
                if (!failed) {
                    failed = true;
                    throw new IllegalStateException("first live_close fails");
                }
                return super.getJSONObject(index);
            }
        });
        // The back key asks the same confirmation as the back icon.
        anchor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The key alone only asks; the screen must not finish before the user confirms.
        assertFalse(anchor.isFinishing());
        confirmLatestAlert("确定要结束直播吗？");
        waitUntil("the end summary", () -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_live_end_time) != null);
        // The room ends up closed anyway, which means the screen sent live_close again after the
        // failed attempt.
        assertFalse(server.roomOpen("1"));
    }

    @Test
    public void audienceCountNeverGoesBelowZero() {
        AnchorActivity anchor = openRoom();
        waitUntil("the audience count", () -> text(anchor, R.id.tv_audience).equals("1 观看"));
        // Both leaves arrive before anyone has entered. The count goes 1, then 0, then stays at 0,
        // and the enter brings it back to 1. Without the floor it would go 1, 0, -1, 0.
        viewerCommand("10003", "购物达人小王", 3);
        viewerCommand("10004", "新来的小李", 3);
        viewerCommand("10003", "购物达人小王", 2);
        waitUntil("the entry", () -> chatHas(anchor, "  购物达人小王进入直播间"));
        assertEquals("1 观看", text(anchor, R.id.tv_audience));
    }

    @Test
    public void roomWhoseGroupIsGoneIsClosedOnEntry() {
        // The group is destroyed before the screen opens. The screen is then expected to close
        // room 1 on the server, show the notice and finish, without the clock ever starting.
        TIMManager.simulateDestroyGroup(GROUP);
        ActivityController<AnchorActivity> controller = Robolectric.buildActivity(AnchorActivity.class, roomIntent()).setup();
        started.add(controller);
        waitUntil("the notice", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertFalse(server.roomOpen("1"));
        confirmLatestAlert("房间已不存在，请重新创建房间");
        assertTrue(controller.get().isFinishing());
        assertEquals("00:00:00", text(controller.get(), R.id.tv_time));
    }

    @Test
    public void failedImLoginOrGroupJoinEndsTheEntryWithANotice() throws Exception {
        // Any login error but 6208 and any join error but 10010 (e.g. 6200, no network).
        TIMManager.simulateLoginError(6200);
        AnchorActivity anchor = launch(AnchorActivity.class, roomIntent());
        waitUntil("the login notice", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // The loading dialog must already be gone when the notice appears.
        assertFalse(loading(anchor).isShowing());
        confirmLatestAlert("进入直播间失败，请稍后再试");
        assertTrue(anchor.isFinishing());

        TIMManager.simulateJoinError(6200);
        // The first alert is kept so the wait can tell the join notice apart from the login
        // notice, which carries the same message.
        AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();
        AnchorActivity again = launch(AnchorActivity.class, roomIntent());
        waitUntil("the join notice", () -> ShadowAlertDialog.getLatestAlertDialog() != first);
        assertFalse(loading(again).isShowing());
        confirmLatestAlert("进入直播间失败，请稍后再试");
        assertTrue(again.isFinishing());
        // Unlike a destroyed group, neither failure closes the room.
        assertTrue("the room stays open to be entered again", server.roomOpen("1"));
    }

    private static Dialog loading(AnchorActivity anchor) throws Exception {
        Field field = AnchorActivity.class.getDeclaredField("loadingDialog");
        field.setAccessible(true);
        return (Dialog) field.get(anchor);
    }

    @Test
    public void destroyedGroupEndsTheBroadcast() {
        AnchorActivity anchor = openRoom();
        // Losing the group in the middle of a broadcast is expected to close the room, set
        // RefreshLivePage to 1 and show the restriction notice.
        TIMManager.simulateDestroyGroup(GROUP);
        waitUntil("the room to close", () -> !server.roomOpen("1"));
        waitUntil("the ban notice", () -> {
            AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
            return alert != null && "您可能涉及违规操作，已被限制了直播".equals(String.valueOf(shadowOf(alert).getMessage()));
        });
        assertEquals(1, UserInfoPrefs.getUserInt(app, "RefreshLivePage"));
        confirmLatestAlert("您可能涉及违规操作，已被限制了直播");
        assertTrue(anchor.isFinishing());
    }

    @Test
    public void forcedOfflineEndsTheBroadcastAndLogsOut() {
        AnchorActivity anchor = openFromMineTab();
        // Being forced offline is expected to end the broadcast, close the room and clear the
        // saved token to an empty string.
        TIMManager.simulateForceOffline();
        waitUntil("the offline notice", () -> {
            AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
            return alert != null && String.valueOf(shadowOf(alert).getMessage()).startsWith("当前账号已在其他设备登录");
        });
        // The message has a space after the full-width comma. The wait above checked only the
        // start of the message, while this call compares the whole of it.
        confirmLatestAlert("当前账号已在其他设备登录， 已退出直播");
        waitUntil("the broadcast to end", anchor::isFinishing);
        assertFalse(server.roomOpen("1"));
        assertEquals("", UserInfoPrefs.getUserString(app, "UserToken"));
    }
}
