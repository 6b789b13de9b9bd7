/*
 * Turns a photo into a cartoon image with AnimeStyleService and keeps only the latest photo and
 * result in the app's private cartoon folder. It then reports the result path on the UI thread.
 * getCartoonFace does the blocking work on the calling thread and always ends with exactly one
 * callback. save writes each bitmap and creates the folder on first use.
 */
package com.vr9.cv62.tvl.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;

import anime.style.AnimeStyleService;

/**
 * 漫画脸生成
 */
public class AiFaceUtil {

    public interface CartoomFaceCallback {
        void onFail();

        void onSuccess(String resultImg);
    }

    /**
     * 请求漫画脸，保存原照片（AppConstant.originalImg）和结果，在主线程回调结果图片的路径或 onFail()。
     * 耗时，要在子线程调用
     */
    public static void getCartoonFace(Activity activity, Bitmap photo, CartoomFaceCallback callback) {
        // Stays null on any failure, which is what selects onFail below.
        String result = null;
        try {
            Bitmap cartoon = AnimeStyleService.toAnime(photo);
            File dir = new File(activity.getFilesDir(), "cartoon");
            // 只留本次的图片
            File[] old = dir.listFiles();
            // listFiles gives null when the folder does not exist yet, so the first run skips
            // cleanup.
            if (old != null) {
                for (File f : old) f.delete();
            }
            long time = System.currentTimeMillis();
            // originalImg is set before the cartoon is saved. If saving the cartoon then fails,
            // originalImg still points at a written file while the callback reports onFail.
            AppConstant.originalImg = save(photo, new File(dir, "original_" + time + ".jpg"), Bitmap.CompressFormat.JPEG);
            result = save(cartoon, new File(dir, "cartoon_" + time + ".png"), Bitmap.CompressFormat.PNG);
            // 新结果要重新制作分享海报
            PreferenceUtil.put("mattingSaveFileName", "");
        } catch (IOException | RuntimeException e) {
            Log.e("AiFaceUtil", "getCartoonFace failed", e);
        }
        // Copied into an effectively final local because the lambda cannot capture result, which
        // is reassigned.
        String resultImg = result;
        activity.runOnUiThread(() -> {
            if (resultImg != null) {
                callback.onSuccess(resultImg);
            } else {
                callback.onFail();
            }
        });
    }

    /**
     * Returns the absolute path. It throws if the folder cannot be created or compress reports
     * failure; the quality of 90 is ignored for PNG.
     */
    private static String save(Bitmap bitmap, File file, Bitmap.CompressFormat format) throws IOException {
        File dir = file.getParentFile();
        if (!dir.exists() && !dir.mkdirs()) throw new IOException("mkdirs failed: " + dir);
        try (OutputStream out = new FileOutputStream(file)) {
            if (!bitmap.compress(format, 90, out)) throw new IOException("compress failed: " + file);
        }
        return file.getAbsolutePath();
    }
}
