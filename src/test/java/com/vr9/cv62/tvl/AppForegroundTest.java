/*
 * Checks the splash ad shown when the app comes back from the background. backgroundAndBack()
 * stops and restarts a screen with a real pause in between, then returns the activity started on
 * the way back, or null. Returning to MainActivity opens SplashAdActivity and logs start then
 * intoApp under tag adfwz. Returning to SplashActivity, or with banAd set, opens nothing.
 */
package com.vr9.cv62.tvl;

import android.app.Activity;
import android.content.Intent;

import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;
import com.blankj.utilcode.util.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppForegroundTest {

    @Before
    public void freshInstall() {
        // Wiping preferences makes each test a fresh install, so no earlier banAd or timing state
        // carries over.
        SPUtils.getInstance().clear();
    }

    /** Sends the app to the background and back; answers the screen opened then. */
    private static Intent backgroundAndBack(ActivityController<? extends Activity> screen) {
        // Earlier starts are discarded, so the returned Intent comes only from this return to the
        // foreground.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        screen.pause().stop();
        // App measures the gap between splash ads with the wall clock
        try {
            Thread.sleep(800);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        screen.restart().resume();
        // One second of looper time lets a posted launch of the splash ad run before it is read.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void returnToForegroundShowsTheSplashAdAndCountsEvents() {
        // The log is cleared so that only this return's events are counted.
        ShadowLog.clear();
        Intent ad = backgroundAndBack(Robolectric.buildActivity(MainActivity.class).setup());
        assertEquals(SplashAdActivity.class.getName(), ad.getComponent().getClassName());
        List<String> events = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("adfwz")) {
            events.add(item.msg);
        }
        assertEquals("[start, intoApp]", events.toString());

        SplashAdActivity splashAd = Robolectric.buildActivity(SplashAdActivity.class, ad).setup().get();
        // Once its posted work has run, the splash ad screen finishes by itself.
        ShadowLooper.idleMainLooper();
        assertTrue(splashAd.isFinishing());
    }

    @Test
    public void noSplashAdOverTheSplashOrWhileBanAdIsSet() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        assertNull(backgroundAndBack(splash));
        splash.pause().stop().destroy();

        PreferenceUtil.put("banAd", true);
        assertNull(backgroundAndBack(Robolectric.buildActivity(MainActivity.class).setup()));
        // After the suppressed return, banAd reads false even with a default of true, so the flag
        // covers a single return only.
        assertFalse(PreferenceUtil.getBoolean("banAd", true));
    }
}
