/*
 * Reads and writes strings in one private preferences file; every getInstance call builds a new
 * wrapper, and writes go through apply(), which updates the in-memory values at once and saves to
 * disk in the background.
 */
package com.garnoren.huyingmall.Utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's general preferences file "HuYing_Shared" (the saved accounts list "UserAccount" lives
 * here), apart from the user file of UserInfoPrefs.
 */
public class SharedPrefsHelper {

    private final SharedPreferences prefs;

    private SharedPrefsHelper(Context context) {
        prefs = context.getSharedPreferences("HuYing_Shared", Context.MODE_PRIVATE);
    }

    /**
     * A light wrapper over the preferences file, which Android itself caches per process.
     */
    public static SharedPrefsHelper getInstance(Context context) {
        return new SharedPrefsHelper(context);
    }

    /**
     * null when the key is absent.
     */
    public String getString(String key) {
        return prefs.getString(key, null);
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public void clear() {
        // Removes every key in this file only; the user file of UserInfoPrefs is untouched.
        prefs.edit().clear().apply();
    }
}
