/*
 * WebView subclass that hosts the game page, covers it with a splash image until loading
 * completes, and exposes itself to page JavaScript under the name wx. Page calls for logout,
 * charge and role data are handed to SDKManager. Entering the game needs two events, in either
 * order: a page finish or a jsInitialed call sets Constants.jsIsInitial, and loadGame receiving a
 * URL whose base is Constants.defaultUrl sets Constants.gameIsLogin. tryEnterApkGame injects
 * enterApkGame only when both are true, using the query parameters that loadGame saved in
 * gameParam.
 */
package com.peldevik.linlongyx.x5webview;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.peldevik.linlongyx.R;
import com.peldevik.linlongyx.module.Constants;
import com.peldevik.linlongyx.sdk.SDKManager;
import com.peldevik.linlongyx.utils.CommonTools;
import com.peldevik.linlongyx.utils.PreferencesTools;
import com.peldevik.linlongyx.utils.PrintLog;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.HashMap;
import java.util.Map;

/**
 * 继承com.tencent.smtt.sdk.WebView
 */
public class X5WebView extends WebView {
    /**
     * Extra headers for page loads made here; they hold only a gzip Accept-Encoding. The
     * javascript: injection does not send them.
     */
    private Map<String, String> headerMap;
    /**
     * Query parameters from loadGame URLs. Later calls overwrite keys with the same name, but
     * nothing ever clears old keys.
     */
    private Map<String, String> gameParam;
    /**
     * Splash overlay; it is set to null once removed, so removal happens only once.
     */
    private ImageView mImageView;

    /**
     * 加载页面WebViewClient对象
     */
    private WebViewClient client = new WebViewClient() {
        /**
         * 拦截链接：游戏站点的链接在本页打开，其他站点的交给浏览器
         * @param view
         * @param url
         * @return
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Links on the same host as Constants.defaultUrl stay in this view and get the custom
            // headers. Any other link opens in an external app, and a missing handler is only
            // logged. Returning true in both cases stops the view's own navigation.
            if (TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(Constants.defaultUrl).getHost())) {
                view.loadUrl(url, headerMap);
            } else {
                try {
                    getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            PrintLog.d(Constants.LOG_TAG, "onPageFinished: url[ " + url + " ]");
            // Every page finish, reloads included, marks JavaScript as ready and tries to enter
            // the game.
            jsInitialed();
        }
    };

    @SuppressLint("SetJavaScriptEnabled")
    public X5WebView(Context context) {
        super(context);
        // Only this constructor makes the background transparent.
        setBackgroundColor(Color.TRANSPARENT);
        initUI();
    }

    @SuppressLint("SetJavaScriptEnabled")
    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initUI();
    }

    /**
     * 初始化webView
     */
    private void initUI() {
        headerMap = new HashMap<String, String>();
        gameParam = new HashMap<String, String>();
        headerMap.put("Accept-Encoding", "gzip");
        setHorizontalScrollBarEnabled(false);// 水平不显示小方块
        setVerticalScrollBarEnabled(false); // 垂直不显示小方块
        mImageView = new ImageView(getContext());
        mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mImageView.setImageResource(R.drawable.splash_img);
        mImageView.setVisibility(View.VISIBLE);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // The splash image is added as a full-size child on top of the web content.
        addView(mImageView, layoutParams);

        initWebViewSettings();
    }

    /**
     * 配置webView属性
     */
    private void initWebViewSettings() {
        setWebViewClient(client);
        setClickable(true);
        // Page script reaches this object as window.wx; only the @JavascriptInterface methods can
        // be called from it.
        addJavascriptInterface(this, "wx");
        WebSettings webSetting = this.getSettings();
        webSetting.setJavaScriptEnabled(true);// 允许js代码
        webSetting.setUseWideViewPort(true);
        webSetting.setLoadWithOverviewMode(true);// setLoadWithOverviewMode方法用于加载一些自适应手机屏幕的网页
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSetting.setAllowUniversalAccessFromFileURLs(false);
        webSetting.setCacheMode(WebSettings.LOAD_DEFAULT);// 设置 缓存模式
        webSetting.setAllowContentAccess(true);
        webSetting.setLoadsImagesAutomatically(true); // 支持自动加载图片
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        webSetting.setSupportMultipleWindows(true);
        webSetting.setAppCacheEnabled(true);
        webSetting.setDatabaseEnabled(true);
        webSetting.setDomStorageEnabled(true);
        webSetting.setGeolocationEnabled(true);
        // 20971520 bytes is 20 × 1024 × 1024.
        webSetting.setAppCacheMaxSize(20971520L);
        String appCachePath = CommonTools.getContext().getCacheDir().getAbsolutePath();
        webSetting.setAppCachePath(appCachePath);
        webSetting.setAllowFileAccess(true);
        webSetting.setAppCacheEnabled(true);
        //缩放相关
        webSetting.setSupportZoom(true);//设置是否支持缩放
        //设置内置的缩放控件
        webSetting.setBuiltInZoomControls(true);
        CookieSyncManager.createInstance(getContext());
        CookieSyncManager.getInstance().sync();

        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int newProgress) {
                super.onProgressChanged(webView, newProgress);
                // At 100% the splash is removed after 2000 ms. Progress can reach 100 more than
                // once, and removeSplashImage's null check turns the extra calls into no-ops.
                if (newProgress == 100) {
                    CommonTools.getHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            removeSplashImage();
                        }
                    }, 2000);
                }
            }
        });
    }

    private void removeSplashImage() {
        // View changes must run on the UI thread, so the removal is posted there.
        CommonTools.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mImageView != null) {
                    mImageView.setVisibility(View.INVISIBLE);
                    removeView(mImageView);
                    mImageView = null;
                }
            }
        });
    }

    /**
     * 加载游戏默认页面
     */
    public void loadDefault() {
        CommonTools.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The default page URL is defaultUrl, then URL_PARAMTER, then APK_MARK, joined as
                // they are.
                loadUrl(Constants.defaultUrl + Constants.URL_PARAMTER + Constants.APK_MARK, headerMap);
            }
        });
    }

    /**
     * 加载游戏页面
     * @param gameUrl 游戏url
     */
    public void loadGame(String gameUrl) {
        PrintLog.d(Constants.LOG_TAG, "webView loadGame url[ " + gameUrl + " ]");
        // Example: "p?a=1&b=x=y&c" gives the base "p" and the entries a→1, b→"x=y" (the limit of 2
        // keeps later equals signs in the value) and c→"". A URL with no "?" leaves gameParam
        // unchanged.
        String urlStr[] = gameUrl.split("\\?");
        String gameRealUrl = urlStr[0];
        String params[] = urlStr.length > 1 ? urlStr[1].split("&") : new String[0];
        for (int i = 0; i < params.length; i++) {
            String[] tmp = params[i].split("=", 2);
            gameParam.put(tmp[0], tmp.length > 1 ? tmp[1] : "");
        }
        // If the base equals the current default page, it is not reloaded: the login flag is set
        // and entry is attempted. Any other base is loaded and becomes the new default, also saved
        // under "default_url".
        if (gameRealUrl.equals(Constants.defaultUrl)) {
            Constants.gameIsLogin = true;
            tryEnterApkGame();
        } else {
            loadUrl(gameUrl, headerMap);
            Constants.defaultUrl = gameRealUrl;
            PreferencesTools.putString(CommonTools.getContext(), "default_url", gameRealUrl);
        }
    }

    /**
     * 登录界面加载资源完成后尝试进入游戏
     */
    public void tryEnterApkGame() {
        // jsIsInitial is cleared before the call is injected, so a later login cannot inject it
        // again until the page reports ready again.
        if (Constants.jsIsInitial && Constants.gameIsLogin) {
            Constants.jsIsInitial = false;
            PrintLog.d(Constants.LOG_TAG, "tryEnterApkGame[ javascript:enterApkGame('" +
                    gameParam.get("cmgePlayerId") + "','" + gameParam.get("loginTime") + "','" + gameParam.get("userId") + "','" +
                    gameParam.get("myChannelUID") + "','" + gameParam.get("sign") + "') ]");
            // jsInitialed can arrive on the JavaScript bridge thread, so the loadUrl is posted to
            // the view's UI thread.
            post(new Runnable() {
                @Override
                public void run() {
                    // Values are inserted between single quotes without escaping, and a missing
                    // key turns into the text null.
                    loadUrl("javascript:enterApkGame('" + gameParam.get("cmgePlayerId") +
                            "','" + gameParam.get("loginTime") + "','" + gameParam.get("userId") +
                            "','" + gameParam.get("myChannelUID") + "','" + gameParam.get("sign") + "')");
                }
            });
        }
    }

    /**
     * javaCall 退出登录
     */
    @JavascriptInterface
    public void logout() {
        PrintLog.d(Constants.LOG_TAG, "JS call Android method : logout()");
        // Runs on the JavaScript bridge thread; CustomQianYou posts the actual user switch to the
        // UI thread.
        SDKManager.getInstance().jsLogout();
    }

    /**
     * JS初始化完成
     */
    @JavascriptInterface
    public void jsInitialed() {
        // Called both by the page through the bridge and by onPageFinished.
        Constants.jsIsInitial = true;
        tryEnterApkGame();
    }

    /**
     * javaCall 支付
     *
     * @param serverId   服务器id
     * @param serverName 服务器名字
     * @param playerId   角色id
     * @param playerName 角色名字
     * @param itemId     道具id
     * @param itemName   道具名字
     * @param itemVal    道具金额
     * @param itemDesc   道具描述
     * @param itemUrl    道具url
     */
    @JavascriptInterface
    public void jsCallCharge(String serverId, String serverName, String playerId,
                             String playerName, String itemId, String itemName,
                             String itemVal, String itemDesc, String itemUrl, String cmgePlayerId) throws Exception {
        // All ten strings are passed unchanged to SDKManager; the charge flow continues in
        // CustomQianYou.jsCallCharge.
        SDKManager.getInstance().jsCallCharge(serverId, serverName, playerId, playerName, itemId, itemName, itemVal, itemDesc, itemUrl,cmgePlayerId);
    }

    /**
     * JavaCall 提交游戏角色数据
     *
     * @param serverId     services_id
     * @param serverName   services_name,服务器名
     * @param playerId     user_id,用户id
     * @param playerName   account,账号名
     * @param roleLevel    user_level,用户等级
     * @param createRoleTime user_created_time,创建角色时间
     */
    @JavascriptInterface
    public void jsSubmitRoleData(String serverId, String serverName, String playerId, String playerName,
                                 String roleLevel, String createRoleTime) {
        // CustomQianYou overrides only the array form of jsSubmitRoleData, not this six-argument
        // form.
        SDKManager.getInstance().jsSubmitRoleData(serverId, serverName, playerId, playerName, roleLevel, createRoleTime);
    }

    /**
     * JavaCall 以数组形式提交游戏角色数据
     */
    @JavascriptInterface
    public void jsSubmitRoleData(String params[]) {
        // A null array is ignored. The length is not checked here, and CustomQianYou indexes at
        // least 7 entries.
        if (params != null) {
            PrintLog.e(Constants.LOG_TAG, "params:" + params.length);
            SDKManager.getInstance().jsSubmitRoleData(params);
        }
    }
}
