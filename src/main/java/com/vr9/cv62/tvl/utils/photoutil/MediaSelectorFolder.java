/*
 * Mutable holder for one folder's label and files. MediaHelper fills fileData in date order, and
 * FolderWindow counts the entries whose filePath is not null.
 */
package com.vr9.cv62.tvl.utils.photoutil;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个图片文件夹：名称和其中的文件（最新的在前）
 */
public class MediaSelectorFolder {
    public String folderName;
    public List<MediaFile> fileData = new ArrayList<>();

    public MediaSelectorFolder(String folderName) {
        this.folderName = folderName;
    }

    public static class MediaFile {
        // 拍照入口为 null
        public String filePath;

        public MediaFile(String filePath) {
            this.filePath = filePath;
        }
    }
}
