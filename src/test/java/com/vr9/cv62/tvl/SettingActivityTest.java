/*
 * Drives the settings screen as a user would, starting from the home screen. Each test resets the
 * static state the screens read and restarts the SDKs, then clicks views and advances the paused
 * main looper so posted work runs. A click that starts an activity only records the intent;
 * nextStarted takes it off the queue and checks its class, and the test builds that activity
 * itself. Pausing and resuming the controller is how the settings screen is made to show a changed
 * login, count or ad state.
 */
package com.vr9.cv62.tvl;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.bafenyi.login.BfyAccountSecurityActivity;
import com.bafenyi.login.BfyLoginGetVerifyCodeActivity;
import com.bafenyi.zh.bafenyilib.BFYMethod;
import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.bafenyi.zh.bafenyipaylib.PayUtil;
import com.blankj.utilcode.util.SPUtils;
import com.vr9.cv62.tvl.application.App;
import com.vr9.cv62.tvl.base.BaseActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.List;

import account.BaseAccountManager;
import account.CloudDbManager;
import account.PhoneAccountManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    private ActivityController<SettingActivity> controller;
    private SettingActivity settings;

    @Before
    public void start() {
        // Statics outlive one test in this class loader, so preferences, the ad flag, the privacy
        // parameter and both account singletons are cleared before the SDKs start again. The idle
        // lets their posted start-up work finish.
        SPUtils.getInstance().clear();
        BFYMethod.setShowAdState(true);
        BFYConfig.setOtherParamsForKey("PrivacyPolicy", "");
        BaseAccountManager.instance = null;
        // Nulled by reflection, as the reload check later does, so no cloud manager carries over
        // from an earlier test.
        ReflectionHelpers.setStaticField(CloudDbManager.class, "instance", null);
        App.getInstance().initSdks();
        idle(1000);
    }

    /**
     * Moves the main looper's clock forward by millis and runs every task that falls due, delayed
     * posts included.
     */
    private static void idle(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static void tap(Activity a, int id) {
        // Clearing lastClickTime keeps the previous tap from making BaseActivity ignore this one.
        // The second of idling afterwards lets the click's posted work run.
        BaseActivity.lastClickTime = 0;
        a.findViewById(id).performClick();
        idle(1000);
    }

    private static Intent nextStarted(Class<?> expected) {
        // getNextStartedActivity removes the intent it returns, so each start can be checked once.
        // If nothing was started, this fails with a NullPointerException.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString();
    }

    // 首页 -> 设置
    private void openSettings() {
        // The home screen is set up and idled first so its start-up work is done before the tap.
        Activity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(1000);
        tap(home, R.id.tvSetting);
        controller = Robolectric.buildActivity(SettingActivity.class, nextStarted(SettingActivity.class)).setup();
        settings = controller.get();
    }

    // 设置页点"登录"，在登录页输入手机号和验证码，回到设置页
    private Activity signIn() {
        tap(settings, R.id.ivLogin);
        Activity login = Robolectric.buildActivity(BfyLoginGetVerifyCodeActivity.class,
                nextStarted(BfyLoginGetVerifyCodeActivity.class)).setup().get();
        ((TextView) login.findViewById(R.id.et_phone)).setText("13900000000");
        tap(login, R.id.tv_get_code);
        // The code is whatever follows the last ": " in the newest AGConnectAuth log line, e.g.
        // "code: 123456" gives 123456. So the get-code tap must already have logged it.
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("AGConnectAuth");
        String msg = logs.get(logs.size() - 1).msg;
        ((TextView) login.findViewById(R.id.et_code)).setText(msg.substring(msg.lastIndexOf(": ") + 2));
        tap(login, R.id.tv_login);
        // Nothing carries the user back from the login page to settings here; pausing and resuming
        // is what makes settings show the signed-in state.
        controller.pause().resume();
        return login;
    }

    private int shown(int id) {
        return settings.findViewById(id).getVisibility();
    }

    @Test
    public void panelsFollowLoginUsesAndAdState() {
        openSettings();
        assertEquals(View.VISIBLE, shown(R.id.clVipNoLogin));
        assertEquals(View.GONE, shown(R.id.rl_about_loginout));
        signIn();
        assertEquals(View.INVISIBLE, shown(R.id.clVipNoLogin));
        assertEquals(View.VISIBLE, shown(R.id.clVipLoginForNotHaveNum));
        assertEquals(View.INVISIBLE, shown(R.id.clVipLoginForHaveNum));
        // Changing the count on the cloud user record and then resuming shows that the screen
        // rereads it on resume; 4 yields the text checked below.
        CloudDbManager.getInstance().getUserInfo().setVipNum(4);
        controller.pause().resume();
        assertEquals(View.VISIBLE, shown(R.id.clVipLoginForHaveNum));
        assertEquals("当前剩余有效次数：4次", settings.tvVipNum.getText().toString());
        // With ads off, the whole VIP block is hidden whatever the login state.
        BFYMethod.setShowAdState(false);
        controller.pause().resume();
        assertEquals(View.GONE, shown(R.id.clVip));
    }

    @Test
    public void loginFromSettingsThenAccountRowOpensAccountPage() {
        openSettings();
        Activity login = signIn();
        // After signIn, the login page has closed itself and the phone account manager reports a
        // login.
        assertTrue(login.isFinishing() && PhoneAccountManager.getInstance().isLoggedIn());
        assertEquals(View.VISIBLE, shown(R.id.rl_about_loginout));
        tap(settings, R.id.rl_about_loginout);
        Activity page = Robolectric.buildActivity(BfyAccountSecurityActivity.class,
                nextStarted(BfyAccountSecurityActivity.class)).setup().get();
        assertEquals("13900000000", ((TextView) page.findViewById(R.id.tv_phone)).getText().toString());
    }

    @Test
    public void buyPackageAddsUsesOnlyWhenPaid() {
        openSettings();
        signIn();
        tap(settings, R.id.ivPayForNotHaveNum);
        assertEquals("2.8 8.8 15", ((TextView) settings.findViewById(R.id.tvPriceThree)).getText() + " "
                + ((TextView) settings.findViewById(R.id.tvPriceTen)).getText() + " "
                + ((TextView) settings.findViewById(R.id.tvPriceTwenty)).getText());
        tap(settings, R.id.clPayTen);
        assertEquals(View.VISIBLE, shown(R.id.ivPayTen));
        assertEquals(View.GONE, shown(R.id.ivPayThree));
        // No success was armed, so this payment fails and the count stays 0; setNextPaySuccess is
        // called again before each attempt meant to pay.
        tap(settings, R.id.ivPay);
        assertEquals(0, CloudDbManager.getInstance().getUserInfo().getVipNum().intValue());
        PayUtil.setNextPaySuccess(true);
        tap(settings, R.id.ivPay);
        assertEquals("购买成功", toast());
        assertEquals("当前剩余有效次数：10次", settings.tvVipNum.getText().toString());
        assertEquals(View.VISIBLE, shown(R.id.clVipLoginForHaveNum));
        // reopened, the mark stays on the package that pay charges: 10次, then 20次 after 返回
        tap(settings, R.id.ivPayForHaveNum);
        assertEquals(View.VISIBLE, shown(R.id.ivPayTen));
        assertEquals(View.GONE, shown(R.id.ivPayThree));
        tap(settings, R.id.clPayTwenty);
        tap(settings, R.id.ivBack);
        tap(settings, R.id.ivPayForHaveNum);
        assertEquals(View.VISIBLE, shown(R.id.ivPayTwenty));
        assertEquals(View.GONE, shown(R.id.ivPayTen));
        PayUtil.setNextPaySuccess(true);
        // The marked twenty package is charged at 15, its shown price, and 10 + 20 gives the 30
        // checked below.
        tap(settings, R.id.ivPay);
        List<ShadowLog.LogItem> pays = ShadowLog.getLogsForTag("PayUtil");
        assertTrue(pays.get(pays.size() - 1).msg.endsWith(" 15: paid"));
        assertEquals("当前剩余有效次数：30次", settings.tvVipNum.getText().toString());
        // saved to the cloud record: a new start loads 30
        ReflectionHelpers.setStaticField(CloudDbManager.class, "instance", null);
        // The settings activity serves as context; the idle lets the cloud load finish before the
        // count is read.
        CloudDbManager.getInstance().initialize(settings);
        idle(1000);
        assertEquals(30, CloudDbManager.getInstance().getUserInfo().getVipNum().intValue());
        // the cloud zone can't be opened: a paid package that isn't saved says so
        File zone = settings.getDatabasePath("AnimeFaceCamera");
        // A directory where the database file was makes opening it fail. Both delete and mkdir
        // must succeed, or the test stops here.
        assertTrue(zone.delete() && zone.mkdir());
        tap(settings, R.id.ivPayForHaveNum);
        PayUtil.setNextPaySuccess(true);
        tap(settings, R.id.ivPay);
        assertEquals("购买失败，请联系管理员。", toast());
    }

    @Test
    public void aboutRowsOpenTheirPages() {
        BFYConfig.setOtherParamsForKey("PrivacyPolicy", "2");
        openSettings();
        tap(settings, R.id.rl_setting_score);
        Activity contact = Robolectric.buildActivity(ContactUsActivity.class, nextStarted(ContactUsActivity.class)).setup().get();
        assertEquals("Copyright © 示例工作室", ((TextView) contact.findViewById(R.id.tv_copyright)).getText().toString());
        tap(contact, R.id.iv_back);
        assertTrue(contact.isFinishing());

        tap(settings, R.id.rl_setting_invited);
        // A VIEW intent names no component, so its action is checked instead of a class.
        assertEquals(Intent.ACTION_VIEW, shadowOf(settings).getNextStartedActivity().getAction());
        assertEquals(View.VISIBLE, shown(R.id.viewTag));
        tap(settings, R.id.rl_test_google);
        assertEquals(Intent.ACTION_VIEW, shadowOf(settings).getNextStartedActivity().getAction());
        controller.pause().resume();
        // The mark is visible right after the taps and gone only after a resume, so the screen
        // clears it when it resumes, not on the tap.
        assertEquals(View.GONE, shown(R.id.viewTag));

        tap(settings, R.id.rl_about_update);
        // No newer version has been announced, so the check reports up to date.
        // setNewVersion(false) then announces an optional update, and the same tap opens the store
        // page for this package.
        assertEquals("已是最新版本", toast());
        BFYMethod.setNewVersion(false);
        tap(settings, R.id.rl_about_update);
        assertEquals("market://details?id=com.vr9.cv62.tvl", shadowOf(settings).getNextStartedActivity().getDataString());
        tap(settings, R.id.rl_about_notice);
        Activity notice = Robolectric.buildActivity(PrecautionsActivity.class, nextStarted(PrecautionsActivity.class)).setup().get();
        tap(notice, R.id.iv_back);
        assertTrue(notice.isFinishing());

        for (int i = 0; i < 6; i++) {
            // The six taps come 100 ms apart and go straight to the view rather than through tap,
            // which would let a second pass between them.
            settings.cl_about.performClick();
            idle(100);
        }
        assertEquals(View.VISIBLE, settings.tvVersionCode.getVisibility());
        String version = settings.tvVersionCode.getText().toString();
        assertTrue(version.startsWith("版本 1.0.0/1.1.0,1.1.3,"));
        assertFalse(version.contains("0.4.1")); // a commented-out dependency isn't built
    }
}
