package com.cgfay.camera.controller;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.util.Log;

import com.cgfay.camera.engine.CameraParam;
import com.cgfay.camera.listener.OnCaptureListener;
import com.cgfay.camera.model.AspectRatio;

import java.io.IOException;
import java.util.List;

/**
 * 相机控制器（android.hardware.Camera）：默认前置，switchCamera() 切换前后摄像头；openCamera() 打开并在有
 * SurfaceTexture 时预览，closeCamera() 关闭；setFlashLight(boolean) 闪光灯；takePicture() 拍照，
 * 解码后的照片交给 CameraParam 的拍照回调
 */
@SuppressWarnings("deprecation")
public class CameraController {

    private static final String TAG = "CameraController";
    // 照片长边上限，超过则缩小解码
    private static final int MAX_PICTURE_SIDE = 2048;

    private Activity activity;
    private int backId = -1;
    private int frontId = -1;
    private boolean front = true;
    private boolean flashOn;
    private Camera camera;
    private final Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
    private boolean previewing;
    private SurfaceTexture surfaceTexture;
    private int viewWidth;
    private int viewHeight;

    public CameraController(Activity activity) {
        this.activity = activity;
    }

    // 预览方向跟随这个页面的屏幕方向
    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    // 查找前后摄像头
    public void findCameras() {
        backId = -1;
        frontId = -1;
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                if (frontId < 0) frontId = i;
            } else if (backId < 0) {
                backId = i;
            }
        }
    }

    // 切换前后摄像头，已打开时重新打开
    public void switchCamera() {
        front = !front;
        if (camera != null) {
            closeCamera();
            openCamera();
        }
    }

    // 打开相机
    public void openCamera() {
        if (camera != null || activity == null) return;
        int id = front ? frontId : backId;
        if (id < 0) id = front ? backId : frontId;
        if (id < 0) {
            Log.w(TAG, "no camera");
            return;
        }
        try {
            camera = Camera.open(id);
        } catch (RuntimeException e) {
            Log.e(TAG, "open camera " + id + " failed", e);
            return;
        }
        Camera.getCameraInfo(id, cameraInfo);
        Camera.Parameters params = camera.getParameters();
        Camera.Size picture = chooseSize(params.getSupportedPictureSizes(), CameraParam.getInstance().aspectRatio, MAX_PICTURE_SIDE);
        if (picture != null) params.setPictureSize(picture.width, picture.height);
        camera.setParameters(params);
        camera.setDisplayOrientation(cameraRotation(true));
        applyFlash();
        startPreview();
    }

    // 关闭相机
    public void closeCamera() {
        if (camera == null) return;
        camera.stopPreview();
        camera.release();
        camera = null;
        previewing = false;
    }

    public void resumePreview() {
        startPreview();
    }

    public void stopPreview() {
        if (camera != null && previewing) {
            camera.stopPreview();
            previewing = false;
        }
    }

    // 释放
    public void release() {
        closeCamera();
        surfaceTexture = null;
        activity = null;
    }

    public void setSurfaceTexture(SurfaceTexture surface) {
        surfaceTexture = surface;
        startPreview();
    }

    public void setViewSize(int width, int height) {
        viewWidth = width;
        viewHeight = height;
        if (previewing) {
            stopPreview();
            startPreview();
        }
    }

    // 预览的 SurfaceTexture 已销毁
    public void onSurfaceDestroyed() {
        stopPreview();
        surfaceTexture = null;
    }

    // 闪光灯开关
    public void setFlashLight(boolean on) {
        flashOn = on;
        applyFlash();
    }

    // 拍照
    public void takePicture() {
        if (camera == null || !previewing) return;
        // 拍照后预览停止，由 openCamera()/closeCamera() 决定是否继续
        previewing = false;
        camera.takePicture(null, null, (data, cam) -> {
            Bitmap bitmap = decode(data);
            // 照片为空时继续预览
            if (bitmap == null) {
                startPreview();
                return;
            }
            OnCaptureListener callback = CameraParam.getInstance().captureCallback;
            if (callback != null) callback.onCapture(bitmap);
        });
    }

    private void startPreview() {
        if (camera == null || surfaceTexture == null || previewing) return;
        try {
            Camera.Parameters params = camera.getParameters();
            Camera.Size size = chooseSize(params.getSupportedPreviewSizes(), CameraParam.getInstance().aspectRatio, Math.max(viewWidth, viewHeight));
            if (size != null) {
                params.setPreviewSize(size.width, size.height);
                camera.setParameters(params);
            }
            camera.setPreviewTexture(surfaceTexture);
            camera.startPreview();
            previewing = true;
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "start preview failed", e);
        }
    }

    private void applyFlash() {
        if (camera == null) return;
        Camera.Parameters params = camera.getParameters();
        List<String> modes = params.getSupportedFlashModes();
        if (modes == null) return;
        String mode = Camera.Parameters.FLASH_MODE_OFF;
        if (flashOn) {
            mode = modes.contains(Camera.Parameters.FLASH_MODE_TORCH) ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_ON;
        }
        if (modes.contains(mode)) {
            params.setFlashMode(mode);
            camera.setParameters(params);
        }
    }

    /**
     * 比例最接近 ratio 的尺寸里，取长边不小于 minSide 的最小一个，没有则取最大的
     */
    private static Camera.Size chooseSize(List<Camera.Size> sizes, AspectRatio ratio, int minSide) {
        if (sizes == null || sizes.isEmpty()) return null;
        float target = (float) ratio.longSide / ratio.shortSide;
        float best = Float.MAX_VALUE;
        for (Camera.Size s : sizes) {
            best = Math.min(best, Math.abs(longSide(s) / (float) shortSide(s) - target));
        }
        Camera.Size chosen = null;
        for (Camera.Size s : sizes) {
            if (Math.abs(longSide(s) / (float) shortSide(s) - target) > best + 0.01f) continue;
            if (chosen == null) {
                chosen = s;
            } else if (longSide(chosen) < minSide ? longSide(s) > longSide(chosen) : longSide(s) >= minSide && longSide(s) < longSide(chosen)) {
                chosen = s;
            }
        }
        return chosen;
    }

    private static int longSide(Camera.Size s) {
        return Math.max(s.width, s.height);
    }

    private static int shortSide(Camera.Size s) {
        return Math.min(s.width, s.height);
    }

    /**
     * 相机画面要顺时针转多少度才与屏幕一致；前置预览由系统镜像，所以预览与照片的算法不同
     */
    private int cameraRotation(boolean forPreview) {
        int degrees = activity == null ? 0 : activity.getWindowManager().getDefaultDisplay().getRotation() * 90;
        if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            int result = (cameraInfo.orientation + degrees) % 360;
            return forPreview ? (360 - result) % 360 : result;
        }
        return (cameraInfo.orientation - degrees + 360) % 360;
    }

    // 解码 JPEG，转正；前置摄像头的照片左右翻转，与预览一致
    private Bitmap decode(byte[] data) {
        if (data == null || data.length == 0) return null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, options);
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_PICTURE_SIDE) sample *= 2;
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
        if (bitmap == null) return null;
        Matrix matrix = new Matrix();
        matrix.postRotate(cameraRotation(false));
        if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) matrix.postScale(-1, 1);
        if (matrix.isIdentity()) return bitmap;
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
