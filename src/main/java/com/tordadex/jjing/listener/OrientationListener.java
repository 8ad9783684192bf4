/*
 * Wraps a CompassUtil so callers get headings through their own listener type, forwarded as a
 * method reference. start registers the sensors and stop unregisters them, which ends the updates.
 */
package com.tordadex.jjing.listener;

import android.content.Context;

import com.tordadex.jjing.util.CompassUtil;

/**
 * Reports the device's heading, in degrees from north, while started.
 */
public class OrientationListener {
    private final CompassUtil compassUtil;

    public interface OnOrientationListener {
        void onOrientationChanged(float x);
    }

    public OrientationListener(Context context) {
        compassUtil = new CompassUtil(context);
    }

    public void setOnOrientationListener(OnOrientationListener listener) {
        compassUtil.setListener(listener::onOrientationChanged);
    }

    public void start() {
        compassUtil.start();
    }

    public void stop() {
        compassUtil.stop();
    }
}
