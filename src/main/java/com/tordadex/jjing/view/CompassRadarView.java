/*
 * Draws a compass dial with range rings and a north mark, rotated against the heading, and plots
 * each satellite on it by azimuth and elevation. setData replaces the heading and the satellite
 * list, setHaveSatelliteType switches colouring by constellation, and both trigger a redraw.
 * onDraw reads this shared state only on the UI thread's draw pass.
 */
package com.tordadex.jjing.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.location.GnssStatus;
import android.util.AttributeSet;
import android.view.View;

import com.tordadex.jjing.bean.SatelliteInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * A compass dial turned so that north follows the heading, with the satellites in the sky
 * around it: azimuth as the bearing, elevation as the distance from the rim (90 at the centre).
 */
public class CompassRadarView extends View {
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint satellitePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Owned by the view. setData clears and refills it rather than keeping the caller's list.
     */
    private final List<SatelliteInfo> satelliteList = new ArrayList<>();
    /**
     * The heading in degrees, which onDraw negates to rotate the whole dial.
     */
    private float degree;
    private boolean haveSatelliteType;

    public CompassRadarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(2);
        linePaint.setColor(Color.parseColor("#295FF3"));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(Color.parseColor("#E53935"));
    }

    /**
     * The heading in degrees and a copy of the satellites to draw.
     */
    public void setData(float degree, List<SatelliteInfo> satellites) {
        this.degree = degree;
        satelliteList.clear();
        satelliteList.addAll(satellites);
        invalidate();
    }

    /**
     * Returns the internal list itself, so changes made through it appear at the next redraw.
     */
    public List<SatelliteInfo> getSatelliteList() {
        return satelliteList;
    }

    /**
     * True colours each satellite by its constellation; false draws all alike.
     */
    public void setHaveSatelliteType(boolean haveSatelliteType) {
        this.haveSatelliteType = haveSatelliteType;
        invalidate();
    }

    /**
     * With byType false, every satellite gets the same green used for GPS. Constellations not
     * listed fall to grey.
     */
    static int colorOf(SatelliteInfo satellite, boolean byType) {
        if (!byType) {
            return Color.parseColor("#43A047");
        }
        switch (satellite.constellationType) {
            case GnssStatus.CONSTELLATION_GPS:
                return Color.parseColor("#43A047");
            case GnssStatus.CONSTELLATION_BEIDOU:
                return Color.parseColor("#E53935");
            case GnssStatus.CONSTELLATION_GLONASS:
                return Color.parseColor("#1E88E5");
            case GnssStatus.CONSTELLATION_GALILEO:
                return Color.parseColor("#8E24AA");
            default:
                return Color.parseColor("#757575");
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // 24 px are kept free around the outer ring so the N label above it stays inside the view.
        float radius = Math.min(cx, cy) - 24;
        canvas.save();
        // Rotating by minus the heading keeps N on true north. At heading 90 (facing east), N is
        // drawn on the left side.
        canvas.rotate(-degree, cx, cy);
        // Rings at a third, two thirds and the full radius mark elevations 60, 30 and 0 degrees.
        for (int ring = 1; ring <= 3; ring++) {
            canvas.drawCircle(cx, cy, radius * ring / 3, linePaint);
        }
        canvas.drawLine(cx - radius, cy, cx + radius, cy, linePaint);
        canvas.drawLine(cx, cy - radius, cx, cy + radius, linePaint);
        textPaint.setTextSize(radius / 7);
        canvas.drawText("N", cx, cy - radius - 4, textPaint);
        for (SatelliteInfo satellite : satelliteList) {
            // Elevation 90 sits at the centre and 0 on the rim. Elevation 30 gives radius * 60 /
            // 90, which is on the middle ring.
            double distance = radius * (90 - satellite.elevation) / 90;
            // Azimuth 0 points up and 90 to the right, which is why x uses sin and y subtracts
            // cos.
            double bearing = Math.toRadians(satellite.azimuth);
            satellitePaint.setColor(colorOf(satellite, haveSatelliteType));
            // A satellite used in the fix is drawn filled; any other is drawn as an outline.
            satellitePaint.setStyle(satellite.usedInFix ? Paint.Style.FILL : Paint.Style.STROKE);
            canvas.drawCircle((float) (cx + distance * Math.sin(bearing)), (float) (cy - distance * Math.cos(bearing)),
                    radius / 18, satellitePaint);
        }
        // Undoes the rotation so later drawing on this canvas is not turned.
        canvas.restore();
    }
}
