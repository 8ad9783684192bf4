/*
 * Searches places by keyword, shows paged results and keeps a keyword history in CacheConfig. A
 * search can start from the search button, from any non-empty text change, from a history tap, or
 * from a "keyword" extra at startup. Each goes through search(), which resets mPage to 1 unless
 * loading more, records the keyword and calls SearchAddressApi with the cached city. The
 * main-thread EventBus subscriber searchBaiduPoiEvent takes the outcome, and setSearchResult
 * replaces or appends the adapter list according to mPage. Choosing a result row or a POI from the
 * adapter opens PoiActivity.
 */
package com.tordadex.jjing.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.tordadex.jjing.R;
import com.tordadex.jjing.adapter.SearchAddressAdapter;
import com.tordadex.jjing.adapter.SearchAddressHistoryAdapter;
import com.tordadex.jjing.api.SearchAddressApi;
import com.tordadex.jjing.base.BaseActivity;
import com.tordadex.jjing.bean.CacheConfig;
import com.tordadex.jjing.bean.PoiBean;
import com.tordadex.jjing.databinding.ActivitySearchAddressBinding;
import com.tordadex.jjing.dialog.DialogTextViewBuilder;
import com.tordadex.jjing.event.SearchBaiduPoiEvent;
import com.tordadex.jjing.util.ToastUtils;
import com.tordadex.jjing.view.ListViewMore;
import com.tordadex.net.DataResponse;
import com.tordadex.net.util.PublicUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchAddressActivity extends BaseActivity<ActivitySearchAddressBinding> implements TextView.OnEditorActionListener,
        AdapterView.OnItemClickListener, TextWatcher,
        SearchAddressAdapter.OnSelectPoiListener, View.OnClickListener,
        ListViewMore.OnLoadMoreListener, SearchAddressHistoryAdapter.OnSearchHistoryDeleteListener {

    /**
     * Loaded from CacheConfig in initData only while empty, then passed to every search.
     */
    private String mCity;
    /**
     * Created on the first result set, whatever the page, and refilled or extended after that.
     */
    private SearchAddressAdapter mResultAdapter;
    /**
     * Built the first time getHistoryKeyword runs and reused afterwards.
     */
    private SearchAddressHistoryAdapter searchAddressHistoryAdapter;
    //标识是否国外搜索
    private boolean isSearchWorld = false;
    //查询的第几页
    private int mPage = 1;

    /**
     * @return 获取数据
     */
    public Bundle getExtras() {
        // Null when there is no intent or the intent has no extras; initData checks for that.
        Bundle extras = null;
        if (getIntent() != null)
            extras = getIntent().getExtras();
        return extras;
    }

    /**
     * @param poi 点击的
     * @param position 第几个位置
     */
    private void route(int position, PoiBean poi) {
        // Hides the keyboard first, then opens PoiActivity with the chosen POI and the current
        // isSearchWorld flag.
        PublicUtil.closeKeyboard(viewBinding.editSearch, SearchAddressActivity.this);
        PoiActivity.startIntent(this, poi, isSearchWorld);
    }

    @Override
    public boolean isUserADControl() {
        return true;
    }

    @Override
    public void setPoiStart(PoiBean poi) {

    }

    @Override
    public void setPoiEnd(PoiBean poi) {
        LogUtils.d("setPoiEnd");
        // A POI chosen through the adapter's end-point callback opens the same screen as tapping a
        // row.
        route(0, poi);
    }

    /**
     * 设置提示
     */
    private void setSearchTip(int tip) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * 实例搜索
     */
    @Override
    public void afterTextChanged(Editable s) {
        String keyWord = viewBinding.editSearch.getText().toString().trim();
        // Clearing the box starts no search and leaves the old results in place.
        if (0 == keyWord.length()) {
            return;
        }
        search(keyWord);
    }

    /**
     * 获取搜索关键词历史记录
     **/
    private void getHistoryKeyword() {
        List<String> history = CacheConfig.getSearchHistoryKeyword();
        // History counts as empty when the list is null or empty, or when its first entry is null
        // or empty.
        if (null == history || history.isEmpty() || null == history.get(0) || history.get(0).isEmpty()) {
            // With no history the list gets null, either in a new adapter or in the existing one.
            if (null == searchAddressHistoryAdapter) {
                searchAddressHistoryAdapter = new SearchAddressHistoryAdapter(SearchAddressActivity.this, null);
                viewBinding.listHistory.setAdapter(searchAddressHistoryAdapter);
            } else {
                searchAddressHistoryAdapter.setList(null, true);
                searchAddressHistoryAdapter.notifyDataSetChanged();
            }
        } else {
            if (null == searchAddressHistoryAdapter) {
                // The first load that has entries creates the adapter and registers this activity
                // for per-entry deletes. Later loads replace the list in place.
                searchAddressHistoryAdapter = new SearchAddressHistoryAdapter(SearchAddressActivity.this, history);
                searchAddressHistoryAdapter.setOnSearchHistoryDeleteListener(this);
                viewBinding.listHistory.setAdapter(searchAddressHistoryAdapter);
            } else {
                searchAddressHistoryAdapter.setList(history, true);
                searchAddressHistoryAdapter.notifyDataSetChanged();
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void searchBaiduPoiEvent(SearchBaiduPoiEvent searchBaiduPoiEvent) {
        setSearchTip(1);
        // A failed search goes to onNoData, whose message depends on whether page 1 or a later
        // page came back empty.
        if(searchBaiduPoiEvent.success){
            setSearchResult(searchBaiduPoiEvent.response);
        }else{
            onNoData();
        }
    }


    private void onNoData() {
        //显示无数据

        if (1 == mPage) {
            ToastUtils.show("未搜索到相关信息，换个关键词试试");
        } else {
            ToastUtils.show("没有更多内容了");
        }
        // Turns off load-more so the list stops requesting further pages, until a result set of 20
        // or more turns it back on.
        viewBinding.listResult.setCanLoad(false);
    }

    /**
     * 设置搜索结果
     */
    private void setSearchResult(DataResponse<List<PoiBean>> searchResult) {
        final List<PoiBean> searchInfos = searchResult.getData();
        String key = viewBinding.editSearch.getText().toString();
        // If the box was cleared while the request was in flight, the results are dropped.
        if (key.isEmpty()) searchInfos.clear();
        // A page of 20 means more may follow: 20 items turn load-more on, 7 turn it off.
        if (searchInfos.size() < 20)
            viewBinding.listResult.setCanLoad(false);
        else
            viewBinding.listResult.setCanLoad(true);

        if (null == mResultAdapter) {
            mResultAdapter = new SearchAddressAdapter(SearchAddressActivity.this, searchInfos);
            mResultAdapter.setOnSelectPoiListener(this);
            viewBinding.listResult.setAdapter(mResultAdapter);
        } else {
            // Page 1 replaces the list and scrolls back to the top, while later pages append to
            // what is shown.
            if (1 == mPage) {
                mResultAdapter.setList(searchInfos);
                mResultAdapter.notifyDataSetChanged();
                viewBinding.listResult.setSelection(0);
            } else if (1 < mPage) {
                mResultAdapter.addList(searchInfos);
                mResultAdapter.notifyDataSetChanged();
            }
        }

        // The history panel is hidden only once at least one result exists; nothing here shows it
        // again.
        if (0 < mResultAdapter.getCount())
            showSearchResultView();
    }

    @Override
    public void initData() {
        Bundle extras = getExtras();
        String keyword = null;
        if (null != extras)
            keyword = extras.getString("keyword");
        // The city is loaded only when it is not already set.
        if (null == mCity || mCity.isEmpty())
            mCity = CacheConfig.getCity();
        getHistoryKeyword();
        setSearchTip(0);
        // A keyword passed in fills the box, puts the cursor at its end and searches at once.
        if (null != keyword && !keyword.isEmpty()) {
            viewBinding.editSearch.setText(keyword);
            viewBinding.editSearch.setSelection(keyword.length());
            search(keyword);
        }
    }

    @Override
    protected int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_search_address;
    }

    @Override
    protected void initView() {
        // The guard stops a repeated initView from registering this activity twice.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        viewBinding.llReturn.setOnClickListener(this);
        viewBinding.tvSearch.setOnClickListener(this);
        viewBinding.editSearch.setOnEditorActionListener(this);
        viewBinding.editSearch.addTextChangedListener(this);
        viewBinding.listResult.setOnLoadMoreListener(this);
        viewBinding.listResult.setOnItemClickListener(this);
        viewBinding.listHistory.setOnItemClickListener(this);
        viewBinding.tvClearAll.setOnClickListener(this);
        viewBinding.ivDeleteAll.setOnClickListener(this);
        initData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llReturn:
                finish();
                break;
            case R.id.tvSearch:
                String keyWord = viewBinding.editSearch.getText().toString().trim();
                search(keyWord);
                break;
            case R.id.tvClearAll:
            case R.id.ivDeleteAll:
                // Asks for confirmation. oneClick wipes the stored history and reloads the now
                // empty list; twoClick does nothing.
                new DialogTextViewBuilder.Builder(context, "删除提示", "确定要清空历史记录吗？", "确定")
                        .twoButton("取消")
                        .listener(new DialogTextViewBuilder.DialogOnClickListener() {
                            @Override
                            public void oneClick() {
                                CacheConfig.setSearchHistoryKeyword(null);
                                getHistoryKeyword();
                            }

                            @Override
                            public void twoClick() {
                            }
                        })
                        .build(false);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering drops EventBus's reference to this activity, so no events reach it after
        // destruction.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Done or Enter only hides the keyboard and consumes the event, because typing has already
        // started a search.
        if (actionId == EditorInfo.IME_ACTION_DONE || (null != event && KeyEvent.KEYCODE_ENTER == event.getKeyCode())) {
            PublicUtil.closeKeyboard(viewBinding.editSearch, SearchAddressActivity.this);
            return true;
        }
        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (R.id.list_result == parent.getId()) {
            // The index is checked against the adapter count. The keyword is recorded and the
            // keyboard closed even when no row is opened.
            if (position < mResultAdapter.getCount()) {
                route(position, mResultAdapter.getList().get(position));
            }
            CacheConfig.addSearchHistoryKeyword(viewBinding.editSearch.getText().toString().trim());
            PublicUtil.closeKeyboard(viewBinding.editSearch, SearchAddressActivity.this);
        } else if (R.id.list_history == parent.getId()) {
            String address = (String) viewBinding.listHistory.getAdapter().getItem(position);
            // A null or empty history entry is ignored. Otherwise it fills the box and runs a
            // fresh page-1 search.
            if (null != address && !address.isEmpty()) {
                viewBinding.editSearch.setText(address);
                viewBinding.editSearch.setSelection(address.length());
                search(address);
                PublicUtil.closeKeyboard(viewBinding.editSearch, SearchAddressActivity.this);
            }
        }
    }

    /**
     * 加载更多数据
     */
    @Override
    public void onLoadMore() {
        // Raised before the call so search(keyword, true) keeps this value instead of restarting
        // at page 1.
        mPage += 1;
        String keyword = viewBinding.editSearch.getText().toString().trim();
        search(keyword, true);
    }

    private void search(String keyword) {
        search(keyword, false);
    }
    /**
     * @param keyword 发起检索
     */
    private void search(String keyword, boolean isLoad) {
        // Only a fresh search resets paging. After two load-mores mPage is 3, and a new keyword
        // brings it back to 1.
        if (!isLoad) mPage = 1;

        // An empty keyword shows a toast and sends no request and no history entry.
        if (keyword.isEmpty()) {
            ToastUtils.show("请输入地址名称");
        }else {
            // Domestic searches go to the city loaded into mCity.
            SearchAddressApi.searchBaiduWorldApi(isSearchWorld, keyword, mCity, new SearchBaiduPoiEvent());
            // Every request records its keyword, including load-more requests and searches started
            // by each text change.
            CacheConfig.addSearchHistoryKeyword(keyword);
        }
    }

    @Override
    public void onSearchHistoryDelete(String address) {
        // Removes the entry from storage, then rebuilds the visible list from the cache.
        CacheConfig.deleteSearchHistoryKeyword(address);
        getHistoryKeyword();
    }

    private void showSearchResultView() {
        // Only hides the history panel and leaves the result list's visibility as it is.
        viewBinding.llHistoryContainer.setVisibility(View.GONE);
    }

}
