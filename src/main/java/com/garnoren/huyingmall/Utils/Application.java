/*
 * onCreate stores the instance behind getContext, starts JPush and JShare, then registers
 * lifecycle callbacks. The callbacks count started activities. The first start writes
 * "foreground", and the count reaching zero on a stop writes "background". Destroyed activities
 * are taken out of AppManager's list, so it does not keep finished screens.
 */
package com.garnoren.huyingmall.Utils;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.garnoren.preference.UserInfoPrefs;

import cn.jiguang.share.android.api.JShareInterface;
import cn.jpush.android.api.JPushInterface;

/**
 * The application class. It starts the push and share SDKs and keeps the user pref "AppStatus":
 * "foreground" while one of the app's activities is started, "background" once none is.
 * PushMessageReceiver reads it; WelcomeActivity removes it at launch.
 */
public class Application extends android.app.Application {

    /**
     * Set in onCreate, so getContext returns null before then.
     */
    private static Application instance;

    /**
     * Changed only in lifecycle callbacks, which run on the main thread, so it takes no lock.
     */
    private int startedActivities = 0;

    public static Context getContext() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before the SDKs start, so any getContext call during their init already gets
        // this instance.
        instance = this;

        JPushInterface.init(this);
        JShareInterface.init(this);

        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                startedActivities++;
                // Only the step from 0 to 1 writes the pref. When moving between screens, the next
                // screen starts before the previous one stops (1, 2, then 1 again), so the status
                // is not rewritten.
                if (startedActivities == 1) {
                    UserInfoPrefs.putUserString(Application.this, "AppStatus", "foreground");
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                startedActivities--;
                // Clamped at 0, so a stop without a matching start cannot leave the count
                // negative.
                if (startedActivities <= 0) {
                    startedActivities = 0;
                    UserInfoPrefs.putUserString(Application.this, "AppStatus", "background");
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                AppManager.getInstance().removeActivity(activity);
            }
        });
    }
}
