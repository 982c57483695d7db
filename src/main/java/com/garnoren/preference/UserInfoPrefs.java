/*
 * Keeps user information in the "HuYing_UserInfo" preferences file by fixing that file name on
 * every PrefsHelper call. A missing string reads as "", and a missing int reads as -1.
 */
package com.garnoren.preference;

import android.content.Context;

public class UserInfoPrefs {

    public static void putUserString(Context context,String key,String value){
        PrefsHelper.putString(context,"HuYing_UserInfo",key,value);
    }

    public static String getUserString(Context context,String key){
        return PrefsHelper.getString(context,"HuYing_UserInfo",key);
    }

    public static int getUserInt(Context context,String key){
        // -1 is the value for a missing key, so callers cannot tell it apart from a stored -1.
        return PrefsHelper.getInt(context, "HuYing_UserInfo", key, -1);
    }
    public static void putUserInt(Context context,String key,int value){
        PrefsHelper.putInt(context,"HuYing_UserInfo",key,value);
    }


    public static void clearUserInfo(Context context){
        // Removes every user key at once. After this, strings read as "" and ints read as -1.
        PrefsHelper.clearPrefs(context,"HuYing_UserInfo");
    }

    public static void removeUserInfo(Context context,String key){
        PrefsHelper.removeKey(context, "HuYing_UserInfo", key);
    }
}
