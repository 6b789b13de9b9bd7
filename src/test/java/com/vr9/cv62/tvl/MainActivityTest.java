/*
 * Covers the home screen. Its RecyclerView shows 80 cards that open CircleBigImageActivity. The
 * header collapses and expands with vertical drags. The camera, album and settings entries start
 * their screens, the camera only after a permission answer. An update dialog depends on
 * BFYMethod's new-version flag, and a dialog leads to notification settings when notifications are
 * off. open() builds MainActivity and drains the main looper, so the work posted during setup has
 * run before the assertions.
 */
package com.vr9.cv62.tvl;

import android.Manifest;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bafenyi.zh.bafenyilib.BFYMethod;
import com.vr9.cv62.tvl.application.App;
import com.vr9.cv62.tvl.base.BaseActivity;
import com.vr9.cv62.tvl.utils.HomeScrollView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.ui.adapter.CircleAvatarAdapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void noTapJustBefore() {
        // Zeroed before each test so the first tap is not affected by a click time left over from
        // another test.
        BaseActivity.lastClickTime = 0;
    }

    private static MainActivity open() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static void touch(View v, int action, float y) {
        // Sends one single-pointer event at x=160 straight to the view, then drains the looper so
        // any posted handling runs before the next event.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 160, y, 0));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void homeListsEightyCardsAndACardOpensItsPicture() {
        MainActivity activity = open();
        RecyclerView rv = activity.findViewById(R.id.rvHomeResult);
        CircleAvatarAdapter adapter = (CircleAvatarAdapter) rv.getAdapter();
        // The adapter count and the avatars list must both be 80, so the cells and their data stay
        // in step.
        assertEquals(80, adapter.getItemCount());
        assertEquals(80, adapter.avatars.size());

        rv.getChildAt(1).performClick();
        Intent intent = nextStarted();
        assertEquals(CircleBigImageActivity.class.getName(), intent.getComponent().getClassName());
        // The picture extra is the backgrounds entry at the clicked position, here index 1.
        assertEquals((int) adapter.backgrounds.get(1), intent.getIntExtra("Res", 0));
        CircleBigImageActivity big = Robolectric.buildActivity(CircleBigImageActivity.class, intent).setup().get();
        // The full-size screen built from that Intent has decoded the resource into its ImageView.
        assertNotNull(((ImageView) big.findViewById(R.id.ivImage)).getDrawable());
    }

    @Test
    public void dragUpCollapsesTheHeaderAndDragDownOpensIt() {
        MainActivity activity = open();
        HomeScrollView home = activity.findViewById(R.id.homeScrollView);
        View header = home.constraintLayout;
        // Before any drag, the header sits at firstStatusHeight.
        assertEquals(home.firstStatusHeight, header.getHeight());

        // An upward drag from 465 to 280, 185 px in all, then one second of looper time for the
        // animation, leaves the header at secondStatusHeight and shows hsvHide.
        touch(home, MotionEvent.ACTION_DOWN, 465);
        touch(home, MotionEvent.ACTION_MOVE, 400);
        touch(home, MotionEvent.ACTION_MOVE, 280);
        touch(home, MotionEvent.ACTION_UP, 280);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(home.secondStatusHeight, header.getHeight());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.hsvHide).getVisibility());

        // A downward drag from 200 to 420, 220 px in all, restores firstStatusHeight.
        touch(home, MotionEvent.ACTION_DOWN, 200);
        touch(home, MotionEvent.ACTION_MOVE, 250);
        touch(home, MotionEvent.ACTION_MOVE, 420);
        touch(home, MotionEvent.ACTION_UP, 420);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(home.firstStatusHeight, header.getHeight());
    }

    @Test
    public void entriesOpenCameraAfterPermissionAlbumAndSettings() {
        MainActivity activity = open();
        // Without the camera permission, the click launches the system permission request with
        // code 1911. Delivering a grant then starts AgeCameraActivity.
        activity.findViewById(R.id.tvCamera).performClick();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, nextStarted().getAction());
        assertEquals(1911, shadowOf(activity).getLastRequestedPermission().requestCode);
        activity.onRequestPermissionsResult(1911, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(AgeCameraActivity.class.getName(), nextStarted().getComponent().getClassName());

        // With storage already granted, the album entry starts AllPhotoActivity directly, with no
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        BaseActivity.lastClickTime = 0;
        activity.findViewById(R.id.tvAlbum).performClick();
        assertEquals(AllPhotoActivity.class.getName(), nextStarted().getComponent().getClassName());

        BaseActivity.lastClickTime = 0;
        activity.findViewById(R.id.tvSetting).performClick();
        assertEquals(SettingActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void updateCheckShowsTheUpdateDialogOnlyForANewerVersion() {
        // With the default flag, opening leaves App.hasNewVersion false and shows no dialog.
        open();
        assertFalse(App.hasNewVersion);

        // After setNewVersion(false), the next open sets the static App.hasNewVersion and shows
        // the update dialog with its close button visible.
        BFYMethod.setNewVersion(false);
        View decor = open().getWindow().getDecorView();
        assertTrue(App.hasNewVersion);
        assertEquals(View.VISIBLE, decor.findViewById(R.id.iv_data_error_close).getVisibility());

        // After setNewVersion(true), the close button is gone while btn_update is still present.
        BFYMethod.setNewVersion(true);
        decor = open().getWindow().getDecorView();
        assertEquals(View.GONE, decor.findViewById(R.id.iv_data_error_close).getVisibility());
        assertNotNull(decor.findViewById(R.id.btn_update));
    }

    @Test
    public void notificationsOffShowsTheDialogThatOpensTheirSettings() {
        Context app = RuntimeEnvironment.getApplication();
        // With notifications disabled, the dialog's btn_update reads 去开启, and tapping it opens the
        // app's notification settings.
        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        View decor = open().getWindow().getDecorView();
        TextView open = decor.findViewById(R.id.btn_update);
        assertEquals("去开启", open.getText().toString());
        open.performClick();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, nextStarted().getAction());
    }
}
