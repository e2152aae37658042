/*
 * Static holder for the SDK login credentials, written by CustomQianYou.onLogin and read by
 * loginGame.
 */
package com.midenor.dizhan;

public class GlobalParam {
    //验证用户使用
    public static String mUserId;
    public static String mPlatfromId;
    public static String mTimestamp;
    public static String mSign;
}
