/*
 * Stand-in for the Android device that runs the app: it starts the game server stand-in (unless
 * game.base_url names a server), points MideNorGame.setBaseUrl at it, launches the app in
 * Robolectric from the manifest's launcher, keeps the main looper running until the login has
 * answered and prints the page that the web view shows and any dialog. It is no test.
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;

import com.peldevik.linlongyx.module.Constants;
import com.peldevik.linlongyx.sdk.MideNorGame;
import com.peldevik.linlongyx.x5webview.X5WebView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class GameHost {

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(GameHost.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        GameServerStub server = null;
        String baseUrl = System.getProperty("game.base_url", "");
        if (baseUrl.isEmpty()) {
            server = new GameServerStub("http://localhost/game/index.html");
            baseUrl = server.getBaseUrl();
        }
        MideNorGame.getInstance().setBaseUrl(baseUrl);
        System.out.println("game server: " + baseUrl);

        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity launcher = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        System.out.println("launcher: " + launcher.getClass().getName());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        Intent game = shadowOf(launcher).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity(
                Class.forName(game.getComponent().getClassName()).asSubclass(Activity.class), game).setup().get();
        System.out.println("game screen: " + screen.getClass().getName());
        X5WebView webView = MideNorGame.getInstance().getWebView();
        String defaultPage = Constants.defaultUrl + Constants.URL_PARAMTER + Constants.APK_MARK;

        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end && ShadowAlertDialog.getLatestAlertDialog() == null
                && !Constants.gameIsLogin && defaultPage.equals(webView.getUrl())) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        System.out.println("page: " + webView.getUrl());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (dialog != null) {
            System.out.println("dialog: " + shadowOf(dialog).getTitle() + " - " + shadowOf(dialog).getMessage());
        }
        if (server != null) {
            server.stop();
        }
    }
}
