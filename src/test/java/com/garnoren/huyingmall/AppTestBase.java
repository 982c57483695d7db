/*
 * Gives every Robolectric test a fresh backend on a free port, a reset IM state, granted
 * permissions and an open click gate. Teardown runs in the reverse direction: pending HTTP work is
 * drained, started activities are destroyed last first, and the server stops. Tests drive
 * asynchronous work by idling the main looper again and again through waitUntil. They read the
 * screen through helpers that walk the view tree for shown texts.
 */
package com.garnoren.huyingmall;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import com.garnoren.huyingmall.Utils.HttpUtils;
import com.tencent.imsdk.TIMManager;

import backend.BackendServer;
import butterknife.internal.DebouncingOnClickListener;

/**
 * Runs each test against its own backend stand-in on 127.0.0.1: HttpUtils reaches it through the
 * api.base setting. Answers arrive on a worker thread and are posted to the main looper, so tests
 * wait with {@link #waitUntil}.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /**
     * A new server replaces this one before every test; it is usable only between startBackend and
     * stopBackend.
     */
    protected BackendServer server;
    protected Application app;

    @Before
    public void startBackend() throws Exception {
        // ButterKnife lets one click through and reopens its gate from a runnable posted to the
        // main looper; a test that ends before that runnable runs would leave every later click of
        // the suite ignored, so each test starts with the gate open.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        // The gate is a static field, hence the null receiver.
        enabled.setBoolean(null, true);
        TIMManager.resetStandIn(); // the IM stand-in keeps its groups for the whole process
        // Port 0 lets the server pick a free port, so baseUrl is read only after the start and is
        // published before any activity sends a request.
        server = BackendServer.start(0);
        System.setProperty("api.base", server.baseUrl());
        app = RuntimeEnvironment.getApplication();
        // Granting the permissions up front means a screen that checks them finds them already
        // given.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CALL_PHONE);
    }

    /** Activities that the test's end destroys again, last started first. */
    protected final List<ActivityController<?>> started = new ArrayList<>();

    @After
    public void stopBackend() throws Exception {
        // Requests are drained before the activities are destroyed, so their callbacks still reach
        // live screens.
        finishRequests();
        // The list is reversed so that later screens, such as a room opened over the main screen,
        // are torn down before the screens beneath them.
        Collections.reverse(started);
        for (ActivityController<?> controller : started) {
            // Screens the test has already destroyed are skipped.
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        System.clearProperty("api.base");
        server.stop();
    }

    /**
     * Lets the requests still under way answer within this test: a callback that came after it
     * would run in the next test's looper, with this test's activities. It ends only when no
     * request runs and no callback waits, so the requests that callbacks start (load-more) answer
     * too.
     */
    protected static void finishRequests() throws Exception {
        Field field = HttpUtils.class.getDeclaredField("EXECUTOR");
        field.setAccessible(true);
        ThreadPoolExecutor pool = (ThreadPoolExecutor) field.get(null);
        // The ten-second limit ends the loop even if requests keep arriving; the method then
        // returns without failing.
        long end = System.currentTimeMillis() + 10_000;
        do {
            // Idling comes first so that posted callbacks run and can start follow-up requests
            // before the pool is checked.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        } while ((pool.getActiveCount() > 0 || !pool.getQueue().isEmpty() || !shadowOf(Looper.getMainLooper()).isIdle())
                && System.currentTimeMillis() < end);
    }

    /** Starts an activity that the test's end destroys again. */
    protected <T extends Activity> T launch(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        return controller.get();
    }

    /** A tap, then the main looper runs what it posted (ButterKnife reopens its click gate so). */
    protected static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    protected static void waitUntil(String what, BooleanSupplier condition) {
        // The condition is checked right after each idle, so one that already holds returns at
        // once. The 20 ms sleep gives worker threads time to answer.
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The texts a user sees: every shown TextView's text under the view, in layout order. */
    protected static List<String> visibleTexts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // isShown also checks every ancestor, so a hidden subtree is skipped as a whole.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // Blank texts are dropped and the rest are trimmed, so callers match against trimmed
            // text.
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    protected static boolean shows(Activity activity, String text) {
        for (String shown : visibleTexts(activity.getWindow().getDecorView())) {
            // This is a substring match, so searching for 开播 would also find the label 我要开播.
            if (shown.contains(text)) {
                return true;
            }
        }
        return false;
    }

    protected static Intent nextStarted(Activity activity) {
        // Each call removes the intent it returns, so a second call gives the next one, or null if
        // there is none.
        return shadowOf(activity).getNextStartedActivity();
    }
}
