package com.peldevik.linlongyx.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.SparseArray;

import com.peldevik.linlongyx.listener.ISdkListener;
import com.peldevik.linlongyx.module.Constants;
import com.peldevik.linlongyx.utils.PrintLog;
import com.peldevik.linlongyx.x5webview.X5WebView;

/**
 * SDK 渠道管理
 */
public class SDKManager {

    /**
     * 管理对象
     */
    private static SDKManager mSdkManager = null;
    /**
     * 存储SDK渠道对象
     */
    private SparseArray<ISdkListener> mSdkListeners = new SparseArray<>();
    /**
     * 游戏Activity
     */
    public Activity mActivity;
    /**
     * 游戏X5WebView
     */
    public X5WebView mX5WebView;
    /**
     * 游戏退出接口
     */
    protected ISdkListener mExitGameListener = null;

    /**
     * 构造函数
     */
    private SDKManager() {
    }

    /**
     * 获取管理类对象
     *
     * @return SDKManager
     */
    public static SDKManager getInstance() {
        // Lazy singleton; the lock is taken only while the instance is still null.
        if (mSdkManager == null) {
            synchronized (SDKManager.class) {
                if (mSdkManager == null)
                    mSdkManager = new SDKManager();
            }
        }
        return mSdkManager;
    }

    /**
     * 程序内容初始化
     *
     * @param application 当前 Application 对象
     */
    public void onApplicationCreate(Application application) {
        // Listeners are called in ascending key order, and with none registered this does nothing.
        // Only listeners registered before this call receive it.
        for (int i = 0; i < mSdkListeners.size(); i++) {
            mSdkListeners.valueAt(i).onApplicationCreate(application);
        }
    }

    /**
     * @param activity           当前 Activity 对象
     * @param savedInstanceState 附加信息
     */
    public void onCreate(Activity activity, Bundle savedInstanceState, X5WebView webView) {
        // The Activity and web view are cached for the MideNorGame getters, the Utils toasts and
        // dialogs, and exit(). They stay null until the first onCreate and are replaced on each
        // later one.
        this.mActivity = activity;
        this.mX5WebView = webView;
        for (int i = 0; i < mSdkListeners.size(); i++) {
            mSdkListeners.valueAt(i).onCreate(activity, savedInstanceState);
        }
    }

    /**
     * onStart 生命期
     *
     * @param activity 当前 Activity 对象
     */
    public void onStart(Activity activity) {
        for (int i = 0; i < mSdkListeners.size(); i++) {
            mSdkListeners.valueAt(i).onStart(activity);
        }
    }

    /**
     * onResume 生命期
     *
     * @param activity 当前 Activity 对象
     */
    public void onResume(Activity activity) {
        for (int i = 0; i < mSdkListeners.size(); i++) {
            mSdkListeners.valueAt(i).onResume(activity);
        }
    }

    /**
     * onPause 生命期
     *
     * @param activity 当前 Activity 对象
     */
    public void onPause(Activity activity) {
        for (int i = 0; i < mSdkListeners.size(); i++) {
            mSdkListeners.valueAt(i).onPause(activity);
        }
    }

    /**
     * onStop 生命期
     *
     * @param activity 当前 Activity 对象
     */
    public void onStop(Activity activity) {
        for (int i = 0; i < mSdkListeners.size(); i++) {
            mSdkListeners.valueAt(i).onStop(activity);
        }
    }

    /**
     * onRestart 生命期
     *
     * @param activity 当前 Activity 对象
     */
    public void onRestart(Activity activity) {
        for (int i = 0; i < mSdkListeners.size(); i++) {
            mSdkListeners.valueAt(i).onRestart(activity);
        }
    }

    /**
     * onDestroy 生命期
     *
     * @param activity 当前 Activity 对象
     */
    public void onDestroy(Activity activity) {
        for (int i = 0; i < mSdkListeners.size(); i++) {
            mSdkListeners.valueAt(i).onDestroy(activity);
        }
    }

    /**
     * onActivityResult 生命期
     *
     * @param activity    当前 Activity 对象
     * @param requestCode 请求码
     * @param resultCode  结果码
     * @param data        数据
     */
    public void onActivityResult(Activity activity, int requestCode, int resultCode,
            Intent data) {
        for (int i = 0; i < mSdkListeners.size(); i++) {
            mSdkListeners.valueAt(i).onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    /**
     * onNewIntent 生命期
     */
    public void onNewIntent(Activity activity, Intent intent) {
        for (int i = 0; i < mSdkListeners.size(); i++) {
            mSdkListeners.valueAt(i).onNewIntent(activity, intent);
        }
    }

    /**
     * onBackPressed 生命期
     */
    public void onBackPressed() {
        for (int i = 0; i < mSdkListeners.size(); i++) {
            mSdkListeners.valueAt(i).onBackPressed();
        }
    }

    /**
     * onSaveInstanceState 生命期
     */
    public void onSaveInstanceState(Bundle outState) {
        for (int i = 0; i < mSdkListeners.size(); i++) {
            mSdkListeners.valueAt(i).onSaveInstanceState(outState);
        }
    }

    /**
     * onConfigurationChanged 生命期
     */
    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
        for (int i = 0; i < mSdkListeners.size(); i++) {
            mSdkListeners.valueAt(i).onConfigurationChanged(activity, newConfig);
        }
    }

    /**
     * 游戏触发充值
     *
     * @param serverId      区服 ID
     * @param serverName    区服名称
     * @param playerId      角色Id
     * @param playerName    角色名
     * @param itemId        商品Id
     * @param itemName      商品名
     */
    public void jsCallCharge(String serverId, String serverName, String playerId, String playerName, String itemId,
            String itemName, String itemVal, String itemDesc, String itemUrl, String cmgePlayerId)
            throws Exception {
        // An exception from one listener leaves this method at once, and the listeners after it
        // are not charged.
        for (int i = 0; i < mSdkListeners.size(); i++) {
            mSdkListeners.valueAt(i)
                    .jsCallCharge(serverId, serverName, playerId, playerName,
                            itemId, itemName, itemVal, itemDesc, itemUrl, cmgePlayerId);
        }
    }

    /**
     * 游戏触发数据上报
     *
     * @param serverId   区服Id
     * @param serverName 区服名称
     * @param playerId   角色Id
     * @param playerName 角色名称
     * @param roleLevel  角色等级
     */
    public void jsSubmitRoleData(String serverId, String serverName, String playerId, String playerName, String roleLevel,
            String createRoleTime) {
        // ISdkListener.jsSubmitRoleData takes its arguments by position, not by name, so this
        // order must match the interface's parameter order.
        for (int i = 0; i < mSdkListeners.size(); i++) {
            mSdkListeners.valueAt(i)
                    .jsSubmitRoleData(serverId, serverName, playerId, playerName, roleLevel, createRoleTime);
        }
    }

    /**
     * A null listener is ignored. Each key holds only one listener: appending to a key that
     * already exists replaces the value stored there.
     */
    public void sdkListenersAppend(int key, ISdkListener listener) {
        if (listener != null) {
            mSdkListeners.append(key, listener);
        }
    }

    /**
     * The array is forwarded unchanged; each listener reads its own layout from it.
     */
    public void jsSubmitRoleData(String[] sdkParams) {
        for (int i = 0; i < mSdkListeners.size(); i++) {
            mSdkListeners.valueAt(i).jsSubmitRoleData(sdkParams);
        }
    }

    public void jsLogout() {
        for (int i = 0; i < mSdkListeners.size(); i++) {
            mSdkListeners.valueAt(i).jsLogout();
        }
    }

    /**
     * Game exit method
     */
    public void exit() {
        PrintLog.d(Constants.LOG_TAG, "-->Game exit.");
        // Needs onCreate to have stored the Activity. Before that, mActivity is null and this
        // throws NullPointerException.
        mActivity.finish();
    }

    public void exitGameBySDK(Activity activity){
        // Only the listener from MideNorGame.setExit is asked, never the registered channels.
        if(mExitGameListener != null){
            mExitGameListener.exitGameBySDK(activity);
        }else {
            PrintLog.e(Constants.LOG_TAG,"******************** no exit listener ********************");
        }
    }
}
