/*
 * Tests for the go-live flow, driven through helpers that stand in for the real user. open records
 * each controller in the inherited started list; logIn copies a backend user record into the login
 * preferences, and every test calls it before opening any screen. clickText and findText locate
 * widgets by visible text. pickCover and pickType return picker results through
 * shadowOf(start).receiveResult, so StartLiveActivity's result handling runs as if the picker and
 * LiveTypeActivity had really come back. The server object is read afterwards to check what
 * live_open stored.
 */
package com.garnoren.huyingmall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.garnoren.huyingmall.Activity.AnchorActivity;
import com.garnoren.huyingmall.Activity.LiveTypeActivity;
import com.garnoren.huyingmall.Activity.MainActivity;
import com.garnoren.huyingmall.Activity.StartLiveActivity;
import com.garnoren.huyingmall.Model.LiveListData;
import com.garnoren.preference.UserInfoPrefs;
import com.tencent.imsdk.TIMManager;
import com.tencent.rtmp.ui.TXCloudVideoView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Issue 10, job 1: the anchor reaches StartLiveActivity from the Mine tab's "我要开播" entry, sets a
 * cover, a title and a type (LiveTypeActivity) over the camera preview, and live_open opens
 * AnchorActivity with the room.
 */
public class StartLiveTest extends AppTestBase {

    /**
     * The explicit Intent carries no extras, which is how openDirectly reaches StartLiveActivity.
     */
    private <T extends Activity> T open(Class<T> type) {
        return open(type, new Intent(app, type));
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup() runs create, start and resume, so the returned activity already has its views
        // and has begun any requests it makes on start.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        return controller.get();
    }

    /** Logs in as the login screens do (LoginVerificationActivity's prefs). */
    private void logIn(String phone) {
        // Field names from the server's user JSON map onto the app's preference keys, for example
        // User_IMsig becomes UserSig and User_Superior becomes InvitePassword.
        JSONObject u = JSON.parseObject(server.userJson(phone));
        UserInfoPrefs.putUserString(app, "UserName", u.getString("User_Name"));
        UserInfoPrefs.putUserString(app, "UserID", u.getString("User_Id"));
        UserInfoPrefs.putUserString(app, "UserToken", u.getString("User_Token"));
        UserInfoPrefs.putUserString(app, "UserSig", u.getString("User_IMsig"));
        UserInfoPrefs.putUserString(app, "InvitePassword", u.getString("User_Superior"));
    }

    /** Clicks the first shown view whose text contains text, or its nearest clickable ancestor. */
    private static void clickText(Activity activity, String text) {
        // The search covers only this activity's decor view, depth first in child order, and uses
        // the first match it finds.
        TextView view = findText(activity.getWindow().getDecorView(), text);
        assertNotNull("no view shows " + text, view);
        View target = view;
        // The loop climbs until it reaches a clickable view or until the parent is no longer a
        // View at the window root; in that second case the topmost view is the one clicked.
        while (!target.isClickable() && target.getParent() instanceof View) {
            target = (View) target.getParent();
        }
        target.performClick();
    }

    private static TextView findText(View view, String text) {
        // isShown is false if this view or any ancestor is not visible, so text inside hidden tabs
        // or pages never matches and whole hidden subtrees are skipped.
        if (!view.isShown()) {
            return null;
        }
        // The match is on a substring, so searching for 服饰 would also find a row reading 服饰穿搭.
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private Uri coverFile() throws IOException {
        // A short fixed byte sequence is saved as cover.png; the tests depend on live_open
        // accepting it, in contrast with the cover.gif bytes that the refusal test sends.
        return file("cover.png", new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n', 0, 0, 0, 13});
    }

    private Uri file(String name, byte[] bytes) throws IOException {
        // The file goes into the app cache directory, so the file URI handed back to
        // StartLiveActivity points at something it can read.
        File file = new File(app.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
        return Uri.fromFile(file);
    }

    /** Picks the cover through the picker StartLiveActivity opens. */
    private void pickCover(StartLiveActivity start, Uri cover) {
        click(start, R.id.ll_live_bg);
        Intent picker = nextStarted(start);
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        // Passing back the very intent the activity started lets the shadow find the request code
        // that was used, so onActivityResult sees the matching code and OK with the cover URI.
        shadowOf(start).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(cover));
    }

    /** StartLiveActivity as MyselfFragment opens it (no extras) for 霏霏好物, whose room 13 is closed. */
    private StartLiveActivity openDirectly() {
        logIn("13800000015");
        return open(StartLiveActivity.class);
    }

    /** Opens StartLiveActivity the way the Mine tab does for this logged-in user. */
    private StartLiveActivity openFromMineTab() {
        MainActivity main = open(MainActivity.class);
        // rb_4 is the Mine tab. The grid entry appears only after the tab loads, so the test polls
        // for its text before clicking.
        main.findViewById(R.id.rb_4).performClick();
        waitUntil("the service grid", () -> shows(main, "我要开播"));
        clickText(main, "我要开播");
        Intent[] next = new Intent[1];
        // nextStarted yields null until an activity has been started, so the poll ends on the
        // first intent and keeps it in next[0].
        waitUntil("the live entry to open a screen", () -> (next[0] = nextStarted(main)) != null);
        assertEquals(StartLiveActivity.class.getName(), next[0].getComponent().getClassName());
        return open(StartLiveActivity.class, next[0]);
    }

    /** Clicks a view after idling the main looper (ButterKnife lets one click through per loop). */
    private static void click(Activity activity, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(id).performClick();
    }

    private void pickType(StartLiveActivity start, String typeName) {
        click(start, R.id.tv_live_type);
        Intent request = nextStarted(start);
        assertEquals(LiveTypeActivity.class.getName(), request.getComponent().getClassName());
        // Robolectric does not start the requested activity, so the test opens LiveTypeActivity
        // itself from the request, including its TypeId extra.
        LiveTypeActivity types = open(LiveTypeActivity.class, request);
        waitUntil("the live types", () -> shows(types, typeName));
        clickText(types, typeName);
        // A tap on a type row finishes the picker; its result code and intent are then forwarded
        // to StartLiveActivity by hand.
        assertTrue(types.isFinishing());
        shadowOf(start).receiveResult(request, shadowOf(types).getResultCode(), shadowOf(types).getResultIntent());
    }

    @Test
    public void mineTabLiveEntryOpensRoomWithTitleTypeAndCover() throws IOException {
        logIn("13800000015");
        StartLiveActivity start = openFromMineTab();
        TXCloudVideoView preview = start.findViewById(R.id.txc_video_view);
        // This checks that the preview view is bound to the camera before the test fills in any
        // fields.
        assertEquals("camera preview", preview.getGLSurfaceView().getSource());

        pickCover(start, coverFile());
        ((EditText) start.findViewById(R.id.et_live_title)).setText("深夜护肤聊天室 第二场");
        pickType(start, "服饰穿搭");
        assertTrue(shows(start, "服饰穿搭"));

        click(start, R.id.tv_start);
        Intent[] next = new Intent[1];
        waitUntil("AnchorActivity", () -> (next[0] = nextStarted(start)) != null);
        assertEquals(AnchorActivity.class.getName(), next[0].getComponent().getClassName());
        // The room reaches AnchorActivity as a serializable extra under LiveListData; 13 is the
        // room that belongs to this user.
        LiveListData room = (LiveListData) next[0].getSerializableExtra("LiveListData");
        assertEquals("13", room.getrId());
        assertTrue(start.isFinishing());
        // The stored room is read from the server after the fact. An l_type of 2 is the id behind
        // 服饰穿搭, the same value the type picker receives as TypeId in
        // typePickerMarksTheCurrentTypeAndBackKeepsIt.
        JSONObject stored = JSON.parseObject(server.roomJson("13"));
        assertTrue(stored.getBooleanValue("open"));
        assertEquals("深夜护肤聊天室 第二场", stored.getString("rTitle"));
        assertEquals(2, stored.getIntValue("l_type"));
        // An uploaded cover is stored under /img/upload/, so this prefix shows the cover went up
        // before the room opened.
        assertTrue(stored.getString("rHeadimg").startsWith("/img/upload/"));
    }

    // ------------------------------------------------------------------ rules and error paths

    @Test
    public void startAsksForCoverThenTitleThenTypeBeforeOpening() throws IOException {
        // Each tap on start reports only the first missing item, in this order: cover, then title,
        // then type.
        StartLiveActivity start = openDirectly();
        click(start, R.id.tv_start);
        assertEquals("请设置直播封面", ShadowToast.getTextOfLatestToast());
        pickCover(start, coverFile());
        click(start, R.id.tv_start);
        assertEquals("请输入直播标题", ShadowToast.getTextOfLatestToast());
        ((EditText) start.findViewById(R.id.et_live_title)).setText("深夜护肤聊天室");
        click(start, R.id.tv_start);
        assertEquals("请选择直播类型", ShadowToast.getTextOfLatestToast());
        // After the three refusals the button is still enabled, no screen has opened and room 13
        // stays closed.
        assertTrue(start.findViewById(R.id.tv_start).isEnabled());
        assertNull(nextStarted(start));
        assertFalse(server.roomOpen("13"));
    }

    @Test
    public void refusedOpenIsShownAndStartCanBeTappedAgain() throws IOException {
        StartLiveActivity start = openDirectly();
        // These bytes under a .gif name make the server refuse the open, and the refusal arrives
        // as the toast the next line waits for.
        pickCover(start, file("cover.gif", "GIF89a\1\0\1\0".getBytes("ISO-8859-1")));
        ((EditText) start.findViewById(R.id.et_live_title)).setText("深夜护肤聊天室");
        pickType(start, "美妆护肤");
        click(start, R.id.tv_start);
        waitUntil("the refusal", () -> "封面图片格式不正确，请重新选择".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(start.findViewById(R.id.tv_start).isEnabled());
        assertFalse(server.roomOpen("13"));

        // Only the cover is replaced; the title and type from the refused attempt stay set, and a
        // second tap on the same button opens the room.
        pickCover(start, coverFile());
        click(start, R.id.tv_start);
        Intent[] next = new Intent[1];
        waitUntil("the room to open", () -> (next[0] = nextStarted(start)) != null);
        assertTrue(server.roomOpen("13"));
        assertEquals(AnchorActivity.class.getName(), next[0].getComponent().getClassName());
    }

    @Test
    public void typePickerMarksTheCurrentTypeAndBackKeepsIt() {
        StartLiveActivity start = openDirectly();
        pickType(start, "服饰穿搭");
        click(start, R.id.tv_live_type);
        Intent request = nextStarted(start);
        // On reopening, the picker receives the current type id, 2 for 服饰穿搭, through the TypeId
        // extra.
        assertEquals(2, request.getIntExtra("TypeId", -1));
        LiveTypeActivity types = open(LiveTypeActivity.class, request);
        waitUntil("the live types", () -> shows(types, "服饰穿搭"));
        for (String name : new String[]{"美妆护肤", "服饰穿搭", "美食生鲜"}) {
            // Each type name's parent is its row, and the row's iv_status mark is visible only for
            // the current type.
            View row = (View) findText(types.getWindow().getDecorView(), name).getParent();
            assertEquals(name, name.equals("服饰穿搭"), row.findViewById(R.id.iv_status).getVisibility() == View.VISIBLE);
        }
        // top_left_iv is the picker's back control. It finishes the picker with RESULT_CANCELED,
        // and StartLiveActivity keeps 服饰穿搭.
        click(types, R.id.top_left_iv);
        assertTrue(types.isFinishing());
        shadowOf(start).receiveResult(request, shadowOf(types).getResultCode(), shadowOf(types).getResultIntent());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(types).getResultCode());
        assertTrue(shows(start, "服饰穿搭"));
    }
}
