/*
 * Stand-in for the channel SDK com.pgame.sdkall (see QYManager): its set-up.
 */
package com.pgame.sdkall.entity;

import android.content.Context;

public class SdkInitInfo {

    private Context mCtx;
    private boolean debugModle;

    public void setmCtx(Context ctx) {
        mCtx = ctx;
    }

    public void setDebugModle(boolean debugModle) {
        this.debugModle = debugModle;
    }
}
