/*
 * Event with no fields: initLocation in HomeFragment posts it after starting location, and that
 * fragment subscribes to it.
 */
package com.tordadex.jjing.event;

public class LocationPermissionAwardEventBus {

    /**
     * 访问定位权限因广告奖励获取权限
     */
}
