package com.cgfay.camera.widget;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.TextureView;

/**
 * 相机预览的 TextureView，把滑动手势交给 d_2
 */
public class CainTextureView extends TextureView {

    private d_2 touchScroller;
    private final GestureDetector gestureDetector;

    public CainTextureView(Context context) {
        super(context);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (touchScroller == null || e1 == null) return false;
                float dx = e2.getX() - e1.getX();
                float dy = e2.getY() - e1.getY();
                boolean startInLeft = e1.getX() < getWidth() / 2f;
                if (Math.abs(dx) > Math.abs(dy)) {
                    if (dx > 0) {
                        touchScroller.a();
                    } else {
                        touchScroller.b();
                    }
                } else if (dy > 0) {
                    touchScroller.a(startInLeft, dy);
                } else {
                    touchScroller.b(startInLeft, -dy);
                }
                return true;
            }
        });
    }

    public void a(d_2 scroller) {
        touchScroller = scroller;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    /**
     * a() 右滑，b() 左滑，a(..) 下滑，b(..) 上滑
     */
    public interface d_2 {
        void a();

        void b();

        void a(boolean startInLeft, float distance);

        void b(boolean startInLeft, float distance);
    }
}
