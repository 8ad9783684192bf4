/*
 * Fetches paged panorama and street-view lists from CommonApiService on the network IO executor,
 * then posts the caller's event on the default EventBus. Both methods build the same PanoramasDto
 * from target, isWorld, pn and rn. Only getStreetList also copies isWorld to the event's
 * international field.
 */
package com.tordadex.jjing.api;

import com.tordadex.jjing.event.BaseMessageEvent;
import com.tordadex.jjing.event.StreetMessageEvent;
import com.tordadex.net.AppExecutors;
import com.tordadex.net.DataResponse;
import com.tordadex.net.HttpUtils;
import com.tordadex.net.PagedList;
import com.tordadex.net.common.CommonApiService;
import com.tordadex.net.common.dto.PanoramasDto;
import com.tordadex.net.common.vo.Panorama;
import com.tordadex.net.common.vo.StreetView;

import org.greenrobot.eventbus.EventBus;

public class StreetViewDataUtils {

    public static void getPanoramas(String target, boolean isWorld, int pn, int rn, BaseMessageEvent event) {
        AppExecutors.runNetworkIO(() -> {
            DataResponse<PagedList<Panorama>> response = HttpUtils.getInstance()
                    .getService(CommonApiService.class)
                    .getPanoramas(new PanoramasDto(target, isWorld, pn, rn));
            // The whole response is attached even when success() is false, so subscribers can
            // inspect it.
            event.success = response.success();
            event.response = response;
            EventBus.getDefault().post(event);
        });
    }

    public static void getStreetList(String target, boolean isWorld, int pn, int rn, StreetMessageEvent.StreetViewListMessageEvent event) {
        AppExecutors.runNetworkIO(() -> {
            DataResponse<PagedList<StreetView>> response = HttpUtils.getInstance()
                    .getService(CommonApiService.class)
                    .getStreetList(new PanoramasDto(target, isWorld, pn, rn));
            // Subscribers can tell worldwide results from domestic ones by this field.
            event.international = isWorld;
            event.success = response.success();
            event.response = response;
            EventBus.getDefault().post(event);
        });
    }
}
