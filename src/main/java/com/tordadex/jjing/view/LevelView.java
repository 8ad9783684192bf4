package com.tordadex.jjing.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A round spirit level: the bubble moves from the centre toward the raised side, left and right
 * by the roll and up and down by the pitch, reaching the rim at 90 degrees.
 */
public class LevelView extends View {
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bubblePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float bubbleX;
    private float bubbleY;

    public LevelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(4);
        ringPaint.setColor(Color.parseColor("#295FF3"));
        bubblePaint.setColor(Color.parseColor("#4CAF50"));
    }

    /**
     * Roll and pitch in radians; the bubble's offset is their share of a right angle.
     */
    public void setAngle(float roll, float pitch) {
        bubbleX = (float) Math.max(-1, Math.min(1, roll / (Math.PI / 2)));
        bubbleY = (float) Math.max(-1, Math.min(1, -pitch / (Math.PI / 2)));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(cx, cy) - 4;
        float bubbleRadius = radius / 6;
        canvas.drawCircle(cx, cy, radius, ringPaint);
        canvas.drawCircle(cx, cy, bubbleRadius * 1.2f, ringPaint);
        float reach = radius - bubbleRadius;
        canvas.drawCircle(cx + bubbleX * reach, cy - bubbleY * reach, bubbleRadius, bubblePaint);
    }
}
