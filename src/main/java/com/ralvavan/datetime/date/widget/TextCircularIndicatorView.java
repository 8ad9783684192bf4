/*
 * Text view that draws a filled circle behind its text, colored by setCircleColor, and reports its
 * text as its content description.
 */
package com.ralvavan.datetime.date.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.annotation.ColorInt;
import androidx.appcompat.widget.AppCompatTextView;

public class TextCircularIndicatorView extends AppCompatTextView {
    private Paint circlePaint;
    private int circleColor;

    public int getCircleColor() {
        return circleColor;
    }

    @Override
    @SuppressLint("GetContentDescriptionOverride")
    public CharSequence getContentDescription() {
        return getText();
    }

    public TextCircularIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // circleColor still holds its default 0 here, so the circle stays fully transparent until
        // setCircleColor is called.
        circlePaint.setColor(circleColor);
    }

    @Override
    public void onDraw(Canvas canvas) {
        int width = this.getWidth();
        int height = this.getHeight();

        // Integer division: a 100x60 view gives radius 30 centered at (50, 30), touching the
        // shorter edges.
        int radius = Math.min(width, height) / 2;
        canvas.drawCircle(width/2, height/2 , radius, circlePaint);

        // Called after the circle so the text draws on top of it.
        super.onDraw(canvas);
    }


    public void setCircleColor(@ColorInt int circleColor) {
        this.circleColor = circleColor;
        circlePaint.setColor(circleColor);
        invalidate();
    }
}
