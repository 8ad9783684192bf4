package com.baidu.lbsapi;

/**
 * Stand-in for the Baidu panorama SDK's authorization callback.
 */
public interface MKGeneralListener {
    void onGetPermissionState(int state);
}
