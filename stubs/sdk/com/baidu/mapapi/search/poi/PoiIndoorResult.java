package com.baidu.mapapi.search.poi;

/**
 * Stand-in for the Baidu search SDK's PoiIndoorResult; this app asks for none.
 */
public class PoiIndoorResult {
}
