/*
 * Wraps SharedPreferences as static put, get, remove and clear calls. Each call resolves its store
 * from prefsName: an empty name uses the app's default preferences, and any other name uses a
 * private named file. Writes go through apply, so they update memory at once and reach disk in the
 * background.
 */
package com.garnoren.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

public class PrefsHelper {

    private static SharedPreferences getSharedPrefs(Context context,String prefsName){
        return  TextUtils.isEmpty(prefsName)?
                //若传空，则获取系统默认的SharedPreferences
                PreferenceManager.getDefaultSharedPreferences(context)
                //若传名字，获取对应的SharedPreferences
                :context.getSharedPreferences(prefsName,Context.MODE_PRIVATE);
    }

    public static void putInt(Context context,String prefsName,String key,int value){
        SharedPreferences.Editor edit = getSharedPrefs(context,prefsName).edit();
        edit.putInt(key, value);
        // apply returns without waiting for the disk write. A get right after a put already sees
        // the new value.
        edit.apply();
    }

    public static int getInt(Context context, String prefsName, String key, int defaultValue){

        // If the key is missing, defaultValue is returned. If the key holds a non-int value,
        // SharedPreferences throws ClassCastException.
        return getSharedPrefs(context,prefsName).getInt(key,defaultValue);
    }

    public static void putString(Context context,String prefsName,String key,String value){
        SharedPreferences.Editor edit = getSharedPrefs(context,prefsName).edit();
        edit.putString(key, value);
        edit.apply();
    }

    public static String getString(Context context, String prefsName, String key){
        // A missing key yields "", and the isEmpty check also turns a null into "". Callers
        // therefore always get a non-null string.
        String value = getSharedPrefs(context, prefsName).getString(key, "");
        if(TextUtils.isEmpty(value)){
            return "";
        }
        return value;
    }

    public static void removeKey(Context context,String prefsName,String key){
        SharedPreferences.Editor edit = getSharedPrefs(context,prefsName).edit();
        edit.remove(key);
        edit.apply();
    }

    public static void clearPrefs(Context context,String prefsName){
        SharedPreferences.Editor edit = getSharedPrefs(context,prefsName).edit();
        // clear empties the whole named store, not just a single key.
        edit.clear();
        edit.apply();
    }

}
