/*
 * Forwards error-level messages to Android's log under the given tag.
 */
package com.tordadex.jjing.util;

import android.util.Log;

public class LogUtil {

    public static void e(String tag, String message) {
        Log.e(tag, message);
    }
}
