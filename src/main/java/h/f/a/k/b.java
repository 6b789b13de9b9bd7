package h.f.a.k;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.cgfay.camera.model.AspectRatio;
import com.cgfay.camera.widget.CameraMeasureFrameLayout;

import h.f.a.e.e_2;

/**
 * 预览按相机参数的长宽比（竖屏）铺满布局，居中，超出部分裁掉
 */
public class b implements CameraMeasureFrameLayout.OnMeasureListener {

    private final CameraMeasureFrameLayout layout;

    public b(CameraMeasureFrameLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onMeasure(int width, int height) {
        if (width <= 0 || height <= 0) return;
        AspectRatio ratio = e_2.b().aspectRatio;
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
