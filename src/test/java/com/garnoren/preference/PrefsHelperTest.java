/*
 * Checks, under Robolectric's application context, the read defaults that UserInfoPrefs and
 * PrefsHelper are expected to give, that an empty or null file name resolves to the default
 * preferences, and that clearing user info leaves that default file alone. Each test writes
 * through the helpers and reads back, sometimes straight from PreferenceManager, so both the key
 * and the file a value lands in are checked.
 */
package com.garnoren.preference;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The preference rules that every screen's stored user rests on. */
@RunWith(RobolectricTestRunner.class)
public class PrefsHelperTest {

    /**
     * Robolectric gives each test a fresh application with empty preferences, which lets the first
     * test see UserToken as never written.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void missingOrEmptyStringsReadAsEmptyAndMissingIntsAsMinusOne() {
        assertEquals("", UserInfoPrefs.getUserString(context, "UserToken"));
        // A stored null is expected to read back as "", the same as a key that was never written.
        UserInfoPrefs.putUserString(context, "UserToken", null);
        assertEquals("", UserInfoPrefs.getUserString(context, "UserToken"));
        // Ints use -1 for a missing key, so a stored -1 cannot be told apart from an unset one.
        assertEquals(-1, UserInfoPrefs.getUserInt(context, "RefreshLivePage"));
    }

    @Test
    public void emptyFileNameMeansTheDefaultPreferences() {
        // The write uses an empty name and the read below a null one, so both must resolve to the
        // file PreferenceManager returns.
        PrefsHelper.putString(context, "", "CancelUpdateApp", "2.0");
        assertEquals("2.0", PreferenceManager.getDefaultSharedPreferences(context).getString("CancelUpdateApp", null));
        assertEquals("2.0", PrefsHelper.getString(context, null, "CancelUpdateApp"));
    }

    @Test
    public void clearUserInfoEmptiesOnlyItsOwnFile() {
        UserInfoPrefs.putUserString(context, "UserID", "1001");
        UserInfoPrefs.putUserInt(context, "RefreshLivePage", 1);
        // IsFirstOpenApp goes to the default file, so it must survive clearUserInfo while both
        // user keys fall back to their missing values.
        PrefsHelper.putString(context, "", "IsFirstOpenApp", "1");
        UserInfoPrefs.clearUserInfo(context);
        assertEquals("", UserInfoPrefs.getUserString(context, "UserID"));
        assertEquals(-1, UserInfoPrefs.getUserInt(context, "RefreshLivePage"));
        assertEquals("1", PrefsHelper.getString(context, "", "IsFirstOpenApp"));
    }
}
