/*
 * Binds rows of a place search result list: the name, a strip of labels, the distance from the
 * user's current location and a "go here" button. Bus and subway stations get one round badge per
 * ";"-separated piece of their address, while every other type gets one grey label with its name.
 * Distance uses BaseApplication.MY_LOCATION and the Baidu DistanceUtil. Tapping the button passes
 * the row's POI to the listener's setPoiEnd; this adapter never calls setPoiStart.
 */
package com.tordadex.jjing.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.tordadex.jjing.R;
import com.tordadex.jjing.base.BaseApplication;
import com.tordadex.jjing.bean.PoiBean;
import com.tordadex.jjing.bean.TypePoi;
import com.tordadex.jjing.view.WarpLayoutLxz;
import com.tordadex.net.util.PublicUtil;

import java.util.List;

public class SearchAddressAdapter extends BaseListAdapter<PoiBean> {
    private OnSelectPoiListener onSelectPoiListener;

    public SearchAddressAdapter(Context context, List<PoiBean> list) {
        super(context, list);
    }

    /**
     * Does nothing when no listener has been set.
     */
    private void notifyPoiEndSelected(PoiBean mPoiBean, View v) {
        if (onSelectPoiListener != null)
            onSelectPoiListener.setPoiEnd(mPoiBean);
    }

    private void addRouteView(Context context, ViewGroup oneLineContainer, PoiBean itemPoiBean) {

        if (itemPoiBean == null) return;

        TypePoi typePoi = itemPoiBean.getTypePoi();

        // Recycled rows keep their old labels, so the container is emptied before the new labels
        // are added.
        oneLineContainer.removeAllViews();
        if (typePoi == TypePoi.BUS_STATION || typePoi == TypePoi.SUBWAY_STATION) {
            String info = itemPoiBean.getAddress();
            // For example, an address "A;B" yields two badges, "A" and "B".
            String[] infos = info.split(";");
            for (int i = 0; i < infos.length; i++) {
                TextView mTextView = new TextView(context);
                mTextView.setText(infos[i]);
                mTextView.setTextSize(PublicUtil.dip2Px(context, 4));
                mTextView.setMaxLines(1);
                mTextView.setGravity(Gravity.CENTER);
                mTextView.setTextColor(Color.parseColor("#FFFFFF"));
                Drawable oval = context.getResources().getDrawable(R.drawable.oval_theme_selector);
                mTextView.setBackground(oval);
                oneLineContainer.addView(mTextView);
            }
        } else {
            TextView mTextView = new TextView(context);
            mTextView.setText(itemPoiBean.getName());
            mTextView.setTextSize(PublicUtil.dip2Px(context, 4));
            mTextView.setTextColor(Color.parseColor("#6E758E"));
            mTextView.setMaxLines(1);
            mTextView.setGravity(Gravity.CENTER);
            oneLineContainer.addView(mTextView);
        }
    }

    public void setOnSelectPoiListener(OnSelectPoiListener onSelectPoiListener) {
        this.onSelectPoiListener = onSelectPoiListener;
    }

    @Override
    public View getView(int position, View itemView, ViewGroup parent) {

        // A new row is inflated only when there is no recycled view to reuse.
        if (itemView == null) {
            itemView = getInflater().inflate(R.layout.item_search_address, parent, false);
        }

        WarpLayoutLxz oneLineContainer = ViewHolder.get(itemView, R.id.oneLineContainer);
        TextView tvName = ViewHolder.get(itemView, R.id.text_name);
        TextView tvInfo = ViewHolder.get(itemView, R.id.text_info);
        LinearLayout btnGoHere = ViewHolder.get(itemView, R.id.btnGoHere);

        PoiBean itemPoiBean = getList().get(position);

        tvName.setText(itemPoiBean.getName());

        addRouteView(context, oneLineContainer, itemPoiBean);

        // lines have no single position, so no distance is shown for them
        if (BaseApplication.MY_LOCATION != null
                && (itemPoiBean.getTypePoi() != TypePoi.BUS_LINE && itemPoiBean.getTypePoi() != TypePoi.SUBWAY_LINE)) {
            LatLng myLocation = new LatLng(BaseApplication.MY_LOCATION.getLatitude(), BaseApplication.MY_LOCATION.getLongitude());
            LatLng poiLocation = new LatLng(itemPoiBean.getLatitude(), itemPoiBean.getLongitude());
            // The cast truncates the distance to whole metres.
            int distance = (int) DistanceUtil.getDistance(myLocation, poiLocation);
            tvInfo.setVisibility(View.VISIBLE);
            // 850 shows "850米", while 2750 shows "2公里" because integer division drops the
            // remainder; a distance of 0 hides the text.
            if (1000 > distance && distance > 0) {
                tvInfo.setText(distance + "米");
            } else if (1000 <= distance) {
                tvInfo.setText((distance / 1000) + "公里");
            } else {
                tvInfo.setVisibility(View.GONE);
            }
        } else {
            tvInfo.setVisibility(View.GONE);
        }

        // The click listener is set again on every bind, so a recycled button reports the POI of
        // its current row.
        btnGoHere.setOnClickListener((mView) -> notifyPoiEndSelected(itemPoiBean, mView));

        return itemView;
    }


    public interface OnSelectPoiListener {
        void setPoiEnd(PoiBean itemPoiBean);

        void setPoiStart(PoiBean itemPoiBean);
    }
}
