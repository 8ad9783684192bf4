/*
 * Holds a place-search reply as read-only data: a status code and a list of results, each with
 * name, address, city and a nested pair of coordinates. Only getters exist, so each value comes
 * from whatever fills the private fields, and any field left unfilled keeps its Java default of 0
 * or null.
 */
package com.tordadex.jjing.bean;

import java.util.List;

/**
 * The place-search reply: status 0 with the places found in result.
 */
public class SearchBaiduPoiBean {
    private int status;
    private List<ResultBean> result;

    public int getStatus() {
        return status;
    }

    /**
     * Returns the stored list as is, which is null when nothing filled it, so callers must check
     * before use.
     */
    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {
        private String name;
        private String address;
        private String city;
        private LocationBean location;

        public String getName() {
            return name;
        }

        public String getAddress() {
            return address;
        }

        public String getCity() {
            return city;
        }

        public LocationBean getLocation() {
            return location;
        }
    }

    public static class LocationBean {
        private double lat;
        private double lng;

        public double getLat() {
            return lat;
        }

        public double getLng() {
            return lng;
        }
    }
}
