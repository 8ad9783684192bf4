/*
 * Robolectric tests of the tools tab and each tool screen. They drive the screens by calling their
 * callbacks directly: map clicks, location listeners read out by reflection, a simulated GNSS
 * status and injected sensor events. Then they compare the text shown. Before each test, setUp
 * starts the server, grants location, resets the shared BaseApplication.MY_LOCATION and calls
 * initMap. Screens that open with a first-use dialog have it confirmed before anything else.
 */
package com.tordadex.jjing.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.GnssStatus;
import android.location.LocationManager;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.tordadex.jjing.R;
import com.tordadex.jjing.TestSupport;
import com.tordadex.jjing.base.BaseApplication;
import com.tordadex.jjing.bean.PoiBean;
import com.tordadex.jjing.util.CompassUtil;
import com.tordadex.net.util.SharePreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The tools tab, route length, area, speed, compass and satellites, level. */
@RunWith(RobolectricTestRunner.class)
public class ToolsTest {

    /**
     * MY_LOCATION is static and shared, so it gets a fresh PoiBean each time and an address set by
     * one test does not leak into the next.
     */
    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
        TestSupport.grantLocation();
        BaseApplication.MY_LOCATION = new PoiBean();
        BaseApplication.getContext().initMap();
    }

    @SuppressWarnings("unchecked")
    static <T> T field(Object owner, String name) {
        try {
            Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return (T) field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Presses the positive button of the newest dialog, then waits until that dialog is no longer
     * showing.
     */
    private static void confirmLatestDialog() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.await(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void toolsTabOpensEachToolAndShowsAnAddressFixedLater() {
        xmyMainActivity main = Robolectric.buildActivity(xmyMainActivity.class).setup().get();
        // The address is set only after the main screen is set up, and the tools tab still shows
        // it once opened.
        BaseApplication.MY_LOCATION.setAddress("北京市东城区长安街");
        main.findViewById(R.id.menu3).performClick();
        TestSupport.await(() -> main.findViewById(R.id.caAddress).getVisibility() == View.VISIBLE);
        assertEquals("北京市东城区长安街", text(main, R.id.tvAddress));
        int[] tiles = {R.id.tool1, R.id.tool2, R.id.tool3, R.id.tool4, R.id.tool5};
        Class<?>[] screens = {xmyLineActivity.class, SpeedActivity.class, AreaActivity.class, RadarActivity.class, xmyLevelActivity.class};
        // Drains any activity already started, so each read in the loop returns the one its own
        // click started.
        shadowOf(main).getNextStartedActivity();
        // Tiles and screens pair by index: tool1 opens xmyLineActivity and so on, up to tool5
        // opening xmyLevelActivity.
        for (int i = 0; i < tiles.length; i++) {
            main.findViewById(tiles[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void routeLengthSumsLegsAndTheInfoWindowRemovesTheLastPoint() {
        xmyLineActivity activity = Robolectric.buildActivity(xmyLineActivity.class).setup().get();
        // Confirming the opening dialog is what stores IS_FIRST_ROUTE_SURVEY as false.
        confirmLatestDialog();
        assertFalse((Boolean) SharePreferenceUtils.get("IS_FIRST_ROUTE_SURVEY", true));
        // With no fix delivered yet, recentring only shows the not-located toast.
        activity.findViewById(R.id.ivRestartLocation).performClick();
        assertEquals("还未获取到定位", ShadowToast.getTextOfLatestToast());

        // One degree of latitude is about 111 km. The steps of 0.0054° and 0.0063° are about 600 m
        // and 700 m, so one leg stays below 1000 m and two legs pass it.
        LatLng a = new LatLng(39.9, 116.4);
        LatLng b = new LatLng(39.9054, 116.4);
        LatLng c = new LatLng(39.9117, 116.4);
        activity.onMapClick(a);
        activity.onMapClick(b);
        float first = AMapUtils.calculateLineDistance(a, b);
        assertTrue(first < 1000);
        // Below 1000 m the length is shown in metres with one decimal: 600.37 m gives
        // round(6003.7) / 10 = 600.4 m.
        assertEquals("路线长：" + Math.round(first * 10) / 10.0 + "m", text(activity, R.id.tvDistance));
        activity.onMapClick(c);
        double total = first + AMapUtils.calculateLineDistance(b, c);
        assertTrue(total > 1000);
        // Above 1000 m it switches to kilometres with one decimal: 1300.4 m gives round(13.004) /
        // 10 = 1.3 km.
        assertEquals("路线长：" + Math.round(total / 100) / 10.0 + "km", text(activity, R.id.tvDistance));
        assertEquals(3, ((List<?>) field(activity, "polylines")).size());

        List<Marker> markers = field(activity, "markerList");
        // Clicking the last marker's info window drops that point, and the length falls back to
        // the first leg alone.
        activity.listener.onInfoWindowClick(markers.get(2));
        assertEquals(2, markers.size());
        assertEquals("路线长：" + Math.round(first * 10) / 10.0 + "m", text(activity, R.id.tvDistance));

        // Clearing asks for confirmation first. Afterwards the length reads 0.0 m and no markers
        // remain.
        activity.findViewById(R.id.tvClear).performClick();
        confirmLatestDialog();
        assertEquals("路线长：0.0m", text(activity, R.id.tvDistance));
        assertTrue(((List<?>) field(activity, "markerList")).isEmpty());
    }

    /**
     * Takes the first run of digits and dots directly followed by the unit. "0.4km" does not match
     * "m" because a k sits between, and "12.5m²" yields 12.5.
     */
    private static double number(String text, String unit) {
        Matcher matcher = Pattern.compile("([0-9.]+)" + unit).matcher(text);
        assertTrue(text, matcher.find());
        return Double.parseDouble(matcher.group(1));
    }

    @Test
    public void areaOfASquareWithItsClosedPerimeter() {
        AreaActivity activity = Robolectric.buildActivity(AreaActivity.class).setup().get();
        confirmLatestDialog();
        assertEquals(activity.getString(R.string.perimeter_default), text(activity, R.id.tvPerimeter));
        assertEquals(activity.getString(R.string.area_default), text(activity, R.id.tvArea));
        // The east-west offset is divided by cos(39.9°) ≈ 0.767, about 0.001173°, so both sides
        // come to roughly 100 m and the four corners form a square.
        double side = 0.0009; // about 100 m north-south
        LatLng[] corners = {new LatLng(39.9, 116.4), new LatLng(39.9 + side, 116.4),
                new LatLng(39.9 + side, 116.4 + side / Math.cos(Math.toRadians(39.9))), new LatLng(39.9, 116.4 + side / Math.cos(Math.toRadians(39.9)))};
        for (LatLng corner : corners) {
            activity.onMapClick(corner);
        }
        double edge = AMapUtils.calculateLineDistance(corners[0], corners[1]);
        // The perimeter is about 400 m within 1 m, and its kilometre form must read exactly 0.4.
        assertEquals(4 * edge, number(text(activity, R.id.tvPerimeter), "m"), 1.0);
        assertEquals(0.4, number(text(activity, R.id.tvPerimeter), "km"), 0.0);
        double area = number(text(activity, R.id.tvArea), "m²");
        assertEquals(edge * edge, area, edge * edge * 0.01);
        // Mu are square metres times 0.0015, so 10000 m² is 15 mu, checked to within 0.01.
        assertEquals(area * 0.0015, number(text(activity, R.id.tvArea), "亩"), 0.01);

        activity.findViewById(R.id.tvClear).performClick();
        confirmLatestDialog();
        assertEquals(activity.getString(R.string.perimeter_default), text(activity, R.id.tvPerimeter));
        assertEquals(activity.getString(R.string.area_default), text(activity, R.id.tvArea));
    }

    /**
     * A successful AMap fix (error code 0) with a fixed altitude of 52.4 m and the given speed and
     * accuracy.
     */
    static AMapLocation amapFix(double latitude, double longitude, float speed, float accuracy) {
        AMapLocation location = new AMapLocation("gps");
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setAltitude(52.4);
        location.setSpeed(speed);
        location.setAccuracy(accuracy);
        location.setErrorCode(0);
        return location;
    }

    @Test
    public void speedMeterShowsEachFix() {
        SpeedActivity activity = Robolectric.buildActivity(SpeedActivity.class).setup().get();
        // The screen's AMap listener is read out by reflection and called directly, so no real
        // location source is involved.
        AMapLocationListener listener = field(activity, "mAMapLocationListener");
        listener.onLocationChanged(amapFix(39.9, 116.4, 2.5f, 5));
        assertEquals("当前速度：2.5米/秒", text(activity, R.id.tvSpeedCurrent));
        assertEquals("最高速度：2.5米/秒", text(activity, R.id.tvSpeedMax));
        assertEquals("39.90000", text(activity, R.id.tvLatitude));
        // The altitude of 52.4 is shown as a whole number.
        assertEquals("52米", text(activity, R.id.tvElevation));
        // 9.0 is 2.5 m/s × 3.6, the speed in km/h held by the gauge view.
        assertEquals(9.0f, (float) field(activity.findViewById(R.id.mProgressView), "speed"), 0.001f);
        listener.onLocationChanged(amapFix(39.901, 116.4, 1.2f, 5));
        assertEquals("当前速度：1.2米/秒", text(activity, R.id.tvSpeedCurrent));
        // The maximum keeps 2.5 after the slower 1.2 m/s fix.
        assertEquals("最高速度：2.5米/秒", text(activity, R.id.tvSpeedMax));
    }

    private static Fragment radar(RadarActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.frameContent);
    }

    @Test
    public void compassLettersSatellitesAndLocation() {
        RadarActivity activity = Robolectric.buildActivity(RadarActivity.class).setup().get();
        Fragment fragment = radar(activity);
        CompassUtil compass = field(fragment, "compassUtil");
        CompassUtil.CompassListener heading = field(compass, "listener");
        // The cases straddle the sector limits: 22.5° is still N though shown as 23°, 24° is NE,
        // 67.5° is still NE, 69° is E and 350° is N again.
        String[][] cases = {{"22.5", "23°N"}, {"24", "24°NE"}, {"67.5", "68°NE"}, {"69", "69°E"}, {"350", "350°N"}};
        for (String[] item : cases) {
            heading.onDegreeChanged(Float.parseFloat(item[0]));
            // Waits, idling the looper, so any update posted to the main thread has run before the
            // text is compared.
            TestSupport.await(() -> item[1].equals(text(activity, R.id.tvDirection)));
        }

        LocationManager manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        // The eighth argument is usedInFix: true for GPS and GLONASS, false for BeiDou. That gives
        // the expected "2/3", two used out of three seen.
        GnssStatus status = new GnssStatus.Builder()
                .addSatellite(GnssStatus.CONSTELLATION_GPS, 3, 40f, 60f, 120f, true, true, true, false, 0f, false, 0f)
                .addSatellite(GnssStatus.CONSTELLATION_BEIDOU, 12, 35f, 20f, 200f, true, true, false, false, 0f, false, 0f)
                .addSatellite(GnssStatus.CONSTELLATION_GLONASS, 7, 28f, 70f, 300f, true, true, true, false, 0f, false, 0f)
                .build();
        shadowOf(manager).simulateGnssStatus(status);
        TestSupport.await(() -> "2/3".equals(text(activity, R.id.tvBottomRadar)));

        AMapLocationListener location = field(fragment, "mAMapLocationListener");
        location.onLocationChanged(amapFix(39.915119, 116.403963, 0, 12.6f));
        // 39.915119° is 39° plus 0.915119 × 60 = 54.907', which is 54' plus 0.907 × 60 = 54.43".
        // The longitude works the same way: 116°24'14.27".
        assertEquals("39°54'54.43\"", text(activity, R.id.tvLatitude));
        assertEquals("116°24'14.27\"", text(activity, R.id.tvLongitude));
        // An accuracy of 12.6 is shown rounded, as 13M.
        assertEquals("13M", text(activity, R.id.tvAccuracy));
        assertEquals(View.GONE, activity.findViewById(R.id.notLocationTip).getVisibility());
    }

    @Test
    public void levelShowsRollAndPitchFromTheSensors() {
        // The sensors are added before the activity is built, because Robolectric's sensor manager
        // only offers sensors that were added.
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        Sensor magnetic = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD);
        shadowOf(sensors).addSensor(accelerometer);
        shadowOf(sensors).addSensor(magnetic);
        xmyLevelActivity activity = Robolectric.buildActivity(xmyLevelActivity.class).setup().get();
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(magnetic)
                .setValues(new float[]{0f, 20f, -40f}).build());
        // Gravity of 9.81 tilted 30.5° about the y axis gives x = 9.81 sin and z = 9.81 cos. Roll
        // is shown as 30° and pitch as 0°.
        double roll = Math.toRadians(30.5);
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
                .setValues(new float[]{(float) (9.81 * Math.sin(roll)), 0f, (float) (9.81 * Math.cos(roll))}).build());
        assertEquals("30°", text(activity, R.id.tvHorz));
        assertEquals("0°", text(activity, R.id.tvVert));
        View level = activity.findViewById(R.id.mLevelView);
        level.layout(0, 0, 500, 500);
        Canvas canvas = new Canvas();
        level.draw(canvas);
        // The view is 500 px wide with its centre at 250, so the third drawn circle sitting past
        // 280 puts it to the right.
        assertTrue(shadowOf(canvas).getDrawnCircle(2).centerX > 280); // the bubble goes to the raised right edge
        // A tilt on the y axis instead reads as a pitch of -20°, with roll back at 0°.
        double pitch = Math.toRadians(20.5);
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
                .setValues(new float[]{0f, (float) (9.81 * Math.sin(pitch)), (float) (9.81 * Math.cos(pitch))}).build());
        assertEquals("0°", text(activity, R.id.tvHorz));
        assertEquals("-20°", text(activity, R.id.tvVert));
    }
}
