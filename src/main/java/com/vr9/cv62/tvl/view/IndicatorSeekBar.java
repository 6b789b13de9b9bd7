/*
 * A seek bar that paints a white "BPM·n" label over itself, where n is progress plus 30, and moves
 * the label along with the thumb. Construction sets up the text paint, pads both sides, and
 * installs an internal listener that forwards start and stop touch events to an
 * OnIndicatorChangeListener. Each draw also reports the progress and a computed x position to that
 * listener through onIndicatorMoved, so a caller can place its own indicator view.
 */
package com.vr9.cv62.tvl.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatSeekBar;

import com.vr9.cv62.tvl.R;

public class IndicatorSeekBar extends AppCompatSeekBar {

    /**
     * Horizontal space reserved for the label; half of it, plus 20 pixels, becomes the left and
     * right padding.
     */
    public int sideMargin = dpToPx(50);
    public Paint textPaint;
    public Rect textBounds = new Rect();
    /**
     * Used only in the x reported to the listener; with both fields at their default 50 dp, it
     * cancels out against sideMargin.
     */
    public int endOffset = dpToPx(50);
    public OnIndicatorChangeListener listener;

    public IndicatorSeekBar(Context context) {
        this(context, null);
    }

    public IndicatorSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.seekBarStyle);
    }

    public IndicatorSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint(context);
    }

    /**
     * Static accessor that the anonymous listener uses to read the current indicator listener at
     * event time.
     */
    public static OnIndicatorChangeListener getListener(IndicatorSeekBar bar) {
        return bar.listener;
    }

    public final void initPaint(Context context) {
        textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(Color.parseColor("#ffffff"));
        textPaint.setTextSize(dpToSp(13));

        int halfMargin = sideMargin / 2;
        // Padding keeps the track inset so the label has room at both ends.
        setPadding(halfMargin + 20, 0, halfMargin + 20, 0);

        // Forward touch tracking events to the indicator listener
        this.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (getListener(IndicatorSeekBar.this) != null) {
                    getListener(IndicatorSeekBar.this).onStopTrackingTouch(seekBar);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (getListener(IndicatorSeekBar.this) != null) {
                    getListener(IndicatorSeekBar.this).onStartTrackingTouch(seekBar);
                }
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }
        });
    }

    @Override
    public synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The shown value is offset by 30, so progress 0 reads "BPM·30" and progress 100 reads
        // "BPM·130".
        String str = "BPM" + "·" + (getProgress() + 30);
        textPaint.getTextBounds(str, 0, str.length(), textBounds);
        float progressRatio = (float) getProgress() / (float) getMax();
        Log.e("2002", "progressRatio: " + progressRatio);

        float ratioDistance = getWidth() * progressRatio;

        // The integer division happens before the cast, so an odd difference drops its half pixel.
        float originX = (float) ((sideMargin - textBounds.width()) / 2) - (float) sideMargin * progressRatio;
        // The nudge pulls the label toward the centre by up to 15 pixels. At ratio 0 it adds 15,
        // at 0.5 it adds 0, and at 1 it subtracts 15.
        if (progressRatio <= 0.5) {
            ratioDistance += (0.5f - progressRatio) * 30;
        } else {
            ratioDistance -= (progressRatio - 0.5f) * 30;
        }
        canvas.drawText(str, originX + ratioDistance, getHeight() / 2f + textBounds.height() / 2f, textPaint);

        if (listener != null) {
            int progress = getProgress();
            // With ratio 0.5 and width 600, x is 300 minus zero minus half of sideMargin.
            float x = (float) getWidth() * progressRatio - ((endOffset - sideMargin) / 2) - (float) sideMargin * progressRatio;
            listener.onIndicatorMoved(IndicatorSeekBar.this, progress, x);
        }
    }

    /**
     * This overloads the framework setter, so the internal listener set in initPaint stays
     * installed.
     */
    public void setOnSeekBarChangeListener(OnIndicatorChangeListener listener) {
        this.listener = listener;
    }

    public interface OnIndicatorChangeListener {
        void onStopTrackingTouch(SeekBar seekBar);

        void onStartTrackingTouch(SeekBar seekBar);

        void onIndicatorMoved(SeekBar seekBar, int progress, float x);
    }

    public int dpToPx(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    /**
     * The SP unit makes the label size follow the user's font scale.
     */
    public final int dpToSp(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, dp, getResources().getDisplayMetrics());
    }
}
