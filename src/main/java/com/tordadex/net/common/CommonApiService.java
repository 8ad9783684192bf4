/*
 * Declares the street-view endpoints with plain reply types rather than Observable. HttpUtils's
 * sync adapter therefore runs each request on the calling thread and returns the parsed body, or
 * null on an HTTP error.
 */
package com.tordadex.net.common;

import com.tordadex.net.DataResponse;
import com.tordadex.net.PagedList;
import com.tordadex.net.common.dto.PanoramasDto;
import com.tordadex.net.common.vo.Panorama;
import com.tordadex.net.common.vo.StreetView;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Street-view data, called synchronously on a worker thread.
 */
public interface CommonApiService {

    @POST("common/panoramas")
    DataResponse<PagedList<Panorama>> getPanoramas(@Body PanoramasDto dto);

    /**
     * Takes the same paging body as getPanoramas but replies with street views.
     */
    @POST("common/streets")
    DataResponse<PagedList<StreetView>> getStreetList(@Body PanoramasDto dto);
}
