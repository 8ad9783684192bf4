/*
 * Main screen: starts a local WorldServer and a panorama BMapManager, then hosts four fragments in
 * a non-swipeable ViewPager2 driven by four bottom menu tabs. tabClick resets all tabs to grey,
 * highlights the tapped one and switches page. mLastTab tracks the selected tab. The back key must
 * be pressed twice within 1.5 s to exit, and the server is stopped when the activity is destroyed.
 */
package com.tordadex.jjing.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.baidu.lbsapi.BMapManager;
import com.tordadex.jjing.R;
import com.tordadex.jjing.adapter.FragmentAdapter;
import com.tordadex.jjing.base.BaseActivity;
import com.tordadex.jjing.databinding.ActivityMainBinding;
import com.tordadex.jjing.fragment.HomeFragment;
import com.tordadex.jjing.fragment.SettingFragment;
import com.tordadex.jjing.server.WorldServer;
import com.tordadex.jjing.util.ToastUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class xmyMainActivity extends BaseActivity<ActivityMainBinding> {
    /**
     * Time of the last back press that showed the exit toast; it starts at 0, so the first press
     * always shows the toast.
     */
    private long exitTime;
    /**
     * Page order: index 0 VistaAllFragment (menu2), 1 HomeFragment (menu1), 2 ToolFragment
     * (menu3), 3 SettingFragment (menu4).
     */
    private List<Fragment> fragments = new ArrayList<>();
    private WorldServer mWorldServer;

    /**
     * Initialises BMapManager with the application context and an empty callback; any exception is
     * only logged.
     */
    private void initPanorama() {
        try {
            //全景刷新授权
            BMapManager bMapManager = new BMapManager(context.getApplicationContext());
            bMapManager.init(authorizationState -> {
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets all four tabs to grey text and their unselected icons before one is highlighted.
     */
    private void resetMenuState() {
        viewBinding.tvMenu2.setTextColor(Color.parseColor("#B1B0B0"));
        viewBinding.ivMenu2.setImageResource(R.drawable.svg_definition);
        viewBinding.tvMenu1.setTextColor(Color.parseColor("#B1B0B0"));
        viewBinding.ivMenu1.setImageResource(R.drawable.svg_home3);
        viewBinding.tvMenu3.setTextColor(Color.parseColor("#B1B0B0"));
        viewBinding.ivMenu3.setImageResource(R.drawable.svg_enlarge);
        viewBinding.tvMenu4.setTextColor(Color.parseColor("#B1B0B0"));
        viewBinding.ivMenu4.setImageResource(R.drawable.svg_mine3);
    }

    private void startWebServer() {
        mWorldServer = new WorldServer();
        try {
            // Runs the local WorldServer with a 30 s socket read timeout. If it fails to start,
            // this is only logged and the screen continues without it. It is stopped in onDestroy.
            mWorldServer.start(30000);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initView() {
        startWebServer();
        initPanorama();
        fragments.add(new VistaAllFragment());
        fragments.add(new HomeFragment());
        fragments.add(new ToolFragment());
        fragments.add(new SettingFragment());

        FragmentAdapter fragmentAdapter = new FragmentAdapter(this);
        fragmentAdapter.setFragmentList(fragments);
        viewBinding.viewPager.setUserInputEnabled(false); //设置不允许滑动
        // A limit equal to the page count keeps all four fragments created while switching tabs.
        viewBinding.viewPager.setOffscreenPageLimit(fragments.size());
        viewBinding.viewPager.setAdapter(fragmentAdapter);
        viewBinding.viewPager.setCurrentItem(0, false);

        // On first setup menu2 is recorded as selected to match page 0 without calling tabClick;
        // if a tab was already recorded, tabClick restores its page and highlight.
        if (mLastTab == null) {
            mLastTab = viewBinding.menu2;
        } else {
            tabClick(mLastTab);
        }
    }

    @Override
    public void onBackPressed() {
        // Example: presses at t = 0 and t = 1000 ms, after the first toast, exit the app; a second
        // press at t = 2000 ms only shows the toast again and restarts the window.
        if (System.currentTimeMillis() - exitTime > 1500) {
            ToastUtils.show("再按一次退出应用");
            exitTime = System.currentTimeMillis();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (mWorldServer != null) {
            mWorldServer.stop();
        }
        super.onDestroy();

    }

    /**
     * Must be non-null before tabClick runs, because tabClick dereferences it first; initView sets
     * it.
     */
    private View mLastTab;

    /**
     * Tapping the tab that is already selected does nothing. Otherwise each menu id maps to a page
     * index and a highlight colour and icon; any other id only resets the tabs.
     */
    public void tabClick(View view) {
        if (mLastTab.getId() == view.getId()) return;
        mLastTab = view;

        resetMenuState();
        if (view.getId() == R.id.menu2) {
            viewBinding.viewPager.setCurrentItem(0, false);
            viewBinding.tvMenu2.setTextColor(Color.parseColor("#295FF3"));
            viewBinding.ivMenu2.setImageResource(R.drawable.svg_definition1);
        } else if (view.getId() == R.id.menu1) {
            viewBinding.viewPager.setCurrentItem(1, false);
            viewBinding.tvMenu1.setTextColor(Color.parseColor("#295FF3"));
            viewBinding.ivMenu1.setImageResource(R.drawable.svg_home33);
        } else if (view.getId() == R.id.menu3) {
            viewBinding.viewPager.setCurrentItem(2, false);
            viewBinding.tvMenu3.setTextColor(Color.parseColor("#295FF3"));
            viewBinding.ivMenu3.setImageResource(R.drawable.svg_enlarge1);
        } else if (view.getId() == R.id.menu4) {
            viewBinding.viewPager.setCurrentItem(3, false);
            viewBinding.tvMenu4.setTextColor(Color.parseColor("#295FF3"));
            viewBinding.ivMenu4.setImageResource(R.drawable.svg_mine33);
        }
    }

    @Override
    protected int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_main;
    }

    @Override
    public boolean isUserADControl() {
        return true;
    }
}
