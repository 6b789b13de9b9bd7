/*
 * Draws part of a rectangle outline that matches the view bounds. setProgress clamps and stores
 * the value, then asks for a redraw. onDraw rebuilds the outline at the current size and strokes
 * only its leading part.
 */
package com.vr9.cv62.tvl.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.vr9.cv62.tvl.R;

/**
 * 方形进度条：沿边框从左上角顺时针画出进度（0-100）
 */
public class SquareProgressBar extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path outline = new Path();
    private final Path progressPath = new Path();
    private final PathMeasure pathMeasure = new PathMeasure();
    private int progress;

    public SquareProgressBar(Context context) {
        this(context, null);
    }

    public SquareProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        // The stroke is three dp: 3 px at density 1 and 9 px at density 3.
        paint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        paint.setColor(ContextCompat.getColor(context, R.color.color_ff1434));
    }

    public void setProgress(int progress) {
        // Out-of-range values are clamped; for example, 150 draws as 100 and -5 as 0.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Insetting by half the stroke keeps the whole line inside the view; without it, the outer
        // half would be clipped.
        float half = paint.getStrokeWidth() / 2;
        outline.reset();
        outline.addRect(half, half, getWidth() - half, getHeight() - half, Path.Direction.CW);
        pathMeasure.setPath(outline, true);
        progressPath.reset();
        // Worked case: a 100 by 100 px view with a 3 px stroke gives a rectangle from 1.5 to 98.5
        // with perimeter 388. Progress 50 then draws the first 194 px, which is the top edge and
        // then the right edge.
        pathMeasure.getSegment(0, pathMeasure.getLength() * progress / 100f, progressPath, true);
        canvas.drawPath(progressPath, paint);
    }
}
