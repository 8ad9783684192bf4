/*
 * Runs GET requests on the network executor and reports the result through EventBus. doGet fills
 * in the caller's event in the background and posts it from that thread. One shared instance
 * serves all callers.
 */
package com.tordadex.jjing.util;

import com.tordadex.jjing.event.BaseMessageEvent;
import com.tordadex.net.AppExecutors;
import com.tordadex.net.util.HttpUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * GETs off the main thread and posts the caller's event with the body as result.
 */
public class HttpManager {
    private static final HttpManager INSTANCE = new HttpManager();

    public static HttpManager getInstance() {
        return INSTANCE;
    }

    public void doGet(String url, BaseMessageEvent event) {
        AppExecutors.runNetworkIO(() -> {
            try {
                event.result = HttpUtil.getJson(url);
                event.success = true;
            } catch (Exception e) {
                // On failure the exception message goes into result and success is false, so the
                // event is posted either way.
                event.result = e.getMessage();
                event.success = false;
            }
            EventBus.getDefault().post(event);
        });
    }
}
