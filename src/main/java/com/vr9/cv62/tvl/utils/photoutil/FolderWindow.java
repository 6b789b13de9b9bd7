/*
 * Builds a drop-down list of folders for picking one; a tap closes the popup and hands the tapped
 * row's index to the listener. Labels are computed once in the constructor, so later changes to
 * the folder list do not show. The reported position matches the index in the folders list passed
 * in.
 */
package com.vr9.cv62.tvl.utils.photoutil;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * 文件夹选择弹窗：每行显示文件夹名和图片数，点击后回报位置并关闭
 */
public class FolderWindow {
    private final PopupWindow folderWindow;
    private OnPopupItemClickListener listener;

    public FolderWindow(Activity activity, List<MediaSelectorFolder> folders, int width, int height) {
        List<String> names = new ArrayList<>();
        // A null list gives an empty popup rather than failing.
        if (folders != null) {
            for (MediaSelectorFolder folder : folders) {
                // Entries with a null filePath are the camera entry and are not counted, so a
                // folder holding the camera entry plus 5 images is labelled with 5.
                int count = 0;
                for (MediaSelectorFolder.MediaFile file : folder.fileData) {
                    if (file.filePath != null) {
                        count++;
                    }
                }
                names.add(folder.folderName + "（" + count + "）");
            }
        }
        ListView listView = new ListView(activity);
        listView.setBackgroundColor(Color.WHITE);
        listView.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, names));
        // Created as focusable, so it takes key input such as Back.
        folderWindow = new PopupWindow(listView, width, height, true);
        // A non-null background is what lets a touch outside the popup close it; the color is
        // semi-transparent black.
        folderWindow.setBackgroundDrawable(new ColorDrawable(0x99000000));
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // Dismissed first, so the popup closes even when no listener is set.
            folderWindow.dismiss();
            if (listener != null) {
                listener.onItemClick(view, position);
            }
        });
    }

    public void setOnPopupItemClickListener(OnPopupItemClickListener listener) {
        this.listener = listener;
    }

    public void showWindows(View anchor) {
        folderWindow.showAsDropDown(anchor);
    }

    public void dismissWindows() {
        folderWindow.dismiss();
    }

    public PopupWindow getFolderWindow() {
        return folderWindow;
    }

    public interface OnPopupItemClickListener {
        void onItemClick(@NonNull View view, int position);
    }
}
