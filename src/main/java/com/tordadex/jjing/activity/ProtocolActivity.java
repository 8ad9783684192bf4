/*
 * Shows one of two long texts from string resources, with a matching title, chosen by the int type
 * that startIntent passes.
 */
package com.tordadex.jjing.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tordadex.jjing.R;
import com.tordadex.jjing.base.BaseActivity;
import com.tordadex.jjing.databinding.ActivityProtocolBinding;

/**
 * Type 1 shows the user agreement, 2 the privacy policy.
 */
public class ProtocolActivity extends BaseActivity<ActivityProtocolBinding> {

    public static void startIntent(Context context, int type) {
        Intent intent = new Intent(context, ProtocolActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_protocol;
    }

    @Override
    protected void initView() {
        // A missing type counts as 1, and every value other than 1, not just 2, picks the privacy
        // policy.
        boolean agreement = getIntent().getIntExtra("type", 1) == 1;
        // Goes through BaseActivity.setTitle, which also fills the centered title view.
        setTitle(agreement ? "用户协议" : "隐私政策");
        viewBinding.tvContent.setText(agreement ? R.string.user_agreement : R.string.privacy_policy);
    }
}
