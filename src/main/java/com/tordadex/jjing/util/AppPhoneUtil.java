/*
 * Reports whether the GPS location provider is switched on, and counts a missing LocationManager
 * as off; it says nothing about location permission.
 */
package com.tordadex.jjing.util;

import android.content.Context;
import android.location.LocationManager;

public class AppPhoneUtil {

    public static boolean isOpenGPS(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return locationManager != null && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }
}
