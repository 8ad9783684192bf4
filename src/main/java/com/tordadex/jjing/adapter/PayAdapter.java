/*
 * Shows purchasable products in a RecyclerView, one row per product with its price, its feature
 * lines and a marker that is visible when the product is checked. Tapping a row clears the checked
 * flag on every product, checks the tapped one, stores it as checkedProduct, tells the listener
 * and redraws all rows. The checked state lives in each ProductVO's own flag, so the marker
 * follows the data rather than the checkedProduct field.
 */
package com.tordadex.jjing.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tordadex.jjing.R;
import com.tordadex.net.Linq;
import com.tordadex.net.common.vo.ProductVO;

import java.util.List;

public class PayAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<ProductVO> datas;
    private OnProductItemListener onProductItemListener;
    /**
     * Holds the last tapped product, or whatever setCheckedProduct stored; replacing the list
     * through setDatas does not clear it.
     */
    private ProductVO checkedProduct;

    public PayAdapter(Context context) {
        this.context = context;
    }

    public List<ProductVO> getDatas() {
        return datas;
    }

    /**
     * Swaps the list reference and redraws every row; a null list is allowed and gives zero rows
     * through getItemCount.
     */
    public PayAdapter setDatas(List<ProductVO> datas) {
        this.datas = datas;
        notifyDataSetChanged();
        return this;
    }

    public PayAdapter setOnProductItemListener(OnProductItemListener onProductItemListener) {
        this.onProductItemListener = onProductItemListener;
        return this;
    }

    public ProductVO getCheckedProduct() {
        return checkedProduct;
    }

    /**
     * Only stores the reference: it neither sets the product's checked flag nor redraws, so no
     * marker changes until a flag does.
     */
    public PayAdapter setCheckedProduct(ProductVO checkedProduct) {
        this.checkedProduct = checkedProduct;
        return this;
    }

    @Override
    public int getItemCount() {
        if (datas == null)
            return 0;
        return datas.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        ViewHolder holder = (ViewHolder) viewHolder;
        // datas is non-null here because getItemCount returned more than zero for this position to
        // be bound.
        ProductVO product = datas.get(i);

        // Trailing zeros are dropped and the number is printed plain, e.g. 12.50 is shown as "12.5"
        // and 10 as "10".
        holder.currentPriceTextView.setText(product.getPrice().stripTrailingZeros().toPlainString());
        holder.featuresTextView.setText(getProductFeatureStr(product));
        // The marker comes from the product's own flag, not from a comparison with checkedProduct.
        holder.tvMarker.setVisibility(product.isChecked() ? View.VISIBLE : View.GONE);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int type) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.item_pay, viewGroup, false);
        return new ViewHolder(rootView);
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private View ll_product_wrapper;
        private TextView featuresTextView, currentPriceTextView;
        private TextView tvUnit;
        private View tvMarker;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            tvUnit = itemView.findViewById(R.id.tvUnit);
            ll_product_wrapper = itemView.findViewById(R.id.ll_product_wrapper);
            featuresTextView = itemView.findViewById(R.id.tv_product_features);
            currentPriceTextView = itemView.findViewById(R.id.tv_current_price);
            tvMarker = itemView.findViewById(R.id.tvMarker);

            // The adapter's click handler is attached only if the inflated view has no click
            // listener already.
            if (!itemView.hasOnClickListeners()) {
                itemView.setOnClickListener(this);
            }
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition is negative while the row has no current adapter position, for
            // example during a pending data change; such taps are ignored.
            if (getAdapterPosition() < 0)
                return;

            // Clearing every flag first means that after the tap only the tapped product is
            // checked, even if several were checked before.
            clearChecked();
            checkedProduct = datas.get(getAdapterPosition());
            checkedProduct.setChecked(true);

            if (onProductItemListener != null) {
                onProductItemListener.onItem(checkedProduct);
            }

            // The whole list is redrawn because the previously checked row's position is not
            // tracked.
            notifyDataSetChanged();
        }
    }

    private void clearChecked() {
        if (datas != null)
            for (ProductVO productVO : datas) {
                productVO.setChecked(false);
            }
    }

    /**
     * Hides the view when its text is empty or only whitespace after trimming, otherwise shows it.
     */
    private void visibleOrGone(TextView textView) {
        if (textView.getText().toString().trim().length() == 0) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds one line per feature, joined with newlines: the amount description if the amount is
     * limited, then the expire length followed by the unit description if time is limited, with no
     * separator; a feature with neither limit becomes "终身". For example, an amount description A
     * together with expire length 30 and unit description D gives "A30D".
     */
    private String getProductFeatureStr(ProductVO product) {
        return Linq.of(product.getProductFeatures())
                .map(productFeature -> {
                    StringBuilder builder = new StringBuilder();

                    if (productFeature.isLimitAmount())
                        builder.append(productFeature.getAmountDesc());

                    if (productFeature.isLimitExpireTime())
                        builder.append(productFeature.getExpireLength()
                                + productFeature.getExpireUnit().getDesc());

                    if (!productFeature.isLimitAmount() && !productFeature.isLimitExpireTime())
                        builder.append("终身");

                    return builder.toString();
                })
                .join("\n");
    }

    /**
     * Receives the tapped product after the checked flags are updated but before the rows are
     * redrawn.
     */
    public interface OnProductItemListener {
        void onItem(ProductVO productVO);
    }
}
