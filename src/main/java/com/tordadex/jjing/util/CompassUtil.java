/*
 * Turns raw sensor readings into a heading and hands it to a listener. start registers this object
 * for both sensors at UI rate. Each event copies its three values into the array for its sensor.
 * Whenever getRotationMatrix succeeds with the latest pair, the azimuth is converted to degrees
 * and passed on. stop unregisters both sensors at once.
 */
package com.tordadex.jjing.util;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * The compass heading, 0 to 360 degrees from north, from the accelerometer and the magnetic field.
 */
public class CompassUtil implements SensorEventListener {
    private final SensorManager sensorManager;
    /**
     * The last readings of each sensor are kept between events, because each event carries only
     * one sensor's values.
     */
    private final float[] accValues = new float[3];
    private final float[] magValues = new float[3];
    private final float[] rotationMatrix = new float[9];
    private final float[] orientationValues = new float[3];
    private CompassListener listener;

    public interface CompassListener {
        void onDegreeChanged(float degree);
    }

    public CompassUtil(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    public void setListener(CompassListener listener) {
        this.listener = listener;
    }

    public void start() {
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_UI);
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD), SensorManager.SENSOR_DELAY_UI);
    }

    public void stop() {
        sensorManager.unregisterListener(this);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float[] target = event.sensor.getType() == Sensor.TYPE_ACCELEROMETER ? accValues : magValues;
        System.arraycopy(event.values, 0, target, 0, 3);
        if (SensorManager.getRotationMatrix(rotationMatrix, null, accValues, magValues)) {
            SensorManager.getOrientation(rotationMatrix, orientationValues);
            // getOrientation gives the azimuth in radians from -π to π; adding 360 and taking the
            // remainder maps it into 0 to 360, so -90° becomes 270°.
            float degree = (float) ((Math.toDegrees(orientationValues[0]) + 360) % 360);
            if (listener != null) {
                listener.onDegreeChanged(degree);
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
