/*
 * Draws a speed gauge in a square the size of the view's shorter side. initView sets the top of
 * the scale and setData the current speed; each call redraws the gauge. onDraw paints a grey
 * track, a blue arc filled in proportion to speed over max, and the speed as text.
 */
package com.tordadex.jjing.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.Locale;

/**
 * A speed gauge: a 270-degree dial from 0 to its maximum, filled up to the speed, with the speed
 * in km/h at its centre.
 */
public class SpeedProgressView extends View {
    private static final float SWEEP = 270f;
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    /**
     * Starts at 1 and is never set below 1, so the sweep division in onDraw never divides by zero.
     */
    private int max = 1;
    private float speed;

    public SpeedProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(Color.parseColor("#333333"));
    }

    public void initView(int max) {
        this.max = Math.max(1, max);
        invalidate();
    }

    public void setData(float kmh) {
        // Negative speeds are clamped to 0.
        this.speed = Math.max(0, kmh);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        float stroke = size / 12;
        arcPaint.setStrokeWidth(stroke);
        // The oval is inset by the stroke width so the thick stroke is not clipped at the edges.
        oval.set(stroke, stroke, size - stroke, size - stroke);
        arcPaint.setColor(Color.parseColor("#E0E0E0"));
        // Angles run clockwise from three o'clock. Starting at 135 and sweeping 270 runs from
        // lower left over the top to lower right, leaving a gap at the bottom.
        canvas.drawArc(oval, 135, SWEEP, false, arcPaint);
        arcPaint.setColor(Color.parseColor("#295FF3"));
        // With max 200 and speed 50, the arc is 270 * 50 / 200 = 67.5 degrees. A speed above max
        // fills the whole arc while the text still shows the real value.
        canvas.drawArc(oval, 135, SWEEP * Math.min(speed, max) / max, false, arcPaint);
        textPaint.setTextSize(size / 6);
        // Locale.US keeps the decimal separator a dot whatever the device language.
        canvas.drawText(String.format(Locale.US, "%.1f", speed), size / 2, size / 2, textPaint);
        textPaint.setTextSize(size / 14);
        canvas.drawText("km/h", size / 2, size / 2 + size / 8, textPaint);
    }
}
