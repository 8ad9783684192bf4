package com.tordadex.net.common.vo;

/**
 * A street of the street list, with the page that shows it.
 */
public class StreetView {
    private String title;
    private String url;
    private String poster;

    public String getTitle() {
        return title;
    }
}
