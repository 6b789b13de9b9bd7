/*
 * Checks the first-run consent flow. On a clean install the splash shows the consent panel and
 * starts nothing. Agreeing stores app_version, initialises the phone account manager and opens the
 * home screen, after which a new splash skips the panel; disagreeing only finishes.
 */
package com.vr9.cv62.tvl;

import android.content.Intent;
import android.view.View;

import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;
import com.blankj.utilcode.util.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import account.PhoneAccountManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Before
    public void freshInstall() {
        SPUtils.getInstance().clear();
        // The account manager is a static singleton that outlives one test, so its initialized
        // flag is reset along with preferences.
        PhoneAccountManager.getInstance().initialized = false;
    }

    private static Intent nextStarted() {
        // Takes the next started intent off the application's queue, or null if none.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void firstStartAsksConsentAgreeOpensHomeAndLaterStartsGoStraightOn() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(View.VISIBLE, splash.findViewById(R.id.clConsent).getVisibility());
        assertNull(nextStarted());

        splash.findViewById(R.id.tvAgree).performClick();
        assertEquals("1.0.0", PreferenceUtil.getString("app_version", ""));
        assertTrue(PhoneAccountManager.getInstance().initialized);
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // This launch shares the process and preferences of the first one, so the splash finds the
        // saved agreement and goes on by itself.
        SplashActivity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(View.GONE, again.findViewById(R.id.clConsent).getVisibility());
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(again.isFinishing());
    }

    @Test
    public void disagreeClosesTheApp() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        splash.findViewById(R.id.tvDisagree).performClick();
        assertTrue(splash.isFinishing());
        assertNull(nextStarted());
        assertEquals("", PreferenceUtil.getString("app_version", ""));
    }
}
