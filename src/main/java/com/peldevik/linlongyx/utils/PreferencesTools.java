/*
 * Reads and writes strings in one private SharedPreferences file named after the app's package.
 */
package com.peldevik.linlongyx.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's SharedPreferences.
 */
public class PreferencesTools {

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key, String defValue) {
        return getPreferences(context).getString(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        // apply() writes to disk in the background, but a later getString in the same process
        // already sees the new value.
        getPreferences(context).edit().putString(key, value).apply();
    }
}
