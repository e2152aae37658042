package com.peldevik.linlongyx;

import android.app.Application;

import com.peldevik.linlongyx.utils.CommonTools;

/**
 * Application of the shell. The X5 package falls back to the system WebView by itself, so no X5
 * core is downloaded here.
 */
public class X5Application extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        CommonTools.init(this);
    }
}
