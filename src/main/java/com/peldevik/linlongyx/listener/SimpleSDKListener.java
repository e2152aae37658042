package com.peldevik.linlongyx.listener;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

/**
 * A channel that does nothing: each channel extends it and overrides what it needs.
 */
public class SimpleSDKListener implements ISdkListener {

    @Override
    public void onApplicationCreate(Application application) {
    }

    @Override
    public void onCreate(Activity myActivity, Bundle savedInstanceState) {
    }

    @Override
    public void onStart(Activity myActivity) {
    }

    @Override
    public void onResume(Activity myActivity) {
    }

    @Override
    public void onPause(Activity myActivity) {
    }

    @Override
    public void onStop(Activity myActivity) {
    }

    @Override
    public void onRestart(Activity myActivity) {
    }

    @Override
    public void onDestroy(Activity myActivity) {
    }

    @Override
    public void onActivityResult(Activity myActivity, int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onNewIntent(Activity myActivity, Intent intent) {
    }

    @Override
    public void onConfigurationChanged(Activity myActivity, Configuration newConfig) {
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void jsCallCharge(String areaId, String areaName, String orderId, String roleId,
                             String roleName, String productId, String productName,
                             String productPrice, String ext, String channelUserId) throws Exception {
    }

    @Override
    public void jsSubmitRoleData(String areaId, String areaName, String roleId, String roleName,
                                 String roleLv, String vipLv) {
    }

    @Override
    public void jsSubmitRoleData(String[] sdkParams) {
    }

    @Override
    public void jsLogout() {
    }

    @Override
    public void exitGameBySDK(Activity activity) {
    }

    /**
     * Logs in to the game server once the channel has signed the player in.
     */
    public void loginGame() {
    }
}
