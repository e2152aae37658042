/*
 * Stand-in for the channel SDK com.pgame.sdkall (see QYManager): the signed-in player.
 */
package com.pgame.sdkall.entity;

public class CallbackInfo {

    public String platfromId;
    public String sign;
    public String timestamp;
    public String userId;

    @Override
    public String toString() {
        return "CallbackInfo{platfromId=" + platfromId + ", sign=" + sign + ", timestamp=" + timestamp
                + ", userId=" + userId + "}";
    }
}
