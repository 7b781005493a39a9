/*
 * Typed read and write helpers over one private preferences file used across the app. Each call
 * resolves the file through the application context, so any Context can be passed without the
 * helper holding on to an activity. Writes use apply, which updates the in-memory values at once
 * and writes to disk in the background without reporting failure.
 */
package com.belnorex.common.manager;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Static helpers over one fixed SharedPreferences file.
 */
public class SPManager {
    private static final String FILE_NAME = "duibai_sp";

    private static SharedPreferences sp(Context context) {
        // The application context makes every caller reach the same preferences file.
        return context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key, String def) {
        // def is returned only when the key is absent; reading a key stored with another type
        // throws ClassCastException.
        return sp(context).getString(key, def);
    }

    public static void saveString(Context context, String key, String value) {
        // Passing a null value removes the key from the file.
        sp(context).edit().putString(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean def) {
        return sp(context).getBoolean(key, def);
    }

    public static void saveBoolean(Context context, String key, boolean value) {
        sp(context).edit().putBoolean(key, value).apply();
    }

    public static int getInt(Context context, String key, int def) {
        return sp(context).getInt(key, def);
    }

    public static void saveInt(Context context, String key, int value) {
        sp(context).edit().putInt(key, value).apply();
    }

    public static float getFloat(Context context, String key, float def) {
        return sp(context).getFloat(key, def);
    }

    public static void saveFloat(Context context, String key, float value) {
        sp(context).edit().putFloat(key, value).apply();
    }

    public static long getLong(Context context, String key, long def) {
        return sp(context).getLong(key, def);
    }

    public static void saveLong(Context context, String key, long value) {
        sp(context).edit().putLong(key, value).apply();
    }
}
