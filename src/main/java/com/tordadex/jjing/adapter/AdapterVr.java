/*
 * Binds scenic spots to item_vista_vr rows showing a title, a rounded poster and a VIP badge, and
 * forwards taps to the listener. The image prefix, pay mode and access are fixed when the adapter
 * is constructed.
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

public class AdapterVr extends RecyclerView.Adapter<AdapterVr.ViewHolder> {
    private List<ScenicSpot> list;
    private OnItemClickListener mOnItemClickListener;
    private boolean needPay;
    private boolean isVip;
    private String imageBaseUrl;

    public AdapterVr(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
        // Posters load from this prefix joined directly to spot.getPoster(); the default is used
        // when the config has no entry.
        imageBaseUrl = CacheUtils.getConfig("mapvr_image_url_prefix",
                "https://cdn.example/static/mapvr/");
        needPay = CacheUtils.isNeedPay();

        // Read once; if access changes after construction, the badges stay as they were until a
        // new adapter exists.
        isVip = CacheUtils.canUse(FeatureEnum.MAP_VR);
    }

    public void addList(List<ScenicSpot> l) {
        // Null or empty input is ignored; otherwise items are appended to a lazily created list
        // and the full list is redrawn.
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
        // Returns a fresh empty list when nothing is held, so edits to it are lost; otherwise it
        // returns the live list.
        return list == null || list.isEmpty() ? new ArrayList<>() : list;
    }

    /**
     * Stores the reference as given; null gives zero rows.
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
        // The badge is visible only for a VIP spot in pay mode when the user lacks MAP_VR.
        boolean showVip = needPay && spot.isVip() && !isVip;
        holder.vipLayout.setVisibility(showVip ? View.VISIBLE : View.GONE);
        // Captures the bound spot, so a recycled row reports its current item.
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
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_vista_vr,
                parent, false);
        return new ViewHolder(view);
    }

    public interface OnItemClickListener {
        void onItemClick( ScenicSpot spot);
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
