package com.tordadex.net.common.vo;

/**
 * A feature a user bought, usable until expireTime (epoch milliseconds).
 */
public class UserFeatureVO {
    private String feature;
    private long expireTime;

    public String getFeature() {
        return feature;
    }

    public long getExpireTime() {
        return expireTime;
    }
}
