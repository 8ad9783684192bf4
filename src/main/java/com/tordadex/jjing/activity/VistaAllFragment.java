/*
 * Builds an overview page with three short previews of scenic spots, each filled by its own search
 * request and shown in its own RecyclerView: a vertical list, a three-column grid and a two-column
 * grid. initData wires the search and "more" buttons, then starts the three requests. Each success
 * callback copies the first two or three results into its adapter, and shows a toast instead when
 * nothing comes back. Tapping a spot goes through one shared paywall check before
 * Constant.goToStreetView opens it with type 0, 1 or 2. These are the same numbers VistaActivity
 * uses for the tabs that the "more" buttons open.
 */
package com.tordadex.jjing.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.tordadex.jjing.R;
import com.tordadex.jjing.adapter.AdapterJiejing;
import com.tordadex.jjing.adapter.AdapterVista;
import com.tordadex.jjing.adapter.AdapterVr;
import com.tordadex.jjing.base.BaseFragment;
import com.tordadex.jjing.databinding.FragmentVistaAllBinding;
import com.tordadex.jjing.dialog.PayDialog;
import com.tordadex.jjing.util.Constant;
import com.tordadex.jjing.util.ToastUtils;
import com.tordadex.jjing.util.rxjava.RequestListener;
import com.tordadex.jjing.util.rxjava.RetrofitUtils;
import com.tordadex.net.CacheUtils;
import com.tordadex.net.DataResponse;
import com.tordadex.net.PagedList;
import com.tordadex.net.common.dto.SearchScenicSpotDto;
import com.tordadex.net.common.vo.ScenicSpot;
import com.tordadex.net.constants.FeatureEnum;

import java.util.ArrayList;
import java.util.List;

/*    全部-街景
 */
public class VistaAllFragment extends BaseFragment<FragmentVistaAllBinding> {

    /**
     * Each adapter is created in its *Data method before the request is sent, so the success
     * callback always finds it set.
     */
    private AdapterVr mVrAdapter;
    private AdapterJiejing mVistaAdapter;
    private AdapterVista mGlobalAdapter;

    @Override
    protected void initViewObservable() {

    }

    @Override
    public void initData() {
        viewBinding.search.setOnClickListener(this::onSearchClick);
        viewBinding.vrMore.setOnClickListener(this::onVrMoreClick);
        viewBinding.vistaMore.setOnClickListener(this::onVistaMoreClick);
        viewBinding.globalMore.setOnClickListener(this::onGlobalMoreClick);
        // The three requests run independently. Their callbacks may finish in any order, since
        // each touches only its own adapter.
        vistaData();
        vrData();
        globalData();
    }

    private void onSearchClick(View view) {
        startActivity(new Intent(context, SearchAddressActivity.class));
    }

    /**
     * Each "more" button opens VistaActivity on the matching full tab: 2 for the VR grid, 0 for
     * the list, and 1 for the two-column grid.
     */
    private void onVrMoreClick(View view) {
        VistaActivity.startActivity(context, 2);
    }

    private void onVistaMoreClick(View view) {
        VistaActivity.startActivity(context, 0);
    }

    private void onGlobalMoreClick(View view) {
        VistaActivity.startActivity(context, 1);
    }

    private void onVistaSpotClick(ScenicSpot scenicSpot) {
        // A spot is blocked only when all three conditions hold: it is marked VIP,
        // CacheUtils.isNeedPay() is true, and the MAP_VR feature cannot be used. A non-VIP spot
        // always opens.
        if (scenicSpot.isVip() && CacheUtils.isNeedPay() && !CacheUtils.canUse(FeatureEnum.MAP_VR)) {
            showVipDialog();
            return;
        }
        Constant.goToStreetView(context, 0, scenicSpot);
    }

    private void onGlobalSpotClick(ScenicSpot scenicSpot) {
        // Uses the same gate as the list spots, also checked against MAP_VR, then opens the spot
        // with street-view type 1.
        if (scenicSpot.isVip() && CacheUtils.isNeedPay() && !CacheUtils.canUse(FeatureEnum.MAP_VR)) {
            showVipDialog();
            return;
        }
        Constant.goToStreetView(context, 1, scenicSpot);

    }

    private void onVrSpotClick(ScenicSpot scenicSpot) {
        // Uses the same gate again, and type 2 matches the VR tab in VistaActivity.
        if (scenicSpot.isVip() && CacheUtils.isNeedPay() && !CacheUtils.canUse(FeatureEnum.MAP_VR)) {
            showVipDialog();
            return;
        }
        Constant.goToStreetView(context, 2, scenicSpot);
    }

    private void showVipDialog() {
        PayDialog dialog = new PayDialog(context, 0);
        dialog.show();
    }

    @Override
    public int initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.fragment_vista_all;
    }

    private void vistaData() {
        // A vertical list filled from the request whose source string is "baidu".
        viewBinding.recyclerviewVista.setLayoutManager(new LinearLayoutManager(context));
        mVistaAdapter = new AdapterJiejing(this::onVistaSpotClick);
        viewBinding.recyclerviewVista.setAdapter(mVistaAdapter);

        // Across the three requests the source string and the seventh argument differ. The seventh
        // argument is false here, null for the VR request and true for the grid request.
        SearchScenicSpotDto spotDto = new SearchScenicSpotDto(0, "", "baidu", 0L, 0L,
                false, false, null);

        RetrofitUtils.requestData(context, false, RetrofitUtils.getRetrofit().getSearchScenicspots(spotDto), new RequestListener<DataResponse<PagedList<ScenicSpot>>>() {
            @Override
            public void onSuccess(DataResponse<PagedList<ScenicSpot>> response) {
                try {
                    PagedList<ScenicSpot> data = response.getData();
                    // Null data, null content and an empty list all lead to the toast, and the
                    // adapter keeps whatever it held before.
                    if (data != null && data.getContent() != null && !data.getContent().isEmpty()) {
                        List<ScenicSpot> spots = data.getContent();
                        List<ScenicSpot> preview = new ArrayList<>();
                        // Copies at most the first two spots: 5 results give a 2-item preview, and
                        // 1 result gives a 1-item preview.
                        if (spots.size() >= 1) {
                            preview.add(spots.get(0));
                        }
                        if (spots.size() >= 2) {
                            preview.add(spots.get(1));
                        }
                        mVistaAdapter.setList(preview);
                    } else {
                        ToastUtils.show("未获取到景点");
                    }
                } catch (Exception e) {
                    // Any exception while reading the response, such as a null response object, is
                    // only printed. The list is left unchanged and no toast appears.
                    e.printStackTrace();
                }
            }
        });

    }

    private void vrData() {
        // A three-column grid, which is why up to three spots are taken below.
        viewBinding.recyclerviewVr.setLayoutManager(new GridLayoutManager(context, 3));
        mVrAdapter = new AdapterVr(this::onVrSpotClick);
        viewBinding.recyclerviewVr.setAdapter(mVrAdapter);

        // Requests spots with the source string "720yun", and the seventh argument is null here.
        SearchScenicSpotDto spotDto = new SearchScenicSpotDto(0, "", "720yun", 0L, 0L, false, null, null);
        RetrofitUtils.requestData(context, false, RetrofitUtils.getRetrofit().getSearchScenicspots(spotDto), new RequestListener<DataResponse<PagedList<ScenicSpot>>>() {
            @Override
            public void onSuccess(DataResponse<PagedList<ScenicSpot>> response) {
                try {
                    PagedList<ScenicSpot> data = response.getData();
                    if (data != null && data.getContent() != null && !data.getContent().isEmpty()) {
                        List<ScenicSpot> spots = data.getContent();
                        List<ScenicSpot> preview = new ArrayList<>();
                        if (spots.size() >= 1) {
                            preview.add(spots.get(0));
                        }
                        if (spots.size() >= 2) {
                            preview.add(spots.get(1));
                        }
                        // A third item fills the last column. With only 2 results, the grid shows
                        // a single row holding two items.
                        if (spots.size() >= 3) {
                            preview.add(spots.get(2));
                        }
                        mVrAdapter.setList(preview);
                    } else {
                        ToastUtils.show("未获取到vr");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    private void globalData() {
        // A two-column grid, so the two-item preview fills exactly one row.
        viewBinding.recyclerviewGlobal.setLayoutManager(new GridLayoutManager(context, 2));
        mGlobalAdapter = new AdapterVista(this::onGlobalSpotClick);
        viewBinding.recyclerviewGlobal.setAdapter(mGlobalAdapter);

        // Requests spots with the source string "google", and the seventh argument is true here.
        SearchScenicSpotDto spotDto = new SearchScenicSpotDto(0, "", "google", 0L, 0L, false, true, null);
        RetrofitUtils.requestData(context, false, RetrofitUtils.getRetrofit().getSearchScenicspots(spotDto), new RequestListener<DataResponse<PagedList<ScenicSpot>>>() {
            @Override
            public void onSuccess(DataResponse<PagedList<ScenicSpot>> response) {
                try {
                    PagedList<ScenicSpot> data = response.getData();
                    if (data != null && data.getContent() != null && !data.getContent().isEmpty()) {
                        List<ScenicSpot> spots = data.getContent();
                        List<ScenicSpot> preview = new ArrayList<>();
                        if (spots.size() >= 1) {
                            preview.add(spots.get(0));
                        }
                        if (spots.size() >= 2) {
                            preview.add(spots.get(1));
                        }
                        mGlobalAdapter.setList(preview);
                    } else {
                        ToastUtils.show("未获取到全球景点");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
