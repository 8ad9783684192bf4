package com.tordadex.net.common.vo;

/**
 * A scenic spot of the street-view lists; url is the page that shows it.
 */
public class ScenicSpot {
    private long id;
    private String title;
    private String description;
    private String url;
    private String poster;
    private boolean vip;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getUrl() {
        return url;
    }

    public String getPoster() {
        return poster;
    }

    public boolean isVip() {
        return vip;
    }
}
