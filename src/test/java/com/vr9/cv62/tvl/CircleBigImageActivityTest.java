/*
 * Covers the full-size picture screen, which opens a mipmap resource passed in the extra "Res".
 * Saving with storage permission writes a 1080×1080 JPEG into the media store, broadcasts a
 * media-scan Intent and shows a toast. Refusing the permission shows a hint toast instead, and
 * back closes the screen.
 */
package com.vr9.cv62.tvl;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import com.vr9.cv62.tvl.base.BaseActivity;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CircleBigImageActivityTest {

    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    /** Text of the latest blankj toast (a custom view). */
    static String toast() {
        // Reads the text from the toast's custom view by android.R.id.message; this fails if no
        // toast was shown.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString();
    }

    private CircleBigImageActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CircleBigImageActivity.class)
                .putExtra("Res", R.mipmap.ic_home_circle7);
        return Robolectric.buildActivity(CircleBigImageActivity.class, intent).setup().get();
    }

    @Test
    public void saveWithPermissionWritesScaledJpegToAlbum() throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        // The media store has to exist before saving, so the inserted row can be queried back.
        MediaStoreDevice.install();
        shadowOf(app).grantPermissions(STORAGE);
        BaseActivity.lastClickTime = 0;
        open().findViewById(R.id.tvDown).performClick();
        ShadowLooper.idleMainLooper();

        // With inJustDecodeBounds set, only the header is decoded, giving the size and MIME type
        // without pixels.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        Cursor album = app.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
        // The first row is the saved image, because nothing else is inserted in this test.
        album.moveToFirst();
        byte[] jpeg = Files.readAllBytes(new File(album.getString(0)).toPath());
        BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length, options);
        assertEquals("image/jpeg", options.outMimeType);
        assertEquals(1080, options.outWidth);
        assertEquals(1080, options.outHeight);
        // The first broadcast must be the media scan for the new file.
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, shadowOf(app).getBroadcastIntents().get(0).getAction());
        assertEquals("保存成功", toast());
    }

    @Test
    public void refusedPermissionShowsHintAndBackCloses() {
        BaseActivity.lastClickTime = 0;
        CircleBigImageActivity activity = open();
        activity.findViewById(R.id.tvDown).performClick();
        // Without a grant, the click requests storage with code 1910. Robolectric never answers
        // that request, so the test delivers the denial itself.
        assertEquals(1910, shadowOf(activity).getLastRequestedPermission().requestCode);
        activity.onRequestPermissionsResult(1910, STORAGE, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        ShadowLooper.idleMainLooper();
        assertEquals("请到设置-应用-权限管理中开启存储权限", toast());

        BaseActivity.lastClickTime = 0;
        activity.findViewById(R.id.ivBack).performClick();
        assertTrue(activity.isFinishing());
    }
}
