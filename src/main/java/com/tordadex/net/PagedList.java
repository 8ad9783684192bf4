package com.tordadex.net;

import java.util.List;

/**
 * One page of a longer list; total counts every item of all pages.
 */
public class PagedList<T> {
    private List<T> content;
    private long total;

    public List<T> getContent() {
        return content;
    }
}
