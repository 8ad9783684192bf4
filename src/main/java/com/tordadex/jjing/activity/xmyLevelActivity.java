/*
 * Drives a spirit-level screen from the accelerometer and the magnetometer. initView fetches the
 * sensor manager; listeners are registered in onResume and removed in onPause, so readings arrive
 * only while the screen is in the foreground. Each event stores the newest reading of its sensor,
 * recomputes orientation from both stored readings, and passes roll and pitch to mLevelView and to
 * two degree labels.
 */
package com.tordadex.jjing.activity;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;

import com.tordadex.jjing.R;
import com.tordadex.jjing.base.BaseActivity;
import com.tordadex.jjing.databinding.ActivityLevelBinding;

public class xmyLevelActivity extends BaseActivity<ActivityLevelBinding> {


    /**
     * Both start as zero vectors, so until each sensor has reported, getRotationMatrix returns
     * false and leaves rotationMatrix unchanged, which keeps the shown angles at 0° at first.
     */
    private float[] accValues = new float[3];
    private float[] magValues = new float[3];
    /**
     * Reused buffers: 9 floats hold the 3x3 rotation matrix, and orientationValues receives
     * azimuth, pitch and roll in radians.
     */
    private float[] rotationMatrix = new float[9];
    private float[] orientationValues = new float[3];

    private SensorManager mSensorManager;

    @Override
    protected int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_level;
    }

    @Override
    public boolean isUserADControl() {
        return true;
    }

    @Override
    protected void initView() {
        setTitleCenter("水平仪");
        initSensorManager();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregistering here pairs with the registration in onResume, so the sensors stop
        // reporting while the screen is hidden.
        unregisterSensor();
    }

    @Override
    public void onResume() {
        super.onResume();
        registerSensor();
    }

    /**
     * 初始化传感器管理
     */
    private void initSensorManager() {
        mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
    }

    /**
     * 注册传感器
     */
    private void registerSensor() {
        // The check covers an onResume that runs before initView has set the manager.
        if (mSensorManager != null) {
            Sensor accelerometerSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            Sensor magneticSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
            // The same listener receives both sensors, and onSensorChanged tells them apart by
            // sensor type.
            mSensorManager.registerListener(mSensorEventListener, accelerometerSensor, SensorManager.SENSOR_DELAY_NORMAL);
            mSensorManager.registerListener(mSensorEventListener, magneticSensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    private final SensorEventListener mSensorEventListener = new SensorEventListener() {

        @Override
        public void onSensorChanged(SensorEvent event) {
            int type = event.sensor.getType();
            switch (type) {
                case Sensor.TYPE_ACCELEROMETER://加速度传感器
                    // A copy is kept because the framework may reuse the event's values array for
                    // later events.
                    accValues = event.values.clone();//从 event 中复制浮点值
                    break;
                case Sensor.TYPE_MAGNETIC_FIELD://地磁场传感器
                    magValues = event.values.clone();
                    break;
            }
            // Runs on every event from either sensor, pairing the newest value of one with the
            // last stored value of the other.
            SensorManager.getRotationMatrix(rotationMatrix, null, accValues, magValues);//获取旋转数据
            SensorManager.getOrientation(rotationMatrix, orientationValues);//获取方向数据
            // Roll is negated before it is shown, so a raw roll of 0.5 rad is displayed as -28°.
            float mRoll = -orientationValues[2];
            float mPitch = orientationValues[1];
            float mAzimuth = orientationValues[0];
            setGradienterData(mRoll, mPitch, mAzimuth);
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }
    };

    /**
     * 取消传感器
     */
    private void unregisterSensor() {
        if (mSensorManager != null)
            mSensorManager.unregisterListener(mSensorEventListener);
    }

    private void setGradienterData(float roll, float pitch, float azimuth) {
        viewBinding.mLevelView.setAngle(roll, pitch);
        // The int cast truncates toward zero: -0.5 rad is -28.65° and shows as -28°, while 1.0 rad
        // is 57.3° and shows as 57°.
        viewBinding.tvHorz.setText((int) Math.toDegrees(roll) + "°");
        viewBinding.tvVert.setText((int) Math.toDegrees(pitch) + "°");
    }
}
