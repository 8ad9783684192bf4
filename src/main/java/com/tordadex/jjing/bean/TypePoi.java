package com.tordadex.jjing.bean;

/**
 * Kinds of places that the search lists show differently from a plain place.
 */
public enum TypePoi {
    BUS_STATION, SUBWAY_STATION, BUS_LINE, SUBWAY_LINE
}
