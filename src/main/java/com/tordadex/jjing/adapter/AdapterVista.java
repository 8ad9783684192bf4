/*
 * Binds scenic spots to item_vista rows with a title, a rounded poster and a VIP badge, and passes
 * row taps to the listener. Config values are read once from CacheUtils when the adapter is built.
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

public class AdapterVista extends RecyclerView.Adapter<AdapterVista.ViewHolder> {
    private List<ScenicSpot> list;
    private OnItemClickListener mOnItemClickListener;
    private String imageBaseUrl;
    private boolean needPay;
    private boolean isVip;

    public AdapterVista(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
        // The poster URL is this prefix joined directly to spot.getPoster(); the default applies
        // when the config has no entry.
        imageBaseUrl = CacheUtils.getConfig("mapvr_image_url_prefix",
                "https://cdn.example/static/mapvr/");
        // Cached at construction, so later changes to pay mode or access do not update the badges
        // of this adapter.
        needPay = CacheUtils.isNeedPay();
        isVip = CacheUtils.canUse(FeatureEnum.MAP_VR);
    }

    public void addList(List<ScenicSpot> l) {
        // Null or empty input is ignored; otherwise the list is created lazily, the items are
        // appended, and everything is redrawn.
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
        // With nothing held, it returns a fresh empty list that the adapter never sees; otherwise
        // it returns the live list.
        return list == null || list.isEmpty() ? new ArrayList<>() : list;
    }

    /**
     * Keeps the caller's list by reference; null is allowed and shows no rows.
     */
    public void setList(List<ScenicSpot> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ScenicSpot spot = list.get(position);
        holder.mTvName.setText(spot.getTitle());
        Glide.with(holder.mIvIcon).load(imageBaseUrl + spot.getPoster()).transform(new GranularRoundedCorners(50, 50, 50, 50)).into(holder.mIvIcon);
        // The badge needs pay mode on, a VIP spot and no MAP_VR access; any one of these false
        // hides it.
        boolean showVip = needPay && spot.isVip() && !isVip;
        holder.vipLayout.setVisibility(showVip ? View.VISIBLE : View.GONE);
        // The spot is captured per bind, so a recycled row reports the item it currently shows.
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
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_vista,
                parent, false);
        return new ViewHolder(view);
    }

    public interface OnItemClickListener {
        void onItemClick(ScenicSpot spot);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView mTvName;
        private ImageView mIvIcon;
        private View mContentLayout;
        private View vipLayout;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mTvName = itemView.findViewById(R.id.tvName);
            mIvIcon = itemView.findViewById(R.id.ivIcon );
            vipLayout = itemView.findViewById(R.id.vipLayout);
            mContentLayout = itemView.findViewById(R.id.item_layout);
        }
    }
}
