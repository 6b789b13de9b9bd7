package com.cgfay.camera.engine;

import com.cgfay.camera.listener.OnCaptureListener;
import com.cgfay.camera.model.AspectRatio;
import com.cgfay.camera.model.GalleryType;

/**
 * 相机参数（单例）：拍摄类型、预览长宽比、拍照回调
 */
public class CameraParam {

    private static final CameraParam instance = new CameraParam();

    public GalleryType galleryType = GalleryType.PICTURE;
    public AspectRatio aspectRatio = AspectRatio.Ratio_16_9;
    public OnCaptureListener captureCallback;

    public static CameraParam getInstance() {
        return instance;
    }
}
