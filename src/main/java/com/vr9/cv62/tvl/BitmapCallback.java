package com.vr9.cv62.tvl;

import android.graphics.Bitmap;

import h.f.a.g.c_2;

public class BitmapCallback implements c_2 {

    final AgeCameraActivity activity;

    public BitmapCallback(AgeCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(Bitmap bitmap) {
        // Null bitmaps are dropped. For a real one, the controller gets the same e() call as in
        // onPause, before the UI-thread handoff.
        if (bitmap != null) {
            activity.cameraController2.e();
            activity.runOnUiThread(new BitmapCallbackRunnable(this, bitmap));
        }
    }
}
