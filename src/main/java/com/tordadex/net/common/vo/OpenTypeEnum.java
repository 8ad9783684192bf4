package com.tordadex.net.common.vo;

/**
 * The viewer a scenic spot opens in.
 */
public enum OpenTypeEnum {
    BAIDU, GOOGLE, VR
}
