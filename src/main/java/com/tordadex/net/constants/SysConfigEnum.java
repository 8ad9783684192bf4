package com.tordadex.net.constants;

/**
 * Server configs read as numbers, keyed by their names.
 */
public enum SysConfigEnum {
    MAPVR_CHINA_ID
}
