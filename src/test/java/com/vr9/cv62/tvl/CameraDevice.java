/*
 * Stands in for camera hardware and the GPU display under Robolectric. install() registers a back
 * and a front camera and encodes one gradient JPEG into the static jpeg. JpegCamera.takePicture
 * hands a copy of it to the JPEG callback. GpuTextureView runs the real attach, then posts a
 * SurfaceTexture to the view's listener. install() must run before any picture is taken, because
 * jpeg is null until then.
 */
package com.vr9.cv62.tvl;

import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.view.TextureView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowTextureView;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.io.ByteArrayOutputStream;

import static org.robolectric.util.reflector.Reflector.reflector;

/**
 * The device's part under Robolectric (use with @Config(shadows = {CameraDevice.JpegCamera.class,
 * CameraDevice.GpuTextureView.class})): a back and a front camera whose shutter delivers a real
 * JPEG of the given size, and a display that hands each TextureView its SurfaceTexture once attached.
 */
public class CameraDevice {

    /**
     * Shared by both cameras and replaced on each install() call.
     */
    static byte[] jpeg;

    /** Installs the two cameras, sensors turned as on a phone; each shot is a width x height colour gradient. */
    public static void install(int width, int height) {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        // Sensor angles as on a phone: the back camera at 90, the front at 270.
        back.orientation = 90;
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        front.orientation = 270;
        ShadowCamera.addCameraInfo(0, back);
        ShadowCamera.addCameraInfo(1, front);
        int[] pixels = new int[width * height];
        for (int i = 0; i < pixels.length; i++) {
            // Red rises with the column (x*255/width), green with the row, blue is fixed at 0x60
            // and alpha is opaque. For example, at 100×100, i=150 gives x=50 and y=1, so red 127
            // and green 2.
            pixels[i] = 0xff000000 | (i % width * 255 / width) << 16 | (i / width * 255 / height) << 8 | 0x60;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 95, out);
        jpeg = out.toByteArray();
    }

    @Implements(Camera.class)
    public static class JpegCamera extends ShadowCamera {
        @Implementation
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpegCallback) {
            // Only the shutter and JPEG callbacks are served; the raw callback is never called,
            // and the camera argument passed on is null.
            if (shutter != null) shutter.onShutter();
            // Each callback gets a fresh copy, so one that changes its array cannot alter later
            // shots.
            if (jpegCallback != null) jpegCallback.onPictureTaken(jpeg.clone(), null);
        }
    }

    @Implements(TextureView.class)
    public static class GpuTextureView extends ShadowTextureView {
        @RealObject
        TextureView view;

        @Implementation
        protected void onAttachedToWindow() {
            // The @Direct reflector call runs TextureView's real onAttachedToWindow rather than
            // this shadow again, so the view's own attach work still happens.
            reflector(TextureViewReflector.class, view).onAttachedToWindow();
            // Posting instead of calling inline lets a listener set right after attachment still
            // be notified once the main looper runs; with no listener nothing is delivered.
            new Handler(Looper.getMainLooper()).post(() -> {
                if (view.getSurfaceTextureListener() != null) {
                    // Texture name 0 and a 1080×1920 size are what the screen receives as its
                    // surface.
                    view.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 1080, 1920);
                }
            });
        }
    }

    @ForType(TextureView.class)
    interface TextureViewReflector {
        @Direct
        void onAttachedToWindow();
    }
}
