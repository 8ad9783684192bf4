/*
 * Binds scenic spots to item_vista_jiejing rows, each with a title, a description, a rounded
 * poster and a VIP badge, and hands row taps to the listener given at construction. The image
 * prefix, pay mode and feature access are read from CacheUtils once, when the adapter is created.
 */
package com.tordadex.jjing.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners;
import com.tordadex.jjing.R;
import com.tordadex.net.CacheUtils;
import com.tordadex.net.common.vo.ScenicSpot;
import com.tordadex.net.constants.FeatureEnum;

import java.util.ArrayList;
import java.util.List;

public class AdapterJiejing extends RecyclerView.Adapter<AdapterJiejing.ViewHolder> {
    private List<ScenicSpot> list;
    private OnItemClickListener mOnItemClickListener;
    private String imageBaseUrl;
    private boolean needPay;
    private boolean isVip;

    public AdapterJiejing(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
        // The poster URL is this prefix joined directly to spot.getPoster(); the default is used
        // when the config has no entry.
        imageBaseUrl = CacheUtils.getConfig("mapvr_image_url_prefix",
                "https://cdn.example/static/mapvr/");
        // A snapshot taken at construction: if pay mode or access changes later, the badges stay
        // stale until a new adapter is built.
        needPay = CacheUtils.isNeedPay();
        isVip = CacheUtils.canUse(FeatureEnum.MAP_VR);
    }

    /**
     * Null or empty input is ignored; otherwise the list is created if needed, the items are
     * appended, and the whole list is redrawn.
     */
    public void addList(List<ScenicSpot> l) {
        if (l != null && !l.isEmpty()) {
            if (list == null)
                list = new ArrayList<>();
            list.addAll(l);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public List<ScenicSpot> getList() {
        // With nothing held, it returns a new empty list, so changes to that list never reach the
        // adapter; otherwise it returns the live list.
        return list == null || list.isEmpty() ? new ArrayList<>() : list;
    }

    /**
     * Keeps the caller's list by reference, and null is allowed (the count becomes 0).
     */
    public void setList(List<ScenicSpot> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        ScenicSpot spot = list.get(position);
        holder.mTvName.setText(spot.getTitle());
        holder.tvRecommend.setText(spot.getDescription());
        // Each corner is rounded with a radius of 50.
        Glide.with(holder.mIvIcon).load(imageBaseUrl + spot.getPoster()).transform(new GranularRoundedCorners(50, 50, 50, 50)).into(holder.mIvIcon);
        // The badge shows only when all three hold: for example pay mode on, a VIP spot and no
        // MAP_VR access gives true, and any one false hides it.
        boolean showVip = needPay && spot.isVip() && !isVip;
        holder.vipLayout.setVisibility(showVip ? View.VISIBLE : View.GONE);
        // The click is bound with the spot captured at bind time, so a recycled row reports the
        // spot it currently shows.
        holder.mContentLayout.setOnClickListener(v -> onSpotClick(spot, v));
    }

    private void onSpotClick(ScenicSpot spot, View v) {
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(spot);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_vista_jiejing,
                parent, false);
        return new ViewHolder(view);
    }

    public interface OnItemClickListener {
        void onItemClick(ScenicSpot spot);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView mTvName;
        private TextView tvRecommend;
        private ImageView mIvIcon;
        private View mContentLayout;
        private View vipLayout;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mTvName = itemView.findViewById(R.id.tvName);
            tvRecommend = itemView.findViewById(R.id.tvRecommend);
            mIvIcon = itemView.findViewById(R.id.ivIcon);
            vipLayout = itemView.findViewById(R.id.vipLayout);
            mContentLayout = itemView.findViewById(R.id.item_layout);
        }
    }
}
