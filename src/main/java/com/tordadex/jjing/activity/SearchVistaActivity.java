/*
 * Searches scenic spots by keyword and shows the results in a two-column grid that pages with
 * pull-to-refresh and load-more. A search from the button, or a refresh, sets currentPage to 0.
 * requestData then builds a SearchScenicSpotDto whose source string and flags depend on the type
 * and countryId extras. The RequestListener for that call either replaces the list (page 0) or
 * appends and re-sorts it, then advances currentPage. isRequesting and latestListener together
 * keep one reply in effect: a new search clears the flag and creates a new listener, so the
 * replies of older listeners are ignored. Tapping a result opens the street view, or a pay dialog
 * when the spot is VIP-only and the feature is not unlocked.
 */
package com.tordadex.jjing.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.tordadex.jjing.R;
import com.tordadex.jjing.adapter.AdapterVista;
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
import com.yingyongduoduo.ad.ADControl;

import java.util.List;

public class SearchVistaActivity extends Activity implements View.OnClickListener, AdapterVista.OnItemClickListener {

    private View content;
    private View empty;
    private TextView tvHint;
    private EditText mEtSearch;
    private ImageView mIvClear;
    private TextView tvTitleCenter;

    /**
     * Page to request next. It is incremented only after a non-empty reply, so an empty page
     * leaves it unchanged and a later load-more asks for the same page again.
     */
    private int currentPage = 0;//当前页数
    /**
     * Chooses the search source in requestData and the title in setTitleText, for values 0 to 3;
     * it comes from the "type" extra and defaults to 0. Any other value sends no request.
     */
    private int type;
    /**
     * 0 means no country was chosen; only startExploreWorld puts a non-zero value into the intent.
     */
    private long countryId;

    /**
     * Stops overlapping requests. It is set before a request is sent and cleared when it completes
     * or by a new keyword; while it is true, requestData returns without sending.
     */
    private boolean isRequesting;
    /**
     * Stays empty until the first search, so a refresh or load-more before that sends an empty
     * keyword. handleEmptyData uses it to pick which toast to show.
     */
    private String keyword = "";

    /**
     * The listener of the latest request. A new keyword is sent although a request is in flight,
     * and the reply to that earlier request is then ignored.
     */
    private RequestListener latestListener;

    private SmartRefreshLayout mRefreshLayout;
    private AdapterVista mAdapter;
    private PayDialog mPayDialog;
    private ADControl mADControl;

    /**
     * On page 0 it clears the grid and shows the empty view, with a toast that depends on whether
     * a keyword was entered. On a later page it only reports that there is no more data and keeps
     * the list. Both indicators are ended because this method does not know which gesture started
     * the request.
     */
    private void handleEmptyData() {
        if (currentPage == 0) {//没有任何街景
            mAdapter.setList(null);
            if (!TextUtils.isEmpty(keyword)) {
                ToastUtils.show("没有搜索到街景");
            } else {
                ToastUtils.show("没有相关街景数据");
            }
            setContentVisibility(false);
        } else {
            ToastUtils.show("没有更多街景数据");
        }
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_vista);
        mADControl = new ADControl();
        mADControl.addAd((LinearLayout) findViewById(R.id.adLinearLayout), this);
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mADControl != null) {
            mADControl.destroy();
        }
    }

    /**
     * The extras must be read before setTitleText, since the type 1 title also depends on
     * countryId.
     */
    private void initViews() {
        Intent intent = getIntent();
        type = intent.getIntExtra("type", 0);
        countryId = intent.getLongExtra("countryId", 0);

        findViewById(R.id.llReturn).setOnClickListener(this);
        tvTitleCenter = findViewById(R.id.tvTitleCenter);
        setTitleText(type);

        mRefreshLayout = findViewById(R.id.refresh_layout);
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh restarts at page 0, so onSuccess replaces the list instead of appending
                // to it. A refresh while a request is in flight is dropped and the page stays.
                if (isRequesting) {
                    refreshLayout.finishRefresh();
                    return;
                }
                currentPage = 0;
                requestData();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Asks for currentPage, which onSuccess has already moved past the last page
                // shown. While a request is in flight, requestData returns without sending.
                requestData();
            }
        });
        RecyclerView recyclerView = findViewById(R.id.recyclerview);
        // Two columns per row.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(layoutManager);
        mAdapter = new AdapterVista(this);
        recyclerView.setAdapter(mAdapter);
        initSearchViews();
    }

    private void initSearchViews() {
        content = findViewById(R.id.content);
        empty = findViewById(R.id.empty);
        tvHint = findViewById(R.id.tvHint);
        mEtSearch = findViewById(R.id.et_search);

        mIvClear = findViewById(R.id.iv_clear);
        mIvClear.setOnClickListener(this);
        findViewById(R.id.btn_search).setOnClickListener(this);

        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Every branch sends currentPage and keyword; the branches differ only in the source string,
     * the country id and the boolean flags of the DTO.
     */
    private void requestData() {
        if (this.isRequesting) {
            return;
        }
        // Set before sending and cleared by the latest listener's onComplete.
        this.isRequesting = true;
        // Type 0 sends source "baidu" with no country.
        if (type == 0) {
            // 国内街景
            RetrofitUtils.requestData(this, true, RetrofitUtils.getRetrofit()
                    .getSearchScenicspots(new SearchScenicSpotDto(currentPage,
                            keyword, "baidu", 0L, 0L, false,
                            false, null)), new RequestListener());
            return;
        }
        if (type == 1) {
            // 搜索全球景点
            if (countryId != 0) {
                // For a chosen country, the seventh argument is true only when countryId differs
                // from the configured MAPVR_CHINA_ID value.
                RetrofitUtils.requestData(this, true, RetrofitUtils.getRetrofit()
                        .getSearchScenicspots(new SearchScenicSpotDto(currentPage,
                                keyword, "google", countryId,
                                0L, false, countryId != CacheUtils.getConfigInt(SysConfigEnum.MAPVR_CHINA_ID), null)),
                        new RequestListener());
            } else {
                // 国外街景
                RetrofitUtils.requestData(this, true, RetrofitUtils.getRetrofit()
                        .getSearchScenicspots(new SearchScenicSpotDto(currentPage,
                                keyword, "google", 0L, 0L, false,
                                true, null)), new RequestListener());
            }
            return;
        }
        if (type == 2) {
            // VR全景
            RetrofitUtils.requestData(this, true, RetrofitUtils.getRetrofit()
                    .getSearchScenicspots(new SearchScenicSpotDto(currentPage,
                            keyword, "720yun", 0L, 0L, false, null, null)), new RequestListener());
            return;

        }
        // Type 3 sends an empty source with the sixth argument true.
        if (type == 3) {
            // 搜索家乡街景
            RetrofitUtils.requestData(this, true, RetrofitUtils.getRetrofit()
                    .getSearchScenicspots(new SearchScenicSpotDto(currentPage, keyword, "",
                            0L, 0L, true, false, null)), new RequestListener());
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_search) {
            String search = mEtSearch.getText().toString();
            // A blank entry is rejected with a toast, and the previous results stay on screen.
            if (TextUtils.isEmpty(search)) {
                ToastUtils.show("请输入关键字");
                return;
            }
            keyword = search;
            currentPage = 0;
            // Clearing the flag lets the new search go out even while a request is pending. Its
            // new RequestListener becomes latestListener, so the pending reply is discarded.
            isRequesting = false;
            requestData();
        } else {
            if (id == R.id.iv_clear) {
                // Clearing the text leaves keyword and the list as they are, so a refresh still
                // uses the last searched keyword.
                mEtSearch.setText("");
            }
            if (id == R.id.llReturn) {
                finish();
            }
        }
    }

    /**
     * Each request gets its own instance, and the constructor registers it as latestListener. The
     * most recently created listener is therefore the only one whose reply changes the list or the
     * flag.
     */
    class RequestListener extends com.tordadex.jjing.util.rxjava.RequestListener<DataResponse<PagedList<ScenicSpot>>> {

        RequestListener() {
            latestListener = this;
        }

        @Override
        public void onComplete() {
            super.onComplete();
            if (latestListener != this) {
                // A replaced load-more's indicator ends here; a replaced refresh's ends with the new
                // search, which runs at page 0.
                mRefreshLayout.finishLoadMore();
                return;
            }
            // Only the latest listener clears the flag, so the completion of a replaced request
            // cannot unlock requestData while the new one is pending.
            isRequesting = false;
            if (currentPage == 0) {
                mRefreshLayout.finishRefresh();
            } else {
                mRefreshLayout.finishLoadMore();
            }
        }

        @Override
        public void onSuccess(DataResponse<PagedList<ScenicSpot>> pagedListDataResponse) {
            // A reply for an earlier keyword is dropped so it cannot overwrite the results of the
            // new search.
            if (latestListener != this) {
                return;
            }
            PagedList<ScenicSpot> searchScenicSpotList = pagedListDataResponse.getData();
            // Null data, null content and an empty page all go to handleEmptyData.
            if (searchScenicSpotList != null && searchScenicSpotList.getContent() != null && !searchScenicSpotList.getContent().isEmpty()) {
                List<ScenicSpot> tmpList = searchScenicSpotList.getContent();
                if (currentPage == 0) {
                    DataSortUtil.sortList(tmpList);
                    mAdapter.setList(tmpList);

                    mRefreshLayout.finishRefresh();
                } else {
                    // On a later page the new items are added to the adapter's list and the whole
                    // combined list is sorted again, so new items can land ahead of ones already
                    // shown.
                    List<ScenicSpot> data = mAdapter.getList();
                    data.addAll(tmpList);
                    DataSortUtil.sortList(data);
                    mAdapter.setList(data);

                    mRefreshLayout.finishLoadMore();
                }
                setContentVisibility(true);
                tvHint.setVisibility(View.GONE);
                tvHint.setText("检索到以下信息");
                tvHint.setTextColor(Color.parseColor("#7AAAF6"));
                // For example, a non-empty reply to page 0 sets currentPage to 1, and the next
                // load-more asks for page 1.
                currentPage++;
            } else {
                handleEmptyData();
            }
        }
    }

    /**
     * The result grid and the empty view are always shown opposite to each other.
     */
    private void setContentVisibility(boolean hasData) {
        content.setVisibility(hasData ? View.VISIBLE : View.GONE);
        empty.setVisibility(!hasData ? View.VISIBLE : View.GONE);
    }

    private void setTitleText(int type) {
        if (type == 0) {
            tvTitleCenter.setText("搜索国内街景");
        } else if (type == 1) {
            if (this.countryId == 0) {
                tvTitleCenter.setText("搜索全球景点");
            } else {
                tvTitleCenter.setText("探索");
            }
        } else if (type == 2) {
            tvTitleCenter.setText("搜索VR全景");
        } else if (type == 3) {
            tvTitleCenter.setText("搜索家乡街景");
        }
    }

    @Override
    public void onItemClick(ScenicSpot bean) {
        if (bean.isVip() && CacheUtils.isNeedPay() && !CacheUtils.canUse(FeatureEnum.MAP_VR)) {
            showVipDialog();
        } else {
            Constant.goToStreetView(this, type, bean);
        }
    }

    /**
     * The dialog is created once and reused. It is not shown while the activity is finishing or if
     * it is already showing.
     */
    private void showVipDialog() {
        if (mPayDialog == null) {
            mPayDialog = new PayDialog(SearchVistaActivity.this, 0);
        }
        if (!isFinishing() && !mPayDialog.isShowing()) {
            mPayDialog.show();
        }
    }

    /**
     * Puts only the type, so countryId defaults to 0.
     */
    public static void startMe(Context context, int type) {
        Intent intent = new Intent(context, SearchVistaActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    /**
     * Fixes type 1 with the given country id; an id of 0 behaves like the global search.
     */
    public static void startExploreWorld(Context context, long id) {
        Intent intent = new Intent(context, SearchVistaActivity.class);
        intent.putExtra("type", 1);
        intent.putExtra("countryId", id);
        context.startActivity(intent);
    }
}
