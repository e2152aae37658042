/*
 * Stand-in for the channel SDK com.pgame.sdkall (see QYManager): its answers to the app.
 */
package com.pgame.sdkall.listener;

public interface SDKListener {

    void onInit(int statusCode);

    void onLogin(Object info, int statusCode);

    void onLogout(int statusCode);

    void onExit(int statusCode);

    void onPay(int statusCode);
}
