/*
 * Checks the utility classes under Robolectric: name-based resource lookups against R, the shared
 * toast and the screen size on a real MainActivity, and PrintLog's dependence on MideNorGame's log
 * switch.
 */
package com.peldevik.linlongyx.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Rect;
import android.widget.Toast;

import com.peldevik.linlongyx.R;
import com.peldevik.linlongyx.activity.MainActivity;
import com.peldevik.linlongyx.sdk.MideNorGame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * The library calls that the game and its channels make.
 */
@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    @Test
    public void resourcesAreFoundByName() {
        Context context = RuntimeEnvironment.getApplication();
        // Each ResoureUtils lookup by name must equal the compiled R id, and the app_name string
        // reads "Dizhan".
        assertEquals("Dizhan", ResoureUtils.getStringFromResoure(context, "app_name"));
        assertEquals(R.string.app_name, ResoureUtils.getStringIdFromResoure(context, "app_name"));
        assertEquals(R.layout.activity_main, ResoureUtils.getLayoutFromResoure(context, "activity_main"));
        assertEquals(R.id.webView, ResoureUtils.getViewIdFromResoure(context, "webView"));
        assertEquals(R.drawable.splash_img, ResoureUtils.getDrawableIdFromResoure(context, "splash_img"));
        assertEquals(1f, ResoureUtils.getViewSizeFromResoure(context, "qy_game_id"), 0f);
        // An unknown name gives 0 rather than throwing.
        assertEquals(0, RHelper.getStringResIDByName(context, "no_such_string"));
        assertEquals("Dizhan", Utils.getApplicationName(context));
    }

    @Test
    public void toastsShareOneToastAndLogsFollowTheSwitch() {
        // Nothing answers at loopback port 9, so setting up MainActivity leads to no successful
        // server call.
        MideNorGame.getInstance().setBaseUrl("http://127.0.0.1:9");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Utils.showToastTips("first");
        Toast first = ShadowToast.getLatestToast();
        Utils.showToastTips(R.string.app_name);
        // A second showToastTips reuses the first Toast object and only replaces its text.
        assertSame(first, ShadowToast.getLatestToast());
        assertEquals("Dizhan", ShadowToast.getTextOfLatestToast());
        Rect screen = Utils.getScreenSize(activity);
        assertTrue(screen.width() > 0 && screen.height() > 0);

        // Logging is off by default. Only the message written while setLogEnabled(true) was in
        // force reaches the log.
        PrintLog.e("UtilsTest", "hidden");
        MideNorGame.getInstance().setLogEnabled(true);
        PrintLog.e("UtilsTest", "shown");
        MideNorGame.getInstance().setLogEnabled(false);
        assertEquals(1, ShadowLog.getLogsForTag("UtilsTest").size());
        assertEquals("shown", ShadowLog.getLogsForTag("UtilsTest").get(0).msg);
    }
}
