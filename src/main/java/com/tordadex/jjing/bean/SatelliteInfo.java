package com.tordadex.jjing.bean;

import android.location.GnssStatus;

/**
 * A satellite as the radar draws it: where it stands in the sky, its constellation (unknown on
 * devices without GNSS status) and whether it is used in the fix.
 */
public class SatelliteInfo {
    public final int constellationType;
    public final float elevation;
    public final float azimuth;
    public final boolean usedInFix;

    public SatelliteInfo(int svid, int constellationType, float elevation, float azimuth, float cn0DbHz,
                         boolean hasAlmanac, boolean hasEphemeris, boolean usedInFix) {
        this.constellationType = constellationType;
        this.elevation = elevation;
        this.azimuth = azimuth;
        this.usedInFix = usedInFix;
    }

    public SatelliteInfo(float elevation, float azimuth) {
        this.constellationType = GnssStatus.CONSTELLATION_UNKNOWN;
        this.elevation = elevation;
        this.azimuth = azimuth;
        this.usedInFix = false;
    }
}
