package com.baidu.lbsapi;

import android.content.Context;

/**
 * Stand-in for the Baidu panorama SDK's manager: authorization always succeeds (state 0).
 */
public class BMapManager {

    public BMapManager(Context context) {
    }

    public boolean init(MKGeneralListener listener) {
        listener.onGetPermissionState(0);
        return true;
    }
}
