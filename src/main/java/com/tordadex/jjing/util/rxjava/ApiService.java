/*
 * Declares the backend endpoints as Retrofit methods. Each is a POST with a JSON body built from a
 * request object, and each replies with an Observable of ApiResponse or of DataResponse carrying a
 * payload. RetrofitUtils.getRetrofit builds the implementation, and RetrofitUtils.requestData
 * subscribes to these Observables.
 */
package com.tordadex.jjing.util.rxjava;

import com.tordadex.net.ApiResponse;
import com.tordadex.net.BaseDto;
import com.tordadex.net.DataResponse;
import com.tordadex.net.PagedList;
import com.tordadex.net.common.dto.RegisterUserDto;
import com.tordadex.net.common.dto.SearchScenicSpotDto;
import com.tordadex.net.common.vo.LoginVO;
import com.tordadex.net.common.vo.ProductVO;
import com.tordadex.net.common.vo.ScenicSpot;

import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The backend's calls that screens make.
 */
public interface ApiService {

    /**
     * Replies with the server's configs as name-to-value text pairs.
     */
    @POST("common/configs")
    Observable<DataResponse<Map<String, String>>> configs(@Body BaseDto dto);

    /**
     * Takes the name and password; on success the data is the user's LoginVO.
     */
    @POST("user/login")
    Observable<DataResponse<LoginVO>> login(@Body RegisterUserDto dto);

    @POST("user/register")
    Observable<ApiResponse> register(@Body RegisterUserDto dto);

    /**
     * Uses the same name-and-password body as login and register.
     */
    @POST("user/delete")
    Observable<ApiResponse> deleteUser(@Body RegisterUserDto dto);

    /**
     * Replies with one page of spots; the DTO's pageIndex picks the page.
     */
    @POST("mapvr/search")
    Observable<DataResponse<PagedList<ScenicSpot>>> getSearchScenicspots(@Body SearchScenicSpotDto dto);

    /**
     * Replies with every product as a plain list, not paged.
     */
    @POST("pay/products")
    Observable<DataResponse<List<ProductVO>>> products(@Body BaseDto dto);

    /**
     * Body: productId and userName; the reply's data holds orderNo and paid.
     */
    @POST("pay/order")
    Observable<DataResponse<Map<String, Object>>> createOrder(@Body Map<String, Object> order);
}
