package com.baidu.mapapi.search.poi;

/**
 * Stand-in for the Baidu search SDK's PoiDetailResult; this app asks for none.
 */
public class PoiDetailResult {
}
