package com.peldevik.linlongyx.module;

/**
 * Constant value wrapper
 */
public class Constants {
    /**
     * Base url
     */
    public static String BASE_URL;
    public static final String LOCAL_URL = "file:///android_asset/";

    /**
     * Default url
     */
    public static String defaultUrl;

    public static final String LOGIN_PATH = "login";
    public static final String CHARGE_PATH = "charge";

    /**
     * 渠道回调根据APK 储存在SharedPreferences key
     */
    public static String APK_MARK;

    /**
     * Set only by MideNorGame.setApkMark, as "[" + APK_MARK + "]--->". It stays null until then,
     * so earlier log calls pass a null tag.
     */
    public static String LOG_TAG;

    public static boolean jsIsInitial = false;
    public static boolean gameIsLogin = false;

    public static final String URL_PARAMTER = "?gameUID=xxjqxz&channelUID=";
    public static String LOGIN_SUFFIX;
    /**
     * 回调订单渠道
     */
    public static final int ORDER_CHANNEL = 1;
}
