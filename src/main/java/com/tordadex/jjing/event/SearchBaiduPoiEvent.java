/*
 * Event that carries a PoiBean list with the inherited response fields; setList returns this, so
 * it can be chained after construction.
 */
package com.tordadex.jjing.event;

import com.tordadex.jjing.bean.PoiBean;

import java.util.List;

public class SearchBaiduPoiEvent extends BaseMessageEvent {
    private List<PoiBean> list;

    public SearchBaiduPoiEvent() {
        
    }

    public List<PoiBean> getList() {
        return list;
    }

    public SearchBaiduPoiEvent setList(List<PoiBean> list) {
        this.list = list;
        return this;
    }
}
