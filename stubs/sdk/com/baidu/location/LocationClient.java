/*
 * Serves raw platform GPS fixes, unconverted whatever coordinate type is set; the Baidu client
 * returns them in the type given to setCoorType.
 */
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.http.HttpClient;

import org.json.JSONObject;

import java.util.concurrent.Executors;

/**
 * Stand-in for the Baidu location SDK's client: fixes come from the platform's GPS provider; when
 * an address is wanted it is asked of the reverse-geocoding service before the fix is delivered.
 */
public class LocationClient {
    private static boolean agreePrivacy;
    private final LocationManager locationManager;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private LocationClientOption option = new LocationClientOption();
    private BDAbstractLocationListener listener;
    private final LocationListener platformListener = this::deliver;

    public static void setAgreePrivacy(boolean agree) {
        agreePrivacy = agree;
    }

    public LocationClient(Context context) throws Exception {
        if (!agreePrivacy) {
            throw new IllegalStateException("privacy not agreed");
        }
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        this.listener = listener;
    }

    public void start() {
        // A span of 0 asks the platform for continuous updates, where the Baidu client would
        // locate once for any span under 1000 ms.
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, option.scanSpan, 0, platformListener, Looper.getMainLooper());
        Location last = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (last != null) {
            deliver(last);
        }
    }

    public void stop() {
        locationManager.removeUpdates(platformListener);
    }

    private void deliver(Location location) {
        if (!option.needAddress) {
            listener.onReceiveLocation(new BDLocation(location, new Address(null, null)));
            return;
        }
        Executors.newSingleThreadExecutor().execute(() -> {
            Address address = reverseGeocode(location);
            mainHandler.post(() -> listener.onReceiveLocation(new BDLocation(location, address)));
        });
    }

    private static Address reverseGeocode(Location location) {
        try {
            JSONObject result = HttpClient.getJson("http://api.map.baidu.com/reverse_geocoding/v3/?output=json&location="
                    + location.getLatitude() + "," + location.getLongitude()).getJSONObject("result");
            return new Address(result.optString("formatted_address", null),
                    result.getJSONObject("addressComponent").optString("city", null));
        } catch (Exception e) {
            return new Address(null, null);
        }
    }
}
