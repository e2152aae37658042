package com.midenor.dizhan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.peldevik.linlongyx.activity.MainActivity;
import com.peldevik.linlongyx.listener.SimpleSDKListener;
import com.peldevik.linlongyx.module.Constants;
import com.peldevik.linlongyx.sdk.MideNorGame;
import com.peldevik.linlongyx.sdk.SDKManager;
import com.peldevik.linlongyx.utils.CommonTools;
import com.peldevik.linlongyx.utils.PreferencesTools;
import com.peldevik.linlongyx.x5webview.X5WebView;
import com.pgame.sdkall.QYManager;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import host.GameServerStub;

/**
 * The jobs of the app, run from the manifest's launcher against the game server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class GameFlowTest {

    /**
     * The URL the web view is expected to show first: BuildConfig.DEFAULT_URL plus the fixed
     * gameUID and channelUID query.
     */
    private static final String DEFAULT_PAGE = BuildConfig.DEFAULT_URL + "?gameUID=xxjqxz&channelUID=apk_qydz";
    /**
     * A page other than the default, which GameServerStub returns in the tests where login leads
     * to another page.
     */
    private static final String GAME_PAGE = "http://localhost/game/index.html";

    private GameServerStub server;
    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() {
        // Both static flags outlive a test, so they are cleared here. Otherwise a waitFor on
        // Constants.gameIsLogin could pass on a value left over from an earlier test.
        Constants.jsIsInitial = false;
        Constants.gameIsLogin = false;
    }

    @After
    public void tearDown() {
        // Unset again so later tests see the default user. With it unset, the tests expect the id
        // 10001, as in cmgePlayerId=apk_qydz_10001.
        System.clearProperty(QYManager.USER_ID_PROPERTY);
        if (server != null) {
            server.stop();
        }
    }

    private void startServer(String pageUrl) throws Exception {
        // Must run before launch(), because login goes to whatever base URL MideNorGame holds when
        // MainActivity starts.
        server = new GameServerStub(pageUrl);
        MideNorGame.getInstance().setBaseUrl(server.getBaseUrl());
    }

    /** The launcher of the manifest, its splash, then the game screen. */
    private MainActivity launch() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(BuildConfig.APPLICATION_ID);
        // Checks that the manifest still launches SDKLauncherActivity rather than MainActivity.
        assertEquals(SDKLauncherActivity.class.getName(), launch.getComponent().getClassName());
        SDKLauncherActivity launcher = Robolectric.buildActivity(SDKLauncherActivity.class, launch).create().get();
        // The splash lasts exactly 2000 ms. After 1999 ms nothing has been started; after one more
        // millisecond the next activity has been started and the launcher is finishing.
        ShadowLooper.idleMainLooper(1999, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(launcher).getNextStartedActivity());
        ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
        Intent next = shadowOf(launcher).getNextStartedActivity();
        assertTrue(launcher.isFinishing());
        // setup() takes MainActivity through create, start and resume, so those calls have all
        // happened before a test's own steps begin.
        controller = Robolectric.buildActivity(MainActivity.class, next).setup();
        return controller.get();
    }

    private static X5WebView webView() {
        // Taken from MideNorGame rather than from the activity, so this only works after launch()
        // has run MainActivity.onCreate.
        return MideNorGame.getInstance().getWebView();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Allows five seconds of wall-clock time. Each round runs whatever background threads
        // posted to the main looper, then sleeps 10 ms so those threads can progress.
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    private static String waitForDialog() throws InterruptedException {
        // getLatestAlertDialog keeps returning an earlier dialog. Callers that expect a new one
        // therefore first wait for it to change, as chargeErrorsShowTheirDialogs does.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    private static String[] enterGameArguments() {
        String url = webView().getUrl();
        assertTrue(url, url.startsWith("javascript:enterApkGame('"));
        // Strips the prefix and the closing two characters, then splits on "','". For
        // javascript:enterApkGame('a','b','c') this gives [a, b, c].
        return url.substring("javascript:enterApkGame('".length(), url.length() - 2).split("','");
    }

    @Test
    public void startShowsTheGameScreenOnTheDefaultPageUnderTheSplash() throws Exception {
        // Both the production base URL and the default page must use https.
        assertTrue(Constants.BASE_URL.startsWith("https://") && DEFAULT_PAGE.startsWith("https://"));
        // Nothing answers at this loopback address, so no login takes place in this test.
        MideNorGame.getInstance().setBaseUrl("http://127.0.0.1:9");
        MainActivity activity = launch();
        assertEquals(activity, MideNorGame.getInstance().getActivity());
        assertEquals(DEFAULT_PAGE, webView().getUrl());
        // The page must not be allowed universal access from file URLs.
        assertFalse(((android.webkit.WebView) webView().getView()).getSettings().getAllowUniversalAccessFromFileURLs());
        // Child 1 of the web view is the splash image laid over the page.
        assertTrue(webView().getChildAt(1) instanceof ImageView);
        assertTrue((activity.getWindow().getAttributes().flags
                & android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
    }

    @Test
    public void loginOnTheDefaultPageEntersTheGameOnceItsJsIsReady() throws Exception {
        // User id 777 is expected as apk_qydz_777 (channel, underscore, id) in the first
        // enterApkGame argument, as itself in the third argument and as the channel in the fourth.
        // The second argument is not checked.
        System.setProperty(QYManager.USER_ID_PROPERTY, "777");
        startServer(BuildConfig.DEFAULT_URL);
        launch();
        waitFor(() -> Constants.gameIsLogin);
        // Logging in on the default page does not reload it. The game is entered only after the
        // page's JS reports that it is ready.
        assertEquals(DEFAULT_PAGE, webView().getUrl());

        // jsInitialed after login triggers enterApkGame, and the ready flag is cleared again once
        // it has been used.
        webView().jsInitialed();
        ShadowLooper.idleMainLooper();
        String[] args = enterGameArguments();
        assertEquals(Arrays.asList("apk_qydz_777", "777", "apk_qydz"), Arrays.asList(args[0], args[2], args[3]));
        assertFalse(Constants.jsIsInitial);
    }

    @Test
    public void loginOnAnotherPageLoadsItAndKeepsItForTheNextStart() throws Exception {
        // Here the server answers with GAME_PAGE, so login loads that page with the player's query
        // instead of entering the game. gameIsLogin stays false.
        startServer(GAME_PAGE);
        launch();
        waitFor(() -> webView().getUrl().startsWith(GAME_PAGE));
        assertTrue(webView().getUrl().contains("cmgePlayerId=apk_qydz_10001&"));
        assertFalse(Constants.gameIsLogin);
        // The new page is saved under default_url for the next start.
        assertEquals(GAME_PAGE, PreferencesTools.getString(CommonTools.getContext(), "default_url", null));

        // A later setDefUrl with the build's default does not replace the saved page.
        MideNorGame.getInstance().setDefUrl(BuildConfig.DEFAULT_URL);
        assertEquals(GAME_PAGE, Constants.defaultUrl);

        // The sign parameter's value must arrive unchanged as the fifth enterApkGame argument. The
        // flag parameter, which has no value, must not disturb it.
        webView().loadGame(GAME_PAGE + "?sign=c2lnbg==&flag");
        webView().jsInitialed();
        ShadowLooper.idleMainLooper();
        assertEquals("c2lnbg==", enterGameArguments()[4]);
        // A URL that is not GAME_PAGE is loaded exactly as given.
        webView().loadGame("http://localhost/other.html");
        assertEquals("http://localhost/other.html", webView().getUrl());
    }

    @Test
    public void unreachableServerShowsDataErrorAndConfirmExits() throws Exception {
        // No server answers, so the data-error dialog appears, and its positive button finishes
        // the activity.
        MideNorGame.getInstance().setBaseUrl("http://127.0.0.1:9");
        MainActivity activity = launch();
        assertTrue(waitForDialog().startsWith("数据异常:"));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void refusedLoginShowsDataErrorAndCancelExits() throws Exception {
        // With an empty user id, the test expects a 403 answer shown through RequestManager's
        // "HTTP 403" text. The negative button exits too.
        System.setProperty(QYManager.USER_ID_PROPERTY, "");
        startServer(GAME_PAGE);
        MainActivity activity = launch();
        assertEquals("数据异常:HTTP 403, 请稍后重试", waitForDialog());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pageFinishedEntersTheGameAndFullProgressRemovesTheSplash() throws Exception {
        startServer(BuildConfig.DEFAULT_URL);
        MainActivity activity = launch();
        waitFor(() -> Constants.gameIsLogin);
        android.webkit.WebView page = (android.webkit.WebView) webView().getView();
        // The page finishing is signalled by calling the WebViewClient directly. After login, this
        // enters the game with the default user.
        shadowOf(page).getWebViewClient().onPageFinished(page, DEFAULT_PAGE);
        ShadowLooper.idleMainLooper();
        assertEquals("apk_qydz_10001", enterGameArguments()[0]);
        // A URL on another host is claimed by the client and opened through an intent. A URL under
        // the default page is loaded in the web view itself.
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "https://other.example/x"));
        assertEquals("https://other.example/x", shadowOf(activity).getNextStartedActivity().getDataString());
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, BuildConfig.DEFAULT_URL + "#2");
        assertEquals(BuildConfig.DEFAULT_URL + "#2", webView().getUrl());

        View splash = webView().getChildAt(1);
        // Full progress hides the splash 2000 ms later. It is still visible after 1999 ms and
        // becomes INVISIBLE, not GONE, at 2000 ms.
        shadowOf(page).getWebChromeClient().onProgressChanged(page, 100);
        ShadowLooper.idleMainLooper(1999, TimeUnit.MILLISECONDS);
        assertEquals(View.VISIBLE, splash.getVisibility());
        ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
        assertEquals(View.INVISIBLE, splash.getVisibility());
    }

    @Test
    public void chargeFromJsPaysThroughTheSdk() throws Exception {
        startServer(BuildConfig.DEFAULT_URL);
        launch();
        // The tenth argument is the cmge player id. The test finds the resulting pay call in the
        // log under the QYManager tag.
        webView().jsCallCharge("1", "S1", "r1", "Role", "i1", "Gold", "60", "desc", "url", "apk_qydz_10001");
        waitFor(() -> !ShadowLog.getLogsForTag("QYManager").isEmpty());
        String pay = ShadowLog.getLogsForTag("QYManager").get(0).msg;
        // itemVal "60" becomes money=60 with rate 10, and itemName fills both productName and
        // gameGold. callBackStr joins the player id and the server id with "|", here
        // apk_qydz_10001|1.
        assertTrue(pay, pay.startsWith("pay QYPayInfo{cpOrderId=order"));
        assertTrue(pay, pay.contains("productName=Gold, gameGold=Gold, money=60, rate=10, payType=1, moreCharge=0, "
                + "roleId=r1, roleName=Role"));
        assertTrue(pay, pay.contains("callBackStr=apk_qydz_10001|1, exStr=ext}"));
    }

    @Test
    public void chargeErrorsShowTheirDialogs() throws Exception {
        startServer(BuildConfig.DEFAULT_URL);
        launch();
        // A non-integer amount, 6.5, ends in a failure dialog.
        webView().jsCallCharge("1", "S1", "r1", "Role", "i1", "Gold", "6.5", "desc", "url", "p");
        assertEquals("支付失败", waitForDialog());

        // Kept in an array so the handler lambda reads whichever reply the test sets next.
        final String[] reply = {"{\"code\":1}"};
        // Port 0 lets the system pick a free loopback port, which is read back through
        // getAddress().
        HttpServer partial = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        partial.createContext("/", exchange -> {
            byte[] body = reply[0].getBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        partial.start();
        MideNorGame.getInstance().setBaseUrl("http://127.0.0.1:" + partial.getAddress().getPort());
        AlertDialog failed = ShadowAlertDialog.getLatestAlertDialog();
        webView().jsCallCharge("1", "S1", "r1", "Role", "i1", "Gold", "6", "desc", "url", "p");
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != failed);
        // A reply with code 1 but none of the order fields gives the parameter-error message.
        assertEquals("支付失败，参数异常", waitForDialog());
        // Even with all of these fields and money "6.00", the expected result is the same
        // parameter-error message.
        reply[0] = "{\"code\":1,\"callBackStr\":\"c\",\"cpOrderId\":\"o\",\"productName\":\"Gold\",\"noticeUrl\":\"n\","
                + "\"roleId\":\"r1\",\"roleName\":\"Role\",\"money\":\"6.00\"}";
        AlertDialog noMoney = ShadowAlertDialog.getLatestAlertDialog();
        webView().jsCallCharge("1", "S1", "r1", "Role", "i1", "Gold", "6", "desc", "url", "p");
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != noMoney);
        assertEquals("支付失败，参数异常", waitForDialog());
        partial.stop(0);

        // With no server listening, the dialog carries the exception text, which starts with
        // java.net.ConnectException.
        MideNorGame.getInstance().setBaseUrl("http://127.0.0.1:9");
        AlertDialog missing = ShadowAlertDialog.getLatestAlertDialog();
        webView().jsCallCharge("1", "S1", "r1", "Role", "i1", "Gold", "6", "desc", "url", "p");
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != missing);
        assertTrue(waitForDialog().startsWith("支付异常：java.net.ConnectException"));
    }

    @Test
    public void roleDataReachesTheSdkAndEveryChannel() throws Exception {
        MideNorGame.getInstance().setBaseUrl("http://127.0.0.1:9");
        launch();
        // In the array form, element 0 is the info type, followed by server id, server name, role
        // id, role name, level and create time. "7 " is logged as serverId=7, so values are
        // trimmed.
        webView().jsSubmitRoleData(new String[]{"1", "7 ", "S7", "r1", "Role", "3", "1700000000"});
        // For info type 2 with nine elements, the ninth element, "5 ", becomes vip=5, and
        // roleUpLevelTime no longer repeats the create time.
        webView().jsSubmitRoleData(new String[]{"2", "7", "S7", "r1", "Role", "4", "1700000000", "x", "5 "});
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("QYManager");
        assertEquals("sdkRoleInfo RoleInfos{infoType=1, serverId=7, serverName=S7, roleId=r1, roleName=Role, "
                + "roleLevel=3, createRoleTime=1700000000, roleUpLevelTime=1700000000, partyName=无帮派, balance=0, "
                + "vip=0}", logs.get(0).msg);
        assertTrue(logs.get(1).msg, logs.get(1).msg.endsWith("balance=0, vip=5}"));
        assertFalse(logs.get(1).msg, logs.get(1).msg.contains("roleUpLevelTime=1700000000"));

        final List<String> received = new ArrayList<>();
        // An extra channel appended to SDKManager receives the six-string form with every value
        // unchanged.
        SDKManager.getInstance().sdkListenersAppend(2, new SimpleSDKListener() {
            @Override
            public void jsSubmitRoleData(String serverId, String serverName, String playerId, String playerName,
                                         String roleLevel, String createRoleTime) {
                received.addAll(Arrays.asList(serverId, serverName, playerId, playerName, roleLevel,
                        createRoleTime));
            }
        });
        webView().jsSubmitRoleData("7", "S7", "r1", "Role", "3", "1700000000");
        assertEquals(Arrays.asList("7", "S7", "r1", "Role", "3", "1700000000"), received);
    }

    @Test
    public void logoutFromJsReloadsTheDefaultPageAndSignsInAgain() throws Exception {
        startServer(BuildConfig.DEFAULT_URL);
        launch();
        waitFor(() -> Constants.gameIsLogin);
        // Enters the game first, so that logout runs from inside it.
        webView().jsInitialed();
        ShadowLooper.idleMainLooper();
        enterGameArguments();

        // Logout is expected to reload the default page, after which a new login completes.
        webView().logout();
        ShadowLooper.idleMainLooper();
        assertEquals(DEFAULT_PAGE, webView().getUrl());
        waitFor(() -> Constants.gameIsLogin);
    }

    @Test
    public void backKeyExitsThroughTheSdkAndTheExitDialogAsksFirst() throws Exception {
        MideNorGame.getInstance().setBaseUrl("http://127.0.0.1:9");
        MainActivity activity = launch();
        // Waits for the data-error dialog from the failed login, so that the next latest dialog is
        // the exit dialog.
        waitForDialog();
        MideNorGame.getInstance().exitDialog();
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定要退出游戏吗？", shadowOf(exit).getMessage().toString());
        // The negative button keeps the game running, even after a second of main-looper time.
        exit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(activity.isFinishing());

        MideNorGame.getInstance().exitDialog();
        // The positive button finishes the activity only after 500 ms, not at once.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(activity.isFinishing());
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backKeyAsksTheChannelToExit() throws Exception {
        MideNorGame.getInstance().setBaseUrl("http://127.0.0.1:9");
        MainActivity activity = launch();
        // A real back key press, down then up, reaches onBackPressed, and the test expects the
        // activity to end up finishing.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void lifecycleReachesTheChannels() throws Exception {
        MideNorGame.getInstance().setBaseUrl("http://127.0.0.1:9");
        final List<String> calls = new ArrayList<>();
        // Appended before launch so that it sees onCreate. Each callback records its own name.
        SDKManager.getInstance().sdkListenersAppend(2, new SimpleSDKListener() {
            @Override public void onCreate(Activity a, Bundle state) { calls.add("create"); }
            @Override public void onStart(Activity a) { calls.add("start"); }
            @Override public void onResume(Activity a) { calls.add("resume"); }
            @Override public void onPause(Activity a) { calls.add("pause"); }
            @Override public void onStop(Activity a) { calls.add("stop"); }
            @Override public void onRestart(Activity a) { calls.add("restart"); }
            @Override public void onDestroy(Activity a) { calls.add("destroy"); }
            @Override public void onActivityResult(Activity a, int request, int result, Intent data) {
                calls.add("result " + request);
            }
            @Override public void onNewIntent(Activity a, Intent intent) { calls.add("newIntent"); }
            @Override public void onConfigurationChanged(Activity a, Configuration config) { calls.add("config"); }
            @Override public void onBackPressed() { calls.add("back"); }
            @Override public void onSaveInstanceState(Bundle outState) { calls.add("save"); }
        });
        MainActivity activity = launch();
        // setup() gives create, start and resume, in that order.
        assertEquals(Arrays.asList("create", "start", "resume"), calls);
        calls.clear();
        controller.newIntent(new Intent());
        Intent request = new Intent(Intent.ACTION_PICK);
        activity.startActivityForResult(request, 7);
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent());
        Configuration config = new Configuration(activity.getResources().getConfiguration());
        config.orientation = Configuration.ORIENTATION_LANDSCAPE;
        activity.onConfigurationChanged(config);
        // saveInstanceState is called between stop and restart, so "save" lands there, and restart
        // is followed by start and resume.
        controller.pause().stop().saveInstanceState(new Bundle()).restart().resume();
        activity.onBackPressed();
        controller.pause().stop().destroy();
        // Only the first 13 recorded calls are compared.
        assertEquals(Arrays.asList("newIntent", "result 7", "config", "pause", "stop", "save", "restart", "start",
                "resume", "back", "pause", "stop", "destroy"), calls.subList(0, 13));
    }
}
