package com.tordadex.net.common.vo;

/**
 * A street panorama: its id and where it was taken.
 */
public class Panorama {
    private String pid;
    private String title;
    private double latitude;
    private double longitude;

    public String getPid() {
        return pid;
    }

    public String getTitle() {
        return title;
    }
}
