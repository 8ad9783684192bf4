/*
 * Searches places by keyword and delivers the results as PoiBean lists by posting the caller's
 * BaseMessageEvent on the default EventBus. Worldwide searches fetch a Baidu web search URL on the
 * network IO executor and parse the JSON with Gson. In-city searches use the Baidu SDK's PoiSearch
 * and answer from its callback. Both paths fill the event the same way: on success, the success
 * flag plus a DataResponse holding the list; on failure, success false and result "search".
 */
package com.tordadex.jjing.api;

import android.text.TextUtils;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.tordadex.jjing.bean.PoiBean;
import com.tordadex.jjing.bean.SearchBaiduPoiBean;
import com.tordadex.jjing.event.BaseMessageEvent;
import com.tordadex.jjing.util.Constant;
import com.tordadex.net.AppExecutors;
import com.tordadex.net.DataResponse;
import com.tordadex.net.util.GsonUtil;
import com.tordadex.net.util.HttpUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SearchAddressApi {

    /**
     * pageCapacity is used only by the in-city search; the worldwide path passes the page number
     * on as a string.
     */
    public static void search(boolean isWorld, String keyword, String city, int pageNum, int pageCapacity, BaseMessageEvent event) {
        if (isWorld) {
            // isWorld is always true here, so from this entry point searchBaiduWorldApi always
            // builds the worldwide URL.
            searchBaiduWorldApi(isWorld, keyword, "" + pageNum, event);
        } else {
            searchPoiInCityByBaidu(keyword, city, pageNum, pageCapacity, event);
        }
    }

    /**
     * Runs on the network IO executor. cityOrPage is the city when isWorld is false, and the page
     * number otherwise.
     */
    public static void searchBaiduWorldApi(boolean isWorld, String keyword, String cityOrPage, BaseMessageEvent event) {
        AppExecutors.runNetworkIO(() -> {
            try {
                // 构建搜索URL
                String searchUrl = isWorld ? Constant.getBaiduSearchUrl(keyword, cityOrPage)
                        : Constant.getBaiduDomesticSearchUrl(keyword, cityOrPage);

                String json = HttpUtil.getJson(searchUrl);
                SearchBaiduPoiBean searchResult = GsonUtil.fromJson(json, SearchBaiduPoiBean.class);

                // Only status 0 counts as success; any other status, a null parse result or a null
                // result list falls through to the failure post below.
                if (searchResult != null && searchResult.getStatus() == 0) {
                    List<SearchBaiduPoiBean.ResultBean> results = searchResult.getResult();
                    if (results != null) {
                        List<PoiBean> poiList = new ArrayList<>();

                        for (int i = 0; i < results.size(); i++) {
                            PoiBean poiBean = new PoiBean();
                            SearchBaiduPoiBean.ResultBean resultBean = results.get(i);

                            // Null entries are skipped, and a missing location leaves the
                            // PoiBean's coordinates at their defaults.
                            if (resultBean != null) {
                                poiBean.setName(resultBean.getName());
                                poiBean.setAddress(resultBean.getAddress());

                                if (resultBean.getLocation() != null) {
                                    poiBean.setLatitude(resultBean.getLocation().getLat());
                                    poiBean.setLongitude(resultBean.getLocation().getLng());
                                }

                                poiBean.setCity(resultBean.getCity());
                                poiBean.setWorld(isWorld);
                                poiList.add(poiBean);
                            }
                        }

                        // An empty list is still posted, with success false, and result is not set
                        // to "search".
                        event.success = poiList.size() != 0;
                        DataResponse<List<PoiBean>> response = new DataResponse<>();
                        response.setData(poiList);
                        event.response = response;
                        EventBus.getDefault().post(event);
                        // Returning here prevents the failure post at the end of the lambda.
                        return; // 成功处理后直接返回
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            event.success = false;
            event.result = "search";
            EventBus.getDefault().post(event);
        });
    }

    public static void searchPoiInCityByBaidu(String keyword, String city, int pageNum, int pageCapacity, BaseMessageEvent event) {
        // A new PoiSearch is created for each call and destroyed in its own result callback, so
        // each instance serves exactly one search.
        PoiSearch mPoiSearchBaidu = PoiSearch.newInstance();
        mPoiSearchBaidu.setOnGetPoiSearchResultListener(new OnGetPoiSearchResultListener() {
            @Override
            public void onGetPoiResult(PoiResult mPoiResult) {
                // A null result, a null POI list or an empty POI list are all reported as failure.
                if (mPoiResult == null || mPoiResult.getAllPoi() == null || mPoiResult.getAllPoi().isEmpty()) {
                    event.success = false;
                    event.result = "search";
                    EventBus.getDefault().post(event);
                } else {
                    List<PoiBean> mPoiBeans = new ArrayList<>();
                    for (PoiInfo baiduPoi : mPoiResult.getAllPoi()) {
                        PoiBean mPoiBean = new PoiBean();
                        mPoiBean.setCity(baiduPoi.city);
                        mPoiBean.setUid(baiduPoi.uid);
                        mPoiBean.setAddress(baiduPoi.address);
                        mPoiBean.setName(baiduPoi.name);
                        // The phone number is stored in the info field.
                        mPoiBean.setInfo(baiduPoi.phoneNum);
                        if (baiduPoi.location != null) {
                            mPoiBean.setLatitude(baiduPoi.location.latitude);
                            mPoiBean.setLongitude(baiduPoi.location.longitude);
                        }
                        mPoiBeans.add(mPoiBean);
                    }

                    DataResponse<List<PoiBean>> dataResponse = new DataResponse<>();
                    dataResponse.setData(mPoiBeans);
                    event.success = true;
                    event.response = dataResponse;
                    EventBus.getDefault().post(event);
                }

                // Destroy runs after the post in both branches.
                mPoiSearchBaidu.destroy();
            }

            // Detail and indoor callbacks stay empty because only searchInCity is issued.
            @Override
            public void onGetPoiDetailResult(PoiDetailResult mPoiDetailResult) {

            }

            @Override
            public void onGetPoiDetailResult(PoiDetailSearchResult mPoiDetailSearchResult) {

            }

            @Override
            public void onGetPoiIndoorResult(PoiIndoorResult mPoiIndoorResult) {

            }
        });

        // A null or empty city is replaced with "全国"; isReturnAddr(true) asks for address fields
        // in the results.
        mPoiSearchBaidu.searchInCity((new PoiCitySearchOption()).city(TextUtils.isEmpty(city) ? "全国" : city)
                .keyword(keyword)
                .pageNum(pageNum)
                .pageCapacity(pageCapacity).isReturnAddr(true));
    }
}
