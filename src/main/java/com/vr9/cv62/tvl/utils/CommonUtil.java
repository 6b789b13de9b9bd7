/*
 * Static helpers used across screens: an ad on/off check with a local fallback ad config, dp
 * conversion, short toasts, saving bitmaps to the shared gallery or an app folder, and sending
 * images to specific apps. Every share goes through uriOf, which turns a file into a content URI
 * from the app's file provider. It then goes through share, which checks that the target activity
 * exists before starting it with read permission granted. Files to share must therefore sit in a
 * path the provider exposes.
 */
package com.vr9.cv62.tvl.utils;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.TypedValue;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.bafenyi.zh.bafenyilib.BFYMethod;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.Utils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 通用工具：广告开关、尺寸、提示、保存图片、分享、系统设置
 */
public class CommonUtil {

    /**
     * 本地广告配置（广告 SDK 拿不到线上配置时使用）
     */
    public static String getLocalAdJson() {
        try {
            // The result names the app by package name with splash and reward video switched on;
            // on a JSON error an empty object is returned instead.
            return new JSONObject().put("appKey", AppUtils.getAppPackageName() + "_android")
                    .put("splash", true).put("rewardVideo", true).toString();
        } catch (JSONException e) {
            return "{}";
        }
    }

    //广告开启且不在审核中
    public static boolean isShowAd() {
        return BFYMethod.isShowAdState() && !BFYMethod.isReviewState();
    }

    public static int dpToPx(Resources resources, int dp) {
        // The result is truncated toward zero: 10 dp at density 2.75 gives 27.5, returned as 27.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.getDisplayMetrics());
    }

    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 存入系统相册（媒体库只收具体的图片类型，如 image/png）
     */
    public static void saveFile(Bitmap bitmap, String fileName, Context context) throws IOException {
        // The image type is chosen only from the name. A name ending in .png is stored as PNG;
        // everything else is stored as JPEG, including a name like photo.PNG.
        boolean png = fileName.endsWith(".png");
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
        values.put(MediaStore.Images.Media.MIME_TYPE, png ? "image/png" : "image/jpeg");
        // insert gives null when the media store refuses the row, and this is reported as an
        // IOException so callers treat it like a write failure.
        Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (uri == null) {
            throw new IOException("save to album failed: " + fileName);
        }
        try (OutputStream out = context.getContentResolver().openOutputStream(uri)) {
            // try-with-resources closes the stream even when compress fails or the stream is null.
            if (out == null || !bitmap.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, out)) {
                throw new IOException("save to album failed: " + fileName);
            }
        }
    }

    /**
     * 存入分享目录 getSDCardPath()/shard/
     */
    public static void saveFile2(Bitmap bitmap, String fileName, Context context) throws IOException {
        // Always writes PNG whatever fileName's extension. A false result from ImageUtils.save
        // becomes an IOException.
        if (!ImageUtils.save(bitmap, new File(getSDCardPath() + "/shard/" + fileName), Bitmap.CompressFormat.PNG)) {
            throw new IOException("save failed: " + fileName);
        }
    }

    public static String getSDCardPath() {
        return Utils.getApp().getExternalFilesDir(null).getAbsolutePath();
    }

    public static void shareQQFriend(Activity activity, String title, String summary, Bitmap bitmap) {
        // The fixed file name means each share overwrites the previous image.
        File file = new File(getSDCardPath() + "/shard/qq_share.png");
        if (!ImageUtils.save(bitmap, file, Bitmap.CompressFormat.PNG)) {
            showToast(activity, "分享失败");
            return;
        }
        // setComponent targets one activity of one app, so no chooser appears. If that app or
        // activity is missing, share shows an install hint instead.
        Intent intent = new Intent(Intent.ACTION_SEND).setType("image/*")
                .putExtra(Intent.EXTRA_STREAM, uriOf(activity, file))
                .putExtra(Intent.EXTRA_TITLE, title).putExtra(Intent.EXTRA_TEXT, summary)
                .setComponent(new ComponentName("com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity"));
        share(activity, intent, "QQ");
    }

    //分享到朋友圈
    public static void sharePicsToWXFriendCircle(Activity activity, String imagePath) {
        Intent intent = new Intent(Intent.ACTION_SEND).setType("image/*")
                .putExtra(Intent.EXTRA_STREAM, uriOf(activity, new File(imagePath)))
                .setComponent(new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI"));
        share(activity, intent, "微信");
    }

    //分享给微信好友
    public static void sharePicToWechatNoSDK(Activity activity, List<String> imagePaths) {
        // Each path becomes its own content URI. An empty list still starts the share, just with
        // no images.
        ArrayList<Uri> uris = new ArrayList<>();
        for (String path : imagePaths) {
            uris.add(uriOf(activity, new File(path)));
        }
        Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE).setType("image/*")
                .putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris)
                .setComponent(new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI"));
        share(activity, intent, "微信");
    }

    //打开本应用的通知设置
    public static void toSetting(Activity activity) {
        Intent intent;
        // The per-app notification settings page exists from Android O onward; older versions fall
        // back to the app's details page.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                    .putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", activity.getPackageName(), null));
        }
        activity.startActivity(intent);
    }

    private static Uri uriOf(Context context, File file) {
        // The authority is the package name plus .fileprovider and must match the provider
        // declared in the manifest.
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
    }

    private static void share(Activity activity, Intent intent, String appName) {
        // A null result means the target app is absent or does not expose that activity; starting
        // it anyway would throw ActivityNotFoundException.
        if (activity.getPackageManager().resolveActivity(intent, 0) == null) {
            showToast(activity, "请先安装" + appName);
            return;
        }
        // The read grant lets the receiving app open the content URI without a storage permission
        // of its own.
        activity.startActivity(intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION));
    }
}
