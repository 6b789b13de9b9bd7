/*
 * Drives the app's camera-to-cartoon flow end to end. The tests cover the tips dialog, flash,
 * flip, shooting and retaking, cartoon processing, sign-in with pay or ad unlocking, counting of
 * refused photos, and saving and sharing the result. State persists across activities through
 * preferences, the account singletons, the ad and pay switches and the fake camera, and
 * freshInstall resets all of these before each test. Background work runs in real time, so the
 * helpers sleep real milliseconds and then run the main looper. Activities are started from
 * intents taken off the application's started-activity queue.
 */
package com.vr9.cv62.tvl;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import com.bafenyi.zh.bafenyilib.BFYMethod;
import com.bafenyi.zh.bafenyipaylib.PayUtil;
import com.blankj.utilcode.util.SPUtils;
import com.vr9.cv62.tvl.base.BaseActivity;
import com.vr9.cv62.tvl.utils.AppConstant;
import com.vr9.cv62.tvl.utils.CommonUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.InputStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import account.BaseAccountManager;
import account.CloudDbManager;
import account.PhoneAccountManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Native graphics make bitmaps hold real pixels, which the size and colour checks need. The
 * shadows stand in for the camera and its preview view.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {CameraDevice.JpegCamera.class, CameraDevice.GpuTextureView.class})
public class AgeCameraActivityTest {

    @Before
    public void freshInstall() {
        // Clearing preferences and dropping both account singletons starts every test signed out,
        // with the tips dialog showing again.
        SPUtils.getInstance().clear();
        BaseAccountManager.instance = null;
        ReflectionHelpers.setStaticField(CloudDbManager.class, "instance", null);
        PhoneAccountManager.getInstance().initialize(RuntimeEnvironment.getApplication());
        // By default ads are on and every payment fails. The camera produces 640 by 480 pictures.
        BFYMethod.setShowAdState(true);
        PayUtil.setNextPaySuccess(false);
        CameraDevice.install(640, 480);
        idle(100);
    }

    private static void idle(long ms) {
        // Advances the main looper's clock so that delayed posts become due and run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    // Only these buttons get the extra real-time wait in press.
    private static final List<Integer> CAMERA_BUTTONS = Arrays.asList(R.id.iv_camera_flash, R.id.iv_camera_flip,
            R.id.iv_camera_take, R.id.iv_camera_take_over, R.id.tv_restart, R.id.iv_cancel);

    /** Taps at a user's pace (the camera's buttons ignore taps less than 600 ms apart). */
    private static void press(Activity a, int id) {
        try {
            // Sleeping 620 ms of real time clears the 600 ms guard between camera taps.
            if (CAMERA_BUTTONS.contains(id)) Thread.sleep(620);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        // Zeroing the shared last-click time keeps an earlier tap from swallowing this one.
        BaseActivity.lastClickTime = 0;
        // The click is performed without idling, so callers can inspect state before any posted
        // work runs.
        a.findViewById(id).performClick();
    }

    private static void tap(Activity a, int id) {
        press(a, id);
        // The 500 ms idle lets the click's posted and delayed work finish.
        idle(500);
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls for up to 500 rounds of 20 ms, about ten seconds. Each round lets background
        // threads progress and then runs the main posts, and the final assert fails the test on
        // timeout.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(done.getAsBoolean());
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static boolean shown(Activity a, int id) {
        View v = a.findViewById(id);
        // Views in a dismissed dialog are gone, so a null view counts as not shown.
        return v != null && v.isShown();
    }

    private static Intent nextStarted() {
        // Takes the next started intent off the queue. It returns null when nothing has been
        // started.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static <T extends Activity> T open(Class<T> cls, Intent intent) {
        // setup runs the activity through create, start and resume, and the idle lets its posted
        // work run.
        T a = Robolectric.buildActivity(cls, intent).setup().get();
        idle(100);
        return a;
    }

    /** Home's camera entry with the tips dialog read through. */
    private static AgeCameraActivity camera() {
        AgeCameraActivity a = open(AgeCameraActivity.class, null);
        // The tips dialog appears only until "don't show again" is chosen. Its confirm button
        // stays disabled for four seconds, so the helper waits before tapping.
        if (a.findViewById(R.id.tvSure) != null) {
            idle(4000);
            tap(a, R.id.tvSure);
        }
        return a;
    }

    /** Shoots and taps "use photo". */
    private static void shootAndUse(AgeCameraActivity a) {
        // Shoots, then taps the confirm shown over the captured picture.
        tap(a, R.id.iv_camera_take);
        tap(a, R.id.iv_camera_take_over);
    }

    private static CartoonActivity cartoonOpened(AgeCameraActivity a) throws InterruptedException {
        // The camera finishes once processing is done, and the intent it started must target
        // CartoonActivity.
        waitFor(a::isFinishing);
        Intent next = nextStarted();
        assertEquals(CartoonActivity.class.getName(), next.getComponent().getClassName());
        return open(CartoonActivity.class, next);
    }

    /** The login dialog's "login", then the phone login screen with the code the sign-in service logs. */
    private static void signIn(AgeCameraActivity a) {
        // Gives the login dialog time to appear.
        idle(1000);
        tap(a, R.id.tvLogin);
        Activity login = open(com.bafenyi.login.BfyLoginGetVerifyCodeActivity.class, nextStarted());
        ((TextView) login.findViewById(R.id.et_phone)).setText("13800000000");
        tap(login, R.id.tv_get_code);
        // The fake sign-in service logs the code under this tag, and the last six characters of
        // the message are the code.
        String log = ShadowLog.getLogsForTag("AGConnectAuth").get(0).msg;
        ((TextView) login.findViewById(R.id.et_code)).setText(log.substring(log.length() - 6));
        tap(login, R.id.tv_login);
        idle(1000);
    }

    private static int vipNum() {
        // The remaining package uses, read from the cloud user record.
        return CloudDbManager.getInstance().getUserInfo().getVipNum();
    }

    @Test
    public void cameraTipsFlashFlipShutterRetakeCancel() {
        AgeCameraActivity a = open(AgeCameraActivity.class, null);
        TextView sure = a.findViewById(R.id.tvSure);
        // The confirm button is disabled for the first four seconds.
        assertFalse(sure.isEnabled());
        idle(4000);
        assertTrue(sure.isEnabled());
        assertEquals("我知道了", sure.getText().toString());
        // Choosing "don't show again" closes the dialog, and the back camera, id 0, is the one in
        // use.
        tap(a, R.id.tvCancle); // 不再提示
        assertNull(a.findViewById(R.id.tvSure));
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());

        tap(a, R.id.iv_camera_flash);
        // The parameters of camera 0 are kept so that flipping can be seen to switch its flash
        // back off.
        Camera.Parameters back = Camera.open(0).getParameters();
        assertEquals(Camera.Parameters.FLASH_MODE_ON, back.getFlashMode());
        tap(a, R.id.iv_camera_flip);
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, back.getFlashMode());
        // Flipping opens camera 1.
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());

        tap(a, R.id.iv_camera_take);
        // the landscape sensor picture turned upright
        assertEquals(480, a.capturedBitmap.getWidth());
        assertEquals(640, a.capturedBitmap.getHeight());
        assertTrue(shown(a, R.id.iv_test) && shown(a, R.id.iv_camera_take_over));
        assertFalse(shown(a, R.id.iv_camera_take) || shown(a, R.id.iv_face_t));
        tap(a, R.id.tv_restart);
        assertTrue(shown(a, R.id.iv_camera_take) && shown(a, R.id.iv_face_t));
        assertFalse(shown(a, R.id.iv_test));
        // After onPause the camera is released, so the shutter produces no picture.
        a.onPause(); // the camera is let go while the screen is away
        tap(a, R.id.iv_camera_take);
        assertFalse(shown(a, R.id.iv_camera_take_over));
        a.onResume();
        tap(a, R.id.iv_camera_take); // the camera runs again
        assertTrue(shown(a, R.id.iv_camera_take_over));
        tap(a, R.id.iv_cancel);
        assertTrue(a.isFinishing());

        // 不再提示: the next visit opens without the tips
        assertNull(open(AgeCameraActivity.class, null).findViewById(R.id.tvSure));
    }

    @Test
    public void adsOffUsePhotoShowsProcessingThenCartoonAndSwitchesToOriginal() throws InterruptedException {
        // With ads off, "use photo" goes straight to processing without the unlock dialog.
        BFYMethod.setShowAdState(false);
        AgeCameraActivity a = camera();
        tap(a, R.id.iv_camera_take);
        // press, not tap, so the processing text is read before the looper finishes the work.
        press(a, R.id.iv_camera_take_over);
        assertTrue(text(a, R.id.tv_id_content).startsWith("正在绘制"));
        CartoonActivity c = cartoonOpened(a);

        // the cartoon is the photo posterised: every channel on one of four levels
        int pixel = BitmapFactory.decodeFile(AppConstant.resultImg).getPixel(100, 100);
        // Four levels means each channel is one of 0, 85, 170 or 255. A value of 255 / 85 = 3
        // gives remainder 0, so the summed remainders are zero only when every channel sits on a
        // level.
        assertEquals(0, (pixel & 0xff) % 85 + (pixel >> 8 & 0xff) % 85 + (pixel >> 16 & 0xff) % 85);
        assertTrue(new File(AppConstant.originalImg).exists());
        waitFor(() -> c.iv_bg.getDrawable() != null);
        assertTrue(c.rtl_save.isShown());

        // The first item shows the original photo and hides save, and the second brings back the
        // cartoon and its save button.
        c.rv_mb.getChildAt(0).performClick(); // 原照片
        idle(100);
        assertFalse(c.rtl_save.isShown());
        c.rv_mb.getChildAt(1).performClick(); // 漫画脸
        idle(100);
        assertTrue(c.rtl_save.isShown());
    }

    @Test
    public void adsOnSignInThenPayOnceUnpaidRewardVideoAndPackageUse() throws InterruptedException {
        AgeCameraActivity a = camera();
        shootAndUse(a);
        signIn(a);
        // Once signed in, the unlock dialog appears because ads are on.
        assertEquals("购买或观看视频广告后即可解锁！", text(a, R.id.tvTitle));
        // The payment fails by default, so the dialog stays.
        tap(a, R.id.tvCancle); // 单次购买: the pay service answers unpaid
        assertEquals("购买或观看视频广告后即可解锁！", text(a, R.id.tvTitle));
        tap(a, R.id.tvBottom); // 观看广告免费获得
        // Watching the ad opens the cartoon without spending a package use, so the count stays 0.
        cartoonOpened(a);
        assertEquals(0, vipNum());

        // The sign-in from the first round still holds for the second camera.
        a = camera();
        shootAndUse(a);
        tap(a, R.id.tvSure); // 购买套餐
        assertTrue(shown(a, R.id.ivPay));
        PayUtil.setNextPaySuccess(true);
        tap(a, R.id.ivPay);
        assertEquals("确认", text(a, R.id.tvSure));
        // The bought package shows three uses before confirming, and confirming spends one,
        // leaving 2.
        assertEquals("套餐剩余次数：3", text(a, R.id.tvNum));
        tap(a, R.id.tvSure);
        cartoonOpened(a);
        assertEquals(2, vipNum());
    }

    @Test
    public void refusedPhotoShowsFailDialogAndEveryThirdFailureCostsAUse() throws InterruptedException {
        // A 40 by 40 picture is refused by the processing, which shows the failure dialog instead
        // of opening the cartoon.
        CameraDevice.install(40, 40);
        AgeCameraActivity a = camera();
        shootAndUse(a);
        signIn(a);
        tap(a, R.id.tvSure);
        PayUtil.setNextPaySuccess(true);
        tap(a, R.id.ivPay);
        String[] tips = {"识别失败3次（1/3）", "识别失败3次（2/3）", "已识别失败3次（3/3）"};
        for (int i = 0; i < 3; i++) {
            if (i > 0) shootAndUse(a);
            tap(a, R.id.tvSure); // 确认
            // Copied into a variable that does not change, so the lambda can use it.
            AgeCameraActivity camera = a;
            waitFor(() -> shown(camera, R.id.tvTip));
            assertTrue(text(a, R.id.tvTip).contains(tips[i]));
            tap(a, R.id.btn_sure); // 重新拍摄
            assertTrue(shown(a, R.id.iv_camera_take) && shown(a, R.id.iv_face_t));
        }
        // Three failures spend a single use of the three bought, and the camera stays open for
        // another try.
        assertEquals(2, vipNum());
        assertFalse(a.isFinishing());
    }

    /** Shoots, saves the cartoon to the album and opens the save page with its share bitmap loaded. */
    private CartoonActivity cartoon;

    // Shoots, opens the cartoon, taps save, then opens the save page once it starts. It keeps the
    // cartoon in a field so a test can later check that it finishes or save again.
    private SaveActivity cartoonSaved() throws InterruptedException {
        AgeCameraActivity a = camera();
        shootAndUse(a);
        CartoonActivity c = cartoon = cartoonOpened(a);
        waitFor(() -> c.iv_bg.getDrawable() != null);
        tap(c, R.id.rtl_save);
        // The save page starts only after the picture is written to the album.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals("成功保存至相册", ShadowToast.getTextOfLatestToast());
        SaveActivity s = open(SaveActivity.class, nextStarted());
        // The share bitmap is loaded in the background.
        waitFor(() -> s.shareBitmap != null);
        return s;
    }

    /** The width of the picture a share intent carries. */
    private static int sharedWidth(Intent share) throws Exception {
        // The picture must travel as a content URI, and its decoded width identifies which picture
        // was shared.
        Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        try (InputStream in = RuntimeEnvironment.getApplication().getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in).getWidth();
        }
    }

    /** Installs an app's share screen, taking images as a real one does. */
    private static void install(String pkg, String activity) throws Exception {
        // The filter takes image sends, so intent resolution finds this component and the app
        // counts as installed.
        ComponentName cn = new ComponentName(pkg, activity);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addAction(Intent.ACTION_SEND_MULTIPLE);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("image/*");
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        pm.addActivityIfNotPresent(cn);
        pm.addIntentFilterForActivity(cn, filter);
    }

    @Test
    public void saveToAlbumThenShareAndHome() throws Exception {
        BFYMethod.setShowAdState(false);
        SaveActivity s = cartoonSaved();
        try (Cursor album = s.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, null)) {
            // Saving added exactly one image to the media store.
            assertEquals(1, album.getCount());
        }
        // the share folder can't be written: the poster dialog closes with a failure toast
        File shard = new File(CommonUtil.getSDCardPath(), "shard");
        assertTrue(shard.createNewFile());
        tap(s, R.id.tv_more_share);
        waitFor(() -> "制作分享海报失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(shown(s, R.id.ll_dialog_production));
        assertTrue(shard.delete());

        tap(s, R.id.tv_more_share);
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent more = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared file sits in the share folder under the save page's share file name.
        assertTrue(((Uri) more.getParcelableExtra(Intent.EXTRA_STREAM)).getPath().contains("/shard/" + s.shareFileName));
        // 480 is the width of the upright 640 by 480 photo.
        assertEquals(480, sharedWidth(more));
        // neither QQ nor WeChat is installed
        tap(s, R.id.tv_qq);
        assertEquals("请先安装QQ", ShadowToast.getTextOfLatestToast());
        tap(s, R.id.tv_weixin_share);
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());
        // With neither app installed, only toasts appear and no activity is started.
        assertNull(nextStarted());
        install("com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity");
        install("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
        install("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI");
        tap(s, R.id.tv_qq);
        assertEquals("com.tencent.mobileqq", nextStarted().getComponent().getPackageName());
        tap(s, R.id.tv_weixin_share);
        // The plain chat share goes to the image screen, not the timeline screen.
        assertEquals("com.tencent.mm.ui.tools.ShareImgUI", nextStarted().getComponent().getClassName());

        tap(s, R.id.iv_pop_home);
        // Going home finishes both the save page and the cartoon page.
        assertTrue(s.isFinishing() && cartoon.isFinishing());

        // a second cartoon from a photo of another size shares its own picture
        CameraDevice.install(900, 600);
        s = cartoonSaved();
        tap(s, R.id.tv_weixin_friend_share);
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent moments = nextStarted();
        assertEquals("com.tencent.mm.ui.tools.ShareToTimeLineUI", moments.getComponent().getClassName());
        // The 900 by 600 picture is shared 600 wide, so the new photo, not the earlier share file,
        // is sent.
        assertEquals(600, sharedWidth(moments));

        // the album is full: the saving dialog closes with a failure toast
        Robolectric.setupContentProvider(MediaStoreDevice.Full.class, MediaStore.AUTHORITY);
        // cartoon now holds the second cartoon page, which is still open.
        tap(cartoon, R.id.rtl_save);
        waitFor(() -> "存入相册失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(shown(cartoon, R.id.ll_dialog_production));
    }
}
