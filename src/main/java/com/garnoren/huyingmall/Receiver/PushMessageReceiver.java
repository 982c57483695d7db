/*
 * Reacts to the user opening a push notification by bringing the app to the front. When a task of
 * this app exists and the stored AppStatus preference reads background, MainActivity is relaunched
 * as the launcher entry. When no such task exists, WelcomeActivity is started in a new task. A
 * foreground app is left as it is, and custom messages are only passed to the superclass.
 */
package com.garnoren.huyingmall.Receiver;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.garnoren.preference.UserInfoPrefs;
import com.garnoren.huyingmall.Activity.MainActivity;
import com.garnoren.huyingmall.Activity.WelcomeActivity;
import com.garnoren.huyingmall.Utils.Application;

import java.util.List;

public class PushMessageReceiver extends JPushMessageReceiver {
    @Override
    public void onMessage(Context context, CustomMessage customMessage) {
        super.onMessage(context, customMessage);
    }

    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage notificationMessage) {
        super.onNotifyMessageOpened(context, notificationMessage);

        // If the app is running and already in the foreground, no activity is started, so opening
        // the notification changes nothing on screen.
        if (isAppRunning(context)) {
            if (UserInfoPrefs.getUserString(Application.getContext(), "AppStatus").equals("background")) {
                Intent intentToApp = new Intent(context, MainActivity.class);
                intentToApp.addCategory(Intent.CATEGORY_LAUNCHER);
                intentToApp.setAction(Intent.ACTION_MAIN);
                // NEW_TASK is required because the receiver's context is not an activity. Together
                // with the launcher action and category, RESET_TASK_IF_NEEDED brings the existing
                // task forward instead of stacking a fresh copy.
                intentToApp.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                context.startActivities(new Intent[]{intentToApp});
            }
        } else {
            Intent intent = new Intent(context, WelcomeActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
        }
    }

    /**
     * Scans up to 100 tasks for one whose top and base activities both belong to this app's
     * package.
     */
    public boolean isAppRunning(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(100);
        for (ActivityManager.RunningTaskInfo info : list) {
            if (info.topActivity.getPackageName().equals(context.getPackageName()) && info.baseActivity.getPackageName().equals(context.getPackageName())) {
                return true;
            }
        }
        return false;
    }
}
