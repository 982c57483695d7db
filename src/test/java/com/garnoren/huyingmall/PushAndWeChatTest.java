/*
 * Robolectric tests that drive PushMessageReceiver with the broadcasts JPush's service would send,
 * and the wxapi screens with results delivered through the WeChat SDK's own MMessageActV2 channel.
 * For push, pushIntent builds the broadcast and push sends it and idles the main looper; the tests
 * then inspect the next started activity. appTaskRuns sets the running-task list that
 * ActivityManager reports. For WeChat, fromWeChat checks that the manifest routes the SDK's target
 * name to the expected screen before building that screen. drainStarted empties Robolectric's
 * started-activity queue, so each check sees only what the step under test started.
 */
package com.garnoren.huyingmall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;

import com.garnoren.gouqianwei.wxapi.WXEntryActivity;
import com.garnoren.gouqianwei.wxapi.WXPayEntryActivity;
import com.garnoren.huyingmall.Activity.ClassifyActivity;
import com.garnoren.huyingmall.Activity.GoodsDetailActivity;
import com.garnoren.huyingmall.Activity.H5PageActivity;
import com.garnoren.huyingmall.Activity.MainActivity;
import com.garnoren.huyingmall.Activity.WelcomeActivity;
import com.garnoren.huyingmall.Fragment.MyselfFragment;
import com.garnoren.huyingmall.Receiver.PushMessageReceiver;
import com.garnoren.preference.UserInfoPrefs;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.stream.Collectors;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.service.JPushMessageReceiver;
import me.yokeyword.fragmentation.SupportActivity;

/** JPush's broadcasts reaching PushMessageReceiver, and WeChat's results reaching the wxapi screens. */
public class PushAndWeChatTest extends AppTestBase {

    // ---- push ----

    @Test
    public void openedNotificationStartsTheAppFromWelcomeWhenItIsNotRunning() {
        // No activity is built and no task is reported, so the app counts as not running and
        // WelcomeActivity must be started.
        push(JPushInterface.ACTION_NOTIFICATION_OPENED);

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), started.getComponent().getClassName());
        // NEW_TASK is required because the start comes from a receiver's context, which has no
        // task of its own.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void openedNotificationBringsTheRunningAppForwardOnlyFromTheBackground() {
        // setup resumes MainActivity. appTaskRuns then reports its task, and drainStarted discards
        // MainActivity's own startup intents so they are not mistaken for the receiver's.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        appTaskRuns();
        drainStarted();

        // In the foreground the tap starts nothing.
        push(JPushInterface.ACTION_NOTIFICATION_OPENED);
        // A null here means the receiver started nothing while the app was in front.
        assertNull(shadowOf(app).getNextStartedActivity());

        // Sent to the background (home key), the tap resumes the app's task at MainActivity.
        main.pause().stop();
        push(JPushInterface.ACTION_NOTIFICATION_OPENED);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        // ACTION_MAIN, CATEGORY_LAUNCHER and RESET_TASK_IF_NEEDED together match a launcher
        // intent, so the existing task is brought forward rather than a new MainActivity being
        // stacked.
        assertEquals(Intent.ACTION_MAIN, started.getAction());
        assertTrue(started.hasCategory(Intent.CATEGORY_LAUNCHER));
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED) != 0);
    }

    @Test
    public void customMessageIsReceivedAndStartsNothing() {
        Intent message = pushIntent(JPushInterface.ACTION_MESSAGE_RECEIVED)
                .putExtra(JPushInterface.EXTRA_MESSAGE, "新品上架");
        // This first confirms that the manifest routes the intent to PushMessageReceiver. Without
        // it, the null check below could pass simply because no receiver got the broadcast.
        assertTrue(shadowOf(app).getReceiversForIntent(message).stream()
                .anyMatch(r -> r instanceof PushMessageReceiver));

        app.sendBroadcast(message);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    // ---- WeChat ----

    @Test
    public void paidOrderClosesTheGoodsScreensAndOpensAllOrders() {
        // The Mine tab has been shown: it keeps the 全部订单 link for this screen.
        SupportActivity mainShell = Robolectric.buildActivity(SupportActivity.class).setup().get();
        // Showing MyselfFragment in its own host is what stores AllOrderUrl in UserInfoPrefs. The
        // wait below loops until that value is non-empty.
        mainShell.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, MyselfFragment.newInstance()).commitNow();
        waitUntil("the Mine tab's order shortcuts",
                () -> !UserInfoPrefs.getUserString(app, "AllOrderUrl").isEmpty());
        ClassifyActivity classify = Robolectric.buildActivity(ClassifyActivity.class,
                new Intent(app, ClassifyActivity.class).putExtra("ClassifyTypeId", "2")).setup().get();
        // GoodsDetailActivity is opened through its real start2 call from ClassifyActivity, so
        // both screens are live when the payment result arrives.
        GoodsDetailActivity detail = open(() -> GoodsDetailActivity.start2(classify, "1001", false),
                GoodsDetailActivity.class);

        PayResp resp = new PayResp();
        // ERR_OK takes the success branch: both goods screens finish and an orders page opens from
        // the pay screen.
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        WXPayEntryActivity pay = fromWeChat(WXPayEntryActivity.class, resp);

        assertTrue(classify.isFinishing());
        assertTrue(detail.isFinishing());
        Intent orders = shadowOf(pay).getNextStartedActivity();
        assertEquals(H5PageActivity.class.getName(), orders.getComponent().getClassName());
        assertTrue(orders.getBooleanExtra("IsUrl", false));
        // The expected URL is the server base plus the order page with an empty state value. It is
        // passed as a web address, since IsUrl is true.
        assertEquals(server.baseUrl() + "/main/order.aspx?state=", orders.getStringExtra("UrlAddress"));
        assertEquals("全部订单", orders.getStringExtra("Title"));
        assertTrue(pay.isFinishing());
    }

    @Test
    public void cancelledOrFailedPaymentTellsTheUserAndLeavesTheGoodsScreen() {
        // This detail screen is built directly, with nothing under it. Both failure paths must
        // leave it open.
        GoodsDetailActivity detail = Robolectric.buildActivity(GoodsDetailActivity.class,
                new Intent(app, GoodsDetailActivity.class).putExtra("goodsId", "1001")).setup().get();

        PayResp cancelled = new PayResp();
        cancelled.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        WXPayEntryActivity pay = fromWeChat(WXPayEntryActivity.class, cancelled);
        assertEquals("您已取消付款", ShadowToast.getTextOfLatestToast());
        assertTrue(pay.isFinishing());

        PayResp failed = new PayResp();
        failed.errCode = BaseResp.ErrCode.ERR_COMM;
        // ERR_COMM is a failure other than a cancel, so it must take the generic failure toast
        // instead of the cancel one.
        pay = fromWeChat(WXPayEntryActivity.class, failed);
        assertEquals("支付失败，请稍后再试", ShadowToast.getTextOfLatestToast());
        assertTrue(pay.isFinishing());

        assertFalse(detail.isFinishing());
        // pay now refers to the second WXPayEntryActivity. Neither outcome starts an orders page.
        assertNull(shadowOf(pay).getNextStartedActivity());
    }

    @Test
    public void nonPayResultOnThePayScreenOnlyCloses() {
        // A share response delivered to the pay screen carries a non-payment type in its bundle.
        // The screen must finish with no toast and no new screen.
        SendMessageToWX.Resp shared = new SendMessageToWX.Resp();
        shared.errCode = BaseResp.ErrCode.ERR_OK;
        WXPayEntryActivity pay = fromWeChat(WXPayEntryActivity.class, shared);

        assertTrue(pay.isFinishing());
        assertNull(shadowOf(pay).getNextStartedActivity());
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void shareResultReachesTheEntryScreensHandler() {
        SendMessageToWX.Resp shared = new SendMessageToWX.Resp();
        shared.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        shared.errStr = "cancel";
        WXEntryActivity entry = fromWeChat(WXEntryActivity.class, shared);

        // WXEntryActivity logs under the tag onResp as errCode, a full-width colon, then errStr,
        // so cancel code -2 gives -2：cancel. singletonList requires exactly one such line.
        assertEquals(Collections.singletonList("-2：cancel"), ShadowLog.getLogsForTag("onResp").stream()
                .map(l -> l.msg).collect(Collectors.toList()));
        assertTrue(entry.isFinishing());
    }

    // ---- helpers ----

    /** The broadcast JPush's service sends the app's receiver for one event. */
    private Intent pushIntent(String event) {
        // The package is set both as the category and as the target package, so only this app's
        // receivers match. EXTRA_EVENT names the event the receiver dispatches on.
        return new Intent(JPushMessageReceiver.ACTION_RECEIVE_MESSAGE)
                .addCategory(app.getPackageName())
                .setPackage(app.getPackageName())
                .putExtra(JPushMessageReceiver.EXTRA_EVENT, event)
                .putExtra(JPushInterface.EXTRA_MSG_ID, "m1")
                .putExtra(JPushInterface.EXTRA_ALERT, "您的订单已发货");
    }

    private void push(String event) {
        // sendBroadcast only queues delivery. Idling the main looper runs onReceive before the
        // caller checks for started activities.
        app.sendBroadcast(pushIntent(event));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** What the system reports while the app's own task is on the device. */
    private void appTaskRuns() {
        // Top and base are both MainActivity, as in a task started from the launcher. setTasks
        // replaces whatever list ActivityManager reported before.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(app, MainActivity.class);
        task.baseActivity = new ComponentName(app, MainActivity.class);
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setTasks(Collections.singletonList(task));
    }

    private void drainStarted() {
        // getNextStartedActivity removes each intent it returns, so the empty loop body still
        // empties the queue.
        while (shadowOf(app).getNextStartedActivity() != null) {
        }
    }

    /** Starts a screen through its real starter and runs the intent it sent. */
    private <T extends Activity> T open(Runnable starter, Class<T> type) {
        // Draining before the starter runs makes sure the intent read next came from it. Draining
        // after setup discards the new screen's own startup intents.
        drainStarted();
        starter.run();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        drainStarted();
        return activity;
    }

    /**
     * Delivers a result as WeChat does: the SDK's own channel (MMessageActV2, which WeChat's side
     * uses too) wraps the response bundle with WeChat's token and the checksum, and addresses
     * <package>.wxapi.WXEntryActivity (the SDK's default), or <package>.wxapi.WXPayEntryActivity
     * (named for payments). The manifest must route that name to the screen.
     */
    private <T extends Activity> T fromWeChat(Class<T> screen, BaseResp resp) {
        Bundle bundle = new Bundle();
        // toBundle writes the response fields and its type. The receiving screen reads the type to
        // tell a pay result from a share result.
        resp.toBundle(bundle);
        bundle.putString(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        if (screen == WXPayEntryActivity.class) {
            args.targetClassName = app.getPackageName() + ".wxapi.WXPayEntryActivity";
        }
        args.content = "weixin://sendresp?appid=YOUR_WECHAT_APP_ID";
        args.bundle = bundle;
        drainStarted();
        // send reports whether the intent went out. Asserting here stops the test at the delivery
        // step rather than later on a null intent.
        assertTrue(MMessageActV2.send(app, args));
        Intent intent = shadowOf(app).getNextStartedActivity();
        try {
            // The SDK addresses a name under the app's package, while the screens live in another
            // package. The activity info's targetActivity must therefore name the screen, which
            // holds only for a manifest alias. A missing alias throws NameNotFoundException, which
            // is reported with the component.
            assertEquals(screen.getName(),
                    app.getPackageManager().getActivityInfo(intent.getComponent(), 0).targetActivity);
        } catch (PackageManager.NameNotFoundException e) {
            throw new AssertionError("no screen takes " + intent.getComponent(), e);
        }
        // The screen is built with the SDK's own intent, so it handles exactly the bundle WeChat
        // would deliver.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }
}
