package com.cgfay.camera.engine;

import android.app.Activity;

import com.cgfay.camera.listener.OnCaptureListener;
import com.cgfay.camera.model.AspectRatio;

/**
 * 预览设置入口：PreviewEngine.from(activity).setCameraRatio(长宽比).setCaptureListener(拍照回调)，写入相机参数 CameraParam
 */
public class PreviewEngine {

    public static PreviewEngine from(Activity activity) {
        return new PreviewEngine();
    }

    public PreviewEngine setCameraRatio(AspectRatio ratio) {
        CameraParam.getInstance().aspectRatio = ratio;
        return this;
    }

    public PreviewEngine setCaptureListener(OnCaptureListener callback) {
        CameraParam.getInstance().captureCallback = callback;
        return this;
    }
}
