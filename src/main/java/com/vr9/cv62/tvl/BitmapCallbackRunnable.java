package com.vr9.cv62.tvl;

import android.graphics.Bitmap;
import android.view.View;

/**
 * 拍照完成：留下照片并显示，换成拍照后的按钮，隐藏人脸框（与“重拍”相反）
 */
public class BitmapCallbackRunnable implements Runnable {

    private final BitmapCallback callback;
    private final Bitmap bitmap;

    public BitmapCallbackRunnable(BitmapCallback callback, Bitmap bitmap) {
        this.callback = callback;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        AgeCameraActivity activity = callback.activity;
        activity.capturedBitmap = bitmap;
        activity.iv_test.setImageBitmap(bitmap);
        activity.csl_bottom_over.setVisibility(View.VISIBLE);
        activity.csl_bottom_gone.setVisibility(View.INVISIBLE);
        activity.iv_face_t.setVisibility(View.INVISIBLE);
    }
}
