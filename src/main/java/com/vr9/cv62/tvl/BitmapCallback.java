package com.vr9.cv62.tvl;

import android.graphics.Bitmap;

import com.cgfay.camera.listener.OnCaptureListener;

public class BitmapCallback implements OnCaptureListener {

    final AgeCameraActivity activity;

    public BitmapCallback(AgeCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCapture(Bitmap bitmap) {
        // Null bitmaps are dropped. For a real one, the controller gets the same closeCamera() call as in
        // onPause, before the UI-thread handoff.
        if (bitmap != null) {
            activity.cameraController.closeCamera();
            activity.runOnUiThread(new BitmapCallbackRunnable(this, bitmap));
        }
    }
}
