/*
 * Drives the phone login flow end to end under Robolectric. Each test starts with cleared
 * preferences and new account singletons, opens the login screen through startLogin from
 * SettingActivity, then types and taps through it. The verification code is read back from the log
 * output. Results reaching the login listener are recorded in calls, whose order the tests assert.
 * start stands for a process restart and is called again mid-test to check what survives it.
 */
package com.bafenyi.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.vr9.cv62.tvl.SettingActivity;
import com.vr9.cv62.tvl.application.App;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import account.BaseAccountManager;
import account.CloudDbManager;
import account.PhoneAccountManager;
import account.UserOperationCallback;
import account.listener.LoginResultListener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginModuleTest {
    private static final String PHONE = "13800000000";
    /**
     * Milliseconds in a day, used to age the stored login date.
     */
    private static final long DAY = 24 * 3600 * 1000L;
    /**
     * Shared across one test's sign-ins, so the expected strings accumulate, for example [result
     * true, result false].
     */
    private final List<String> calls = new ArrayList<>();

    @Before
    public void setUp() {
        // blankj keeps its SharedPreferences across tests
        SPUtils.getInstance().clear();
        start();
    }

    private void start() {
        // a new process: no account singletons yet
        BaseAccountManager.instance = null;
        // CloudDbManager's instance is cleared through reflection rather than assigned directly,
        // so initSdks builds new managers.
        ReflectionHelpers.setStaticField(CloudDbManager.class, "instance", null);
        App.getInstance().initSdks();
        // Runs main-looper work posted by initSdks before the test continues.
        idle(1);
    }

    // a screen calls startLogin, which opens the login screen
    private Activity openLogin() {
        // A real caller activity is needed because startLogin launches the login screen from it.
        // The started intent is then used to build that screen.
        SettingActivity caller = Robolectric.buildActivity(SettingActivity.class).setup().get();
        PhoneAccountManager.getInstance().startLogin(caller, new LoginResultListener() {
            @Override
            public void onLoginResult(boolean isNewUser) {
                calls.add("result " + isNewUser);
            }

            @Override
            public void onLoginCancel() {
                calls.add("cancel");
            }
        });
        // Robolectric does not start activities by itself, so the intent is taken from the
        // caller's shadow.
        Intent intent = shadowOf(caller).getNextStartedActivity();
        return Robolectric.buildActivity(BfyLoginGetVerifyCodeActivity.class, intent).setup().get();
    }

    private static void idle(int seconds) {
        // Advances the paused main looper's clock, running delayed tasks that fall due within that
        // span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    private static void tap(Activity a, int id) {
        // Each tap idles one second so posted work and toasts settle before the assertions run.
        a.findViewById(id).performClick();
        idle(1);
    }

    // blankj ToastUtils shows its text in its own toast view
    private static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString();
    }

    private static String sentCode() {
        // Takes the newest log line for the tag and keeps the text after its last colon and space,
        // which is the code just sent.
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("AGConnectAuth");
        String msg = logs.get(logs.size() - 1).msg;
        return msg.substring(msg.lastIndexOf(": ") + 2);
    }

    private Activity signIn() {
        Activity a = openLogin();
        type(a, R.id.et_phone, PHONE);
        tap(a, R.id.tv_get_code);
        type(a, R.id.et_code, sentCode());
        tap(a, R.id.tv_login);
        return a;
    }

    @Test
    public void signInCreatesThenFindsRecordAndLeavingCancels() {
        // Walks the validation messages in order: a short number, an accepted number, a missing
        // code, a wrong code, then the right code.
        Activity a = openLogin();
        type(a, R.id.et_phone, "1380000");
        tap(a, R.id.tv_get_code);
        assertEquals("请输入正确的手机号", toast());
        type(a, R.id.et_phone, PHONE);
        tap(a, R.id.tv_get_code);
        assertEquals("验证码已发送，请注意查收。", toast());
        assertFalse(a.findViewById(R.id.tv_get_code).isEnabled());
        tap(a, R.id.tv_login);
        assertEquals("请输入验证码", toast());
        String code = sentCode();
        // Picks a wrong code that is certain to differ from the one sent.
        type(a, R.id.et_code, code.equals("000000") ? "111111" : "000000");
        tap(a, R.id.tv_login);
        assertEquals("验证码输入有误", toast());
        assertFalse(PhoneAccountManager.getInstance().isLoggedIn());
        type(a, R.id.et_code, code);
        tap(a, R.id.tv_login);
        assertTrue(PhoneAccountManager.getInstance().isLoggedIn() && a.isFinishing());
        UserInfo info = CloudDbManager.getInstance().getUserInfo();
        // A first login creates a record with a VIP count of zero and a creation time within 5
        // seconds of now.
        assertEquals(0, info.getVipNum().intValue());
        Date created = ReflectionHelpers.getField(info, "createDate");
        assertTrue(Math.abs(created.getTime() - System.currentTimeMillis()) < 5000);

        PhoneAccountManager.getInstance().logout();
        // Signing in again with the same number finds the stored record, so the listener reports
        // false for a new user.
        signIn();
        assertEquals("[result true, result false]", calls.toString());
        PhoneAccountManager.getInstance().logout();
        Activity left = openLogin();
        // Closing the screen without logging in reports cancel to the listener.
        tap(left, R.id.tv_close);
        assertTrue(left.isFinishing());
        assertEquals("[result true, result false, cancel]", calls.toString());
    }

    @Test
    public void accountPageShowsPhoneLogsOutAndDeletes() {
        signIn();
        Activity page = Robolectric.buildActivity(BfyAccountSecurityActivity.class).setup().get();
        assertEquals(PHONE, ((TextView) page.findViewById(R.id.tv_phone)).getText().toString());
        tap(page, R.id.tv_logout);
        assertTrue(!PhoneAccountManager.getInstance().isLoggedIn() && page.isFinishing());

        signIn();
        page = Robolectric.buildActivity(BfyAccountSecurityActivity.class).setup().get();
        // Deleting needs a confirmation tap, and the cloud record is removed as well.
        tap(page, R.id.tv_delete_account);
        tap(page, R.id.tv_sure);
        assertEquals("注销成功", toast());
        assertTrue(!PhoneAccountManager.getInstance().isLoggedIn() && page.isFinishing());
        // the cloud record is gone: the next sign-in is a new user again
        signIn();
        assertEquals("[result true, result false, result true]", calls.toString());
    }

    @Test
    public void loginOlderThan60DaysEndsAtStart() {
        signIn();
        // Ages the stored login to 61 days, so the next start treats it as expired.
        SPUtils.getInstance().put("UserLoginDate", System.currentTimeMillis() - 61 * DAY);
        start();
        assertFalse(PhoneAccountManager.getInstance().isLoggedIn());
        // A second restart stays logged out, showing that the expiry is not undone by what was
        // saved in between.
        start();
        assertFalse(PhoneAccountManager.getInstance().isLoggedIn());

        signIn();
        String uid = PhoneAccountManager.getInstance().getUid2();
        // At 59 days the login survives, and the same uid's record is loaded back.
        SPUtils.getInstance().put("UserLoginDate", System.currentTimeMillis() - 59 * DAY);
        start();
        assertTrue(PhoneAccountManager.getInstance().isLoggedIn());
        assertEquals(uid, CloudDbManager.getInstance().getUserInfo().getUid());
    }

    @Test
    public void savedRecordChangeSurvivesRestart() {
        signIn();
        // Changes the in-memory record first; saveUserInfo then stores it and reports through the
        // callback.
        CloudDbManager.getInstance().getUserInfo().setVipNum(5);
        CloudDbManager.getInstance().saveUserInfo(new UserOperationCallback() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                calls.add("saved");
            }

            @Override
            public void onFaild() {
                calls.add("failed");
            }
        });
        // The save only completes once the looper runs. start then reloads the managers, so a VIP
        // count of 5 after it shows the write was stored.
        idle(1);
        start();
        assertEquals("[result true, saved]", calls.toString());
        assertEquals(5, CloudDbManager.getInstance().getUserInfo().getVipNum().intValue());
    }
}
