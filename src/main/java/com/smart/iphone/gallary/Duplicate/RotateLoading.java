/*
 * Animates by redrawing itself: each onDraw, while started is true, draws two 90-degree arcs half
 * a turn apart, advances angle and calls invalidate to schedule the next frame.
 */
package com.smart.iphone.gallary.Duplicate;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.smart.iphone.gallary.R;

/**
 * A spinner of two opposite arcs. It stays blank until started is set, then turns a little on
 * every frame it draws.
 */
public class RotateLoading extends View {

    public boolean started;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private int angle;

    public RotateLoading(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
        paint.setColor(ContextCompat.getColor(context, R.color.bar));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Returning here skips invalidate, so the loop stops while started is false and resumes
        // only after something else redraws the view.
        if (!started) {
            return;
        }
        // The stroke is centred on the arc, so insetting by its width keeps it from being cut off
        // at the view's edges.
        float inset = paint.getStrokeWidth();
        bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawArc(bounds, angle, 90, false, paint);
        canvas.drawArc(bounds, angle + 180, 90, false, paint);
        // Modulo 360 keeps angle between 0 and 350; 36 frames make one full turn.
        angle = (angle + 10) % 360;
        invalidate();
    }
}
