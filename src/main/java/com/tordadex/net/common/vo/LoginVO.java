package com.tordadex.net.common.vo;

import java.util.List;
import java.util.Map;

/**
 * What a login gives: the user, the features bought and the configs for that user.
 */
public class LoginVO {
    private String userName;
    private List<UserFeatureVO> features;
    private Map<String, String> config;

    public String getUserName() {
        return userName;
    }

    public List<UserFeatureVO> getFeatures() {
        return features;
    }

    public String getConfig(String key, String defaultValue) {
        String value = config == null ? null : config.get(key);
        return value == null ? defaultValue : value;
    }
}
