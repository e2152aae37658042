package com.peldevik.linlongyx.listener;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

/**
 * Contract for one channel SDK. SDKManager forwards each Activity lifecycle event and each game
 * request to every registered implementation, in ascending key order. Because jsCallCharge may
 * throw, an exception from one implementation stops the loop, and the implementations after it get
 * no charge call.
 */
public interface ISdkListener {

    /**
     * 程序内容初始化
     *
     * @param application 当前 Application 对象
     */
    void onApplicationCreate(Application application);

    /**
     * Activity 的 onCreate 生命周期触发
     */
    void onCreate(Activity myActivity, Bundle savedInstanceState);

    /**
     * Activity 的 onStart 生命周期触发
     *
     * @param myActivity the application's starting activity
     */
    void onStart(Activity myActivity);

    /**
     * Activity 的 onResume 生命周期触发
     *
     * @param myActivity the application's starting activity
     */
    void onResume(Activity myActivity);

    /**
     * Activity 的 onPause 生命周期触发
     *
     * @param myActivity the application's starting activity
     */
    void onPause(Activity myActivity);

    /**
     * Activity 的 onStop 生命周期触发
     *
     * @param myActivity the application's starting activity
     */
    void onStop(Activity myActivity);

    /**
     * Activity 的 onRestart 生命周期触发
     *
     * @param myActivity the application's starting activity
     */
    void onRestart(Activity myActivity);

    /**
     * Activity 的 onDestroy 生命周期触发
     *
     * @param myActivity the application's starting activity
     */
    void onDestroy(Activity myActivity);

    /**
     * Activity 的 onActivityResult 生命周期触发
     *
     * @param myActivity        the application's starting activity
     * @param requestCode 请求码
     * @param resultCode 结果码
     * @param data 数据
     */
    void onActivityResult(Activity myActivity, int requestCode, int resultCode, Intent data);

    /**
     * Activity 的 onNewIntent 生命周期触发
     *
     * @param myActivity  the application's starting activity
     * @param intent 数据
     */
    void onNewIntent(Activity myActivity, Intent intent);


    /**
     * Call when screen orientation has been changed
     *
     * @param myActivity  the application's starting activity
     * @param newConfig 配置数据
     */
    void onConfigurationChanged(Activity myActivity, Configuration newConfig);


    /**
     * Activity 的 onBackPressed 生命周期触发
     */
    void onBackPressed();

    /**
     * Activity 的 onSaveInstanceState 生命周期触发
     *
     * @param outState Bundle in which to place your saved state.
     */
    void onSaveInstanceState(Bundle outState);

    /**
     * 游戏触发充值
     *
     * @param serverId     服务器id
     * @param serverName   服务器名字
     * @param playerId     角色id
     * @param playerName   角色名字
     * @param itemId       道具id
     * @param itemName     道具名字
     * @param itemVal      道具金额
     * @param itemDesc     道具描述
     * @param itemUrl      道具url
     * @param cmgePlayerId 登录返回的玩家ID
     */
    void jsCallCharge(String serverId, String serverName, String playerId, String playerName,
                      String itemId, String itemName, String itemVal, String itemDesc,
                      String itemUrl, String cmgePlayerId) throws Exception ;

    /**
     * 游戏触发角色数据提交
     *
     * @param serverId       区服Id
     * @param serverName     区服名称
     * @param playerId       角色Id
     * @param playerName     角色名称
     * @param roleLevel      角色等级
     * @param createRoleTime 创建角色时间
     */
    void jsSubmitRoleData(String serverId, String serverName, String playerId, String playerName, String roleLevel,
                          String createRoleTime);

    /**
     * 游戏触发角色数据提交
     */
    void jsSubmitRoleData(String[] sdkParams);
    /**
     * 游戏触发登出
     */
    void  jsLogout();
    /**
     * This call does not go to every channel. SDKManager passes it only to the single listener set
     * through MideNorGame.setExit. If no listener is set, SDKManager just logs an error, and only
     * when logging is on.
     */
    void exitGameBySDK(Activity activity);
}
