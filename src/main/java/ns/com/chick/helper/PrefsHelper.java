/*
 * Wraps one private SharedPreferences file with static typed getters and setters. Each put opens a
 * fresh editor and commits it synchronously, so the value is written when the call returns.
 */
package ns.com.chick.helper;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsHelper {
    /**
     * Name of the preferences file; changing it points every getter and setter at a different
     * file, so values stored earlier would no longer be found.
     */
    private static final String PREFERENCES_CONTAINER_KEY = "ENUMERATOR_PREFERENCES";

    public static int getInt(final Context c, final String KEY_NAME, final int defaultValue) {
        return getPreferences(c).getInt(KEY_NAME, defaultValue);
    }

    /**
     * Each call returns a new editor, and its edits take effect only when that editor is committed
     * or applied.
     */
    public static SharedPreferences.Editor getEditor(final Context c) {
        return getPreferences(c).edit();
    }

    public static String getString(final Context c, final String KEY_NAME, final String defaultValue) {
        return getPreferences(c).getString(KEY_NAME, defaultValue);
    }

    public static boolean getBoolean(final Context c, final String KEY_NAME, final boolean defaultValue) {
        return getPreferences(c).getBoolean(KEY_NAME, defaultValue);
    }

    public static SharedPreferences getPreferences(final Context c) {
        return c.getSharedPreferences(PREFERENCES_CONTAINER_KEY, Context.MODE_PRIVATE);
    }

    /**
     * commit blocks the calling thread until the write finishes, and its boolean result is
     * ignored.
     */
    public static void putInt(final Context c, final String KEY_NAME, final int value) {
        getEditor(c).putInt(KEY_NAME, value).commit();
    }

    public static void putString(final Context c, final String KEY_NAME, final String value) {
        getEditor(c).putString(KEY_NAME, value).commit();
    }

    public static void putBoolean(final Context c, final String KEY_NAME, final boolean value) {
        getEditor(c).putBoolean(KEY_NAME, value).commit();
    }

}
