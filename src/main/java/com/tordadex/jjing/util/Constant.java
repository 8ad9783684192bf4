package com.tordadex.jjing.util;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.tordadex.jjing.activity.WebBaiduActivity;
import com.tordadex.jjing.activity.WebGoogleActivity;
import com.tordadex.jjing.activity.WebVrActivity;
import com.tordadex.jjing.base.BaseApplication;
import com.tordadex.net.common.vo.ScenicSpot;
import com.tordadex.net.util.PublicUtil;

public class Constant {
    private static final String BAIDU_PLACE_SUGGESTION = "http://api.map.baidu.com/place/v2/suggestion";
    private static final String BAIDU_PLACE_ABROAD_SUGGESTION = "http://api.map.baidu.com/place_abroad/v1/suggestion";

    /**
     * Opens a spot in the viewer of its list: 0 (domestic) and 3 (hometown) in the Baidu viewer,
     * 1 (global) in the Google one, 2 in the VR one.
     */
    public static void goToStreetView(Context context, int type, ScenicSpot spot) {
        if (type == 1) {
            WebGoogleActivity.startMe(context, spot.getUrl(), spot.getTitle());
        } else if (type == 2) {
            WebVrActivity.startMe(context, spot.getUrl(), spot.getTitle());
        } else {
            WebBaiduActivity.startMe(context, spot.getUrl(), spot.getTitle());
        }
    }

    /**
     * Place search all over the world, one page of it.
     */
    public static String getBaiduSearchUrl(String keyword, String page) {
        return BAIDU_PLACE_ABROAD_SUGGESTION + "?query=" + Uri.encode(keyword) + "&region=" + Uri.encode("全球")
                + "&page_num=" + page + "&output=json&ak=" + baiduKey();
    }

    /**
     * Place search in the city, or in the whole country without one.
     */
    public static String getBaiduDomesticSearchUrl(String keyword, String city) {
        return BAIDU_PLACE_SUGGESTION + "?query=" + Uri.encode(keyword)
                + "&region=" + Uri.encode(TextUtils.isEmpty(city) ? "全国" : city)
                + "&city_limit=true&output=json&ak=" + baiduKey();
    }

    private static String baiduKey() {
        return PublicUtil.metadata(BaseApplication.getContext(), "com.baidu.lbsapi.API_KEY");
    }
}
