package com.peldevik.linlongyx.utils;

import android.util.Log;

public class PrintLog {

    /**
     * Off by default. MideNorGame.setLogEnabled switches all four levels at once, so nothing is
     * logged until it is called with true.
     */
    public static boolean mEnabled = false;

    public static void i(String tag, String msg) {
        if (mEnabled)
            Log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        if (mEnabled)
            Log.e(tag, msg);
    }

    public static void w(String tag, String msg) {
        if (mEnabled)
            Log.w(tag, msg);
    }

    public static void d(String tag, String msg) {
        if (mEnabled)
            Log.d(tag, msg);
    }
}
