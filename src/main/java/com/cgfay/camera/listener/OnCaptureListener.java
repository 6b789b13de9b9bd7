package com.cgfay.camera.listener;

import android.graphics.Bitmap;

/**
 * 拍照回调：拿到解码后的照片（解码失败时为 null）
 */
public interface OnCaptureListener {
    void onCapture(Bitmap bitmap);
}
