/*
 * Offers membership products and creates an order for the chosen one. onCreate sets the title from
 * the type, then loads the product list. The first product is marked checked both on itself and in
 * the adapter, so pay works without a tap. pay reads the adapter's checked product and sends its
 * id with the cached user name. On success it shows whether the order was paid and posts a
 * PayResultEvent for any subscriber. It closes the dialog only when paid, so the user can try
 * again.
 */
package com.tordadex.jjing.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tordadex.jjing.R;
import com.tordadex.jjing.adapter.PayAdapter;
import com.tordadex.jjing.util.ToastUtils;
import com.tordadex.jjing.util.rxjava.RequestListener;
import com.tordadex.jjing.util.rxjava.RetrofitUtils;
import com.tordadex.net.BaseDto;
import com.tordadex.net.CacheUtils;
import com.tordadex.net.DataResponse;
import com.tordadex.net.common.vo.ProductVO;
import com.tordadex.net.event.PayResultEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The membership offer: the server's products, the first one chosen; paying creates an order and
 * posts a PayResultEvent with whether it was paid. Type 0 is asked for by VIP content, 1 by the
 * map's zoom limit.
 */
public class PayDialog extends Dialog {
    private final int type;
    private PayAdapter payAdapter;

    public PayDialog(@NonNull Context context, int type) {
        super(context);
        this.type = type;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_pay);
        ((TextView) findViewById(R.id.tvPayTitle)).setText(type == 1 ? "开通会员，解锁更大的地图缩放" : "开通会员，畅享全部VIP街景");
        RecyclerView products = findViewById(R.id.rvProducts);
        products.setLayoutManager(new LinearLayoutManager(getContext()));
        payAdapter = new PayAdapter(getContext());
        products.setAdapter(payAdapter);
        findViewById(R.id.ivClose).setOnClickListener(v -> dismiss());
        findViewById(R.id.btnPay).setOnClickListener(v -> pay());
        RetrofitUtils.requestData(getContext(), false, RetrofitUtils.getRetrofit().products(new BaseDto()),
                new RequestListener<DataResponse<List<ProductVO>>>() {
                    @Override
                    public void onSuccess(DataResponse<List<ProductVO>> response) {
                        List<ProductVO> list = response.getData();
                        // A null or empty list leaves nothing checked, so pay shows the
                        // choose-a-product toast; setDatas still receives the list.
                        if (list != null && !list.isEmpty()) {
                            list.get(0).setChecked(true);
                            payAdapter.setCheckedProduct(list.get(0));
                        }
                        payAdapter.setDatas(list);
                    }
                });
    }

    private void pay() {
        ProductVO product = payAdapter.getCheckedProduct();
        if (product == null) {
            ToastUtils.show("请选择要开通的会员");
            return;
        }
        Map<String, Object> order = new HashMap<>();
        order.put("productId", product.getId());
        order.put("userName", CacheUtils.getUserPassword().getUserName());
        RetrofitUtils.requestData(getContext(), true, RetrofitUtils.getRetrofit().createOrder(order),
                new RequestListener<DataResponse<Map<String, Object>>>() {
                    @Override
                    public void onSuccess(DataResponse<Map<String, Object>> response) {
                        // Boolean.TRUE.equals treats a missing, null or non-Boolean "paid" value
                        // as false instead of throwing.
                        boolean paid = Boolean.TRUE.equals(response.getData().get("paid"));
                        ToastUtils.show(paid ? "支付成功" : "支付未完成，会员未开通");
                        // The event is posted whether or not the order was paid, so subscribers
                        // must check its flag.
                        EventBus.getDefault().post(new PayResultEvent(paid));
                        if (paid) {
                            dismiss();
                        }
                    }
                });
    }
}
