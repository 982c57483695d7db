/*
 * Launches WelcomeActivity, polls until it starts an activity, then builds MainActivity from that
 * same captured intent so it receives whatever extras the splash put on it. The main looper is
 * then pumped for a fixed time instead of waiting on a condition, because there is no single
 * signal that the main screen has finished loading. Output goes to standard output plus a bitmap
 * of the decor view, which is drawn with real pixels because the class runs in native graphics
 * mode.
 */
package com.garnoren.huyingmall;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.garnoren.huyingmall.Activity.MainActivity;
import com.garnoren.huyingmall.Activity.WelcomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * README's start command: launches the manifest's LAUNCHER activity against the backend
 * stand-in, follows the app into MainActivity, and prints what the screen shows (visible texts)
 * with a PNG screenshot in target/start-screen.png. Not a test: surefire runs it only by name.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestBase {

    @Test
    public void start() throws Exception {
        // setup() drives the splash through create, start and resume, so its own timers and
        // requests are already running when polling begins.
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        Intent[] next = new Intent[1];
        // The one-slot array lets the lambda keep the intent it found, since a lambda cannot
        // assign a local variable; the predicate both polls and captures.
        waitUntil("the welcome screen to open MainActivity", () -> (next[0] = nextStarted(welcome)) != null);
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        System.out.println("WelcomeActivity opened " + next[0].getComponent().getShortClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next[0]).setup().get();
        // A fixed window of 4000 ms at 50 ms steps gives about 80 idle passes, each running
        // whatever background work has posted to the main thread by then.
        long end = System.currentTimeMillis() + 4000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        View root = main.getWindow().getDecorView();
        System.out.println("MainActivity shows:");
        for (String text : visibleTexts(root)) {
            System.out.println("  " + text);
        }
        // The bitmap takes the decor view's laid-out size, so the picture matches what the window
        // measured during setup.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and FileOutputStream throws if the target
        // folder does not exist.
        File png = new File("target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }
}
