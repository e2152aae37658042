/*
 * Looks up a resource id by name and type through Resources.getIdentifier, with one thin wrapper
 * per resource type.
 */
package com.peldevik.linlongyx.utils;

import android.content.Context;

/**
 * Resource ids by name in the app's package; 0 when there is no such resource.
 */
public class RHelper {

    private static int getResIDByName(Context context, String name, String type) {
        // Searches only the app's own package. An unknown name gives 0, as UtilsTest checks with
        // "no_such_string", so callers must test for 0 before using the id.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getStringResIDByName(Context context, String name) {
        return getResIDByName(context, name, "string");
    }

    public static int getIdResIDByName(Context context, String name) {
        return getResIDByName(context, name, "id");
    }

    public static int getLayoutResIDByName(Context context, String name) {
        return getResIDByName(context, name, "layout");
    }

    public static int getDrawableResIDByName(Context context, String name) {
        return getResIDByName(context, name, "drawable");
    }
}
