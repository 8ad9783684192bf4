package com.baidu.lbsapi.model;

/**
 * Stand-in for the Baidu panorama SDK's look-up result: a panorama id, empty when there is none.
 */
public class BaiduPanoData {
    private final String pid;

    public BaiduPanoData(String pid) {
        this.pid = pid == null ? "" : pid;
    }

    public boolean hasStreetPano() {
        return !pid.isEmpty();
    }

    public String getPid() {
        return pid;
    }
}
