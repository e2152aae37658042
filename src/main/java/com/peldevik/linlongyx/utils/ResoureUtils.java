/*
 * Resolves app resources from their string names through RHelper. It returns the resource id, or,
 * for strings and view sizes, the looked-up value.
 */
package com.peldevik.linlongyx.utils;

import android.content.Context;

public class ResoureUtils {

    public static String getStringFromResoure(Context mContext, String text) {
        return mContext.getResources().getString(RHelper.getStringResIDByName(mContext, text));
    }

    public static int getStringIdFromResoure(Context mContext, String text) {
        return RHelper.getStringResIDByName(mContext, text);
    }

    public static float getViewSizeFromResoure(Context mContext, String ViewSizeKey) {
        String viewSize = mContext.getResources()
                .getString(RHelper.getStringResIDByName(mContext, ViewSizeKey));
        // Parses the string resource as a float; for example, "12.5" gives 12.5. Text that is not
        // a number throws NumberFormatException to the caller.
        return Float.valueOf(viewSize);
    }

    public static int getViewIdFromResoure(Context mContext, String text) {
        return RHelper.getIdResIDByName(mContext, text);
    }

    public static int getLayoutFromResoure(Context mContext, String text) {
        return RHelper.getLayoutResIDByName(mContext, text);
    }

    public static int getDrawableIdFromResoure(Context mContext, String text) {
        return RHelper.getDrawableResIDByName(mContext, text);
    }

}
