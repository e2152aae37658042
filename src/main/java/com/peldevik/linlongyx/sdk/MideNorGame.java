/*
 * Gives the game one chained entry point for SDK setup: each setter writes a shared static in
 * Constants or PrintLog, or a field of the SDKManager singleton, and returns this so calls can be
 * chained. init passes the Application only to the channel listeners already registered, so
 * setOtherChannel has to come before init for that channel to get onApplicationCreate. The getters
 * read what SDKManager.onCreate stored, and exit and exitDialog end the game by finishing that
 * Activity.
 */
package com.peldevik.linlongyx.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;

import com.peldevik.linlongyx.listener.ISdkListener;
import com.peldevik.linlongyx.module.Constants;
import com.peldevik.linlongyx.utils.CommonTools;
import com.peldevik.linlongyx.utils.PreferencesTools;
import com.peldevik.linlongyx.utils.PrintLog;
import com.peldevik.linlongyx.utils.Utils;
import com.peldevik.linlongyx.x5webview.X5WebView;

public class MideNorGame {

    private static MideNorGame mMideNorGame = null;

    private MideNorGame() {

    }

    /**
     * get instance
     *
     * @return entity
     */
    public static MideNorGame getInstance() {
        // Double-checked locking: the outer check skips the lock once the instance exists, and the
        // inner one stops two threads that both saw null from each creating one.
        if (mMideNorGame == null) {
            synchronized (MideNorGame.class) {
                if (mMideNorGame == null) {
                    mMideNorGame = new MideNorGame();
                }
            }
        }
        return mMideNorGame;
    }

    /**
     * 初始化
     *
     * @param application 程序Application
     * @return entity
     */
    public MideNorGame init(Application application) {
        SDKManager.getInstance().onApplicationCreate(application);
        return this;
    }

    /**
     * 请求地址设置
     *
     * @param baseUrl 请求地址
     * @return entity
     */
    public MideNorGame setBaseUrl(String baseUrl) {
        Constants.BASE_URL = baseUrl;
        return this;
    }

    /**
     * 本地默认执行H5的地址设置
     *
     * @param defUrl 本地默认地址
     * @return entity
     */
    public MideNorGame setDefUrl(String defUrl) {
        // defUrl is passed as the fallback argument of the preference lookup under the key
        // default_url, and Constants.defaultUrl gets whatever that lookup returns.
        Constants.defaultUrl =
                PreferencesTools.getString(CommonTools.getContext(), "default_url", defUrl);
        return this;
    }

    /**
     * 设置Log输出
     *
     * @param enabled 所有Log开关
     * @return entity
     */
    public MideNorGame setLogEnabled(boolean enabled) {
        PrintLog.mEnabled = enabled;
        return this;
    }

    /**
     * 设置应用标记，作为渠道回调地址返回SharedPreferences中的key
     *
     * @param apkMark 应用标记
     * @return entity
     */
    public MideNorGame setApkMark(String apkMark) {
        Constants.APK_MARK = apkMark;
        // The tag is built from the mark; for example, the mark abc gives [abc]--->.
        Constants.LOG_TAG = "[" + Constants.APK_MARK + "]--->";
        return this;
    }

    /**
     * 设置登录Url后缀
     */
    public MideNorGame setLoginSuffix(String loginSuffix){
        Constants.LOGIN_SUFFIX = loginSuffix;
        return this;
    }

    /**
     * 设置其他渠道SDK
     * @param otherChannelSdk 其他渠道SDK类
     * @return  entity
     */
    public MideNorGame setOtherChannel(ISdkListener otherChannelSdk){
        // Every channel is stored under the same key, ORDER_CHANNEL (1), so a second call replaces
        // the first listener instead of adding another, and a null listener is ignored.
        SDKManager.getInstance().sdkListenersAppend(Constants.ORDER_CHANNEL, otherChannelSdk);
        return this;
    }

    public MideNorGame setExit(ISdkListener exitGameListener){
        // Only one exit listener is kept: a later call replaces it, and null removes it.
        SDKManager.getInstance().mExitGameListener = exitGameListener;
        return this;
    }

    /**
     * 获取WEBVIEW
     */
    public X5WebView getWebView() {
        return SDKManager.getInstance().mX5WebView;
    }

    /**
     * 获取Activity
     */
    public Activity getActivity() {
        return SDKManager.getInstance().mActivity;
    }

    /**
     * Game exit action
     */
    public void exit() {
        SDKManager.getInstance().exit();
    }

    /**
     * Show game exit dialog
     */
    public void exitDialog() {
        Utils.showDialog("退出游戏", "确定要退出游戏吗？", new Utils.OnDialogClickListener() {
            @Override
            public void onConfirm(DialogInterface dialog) {
                dialog.dismiss();
                // The exit runs 500 ms after the dialog is dismissed, posted through the handler
                // from CommonTools.
                CommonTools.getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        MideNorGame.this.exit();
                    }
                }, 500);
            }

            @Override
            public void onCancel(DialogInterface dialog) {
            }
        });
    }
}
