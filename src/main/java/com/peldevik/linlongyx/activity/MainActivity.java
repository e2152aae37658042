/*
 * Hosts the game screen. onCreate makes the window full screen, inflates activity_main, hands the
 * X5WebView to SDKManager and only then loads the default page. Every later lifecycle callback
 * calls the superclass first and then passes the same arguments on to the SDKManager singleton.
 * onBackPressed is the one exception, since it skips super.
 */
package com.peldevik.linlongyx.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.peldevik.linlongyx.R;
import com.peldevik.linlongyx.sdk.SDKManager;
import com.peldevik.linlongyx.utils.Utils;
import com.peldevik.linlongyx.x5webview.X5WebView;

/**
 * The game screen: the X5WebView full screen, each lifecycle call passed on to SDKManager.
 */
public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.setFullScreen(this);
        setContentView(R.layout.activity_main);
        X5WebView webView = findViewById(R.id.webView);
        // The view reaches SDKManager before loadDefault, so the SDK side already holds it when
        // the first page starts loading.
        SDKManager.getInstance().onCreate(this, savedInstanceState, webView);
        webView.loadDefault();
    }

    @Override
    protected void onStart() {
        super.onStart();
        SDKManager.getInstance().onStart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        SDKManager.getInstance().onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        SDKManager.getInstance().onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        SDKManager.getInstance().onStop(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        SDKManager.getInstance().onRestart(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SDKManager.getInstance().onDestroy(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SDKManager.getInstance().onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        SDKManager.getInstance().onNewIntent(this, intent);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        SDKManager.getInstance().onConfigurationChanged(this, newConfig);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the Bundle is passed on, without the activity, which matches the listener's
        // onSaveInstanceState(Bundle).
        SDKManager.getInstance().onSaveInstanceState(outState);
    }

    /**
     * The game closes when the channel's exit answers, not at once.
     */
    @Override
    public void onBackPressed() {
        // super.onBackPressed() is not called, so back never finishes the activity from here.
        // Channels get onBackPressed first, and then exitGameBySDK decides whether the game ends.
        SDKManager.getInstance().onBackPressed();
        SDKManager.getInstance().exitGameBySDK(this);
    }
}
