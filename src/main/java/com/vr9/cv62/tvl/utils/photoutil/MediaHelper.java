/*
 * Reads image paths from the shared media store, newest first, and groups them by parent folder.
 * loadMedia runs the query on a new thread and posts the finished list to the main thread. query
 * fills the all-photos folder and the per-folder ones in a single pass, so each image appears in
 * both.
 */
package com.vr9.cv62.tvl.utils.photoutil;

import android.app.Activity;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 从媒体库读取图片并按文件夹分组（最新的在前）。
 * 第 0 个文件夹是“所有照片”，showCamera 时其第 0 项是拍照入口（filePath 为 null），列表从第 1 项开始显示。
 */
public class MediaHelper {
    private final Activity activity;

    public MediaHelper(Activity activity) {
        this.activity = activity;
    }

    // 在子线程查询，结果回到主线程
    public void loadMedia(boolean showCamera, boolean showGif, ILoadMediaResult result) {
        // Each call starts its own thread, so overlapping calls each deliver a result, in whatever
        // order they finish.
        new Thread(() -> {
            List<MediaSelectorFolder> folders = query(showCamera, showGif);
            new Handler(Looper.getMainLooper()).post(() -> result.mediaResult(folders));
        }).start();
    }

    private List<MediaSelectorFolder> query(boolean showCamera, boolean showGif) {
        MediaSelectorFolder all = new MediaSelectorFolder("所有照片");
        if (showCamera) {
            // The camera entry is added first, so it stays at index 0 while the images follow in
            // date order.
            all.fileData.add(new MediaSelectorFolder.MediaFile(null));
        }
        // LinkedHashMap keeps folders in the order their newest image was seen, so folders with
        // recent images come first.
        Map<String, MediaSelectorFolder> byDir = new LinkedHashMap<>();
        // Without showGif, rows whose MIME type is image/gif are excluded; sorting by DATE_ADDED
        // DESC puts the newest first.
        try (Cursor cursor = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA},
                showGif ? null : MediaStore.Images.Media.MIME_TYPE + " != ?",
                showGif ? null : new String[]{"image/gif"},
                MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            // A null cursor yields no folders instead of throwing.
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                if (path == null) {
                    continue;
                }
                File dir = new File(path).getParentFile();
                // Folders are keyed by full path, so two folders with the same name in different
                // places stay separate while showing the same label.
                String key = dir == null ? "" : dir.getAbsolutePath();
                MediaSelectorFolder folder = byDir.get(key);
                if (folder == null) {
                    folder = new MediaSelectorFolder(dir == null ? "" : dir.getName());
                    byDir.put(key, folder);
                }
                folder.fileData.add(new MediaSelectorFolder.MediaFile(path));
                all.fileData.add(new MediaSelectorFolder.MediaFile(path));
            }
        }
        List<MediaSelectorFolder> folders = new ArrayList<>();
        // With no images the result is an empty list, not one holding only the all-photos folder,
        // even when showCamera added the camera entry.
        if (!byDir.isEmpty()) {
            folders.add(all);
            folders.addAll(byDir.values());
        }
        return folders;
    }
}
