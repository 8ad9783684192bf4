package com.tordadex.net.constants;

/**
 * Features a user can buy.
 */
public enum FeatureEnum {
    MAP_VR
}
