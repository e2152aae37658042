package com.peldevik.linlongyx.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Application context and main thread access, set up by X5Application.
 */
public class CommonTools {

    private static Context mContext;
    private static Handler mHandler;

    public static void init(Context context) {
        mContext = context.getApplicationContext();
        mHandler = new Handler(Looper.getMainLooper());
    }

    public static Context getContext() {
        return mContext;
    }

    /**
     * @return a Handler on the main thread
     */
    public static Handler getHandler() {
        return mHandler;
    }

    /**
     * Runs at once on the main thread, and is posted to it from any other thread.
     */
    public static void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mHandler.post(runnable);
        }
    }
}
