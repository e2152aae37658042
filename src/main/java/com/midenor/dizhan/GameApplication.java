/*
 * Application entry point: builds a single CustomQianYou and registers it with the MideNorGame
 * singleton as both the channel handler and the exit handler, together with the channel mark,
 * login suffix, log flag and the two URLs from BuildConfig, then calls init.
 */
package com.midenor.dizhan;

import com.peldevik.linlongyx.X5Application;
import com.peldevik.linlongyx.sdk.MideNorGame;

public class GameApplication extends X5Application {

    @Override
    public void onCreate() {
        super.onCreate();
        CustomQianYou customQianYou = new CustomQianYou();
        MideNorGame.getInstance()
                .setApkMark("apk_qydz")
                .setLoginSuffix("qyapk")
                .setLogEnabled(BuildConfig.ENABLE_DEBUG)
                .setBaseUrl(BuildConfig.BASE_URL)
                .setDefUrl(BuildConfig.DEFAULT_URL)
                .setOtherChannel(customQianYou)
                .setExit(customQianYou)
                .init(this);
    }
}
