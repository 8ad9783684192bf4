package com.yingyongduoduo.ad.config;

import android.content.Context;

/**
 * Stand-in for the yingyongduoduo ad SDK's ad configuration: ads are off, no map approval number
 * is configured and no url is an ad's.
 */
public class AdHelper {

    public static void init(Context context, String application) {
    }

    public static boolean isAdEnabled() {
        return false;
    }

    public static boolean isShowGaodeNo() {
        return false;
    }

    public static String getGaodeNo() {
        return "";
    }

    public static boolean isAdUrl(String url) {
        return false;
    }
}
