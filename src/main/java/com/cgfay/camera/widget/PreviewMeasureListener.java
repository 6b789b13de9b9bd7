package com.cgfay.camera.widget;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.cgfay.camera.engine.CameraParam;
import com.cgfay.camera.model.AspectRatio;

/**
 * 预览按相机参数的长宽比（竖屏）铺满布局，居中，超出部分裁掉
 */
public class PreviewMeasureListener implements CameraMeasureFrameLayout.OnMeasureListener {

    private final CameraMeasureFrameLayout layout;

    public PreviewMeasureListener(CameraMeasureFrameLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onMeasure(int width, int height) {
        if (width <= 0 || height <= 0) return;
        AspectRatio ratio = CameraParam.getInstance().aspectRatio;
        int w = width;
        int h = width * ratio.longSide / ratio.shortSide;
        if (h < height) {
            h = height;
            w = height * ratio.shortSide / ratio.longSide;
        }
        for (int i = 0; i < layout.getChildCount(); i++) {
            View child = layout.getChildAt(i);
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) child.getLayoutParams();
            params.width = w;
            params.height = h;
            params.gravity = Gravity.CENTER;
        }
    }
}
