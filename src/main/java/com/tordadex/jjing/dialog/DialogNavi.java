/*
 * Builds a chooser of map apps for driving to one place. show converts the place's coordinates
 * once, builds one view intent per supported app and keeps only those that an installed activity
 * can handle. names and intents are filled in step, so a tapped row's index picks its own intent.
 * setPoiBean must be called before show, which reads the place directly.
 */
package com.tordadex.jjing.dialog;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;

import com.tordadex.jjing.bean.PoiBean;
import com.tordadex.jjing.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the installed map apps that can navigate to the place and starts the chosen one's route
 * there. The place is in BD-09; the apps other than Baidu's take GCJ-02.
 */
public class DialogNavi {
    /**
     * π scaled by 3000/180, used as the angle factor of the small sine and cosine corrections in
     * show.
     */
    private static final double X_PI = Math.PI * 3000.0 / 180.0;
    private final Context context;
    private PoiBean poiBean;

    public DialogNavi(Context context) {
        this.context = context;
    }

    public DialogNavi setPoiBean(PoiBean poiBean) {
        this.poiBean = poiBean;
        return this;
    }

    public void show() {
        // The point is shifted, then its polar radius and angle are taken with tiny corrections;
        // sine and cosine of these give the GCJ-02 latitude and longitude used by the other two
        // apps.
        double x = poiBean.getLongitude() - 0.0065;
        double y = poiBean.getLatitude() - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * X_PI);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * X_PI);
        double gcjLat = z * Math.sin(theta);
        double gcjLng = z * Math.cos(theta);
        // A null name becomes empty, and encoding keeps spaces, &, | and similar characters from
        // breaking the URI's query.
        String name = Uri.encode(poiBean.getName() == null ? "" : poiBean.getName());
        List<String> names = new ArrayList<>();
        List<Intent> intents = new ArrayList<>();
        addApp(names, intents, "百度地图", "com.baidu.BaiduMap", "baidumap://map/direction?destination=latlng:"
                + poiBean.getLatitude() + "," + poiBean.getLongitude() + "|name:" + name + "&coord_type=bd09ll&mode=driving");
        addApp(names, intents, "高德地图", "com.autonavi.minimap", "amapuri://route/plan/?dlat=" + gcjLat
                + "&dlon=" + gcjLng + "&dname=" + name + "&dev=0&t=0");
        addApp(names, intents, "腾讯地图", "com.tencent.map", "qqmap://map/routeplan?type=drive&tocoord="
                + gcjLat + "," + gcjLng + "&to=" + name);
        if (names.isEmpty()) {
            ToastUtils.show("未安装可导航的地图应用");
            return;
        }
        new AlertDialog.Builder(context)
                .setTitle("选择导航应用")
                .setItems(names.toArray(new String[0]), (dialog, which) -> context.startActivity(intents.get(which)))
                .setNegativeButton("取消", null)
                .show();
    }

    private void addApp(List<String> names, List<Intent> intents, String appName, String packageName, String uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri)).setPackage(packageName);
        // An app is listed only when this package-restricted intent resolves, so an app that is
        // not installed never appears as a choice.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            names.add(appName);
            intents.add(intent);
        }
    }
}
