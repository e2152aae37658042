/*
 * Stand-in for the channel SDK com.pgame.sdkall, a sign-in and billing service that no registry
 * serves. It signs in one local player and never pays; it holds only what the app calls.
 */
package com.pgame.sdkall;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.pgame.sdkall.entity.CallbackInfo;
import com.pgame.sdkall.entity.QYPayInfo;
import com.pgame.sdkall.entity.RoleInfos;
import com.pgame.sdkall.entity.SdkInitInfo;
import com.pgame.sdkall.listener.SDKListener;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class QYManager {

    private static final String TAG = "QYManager";
    /** The signed-in player's id comes from this system property. */
    public static final String USER_ID_PROPERTY = "qy.user_id";
    private static final String PLATFORM_ID = "1";

    private static QYManager sInstance;
    private SDKListener mListener;

    public static synchronized QYManager getInstace() {
        if (sInstance == null) {
            sInstance = new QYManager();
        }
        return sInstance;
    }

    public void init(SdkInitInfo initInfo, SDKListener listener) {
        mListener = listener;
        mListener.onInit(0);
    }

    public void login() {
        CallbackInfo info = new CallbackInfo();
        info.userId = System.getProperty(USER_ID_PROPERTY, "10001");
        info.platfromId = PLATFORM_ID;
        info.timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        info.sign = md5(info.userId + info.platfromId + info.timestamp);
        mListener.onLogin(info, 0);
    }

    /** Nothing is paid here: the answer is always a failure code. */
    public void pay(QYPayInfo payInfo) {
        Log.i(TAG, "pay " + payInfo);
        mListener.onPay(-1);
    }

    public void sdkRoleInfo(RoleInfos roleInfos) {
        Log.i(TAG, "sdkRoleInfo " + roleInfos);
    }

    public void sdkSwitchUser() {
        mListener.onLogout(0);
        login();
    }

    public void sdkExit() {
        mListener.onExit(0);
    }

    public void sdkDestroy() {
    }

    public void onResume(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void onStart(Activity activity) {
    }

    public void onStop(Activity activity) {
    }

    public void onNewIntent(Activity activity, Intent intent) {
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes());
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
