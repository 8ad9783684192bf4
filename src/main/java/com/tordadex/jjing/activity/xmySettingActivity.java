/*
 * Hosts SettingFragment in frameContent under a title taken from the app name.
 * commitAllowingStateLoss lets the fragment swap go through even if the state has already been
 * saved.
 */
package com.tordadex.jjing.activity;

import android.os.Bundle;

import com.tordadex.jjing.R;
import com.tordadex.jjing.base.BaseActivity;
import com.tordadex.jjing.databinding.ActivitySettingBinding;
import com.tordadex.jjing.fragment.SettingFragment;
import com.tordadex.net.util.PublicUtil;

public class xmySettingActivity extends BaseActivity<ActivitySettingBinding> {

    @Override
    protected void initView() {
        setTitle(PublicUtil.getAppName(this));
        getSupportFragmentManager().beginTransaction().replace(R.id.frameContent, new SettingFragment()).commitAllowingStateLoss();
    }

    @Override
    protected int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_setting;
    }

    @Override
    public boolean isUserADControl() {
        return true;
    }
}
