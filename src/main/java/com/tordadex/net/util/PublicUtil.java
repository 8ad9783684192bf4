/*
 * Helpers that read the app's own package facts, convert dp to pixels, hide the soft keyboard,
 * format a coordinate as degrees, minutes and seconds, and round doubles. They share no state. The
 * coordinate formatter uses round for its seconds and then carries any overflow upward. The
 * package lookups ask the PackageManager for the calling context's own package name.
 */
package com.tordadex.net.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Locale;

/**
 * App facts from the package manager, units and rounding.
 */
public class PublicUtil {

    public static void closeKeyboard(View view, Activity activity) {
        // getSystemService can return null, which is why the call below is guarded.
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            // Flag 0 hides the keyboard whether or not it was forced open; only the view's window
            // token is used.
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static int dip2Px(Context context, float dip) {
        // Adding 0.5 before the int cast rounds positive results to the nearest pixel, for example
        // 3 dip at density 1.5 gives 4.5 + 0.5 = 5.0, so 5.
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static PackageInfo getAppInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // The app's own package is always installed, so a lookup failure is rethrown unchecked
            // rather than returned as null.
            throw new IllegalStateException(e);
        }
    }

    public static String getAppName(Context context) {
        // loadLabel resolves the manifest's application label, which may be a string resource,
        // into its text.
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    public static String getVersionName(Context context) {
        return getAppInfo(context).versionName;
    }

    /**
     * Decimal degrees as degrees, minutes and seconds: 116.391 gives 116°23'27.60".
     */
    public static String latLongitudeTransition(double degree) {
        // The sign is removed here and put back as a leading "-" at the end, so -116.391 gives
        // -116°23'27.60".
        double value = Math.abs(degree);
        int degrees = (int) value;
        double minutesAll = (value - degrees) * 60;
        int minutes = (int) minutesAll;
        // Rounding to two decimals can reach 60.00; for example, a leftover of 0.99999 minutes
        // gives 59.9994 seconds, which rounds to 60.00. The two carries below fold that into the
        // next unit.
        double seconds = round((minutesAll - minutes) * 60, 2);
        if (seconds >= 60) {
            seconds -= 60;
            minutes++;
        }
        // Checked after the seconds carry, because that carry can lift 59 minutes to 60.
        if (minutes >= 60) {
            minutes -= 60;
            degrees++;
        }
        // Locale.US keeps a dot as the decimal mark whatever the device locale is.
        return (degree < 0 ? "-" : "") + degrees + "°" + minutes + "'" + String.format(Locale.US, "%.2f", seconds) + "\"";
    }

    /**
     * The manifest's meta-data value of key as text, "" when the key is missing.
     */
    public static String metadata(Context context, String key) {
        try {
            // Without GET_META_DATA the returned metaData bundle is not filled in.
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            Object value = metaData == null ? null : metaData.get(key);
            // toString also turns numeric or boolean meta-data values into text.
            return value == null ? "" : value.toString();
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * value rounded half up to scale decimals.
     */
    public static double round(double value, int scale) {
        // BigDecimal.valueOf starts from the double's shortest decimal text, so 2.675 at scale 2
        // gives 2.68 instead of the 2.67 its exact binary value would give.
        return BigDecimal.valueOf(value).setScale(scale, RoundingMode.HALF_UP).doubleValue();
    }
}
