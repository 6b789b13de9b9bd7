package com.cgfay.camera.widget;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.TextureView;

/**
 * 相机预览的 TextureView，把滑动手势交给 OnTouchScroller
 */
public class CainTextureView extends TextureView {

    private OnTouchScroller touchScroller;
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
                        touchScroller.swipeRight();
                    } else {
                        touchScroller.swipeLeft();
                    }
                } else if (dy > 0) {
                    touchScroller.swipeDown(startInLeft, dy);
                } else {
                    touchScroller.swipeUpper(startInLeft, -dy);
                }
                return true;
            }
        });
    }

    public void addOnTouchScroller(OnTouchScroller scroller) {
        touchScroller = scroller;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    public interface OnTouchScroller {
        void swipeRight();

        void swipeLeft();

        void swipeDown(boolean startInLeft, float distance);

        void swipeUpper(boolean startInLeft, float distance);
    }
}
