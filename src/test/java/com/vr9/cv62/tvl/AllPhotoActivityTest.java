/*
 * Drives the album screen from end to end under Robolectric with native graphics. start() resets
 * preferences, turns ads off and registers three JPEGs in the media store. openAlbum() then
 * reaches AllPhotoActivity through the home screen's album button and dismisses its first-run
 * hint. The tests check the grid order, the folder popup, cartoon generation with ads off and with
 * ads on, and the fail dialog for a small photo. The album loads media and builds results on
 * worker threads, so the helpers alternate a real sleep with advancing the paused main looper
 * until a condition holds or a retry limit runs out.
 */
package com.vr9.cv62.tvl;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.bafenyi.login.BfyLoginGetVerifyCodeActivity;
import com.bafenyi.zh.bafenyilib.BFYMethod;
import com.blankj.utilcode.util.SPUtils;
import com.vr9.cv62.tvl.application.App;
import com.vr9.cv62.tvl.base.BaseActivity;
import com.vr9.cv62.tvl.utils.AppConstant;
import com.vr9.cv62.tvl.utils.photoutil.PhotoInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AllPhotoActivityTest {

    /**
     * Absolute paths of the three registered photos, in the newest-first order that grid() is
     * expected to return.
     */
    private String camera1, weixin, camera2;

    @Before
    public void start() throws Exception {
        // Preferences are wiped so every test starts as a fresh install; ads stay off unless a
        // test switches them on before openAlbum().
        SPUtils.getInstance().clear();
        App.getInstance().initSdks();
        BFYMethod.setShowAdState(false);
        // The media store must be installed before photo() inserts its rows, or the album would
        // find nothing.
        MediaStoreDevice.install();
        // dateAdded 3, 2, 1 fixes the grid order camera1, weixin, camera2. camera2 is only 40 px
        // square and is the photo tapped in the fail-dialog test. weixin is blue, so the folder
        // test can tell its cell from the skin-toned Camera photos by one pixel.
        camera1 = photo("Camera", 200, 3, Color.rgb(230, 180, 150));
        weixin = photo("Weixin", 200, 2, Color.rgb(40, 120, 230));
        camera2 = photo("Camera", 40, 1, Color.rgb(230, 180, 150));
    }

    // 在相册目录写一张 JPEG 并登记到媒体库
    private static String photo(String folder, int size, long dateAdded, int color) throws Exception {
        // The parent directory name becomes the folder shown in the popup: the two files under
        // Camera appear as the entry Camera（2）.
        File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(folder), dateAdded + ".jpg");
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ContentValues values = new ContentValues();
        // DATA is the path that PhotoInfo.getPath() later reports back to grid(), and DATE_ADDED
        // decides where the photo sits in the grid.
        values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.Images.Media.DATE_ADDED, dateAdded);
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        return file.getAbsolutePath();
    }

    /**
     * Moves the paused main looper's clock forward and runs whatever is due in that span; it does
     * not wait for worker threads.
     */
    private static void idle(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    // 首页点“相册”，媒体库在子线程读完后回到主线程
    private static ActivityController<AllPhotoActivity> openAlbum() throws Exception {
        // Storage is granted before the home screen opens, so the album button starts
        // AllPhotoActivity directly.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(1000);
        BaseActivity.lastClickTime = 0;
        home.findViewById(R.id.tvAlbum).performClick();
        // Robolectric only records a started Intent, so the album is built by hand from that
        // Intent.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<AllPhotoActivity> album = Robolectric.buildActivity(AllPhotoActivity.class, intent).setup();
        // Polls up to 200 rounds of 10 ms until folders is set. The sleep gives the loading thread
        // real time, and idle(10) runs the result it posts back to the main thread.
        for (int i = 0; i < 200 && album.get().folders == null; i++) {
            Thread.sleep(10);
            idle(10);
        }
        // Four seconds of looper time lets the hint's countdown finish before its button is
        // checked.
        idle(4000);
        // 选照片提示，倒计时后点“我知道了”
        TextView sure = album.get().findViewById(R.id.tvSure);
        assertEquals("我知道了", sure.getText().toString());
        sure.performClick();
        idle(1000);
        // A null lookup proves the hint was removed from the view tree, not just hidden.
        assertNull(album.get().findViewById(R.id.tvSure));
        return album;
    }

    /**
     * Samples pixel (5,5) of the cell's bitmap. It returns 0 while no BitmapDrawable is set, so
     * Color.blue is 0 and the caller keeps polling.
     */
    private static int shown(ImageView cell) {
        return cell.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) cell.getDrawable()).getBitmap().getPixel(5, 5) : 0;
    }

    private static List<String> grid(AllPhotoActivity album) {
        List<String> paths = new ArrayList<>();
        for (PhotoInfo photo : album.photoList) {
            paths.add(photo.getPath());
        }
        // Checks that the adapter shows exactly as many cells as photoList holds, so the list and
        // the RecyclerView agree.
        assertEquals(paths.size(), album.rc_all_photo.getAdapter().getItemCount());
        return paths;
    }

    // 点第 n 张照片，等生成结果回到主线程
    private static void tapPhoto(AllPhotoActivity album, int n) throws Exception {
        // The click at once puts sourceBitmap into iv_photo. The loop then waits up to 300 rounds
        // for either outcome: the activity finishing (success) or btn_sure appearing (fail
        // dialog).
        album.rc_all_photo.getChildAt(n).performClick();
        ImageView preview = album.findViewById(R.id.iv_photo);
        assertSame(album.sourceBitmap, ((BitmapDrawable) preview.getDrawable()).getBitmap());
        for (int i = 0; i < 300 && !album.isFinishing() && album.findViewById(R.id.btn_sure) == null; i++) {
            Thread.sleep(10);
            idle(10);
        }
    }

    @Test
    public void withoutStoragePermissionTheAlbumCloses() throws Exception {
        ActivityController<AllPhotoActivity> album = openAlbum();
        assertFalse(album.get().isFinishing());
        // openAlbum() ran with permission granted; only the recreated activity sees the read
        // permission denied, finishes and shows a toast.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        album.recreate();
        assertTrue(album.get().isFinishing());
        assertEquals("权限缺失请重启应用", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void gridShowsNewestPhotosAndTheFolderPopupSwitchesFolders() throws Exception {
        AllPhotoActivity album = openAlbum().get();
        // Three columns, holding all photos newest first.
        assertEquals(3, ((GridLayoutManager) album.rc_all_photo.getLayoutManager()).getSpanCount());
        assertEquals(List.of(camera1, weixin, camera2), grid(album));

        BaseActivity.lastClickTime = 0;
        album.tv_get_title.performClick();
        assertTrue(album.folderWindow.getFolderWindow().isShowing());
        ListView folders = (ListView) album.folderWindow.getFolderWindow().getContentView();
        // Entry 1 is Camera with its count, and entry 2 (Weixin) is clicked. Choosing it must
        // close the popup, set the title and filter the grid down to that folder.
        assertEquals("Camera（2）", folders.getAdapter().getItem(1));
        folders.performItemClick(folders.getAdapter().getView(2, null, folders), 2, 2);
        assertFalse(album.folderWindow.getFolderWindow().isShowing());
        assertEquals("Weixin", album.tv_get_title.getText().toString());
        assertEquals(List.of(weixin), grid(album));
        // Looper time lets the RecyclerView lay out the single remaining cell.
        idle(100);
        assertEquals(1, album.rc_all_photo.getChildCount());
        // 格子里画的是这个文件夹的照片（蓝色）
        ImageView cell = album.rc_all_photo.getChildAt(0).findViewById(R.id.iv_item_photo);
        // Thumbnails load asynchronously. The Weixin colour has blue 230 and keeps roughly that
        // after JPEG compression, while the Camera colour has only 150, so blue ≥ 200 shows the
        // right photo was drawn.
        for (int i = 0; i < 300 && Color.blue(shown(cell)) < 200; i++) {
            Thread.sleep(10);
            idle(10);
        }
        assertTrue(Color.blue(shown(cell)) >= 200);

        BaseActivity.lastClickTime = 0;
        album.findViewById(R.id.ivBack).performClick();
        assertTrue(album.isFinishing());
    }

    @Test
    public void aPhotoBecomesACartoonWhileAdsAreOff() throws Exception {
        AllPhotoActivity album = openAlbum().get();
        // With ads off, tapping the first 200 px photo leads straight to CartoonActivity, writes
        // the result file at AppConstant.resultImg and finishes the album.
        tapPhoto(album, 0);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CartoonActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(new File(AppConstant.resultImg).isFile());
        assertTrue(album.isFinishing());
    }

    @Test
    public void adsOnAskToLoginThenARewardVideoMakesTheCartoon() throws Exception {
        // Ads are switched on before the album opens, so the tap first shows a login prompt after
        // 1.5 s.
        BFYMethod.setShowAdState(true);
        AllPhotoActivity album = openAlbum().get();
        album.rc_all_photo.getChildAt(0).performClick();
        idle(1500);
        album.findViewById(R.id.tvLogin).performClick();
        // The login screen is started by the album activity, so its Intent is read from the
        // activity's shadow.
        Intent intent = shadowOf(album).getNextStartedActivity();
        Activity login = Robolectric.buildActivity(BfyLoginGetVerifyCodeActivity.class, intent).setup().get();
        ((TextView) login.findViewById(R.id.et_phone)).setText("13800000000");
        login.findViewById(R.id.tv_get_code).performClick();
        idle(1000);
        // The verification code is taken from the last log line under tag AGConnectAuth, as the
        // text after its final ": ".
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("AGConnectAuth");
        String msg = logs.get(logs.size() - 1).msg;
        ((TextView) login.findViewById(R.id.et_code)).setText(msg.substring(msg.lastIndexOf(": ") + 2));
        login.findViewById(R.id.tv_login).performClick();
        idle(1000);

        // After login, the prompt is replaced by the unlock dialog. Tapping tvBottom then polls
        // until the album finishes and CartoonActivity has been started.
        assertNull(album.findViewById(R.id.tvLogin));
        assertEquals("购买或观看视频广告后即可解锁！", ((TextView) album.findViewById(R.id.tvTitle)).getText().toString());
        album.findViewById(R.id.tvBottom).performClick();
        for (int i = 0; i < 300 && !album.isFinishing(); i++) {
            Thread.sleep(10);
            idle(10);
        }
        assertEquals(CartoonActivity.class.getName(),
                shadowOf(album).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aTooSmallPhotoShowsTheFailDialog() throws Exception {
        AllPhotoActivity album = openAlbum().get();
        // camera2 is 40 px square. The fail dialog replaces the preview, offers btn_sure with
        // 重新选照片, and the album stays open.
        tapPhoto(album, 2);
        assertNull(album.findViewById(R.id.iv_photo));
        assertEquals("重新选照片", ((TextView) album.findViewById(R.id.btn_sure)).getText().toString());
        assertFalse(album.isFinishing());
    }
}
