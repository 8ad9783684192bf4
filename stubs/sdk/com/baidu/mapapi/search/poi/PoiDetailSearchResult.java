package com.baidu.mapapi.search.poi;

/**
 * Stand-in for the Baidu search SDK's PoiDetailSearchResult; this app asks for none.
 */
public class PoiDetailSearchResult {
}
