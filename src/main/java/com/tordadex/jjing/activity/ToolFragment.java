/*
 * Tools tab that opens one of five tool screens per tile. Each time the tab resumes, it shows the
 * current address from BaseApplication.MY_LOCATION in a card that is hidden when the address is
 * empty.
 */
package com.tordadex.jjing.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.tordadex.jjing.R;
import com.tordadex.jjing.base.BaseApplication;
import com.tordadex.jjing.base.BaseFragment;
import com.tordadex.jjing.databinding.FragmentToolBinding;

public class ToolFragment extends BaseFragment<FragmentToolBinding> {

    @Override
    public void onResume() {
        super.onResume();
        // The address is read each time the tab comes to the front, since the fix may come after
        // the views were bound. TextUtils.isEmpty treats null as empty, so the card is hidden for
        // a missing or blank address.
        String address = BaseApplication.MY_LOCATION.getAddress();
        viewBinding.tvAddress.setText(address);
        viewBinding.caAddress.setVisibility(TextUtils.isEmpty(address) ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void initViewObservable() {
        // The five tiles open, in order, the line, speed, area, radar and level screens. Each
        // handler ignores the clicked view and starts its activity from the fragment's context.
        viewBinding.tool1.setOnClickListener(this::openLineActivity);
        viewBinding.tool2.setOnClickListener(this::openSpeedActivity);// 测速仪
        viewBinding.tool3.setOnClickListener(this::openAreaActivity);
        viewBinding.tool4.setOnClickListener(this::openRadarActivity);
        viewBinding.tool5.setOnClickListener(this::openLevelActivity);
    }

    private void openLineActivity(View view) {
        startActivity(new Intent(context, xmyLineActivity.class));
    }

    private void openSpeedActivity(View view) {
        startActivity(new Intent(context, SpeedActivity.class));
    }

    private void openAreaActivity(View view) {
        startActivity(new Intent(context, AreaActivity.class));
    }

    private void openRadarActivity(View view) {
        startActivity(new Intent(context, RadarActivity.class));
    }

    private void openLevelActivity(View view) {
        startActivity(new Intent(context, xmyLevelActivity.class));
    }

    @Override
    public int initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // BaseFragment inflates this layout into the FragmentToolBinding that the handlers above
        // use.
        return R.layout.fragment_tool;
    }

}
