/*
 * Checks LiveActivity against the test server and TIMManager's simulated IM groups, as user 10003.
 * Each test gets a room record from the server's "live_info" answer, starts LiveActivity with it
 * as the "LiveListData" extra, and waits for the loading view to disappear. Results are read from
 * three places: the texts on screen, the group's members and messages, and the server's room and
 * follow JSON. Other members are simulated by building custom messages with command() and
 * injecting them through simulateRemoteMessage. commandsSentBy condenses everything this user sent
 * into one string of command codes, in the order they were sent.
 */
package com.garnoren.huyingmall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.garnoren.huyingmall.Activity.GoodsDetailActivity;
import com.garnoren.huyingmall.Activity.LiveActivity;
import com.garnoren.huyingmall.Model.LiveListData;
import com.garnoren.huyingmall.Model.LiveListModel;
import com.garnoren.huyingmall.TencentLivePacket.model.IMLoginInfo;
import com.garnoren.preference.UserInfoPrefs;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.rtmp.ui.TXCloudVideoView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;

/**
 * Watching a live room as the buyer 13800000003 (user 10003, who follows the anchors of rooms 1
 * and 3): playing, the room's IM group, chat, likes, following, the anchor's goods, the commands
 * other members send, the room closing and quitting.
 */
public class LiveRoomTest extends AppTestBase {

    @Before
    public void logInTheBuyer() {
        // TIMManager is reset before the prefs are written, so state a test injects into it, such
        // as a login error, does not reach later tests; the four prefs give the logged-in identity
        // that every test here assumes.
        TIMManager.resetStandIn();
        UserInfoPrefs.putUserString(app, "UserName", "购物达人小王");
        UserInfoPrefs.putUserString(app, "UserID", "10003");
        UserInfoPrefs.putUserString(app, "UserToken", "tk10003");
        UserInfoPrefs.putUserString(app, "UserSig", "sig10003");
    }

    /** The room as the live list gives it to LiveActivity. */
    private LiveListData room(String rId) {
        // The room comes from the same server the activity talks to, so its play URL and group
        // match that server; get(0) throws when the answer's data list is empty.
        String answer = server.call("live_info", Collections.singletonMap("rId", rId));
        return JSON.parseObject(answer, LiveListModel.class).getData().get(0);
    }

    private static Intent intentFor(LiveListData room) {
        // The component is set by package and class name, and the room travels as an extra that
        // LiveTabTest reads back with getSerializableExtra.
        return new Intent().setClassName("com.garnoren.huyingmall", LiveActivity.class.getName())
                .putExtra("LiveListData", room);
    }

    /** Enters the room and waits until it plays. */
    private LiveActivity enter(String rId) {
        LiveActivity live = Robolectric.buildActivity(LiveActivity.class, intentFor(room(rId))).setup().get();
        // The loading view going GONE marks playback as started; tests that then read the group or
        // the server rely on this wait.
        waitUntil("the room to play", () -> live.findViewById(R.id.iv_loading).getVisibility() == View.GONE);
        return live;
    }

    private static String text(LiveActivity live, int id) {
        return ((TextView) live.findViewById(id)).getText().toString();
    }

    private static boolean chatShows(LiveActivity live, String line) {
        // Chat lines are matched whole, including the sender prefix and its spacing, for example
        // "我:  " followed by the text.
        return visibleTexts(live.findViewById(R.id.lv_message)).contains(line);
    }

    private static String customJson(TIMMessage msg) {
        // Only the first custom element is returned; a message made only of text elements gives
        // null, which commandsSentBy skips.
        for (int i = 0; i < msg.getElementCount(); i++) {
            TIMElem elem = msg.getElement(i);
            if (elem instanceof TIMCustomElem) {
                return new String(((TIMCustomElem) elem).getData(), StandardCharsets.UTF_8);
            }
        }
        return null;
    }

    /** The commands ("cmd" in the custom message's data) this user sent into the group. */
    private static String commandsSentBy(String userId, String groupId) {
        StringBuilder cmds = new StringBuilder();
        for (TIMMessage msg : TIMManager.getGroupMessages(groupId)) {
            String json = customJson(msg);
            // A message counts only if it came from this user and its custom JSON carries the
            // "CustomCmdMsg" marker; chat messages, whose header says "CustomTextMsg", are left
            // out.
            if (userId.equals(msg.getSender()) && json != null && json.contains("CustomCmdMsg")) {
                // Codes are appended with no separator, so "24" reads as command "2" followed by
                // command "4"; the order of sends therefore matters.
                cmds.append(JSON.parseObject(json).getJSONObject("data").getString("cmd"));
            }
        }
        return cmds.toString();
    }

    /**
     * Builds the same shape that commandsSentBy parses: an outer "cmd" of "CustomCmdMsg" with the
     * user name, avatar, command code and text under "data". No sender is set here;
     * simulateRemoteMessage supplies it.
     */
    private static TIMMessage command(String cmd, String userName, String text) {
        JSONObject data = new JSONObject();
        data.put("userName", userName);
        data.put("userAvatar", "");
        data.put("cmd", cmd);
        data.put("msg", text);
        JSONObject json = new JSONObject();
        json.put("cmd", "CustomCmdMsg");
        json.put("data", data);
        TIMCustomElem elem = new TIMCustomElem();
        elem.setData(json.toJSONString().getBytes(StandardCharsets.UTF_8));
        TIMMessage msg = new TIMMessage();
        msg.addElement(elem);
        return msg;
    }

    @Test
    public void enteringARoomPlaysItAndJoinsItsGroup() {
        // The anchor joins before the buyer enters, so once the buyer's own join arrives the group
        // has two members and the count reads "2 观看".
        TIMManager.simulateRemoteJoin("@TGS#hylive1", "10001", "美美酱", "");
        LiveActivity live = enter("1");

        TXCloudVideoView video = live.findViewById(R.id.txc_video_view);
        // The player's source is the room's stream path under the test server's base URL.
        assertEquals(server.baseUrl() + "/live/hy_live_1.flv", video.getGLSurfaceView().getSource());
        assertEquals("美美酱", text(live, R.id.tv_anchor));
        assertEquals("2860 点赞", text(live, R.id.tv_like));
        assertTrue(TIMManager.getGroupMembers("@TGS#hylive1").contains("10003"));
        // Entering sends exactly one command, "2", the same code that
        // commandsFromTheRoomShowInTheRoom shows as an entry notice.
        assertEquals("2", commandsSentBy("10003", "@TGS#hylive1"));
        waitUntil("the audience count", () -> text(live, R.id.tv_audience).equals("2 观看"));
        // Joining is also reported to the server, whose room record then lists the viewer's id.
        assertTrue(server.roomJson("1").contains("10003"));
    }

    @Test
    public void chatGoesToTheGroupAndOtherMembersMessagesArrive() {
        LiveActivity live = enter("1");
        live.findViewById(R.id.tv_send).performClick();
        // Tapping send opens an input dialog; the latest dialog is taken to be that one.
        Dialog input = ShadowDialog.getLatestDialog();
        assertTrue(input.isShowing());
        ((EditText) input.findViewById(R.id.et_input_message)).setText("口红有几个色号？");
        input.findViewById(R.id.tv_input_send).performClick();
        // The user's own message is listed under "我:", and the dialog closes once it is sent.
        waitUntil("my message in the list", () -> chatShows(live, "我:  口红有几个色号？"));
        assertFalse(input.isShowing());
        List<TIMMessage> sent = TIMManager.getGroupMessages("@TGS#hylive1");
        TIMMessage last = sent.get(sent.size() - 1);
        // Element 1 is read because element 0 is the custom header, the same two-part layout the
        // anchor's reply is built with below.
        assertEquals("口红有几个色号？", ((TIMTextElem) last.getElement(1)).getText());

        // The reply has a "CustomTextMsg" header carrying nickName and headPic, followed by the
        // text element; the list shows nickName, two spaces, then the text.
        JSONObject sender = new JSONObject();
        sender.put("nickName", "美美酱");
        sender.put("headPic", "");
        JSONObject header = new JSONObject();
        header.put("cmd", "CustomTextMsg");
        header.put("data", sender);
        TIMCustomElem headerElem = new TIMCustomElem();
        headerElem.setData(header.toJSONString().getBytes(StandardCharsets.UTF_8));
        TIMTextElem text = new TIMTextElem();
        text.setText("有六个色号哦");
        TIMMessage reply = new TIMMessage();
        reply.addElement(headerElem);
        reply.addElement(text);
        TIMManager.simulateRemoteMessage("@TGS#hylive1", "10001", reply);
        waitUntil("the anchor's reply in the list", () -> chatShows(live, "美美酱  有六个色号哦"));
    }

    @Test
    public void aLikeCountsOnTheServerAndShowsAHeart() {
        LiveActivity live = enter("1");
        live.findViewById(R.id.iv_like).performClick();
        // The count moves from 2860 to 2861 at once, before the server answers, and one heart view
        // is added to th_like.
        assertEquals("2861 点赞", text(live, R.id.tv_like));
        assertEquals(1, ((ViewGroup) live.findViewById(R.id.th_like)).getChildCount());
        // The server's count in rUser_zan catches up later, so it is waited for rather than
        // asserted straight away.
        waitUntil("the like on the server", () -> JSON.parseObject(server.roomJson("1")).getIntValue("rUser_zan") == 2861);
        // "24" is the entry command followed by the like command.
        assertEquals("24", commandsSentBy("10003", "@TGS#hylive1"));
    }

    @Test
    public void theFollowButtonShowsAndChangesTheFollowState() throws Exception {
        // Room 2's anchor is not followed yet (the layout shows "+关注" before the answer comes).
        LiveActivity live = enter("2");
        // Pending requests are finished first, because the layout already shows "+关注"; without
        // this the wait could pass on the default text instead of the server's answer.
        finishRequests();
        CheckBox care = live.findViewById(R.id.cb_care);
        waitUntil("the follow state", () -> care.getText().toString().equals("+关注"));
        care.performClick();
        waitUntil("followed", () -> care.getText().toString().equals("已关注"));
        assertTrue(server.followsJson("13800000003").contains("10002"));
        // "26": the entry command, then the follow command sent on following.
        assertEquals("26", commandsSentBy("10003", "@TGS#hylive2"));
        care.performClick();
        waitUntil("unfollowed", () -> care.getText().toString().equals("+关注"));
        assertFalse(server.followsJson("13800000003").contains("10002"));

        // Room 1's anchor is followed already: one tap unfollows.
        LiveActivity followed = enter("1");
        // A second LiveActivity is entered for room 1 while the first is still alive; each has its
        // own follow box.
        CheckBox care1 = followed.findViewById(R.id.cb_care);
        waitUntil("the followed state", () -> care1.getText().toString().equals("已关注"));
        care1.performClick();
        waitUntil("unfollowed", () -> care1.getText().toString().equals("+关注"));
        assertFalse(server.followsJson("13800000003").contains("10001"));
    }

    @Test
    public void aFollowChangeThatFailsKeepsTheStateShown() throws Exception {
        // Room 1's anchor is followed; the unfollow request meets no network.
        LiveActivity live = enter("1");
        CheckBox care = live.findViewById(R.id.cb_care);
        waitUntil("the followed state", () -> care.getText().toString().equals("已关注"));
        // Port 1 on the loopback address has no listener, so the unfollow request fails; the base
        // is restored before the asserts, so later calls reach the server again.
        System.setProperty("api.base", "http://127.0.0.1:1");
        care.performClick();
        finishRequests();
        System.setProperty("api.base", server.baseUrl());
        // After the failure both the text and the checked state stay on "followed", and the server
        // still lists the follow.
        assertEquals("已关注", care.getText().toString());
        assertTrue(care.isChecked());
        assertTrue(server.followsJson("13800000003").contains("10001"));
    }

    @Test
    public void theGoodsButtonListsTheAnchorsGoodsAndOpensOne() {
        LiveActivity live = enter("1");
        live.findViewById(R.id.ll_shop).performClick();
        // The goods list opens as a popup window, found through the application's shadow.
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        TextView count = popup.getContentView().findViewById(R.id.tv_count);
        // "全部商品 4" is the header count of the anchor's goods, once the server has answered.
        waitUntil("the goods count", () -> count.getText().toString().equals("全部商品 4"));
        RecyclerView goods = popup.getContentView().findViewById(R.id.rv_commodities);
        waitUntil("the goods", () -> visibleTexts(goods).contains("玻尿酸补水精华"));
        // Only the row showing the matching goods is clicked; the detail intent must carry its
        // goodsId and is_live set to true.
        for (int i = 0; i < goods.getChildCount(); i++) {
            if (visibleTexts(goods.getChildAt(i)).contains("玻尿酸补水精华")) {
                goods.getChildAt(i).performClick();
            }
        }
        Intent detail = nextStarted(live);
        assertEquals(GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("2001", detail.getStringExtra("goodsId"));
        assertTrue(detail.getBooleanExtra("is_live", false));
    }

    @Test
    public void commandsFromTheRoomShowInTheRoom() {
        LiveActivity live = enter("1");
        // Before any remote command only the buyer is counted, "1 观看".
        waitUntil("the audience count", () -> text(live, R.id.tv_audience).equals("1 观看"));
        String group = "@TGS#hylive1";
        // Code "2" is an entry: it adds a chat notice and raises the count to 2.
        TIMManager.simulateRemoteMessage(group, "10004", command("2", "新来的小李", ""));
        waitUntil("the enter notice", () -> chatShows(live, "新来的小李进入直播间"));
        assertEquals("2 观看", text(live, R.id.tv_audience));

        // Code "4" is a like: the count goes from 2860 to 2861.
        TIMManager.simulateRemoteMessage(group, "10004", command("4", "新来的小李", ""));
        waitUntil("the like", () -> text(live, R.id.tv_like).equals("2861 点赞"));

        // Code "6" is a follow: the notice is listed with the prefix "通知".
        TIMManager.simulateRemoteMessage(group, "10004", command("6", "新来的小李", ""));
        waitUntil("the follow notice", () -> chatShows(live, "通知  新来的小李刚刚关注了主播"));

        // Code "1" carries text in "msg" and is listed under the sender's name.
        TIMManager.simulateRemoteMessage(group, "10001", command("1", "美美酱", "今天全场包邮"));
        waitUntil("the anchor's text", () -> chatShows(live, "美美酱  今天全场包邮"));

        // Code "3" is a quit: the count drops back to 1.
        TIMManager.simulateRemoteMessage(group, "10004", command("3", "新来的小李", ""));
        waitUntil("the quit", () -> text(live, R.id.tv_audience).equals("1 观看"));
    }

    @Test
    public void theRoomClosingEndsTheVisit() {
        LiveActivity live = enter("1");
        // Destroying the group ends the visit: an alert saying the live has ended, and
        // RefreshLivePage set to 1.
        TIMManager.simulateDestroyGroup("@TGS#hylive1");
        waitUntil("the end notice", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("直播已结束", shadowOf(dialog).getMessage().toString());
        assertEquals(1, UserInfoPrefs.getUserInt(app, "RefreshLivePage"));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work the button click posted, after which the activity
        // is finishing.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(live.isFinishing());

        // A closed room's group cannot be entered again.
        LiveActivity closed = Robolectric.buildActivity(LiveActivity.class, intentFor(room("1"))).setup().get();
        // The wait requires a dialog other than the earlier one, so the old alert cannot satisfy
        // it.
        waitUntil("the failed entry", () -> ShadowDialog.getLatestDialog() != dialog
                && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("直播已结束", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
    }

    @Test
    public void aRoomWithoutAStreamCannotBeEntered() throws Exception {
        LiveListData room = room("1");
        // With an empty play URL, entry fails with a notice and the loading dialog is dismissed.
        room.setrPlayUrl("");
        LiveActivity live = Robolectric.buildActivity(LiveActivity.class, intentFor(room)).setup().get();
        waitUntil("the failure notice", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("进入直播间失败，请稍后再试", shadowOf(dialog).getMessage().toString());
        assertFalse(loading(live).isShowing());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(live.isFinishing());
    }

    @Test
    public void aFailedImLoginEndsTheEntryWithANotice() throws Exception {
        TIMManager.simulateLoginError(6200); // not 6208, which logs in again
        // The login error is set before the activity is built, so it applies to this entry.
        LiveActivity live = Robolectric.buildActivity(LiveActivity.class, intentFor(room("1"))).setup().get();
        waitUntil("the failure notice", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("进入直播间失败，请稍后再试", shadowOf(dialog).getMessage().toString());
        assertFalse(loading(live).isShowing());
    }

    private static Dialog loading(LiveActivity live) throws Exception {
        // The loading dialog is a private field read by reflection; renaming the field makes this
        // throw NoSuchFieldException.
        java.lang.reflect.Field field = LiveActivity.class.getDeclaredField("loadingDialog");
        field.setAccessible(true);
        return (Dialog) field.get(live);
    }

    @Test
    public void theImLoginInfoKeepsItsAppIdThroughAParcel() {
        // sdkAppId is a long, and the test checks that it survives the parcel round trip alongside
        // the two strings.
        IMLoginInfo info = new IMLoginInfo();
        info.sdkAppId = 1400000001L;
        info.userId = "10003";
        info.userName = "购物达人小王";
        Parcel parcel = Parcel.obtain();
        info.writeToParcel(parcel, 0);
        // The read position must be rewound to 0 after writing, or createFromParcel would start
        // reading at the end of the data.
        parcel.setDataPosition(0);
        IMLoginInfo copy = IMLoginInfo.CREATOR.createFromParcel(parcel);
        assertEquals(1400000001L, copy.sdkAppId);
        assertEquals("10003", copy.userId);
        assertEquals("购物达人小王", copy.userName);
    }

    @Test
    public void quittingLeavesTheGroupAndTellsTheRoom() {
        LiveActivity live = enter("1");
        // Back finishes at once, while leaving the group happens later, hence the wait.
        live.findViewById(R.id.iv_back).performClick();
        assertTrue(live.isFinishing());
        waitUntil("the group left", () -> !TIMManager.getGroupMembers("@TGS#hylive1").contains("10003"));
        // "23": the entry command, then the quit command sent on leaving.
        assertEquals("23", commandsSentBy("10003", "@TGS#hylive1"));
    }
}
