package com.tordadex.jjing.base;

import android.app.Application;

import com.amap.api.location.AMapLocationClient;
import com.blankj.utilcode.util.Utils;
import com.tordadex.jjing.bean.PoiBean;

public class BaseApplication extends Application {
    /**
     * The last location fix; its latitude stays 0 until the map tab gets one.
     */
    public static PoiBean MY_LOCATION = new PoiBean();
    private static BaseApplication instance;

    public static BaseApplication getContext() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Utils.init(this);
    }

    /**
     * Sets up the map SDKs; the welcome screen calls it once the privacy policy was agreed to.
     */
    public void initMap() {
        AMapLocationClient.updatePrivacyShow(this, true, true);
        AMapLocationClient.updatePrivacyAgree(this, true);
    }
}
