/*
 * Lays an IndicatorSeekBar out at 800×100, taps its middle and draws it, recording listener calls
 * in order. It checks that touch start and stop arrive first and that the last report carries the
 * progress the tap left.
 */
package com.vr9.cv62.tvl.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class IndicatorSeekBarTest {

    @Test
    public void dragReachesListenerAndDrawReportsProgress() {
        IndicatorSeekBar bar = new IndicatorSeekBar(RuntimeEnvironment.getApplication());
        List<String> calls = new ArrayList<>();
        bar.setOnSeekBarChangeListener(new IndicatorSeekBar.OnIndicatorChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                calls.add("stop");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                calls.add("start");
            }

            @Override
            public void onIndicatorMoved(SeekBar seekBar, int progress, float x) {
                calls.add("moved " + progress);
            }
        });
        // Exact measure and layout give the track a width, so x = 400 falls on it.
        bar.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        bar.layout(0, 0, 800, 100);
        long t = SystemClock.uptimeMillis();
        // Down and up share downTime t and the same point, 50 ms apart, which makes a tap.
        bar.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 400, 50, 0));
        bar.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 400, 50, 0));
        // Read before drawing, so the expected value is the one the tap set.
        int progress = bar.getProgress();

        bar.draw(new Canvas(Bitmap.createBitmap(800, 100, Bitmap.Config.ARGB_8888)));

        // Start and stop at indices 0 and 1 mean no move report came between them.
        assertEquals("start", calls.get(0));
        assertEquals("stop", calls.get(1));
        assertEquals("moved " + progress, calls.get(calls.size() - 1));
    }
}
