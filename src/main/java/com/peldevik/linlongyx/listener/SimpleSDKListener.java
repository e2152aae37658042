/*
 * Implements every ISdkListener callback as an empty body. A channel subclass therefore overrides
 * only the events it handles, and all other events are ignored. loginGame is an extra hook outside
 * the interface and is also empty here.
 */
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

    /**
     * Declared to throw Exception, so callers through ISdkListener must handle it even though this
     * default never throws.
     */
    @Override
    public void jsCallCharge(String serverId, String serverName, String playerId, String playerName,
                             String itemId, String itemName, String itemVal, String itemDesc,
                             String itemUrl, String cmgePlayerId) throws Exception {
    }

    @Override
    public void jsSubmitRoleData(String serverId, String serverName, String playerId, String playerName,
                                 String roleLevel, String createRoleTime) {
    }

    /**
     * The array form of the role data. The six-string overload above is a separate callback, so a
     * channel must override the form it is actually sent.
     */
    @Override
    public void jsSubmitRoleData(String[] sdkParams) {
    }

    @Override
    public void jsLogout() {
    }

    /**
     * With only this default in place, exit does nothing. MainActivity.onBackPressed does not
     * finish the activity itself, so some channel has to close it.
     */
    @Override
    public void exitGameBySDK(Activity activity) {
    }

    /**
     * Logs in to the game server once the channel has signed the player in.
     */
    public void loginGame() {
    }
}
