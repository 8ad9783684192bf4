/*
 * Shows a two-column grid of scenic spots that pages in from the search endpoint, with
 * pull-to-refresh and load-more. The "type" argument picks which source string and flags go into
 * each search request, and is also passed on when an item opens. Refresh, load-more and the first
 * load all go through requestData, which is guarded by isRequesting. Responses land in
 * RequestListener, which replaces the list on page 0 or appends and re-sorts on later pages, then
 * advances currentPage. VIP items are gated behind a reused payment dialog.
 */
package com.tordadex.jjing.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.tordadex.jjing.R;
import com.tordadex.jjing.adapter.AdapterVista;
import com.tordadex.jjing.base.BaseFragment;
import com.tordadex.jjing.databinding.FragmentVistaBinding;
import com.tordadex.jjing.dialog.PayDialog;
import com.tordadex.jjing.util.Constant;
import com.tordadex.jjing.util.DataSortUtil;
import com.tordadex.jjing.util.ToastUtils;
import com.tordadex.jjing.util.rxjava.RetrofitUtils;
import com.tordadex.net.CacheUtils;
import com.tordadex.net.DataResponse;
import com.tordadex.net.PagedList;
import com.tordadex.net.common.dto.SearchScenicSpotDto;
import com.tordadex.net.common.vo.ScenicSpot;
import com.tordadex.net.constants.FeatureEnum;
import com.tordadex.net.constants.SysConfigEnum;

import java.util.List;

public class VistaFragment extends BaseFragment<FragmentVistaBinding> implements AdapterVista.OnItemClickListener {

    private SmartRefreshLayout mRefreshLayout;
    private AdapterVista mAdapter;
    /**
     * Set by requestData and cleared only in RequestListener.onComplete, so at most one search is
     * in flight at a time.
     */
    private boolean isRequesting;
    /**
     * Next page to request. It starts at 0, is reset to 0 by refresh and goes up by one after each
     * non-empty response: page 0 loads, it becomes 1, and load-more then asks for page 1.
     */
    private int currentPage = 0;
    /**
     * Comes from the fragment arguments. Values 0 to 3 each build a different search in
     * requestData, and the value is forwarded to Constant.goToStreetView on click.
     */
    private int type;
    private long countryId;
    private String keyword = "";

    private PayDialog mPayDialog;

    @Override
    public int initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.fragment_vista;
    }

    @Override
    protected void initViewObservable() {
        initViews();
    }

    /**
     * Arguments are read before the first request because requestData branches on type and
     * countryId.
     */
    private void initViews() {
        if (getArguments() != null) {
            type = getArguments().getInt("type");
            countryId = getArguments().getLong("countryId",0);
        }
        mRefreshLayout = rootView.findViewById(R.id.refresh_layout);
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh restarts from page 0 so the response replaces the list instead of
                // appending to it. A refresh while a request is in flight is dropped and the page
                // stays.
                if (isRequesting) {
                    refreshLayout.finishRefresh();
                    return;
                }
                currentPage = 0;
                requestData();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more keeps currentPage, so it requests the page after the last one
                // received.
                requestData();
            }
        });

        RecyclerView recyclerView = rootView.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
        recyclerView.setAdapter(mAdapter = new AdapterVista(this));

        requestData();
    }

    private void requestData() {
        // A refresh or load-more started while a request is in flight is dropped. The flag is
        // cleared when the request completes, whether or not it succeeded.
        if (isRequesting)
            return;
        isRequesting = true;
        if(type == 0){
            SearchScenicSpotDto searchDto = new SearchScenicSpotDto(currentPage, keyword, "baidu", 0L,0L,false,false,null);
            RetrofitUtils.requestData(context, true, RetrofitUtils.getRetrofit().getSearchScenicspots(searchDto), new RequestListener());
        }else if(type == 1){//世界

            // With no country (countryId 0) the flag stays true. A country is sent with the flag
            // false only when its id matches the configured MAPVR_CHINA_ID.
            boolean isGoogle = true;
            if(countryId != 0){

                if(countryId == CacheUtils.getConfigInt(SysConfigEnum.MAPVR_CHINA_ID)){
                    isGoogle = false;
                }

                SearchScenicSpotDto searchDto = new SearchScenicSpotDto(currentPage, keyword, "google", countryId,0L,false,isGoogle,null);
                RetrofitUtils.requestData(context, true, RetrofitUtils.getRetrofit().getSearchScenicspots(searchDto), new RequestListener());

            }else{

                SearchScenicSpotDto searchDto = new SearchScenicSpotDto(currentPage, keyword, "google", 0L, 0L,false,true,null);
                RetrofitUtils.requestData(context, true, RetrofitUtils.getRetrofit().getSearchScenicspots(searchDto), new RequestListener());

            }

        }else if(type == 2){//360全景

            SearchScenicSpotDto searchDto = new SearchScenicSpotDto(currentPage, keyword, "720yun", 0L,0L,false,null,null);
            RetrofitUtils.requestData(context, true, RetrofitUtils.getRetrofit().getSearchScenicspots(searchDto), new RequestListener());

        }else if(type == 3){

            SearchScenicSpotDto searchDto = new SearchScenicSpotDto(currentPage, keyword, "", 0L,0L,true,false,null);
            RetrofitUtils.requestData(context, true, RetrofitUtils.getRetrofit().getSearchScenicspots(searchDto), new RequestListener());

        }
    }

    @Override
    public void onItemClick(ScenicSpot scenicSpot) {

        // Opening is blocked only when all three checks hold: the spot is VIP, payment is required
        // and the MAP_VR feature is not usable.
        if (scenicSpot.isVip() && CacheUtils.isNeedPay() && !CacheUtils.canUse(FeatureEnum.MAP_VR)){
            showVipDialog();
            return;
        }

        Constant.goToStreetView(context, type,scenicSpot);

    }

    /**
     * Receives every search response. It also owns clearing isRequesting, so each request path
     * must pass a new instance of this listener.
     */
    class RequestListener extends com.tordadex.jjing.util.rxjava.RequestListener<DataResponse<PagedList<ScenicSpot>>> {

        @Override
        public void onSuccess(DataResponse<PagedList<ScenicSpot>> response) {
            PagedList<ScenicSpot> data = response.getData();
            if (data == null || data.getContent() == null || data.getContent().isEmpty()) {
                handleEmptyData();
                return;
            }

            List<ScenicSpot> list = data.getContent();
            // Page 0 replaces the adapter contents. Later pages append to the list the adapter
            // already holds, and the whole combined list is sorted again, so new rows may
            // interleave with earlier ones.
            if (currentPage == 0) {
                DataSortUtil.sortList(list);//排序数据
                mAdapter.setList(list);
                mRefreshLayout.finishRefresh();
            } else {
                List<ScenicSpot> existList = mAdapter.getList();
                existList.addAll(list);
                DataSortUtil.sortList(existList);//重新排序
                mAdapter.setList(existList);
                mRefreshLayout.finishLoadMore();
            }

            // Advanced only after non-empty data. An empty page goes to handleEmptyData and leaves
            // the page number unchanged, so the next load-more asks for the same page again.
            currentPage++;


        }

        @Override
        public void onComplete() {
            super.onComplete();
            // Clearing the flag here rather than in onSuccess lets the next refresh or load-more
            // run after a failed request too.
            isRequesting = false;
            if (currentPage == 0) {
                mRefreshLayout.finishRefresh();
            } else {
                mRefreshLayout.finishLoadMore();
            }
        }
    }

    /**
     * On the first page the grid is cleared, and the message depends on whether keyword is set. On
     * later pages the loaded items are kept and only a "no more data" message shows. Both
     * indicators are finished because either gesture may have started the request.
     */
    private void handleEmptyData() {
        if (currentPage == 0) {
            mAdapter.setList(null);
            if (!TextUtils.isEmpty(keyword)) {
                ToastUtils.show("没有搜索到街景");
            } else {
                ToastUtils.show("没有相关街景数据");
            }
        } else {
            ToastUtils.show("没有更多街景数据");
        }
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
    }

    /**
     * The dialog is built once and reused, and it is not shown again while already visible, so
     * repeated taps don't stack dialogs.
     */
    private void showVipDialog(){
        if (mPayDialog == null){
            mPayDialog = new PayDialog(context,0);
        }
        if (!mPayDialog.isShowing()){
            mPayDialog.show();
        }
    }

    /**
     * Builds a world-view fragment for one country. Passing 0 means no country filter.
     */
    public static VistaFragment startExploreWorld(long countryId){
        VistaFragment vistaFragment =  new VistaFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type",1);//世界
        bundle.putLong("countryId",countryId);
        vistaFragment.setArguments(bundle);
        return vistaFragment;
    }

    /**
     * Sets only type, so countryId keeps its default of 0.
     */
    public static VistaFragment startIntent(int type){
        VistaFragment vistaFragment =  new VistaFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type",type);
        vistaFragment.setArguments(bundle);
        return vistaFragment;
    }

}
