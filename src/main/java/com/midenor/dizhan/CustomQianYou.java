/*
 * Connects the game's web page to the QYManager SDK and to the game server. onCreate initializes
 * the SDK. A successful onInit starts the SDK login, and a successful onLogin stores the
 * credentials in GlobalParam and calls loginGame, which trades them with the server for a game URL
 * that the web view loads. A charge takes two steps: jsCallCharge asks the server for an order,
 * and gamePay turns the JSON reply into a QYPayInfo for the SDK. Role data, logout, exit and
 * Activity lifecycle events are passed on to the QYManager singleton.
 */
package com.midenor.dizhan;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.peldevik.linlongyx.http.HttpParam;
import com.peldevik.linlongyx.http.RequestManager;
import com.peldevik.linlongyx.listener.SimpleSDKListener;
import com.peldevik.linlongyx.module.Constants;
import com.peldevik.linlongyx.sdk.MideNorGame;
import com.peldevik.linlongyx.utils.CommonTools;
import com.peldevik.linlongyx.utils.PrintLog;
import com.peldevik.linlongyx.utils.Utils;
import com.pgame.sdkall.QYManager;
import com.pgame.sdkall.entity.CallbackInfo;
import com.pgame.sdkall.entity.QYPayInfo;
import com.pgame.sdkall.entity.RoleInfos;
import com.pgame.sdkall.entity.SdkInitInfo;
import com.pgame.sdkall.listener.SDKListener;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomQianYou extends SimpleSDKListener {

    /**
     * Set in onCreate and not read anywhere else in this class.
     */
    private Activity mActivity;

    /**
     * Receives every SDK callback given to init; in each callback a statusCode of 0 takes the
     * success branch, and any other value takes the failure branch.
     */
    private SDKListener mSdkCallbackListener = new SDKListener() {
        @Override
        public void onInit(int statusCode) {
            if (statusCode == 0) {
                PrintLog.e(Constants.LOG_TAG, "SDK 初始化成功");
                // Login is started from the init callback, not from onCreate, so it runs only
                // after init has reported success.
                QYManager.getInstace().login();
            } else {
                PrintLog.d(Constants.LOG_TAG, "SDK 初始化失败 code" + statusCode);
            }
        }

        @Override
        public void onLogin(Object info, int statusCode) {
            if (statusCode == 0) {
                PrintLog.d(Constants.LOG_TAG, "SDK 用户登录成功");
                // The cast assumes the SDK hands over a CallbackInfo on success; any other type
                // would throw ClassCastException here.
                CallbackInfo callInfo = (CallbackInfo) info;
                PrintLog.d(Constants.LOG_TAG, "用户信息：" + callInfo.toString());
                // All four values must be stored before loginGame runs, because loginGame reads
                // them from GlobalParam to build its query.
                GlobalParam.mPlatfromId = callInfo.platfromId;
                GlobalParam.mSign = callInfo.sign;
                GlobalParam.mTimestamp = callInfo.timestamp;
                GlobalParam.mUserId = callInfo.userId;
                loginGame();
            } else {
                PrintLog.d(Constants.LOG_TAG, "用户登录失败");
            }
        }

        @Override
        public void onLogout(int statusCode) {
            if (statusCode == 0) {
                // Clearing the flag stops X5WebView.tryEnterApkGame from injecting the enter call
                // until a later loadGame sets it again.
                Constants.gameIsLogin = false;
                MideNorGame.getInstance().getWebView().loadDefault();
            }
        }

        @Override
        public void onExit(int statusCode) {
            if (statusCode == 0) {
                // The SDK is destroyed before the game shuts down.
                QYManager.getInstace().sdkDestroy();
                MideNorGame.getInstance().exit();
            } else {
                PrintLog.e(Constants.LOG_TAG, "退出失败");
            }
        }

        @Override
        public void onPay(int statusCode) {
            // Every pay callback is logged as a failure, whatever the code; no success case is
            // handled here.
            PrintLog.e(Constants.LOG_TAG, "支付失败 statusCode :" + statusCode);
        }
    };

    @Override
    public void onCreate(Activity ctx, Bundle savedInstanceState) {
        mActivity = ctx;
        initialSDK(ctx);
    }

    /**
     * 初始化SDK
     *
     * @param ctx
     */
    private void initialSDK(Activity ctx) {
        SdkInitInfo sdkInitInfo = new SdkInitInfo();
        sdkInitInfo.setmCtx(ctx);
        // Debug mode is hard-wired off and does not follow BuildConfig.ENABLE_DEBUG.
        sdkInitInfo.setDebugModle(false);
        QYManager.getInstace().init(sdkInitInfo, mSdkCallbackListener);
    }

    /**
     * First step of a charge: the item and player fields, plus channelUID from Constants.APK_MARK,
     * are sent to the server's charge endpoint, and only the server's reply goes on to the SDK,
     * through gamePay.
     */
    @Override
    public void jsCallCharge(String serverId, String serverName, String playerId, String playerName,
                             String itemId, String itemName, String itemVal, String itemDesc,
                             String itemUrl, String cmgePlayerId)
            throws Exception {
        HttpParam httpParam = new HttpParam();
        httpParam.addParam("serverId", serverId);
        httpParam.addParam("serverName", serverName);
        httpParam.addParam("playerId", playerId);
        httpParam.addParam("playerName", playerName);
        httpParam.addParam("itemId", itemId);
        httpParam.addParam("itemName", itemName);
        httpParam.addParam("itemVal", itemVal);
        httpParam.addParam("itemDesc", itemDesc);
        httpParam.addParam("itemUrl", itemUrl);
        httpParam.addParam("channelUID", Constants.APK_MARK);
        httpParam.addParam("cmgePlayerId", cmgePlayerId);
        // The URL is BASE_URL/LOGIN_SUFFIX/CHARGE_PATH followed by the encoded query, all taken
        // from the shared Constants.
        String chargeUrl = String.format("%s/%s/%s?%s", Constants.BASE_URL, Constants.LOGIN_SUFFIX, Constants.CHARGE_PATH, httpParam.getQueryString());
        RequestManager.getAsync(chargeUrl, new RequestManager.IHttpReqCallback<String>() {
            @Override
            public void onHttpFailure(String errorMsg) {
                PrintLog.e(Constants.LOG_TAG, "errorMsg:" + errorMsg);
                // A network failure only shows a dialog; no SDK payment is started.
                Utils.showDialog("支付异常：" + errorMsg);
            }

            @Override
            public void onHttpSuccess(String response) {
                PrintLog.d(Constants.LOG_TAG, "response:" + response);
                gamePay(response);
            }
        });
    }

    /**
     * 支付接口
     *
     * @param response
     */
    private void gamePay(String response) {
        if (response == null) {
            Utils.showDialog("支付失败");
        } else {
            try {
                JSONObject jsonObject = new JSONObject(response);
                // Only code 1 counts as an accepted order. Any other code, or a missing key, which
                // throws JSONException, ends in a failure dialog.
                if (jsonObject.getInt("code") != 1) {
                    Utils.showDialog("支付失败");
                    return;
                }
                QYPayInfo payInfo = new QYPayInfo();
                payInfo.setCallBackStr(jsonObject.getString("callBackStr"));
                // Order and role ids are trimmed, while names are passed on as received.
                payInfo.setCpOrderId(jsonObject.getString("cpOrderId").trim());
                String productName = jsonObject.getString("productName");
                payInfo.setGameGold(productName);
                payInfo.setProductName(productName);
                payInfo.setMoreCharge(0);
                payInfo.setNoticeUrl(jsonObject.getString("noticeUrl"));
                payInfo.setPayType(1);
                payInfo.setRate(10);
                payInfo.setRoleId(jsonObject.getString("roleId").trim());
                payInfo.setRoleName(jsonObject.getString("roleName"));
                // money arrives as a string. For example, " 60 " is trimmed and parsed to 60,
                // while "6.5" throws NumberFormatException, which is caught below.
                payInfo.setMoney(Integer.parseInt(jsonObject.getString("money").trim()));
                payInfo.setExStr("ext");
                QYManager.getInstace().pay(payInfo);
            } catch (JSONException | NumberFormatException e) {
                Utils.showDialog("支付失败，参数异常");
                e.printStackTrace();
            }
        }
    }

    /**
     * Reads a positional array: 0 is the info type, 1 and 2 the server id and name, 3 and 4 the
     * role id and name, 5 the level and 6 the creation time. At least 7 entries are needed, and 9
     * when the type is 2. A shorter array throws ArrayIndexOutOfBoundsException, and a non-numeric
     * type throws NumberFormatException.
     */
    @Override
    public void jsSubmitRoleData(String[] params) {
        RoleInfos myRoleInfos = new RoleInfos();
        myRoleInfos.setInfoType(Integer.parseInt(params[0].trim()));
        myRoleInfos.setServerId(params[1].trim());
        myRoleInfos.setServerName(params[2]);
        myRoleInfos.setRoleId(params[3].trim());
        myRoleInfos.setRoleName(params[4]);
        myRoleInfos.setRoleLevel(params[5].trim());
        myRoleInfos.setCreateRoleTime(params[6].trim());
        myRoleInfos.setPartyName("无帮派");
        myRoleInfos.setBalance("0");
        myRoleInfos.setVip("0");
        // By default the level-up time is the same as the creation time.
        myRoleInfos.setRoleUpLevelTime(params[6].trim());
        // For type 2 the level-up time is replaced with the current epoch milliseconds and the VIP
        // value is read from index 8; index 7 is never read.
        if ("2".equals(params[0].trim())) {
            myRoleInfos.setRoleUpLevelTime(System.currentTimeMillis() + "");
            myRoleInfos.setVip(params[8].trim());
        }
        QYManager.getInstace().sdkRoleInfo(myRoleInfos);
    }

    @Override
    public void jsLogout() {
        // The user switch is posted to the UI thread, so this method can be called from any
        // thread.
        CommonTools.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                QYManager.getInstace().sdkSwitchUser();
            }
        });
    }

    @Override
    public void exitGameBySDK(Activity ctx) {
        // Only asks the SDK to exit; the actual shutdown happens in onExit once the SDK reports
        // status 0.
        QYManager.getInstace().sdkExit();
    }

    @Override
    public void loginGame() {
        HttpParam httpParam = new HttpParam();
        httpParam.addParam("channelUID", Constants.APK_MARK);
        httpParam.addParam("gameUID", "xxjqxz");
        httpParam.addParam("sign", GlobalParam.mSign);
        httpParam.addParam("platfromId", GlobalParam.mPlatfromId);
        httpParam.addParam("timestamp", GlobalParam.mTimestamp);
        httpParam.addParam("userId", GlobalParam.mUserId);
        String loginUrl = String.format("%s/%s/%s?%s", Constants.BASE_URL, Constants.LOGIN_SUFFIX, Constants.LOGIN_PATH, httpParam.getQueryString());
        RequestManager.getAsync(loginUrl, new RequestManager.IHttpReqCallback<String>() {
            @Override
            public void onHttpFailure(String errorMsg) {
                PrintLog.e(Constants.LOG_TAG, "errorMsg:" + errorMsg);
                // Without a game URL there is nothing to load, so both buttons of the dialog exit
                // the game.
                Utils.showDialog("提示", "数据异常:" + errorMsg + ", 请稍后重试", new Utils.OnDialogClickListener() {
                    @Override
                    public void onConfirm(DialogInterface dialog) {
                        MideNorGame.getInstance().exit();
                    }

                    @Override
                    public void onCancel(DialogInterface dialog) {
                        MideNorGame.getInstance().exit();
                    }
                });
            }

            @Override
            public void onHttpSuccess(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    MideNorGame.getInstance().getWebView().loadGame(jsonObject.getString("msg"));
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A reply with no parsable msg goes down the same path as a network failure,
                    // which ends in the exiting dialog.
                    onHttpFailure(e.toString());
                }
            }
        });
    }

    /**
     * Each lifecycle hook passes the Activity straight on to the matching QYManager method.
     */
    @Override
    public void onResume(Activity ctx) {
        QYManager.getInstace().onResume(ctx);
    }

    @Override
    public void onPause(Activity ctx) {
        QYManager.getInstace().onPause(ctx);
    }

    @Override
    public void onStart(Activity ctx) {
        QYManager.getInstace().onStart(ctx);
    }

    @Override
    public void onStop(Activity ctx) {
        QYManager.getInstace().onStop(ctx);
    }

    @Override
    public void onDestroy(Activity ctx) {
        QYManager.getInstace().sdkDestroy();
    }

    @Override
    public void onNewIntent(Activity ctx, Intent intent) {
        QYManager.getInstace().onNewIntent(ctx, intent);
    }

    @Override
    public void onActivityResult(Activity act, int requestCode, int resultCode, Intent data) {
        QYManager.getInstace().onActivityResult(act, requestCode, resultCode, data);
    }
}
