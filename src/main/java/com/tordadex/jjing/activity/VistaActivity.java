/*
 * Hosts four street-view list tabs in one frame and switches between them by hiding every fragment
 * already created, then adding or showing the chosen one. The starting tab comes from the
 * launching Intent, built by startActivity or startExploreWorld. For tab 1 that Intent can also
 * carry a country id and a title. The current index in position sets the centred title and decides
 * which search screen the search button opens. A non-zero countryId switches tab 1, its title and
 * its search into a per-country mode.
 */
package com.tordadex.jjing.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.tordadex.jjing.R;
import com.tordadex.jjing.base.BaseActivity;
import com.tordadex.jjing.databinding.ActivityVistaBinding;
import com.tordadex.jjing.fragment.VistaFragment;
import com.tordadex.net.CacheUtils;

public class VistaActivity extends BaseActivity<ActivityVistaBinding> implements View.OnClickListener {

    private FragmentManager fragmentManager;

    //第多少个，0国内，1国外，2VR，3家乡
    private int position = -1;
    /**
     * Each tab fragment is created on its first selection and then kept, so switching back shows
     * the same instance with its state instead of rebuilding it.
     */
    private VistaFragment chinaFragment;
    private VistaFragment globalFragment;
    private VistaFragment vrListFragment;
    private VistaFragment hometownFragment;

    /**
     * Zero means no country was passed, and startActivity never sets it. Any other value puts tab
     * 1 and its search into per-country mode.
     */
    private long countryId;
    private String title;

    @Override
    protected int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_vista;
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    public void initData() {
        fragmentManager = getSupportFragmentManager();
        // The search bar is shown only when CacheUtils.isNeedPay() returns true. Otherwise GONE
        // removes it from the layout.
        viewBinding.searchLayoutRoot.setVisibility(CacheUtils.isNeedPay() ? View.VISIBLE : View.GONE);
        viewBinding.llReturn.setOnClickListener(this);
        viewBinding.search.setOnClickListener(this);

        //是否直接选择打开第几个
        int index = getIntent().getIntExtra("index", 0);
        this.countryId = getIntent().getLongExtra("countryId", 0);
        this.title = getIntent().getStringExtra("title");
        // Because position starts at -1, this first call always passes the same-index check,
        // unless the Intent carried -1.
        setCurrentIndex(index);
    }

    //0国内，1国外，2VR，3家乡
    private void setCurrentIndex(int index) {
        // Re-selecting the current tab does nothing, so no duplicate fragment is added and no
        // empty transaction is committed.
        if (position == index) {
            return;
        }
        position = index;

        //修改ui
        setImageViewAndTextChoice(index);

        FragmentTransaction transaction = fragmentManager.beginTransaction();

        //隐藏所有Fragment
        hideFragment(transaction);

        // Hiding all fragments first and then showing or adding one leaves exactly one visible. An
        // index outside 0–3 matches no case, so every existing fragment stays hidden and none is
        // added.
        switch (index) {
            case 0:
                if (chinaFragment == null) {
                    chinaFragment = VistaFragment.startIntent(0);
                    transaction.add(R.id.frameContent, chinaFragment, "VistaFragment1");
                } else {
                    transaction.show(chinaFragment);
                }
                break;
            case 1:
                if (globalFragment == null) {
                    // A non-zero countryId makes tab 1 an explore-world list for that country
                    // instead of the generic list. The choice is fixed when the fragment is
                    // created, because that instance is reused afterwards.
                    if (this.countryId != 0) {
                        globalFragment = VistaFragment.startExploreWorld(countryId);
                    } else {
                        globalFragment = VistaFragment.startIntent(1);
                    }
                    transaction.add(R.id.frameContent, globalFragment, "VistaFragment2");
                } else {
                    transaction.show(globalFragment);
                }
                break;
            case 2:
                if (vrListFragment == null) {
                    vrListFragment = VistaFragment.startIntent(2);
                    transaction.add(R.id.frameContent, vrListFragment, "VistaFragment3");
                } else {
                    transaction.show(vrListFragment);
                }
                break;
            case 3:
                if (hometownFragment == null) {
                    hometownFragment = VistaFragment.startIntent(3);
                    transaction.add(R.id.frameContent, hometownFragment, "VistaFragment3");
                } else {
                    transaction.show(hometownFragment);
                }
                break;
        }
        // commitAllowingStateLoss does not throw if the activity state was already saved. In that
        // case the change can be lost on restore instead.
        transaction.commitAllowingStateLoss();
    }

    private void hideFragment(FragmentTransaction transaction) {
        if (chinaFragment != null) {
            transaction.hide(chinaFragment);
        }
        if (globalFragment != null) {
            transaction.hide(globalFragment);
        }
        if (vrListFragment != null) {
            transaction.hide(vrListFragment);
        }
        if (hometownFragment != null) {
            transaction.hide(hometownFragment);
        }
    }

    private void setImageViewAndTextChoice(int index) {
        switch (index) {
            case 0:
                setTitleCenter("国内街景");
                break;
            case 1:
                // Both an id and a title are needed for the custom heading. For example,
                // startExploreWorld(ctx, 7, "X") gives "探索X", while startActivity(ctx, 1) falls
                // back to the generic tab-1 title.
                if (countryId != 0 && title != null) {
                    setTitleCenter("探索" + title);
                } else {
                    setTitleCenter("国外街景");
                }
                break;
            case 2:
                setTitleCenter("VR沉浸式全景景观");
                break;
            case 3:
                setTitleCenter("家乡街景");
                break;
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.llReturn) {
            finish();
        } else if (v.getId() == R.id.search) {
            // The search screen follows the current tab, mirroring the fragment choice. Tab 1 with
            // a country id opens the per-country search, and every other tab passes its own index.
            if (position == 0) {
                SearchVistaActivity.startMe(context, 0);
            } else if (position == 1) {
                if (this.countryId != 0) {
                    SearchVistaActivity.startExploreWorld(context, this.countryId);
                } else {
                    SearchVistaActivity.startMe(context, 1);
                }
            } else if (position == 2) {
                SearchVistaActivity.startMe(context, 2);
            } else if (position == 3) {
                SearchVistaActivity.startMe(context, 3);
            }
        }
    }

    /**
     * Opens the activity on the given tab without a country, so tab 1 shows the generic list.
     */
    public static void startActivity(Context context, int index) {
        Intent intent = new Intent(context, VistaActivity.class);
        intent.putExtra("index", index);
        context.startActivity(intent);
    }

    /**
     * Always opens tab 1 in per-country mode. A countryId of 0 would fall back to the generic list
     * and title.
     */
    public static void startExploreWorld(Context context, long countryId, String title) {
        Intent intent = new Intent(context, VistaActivity.class);
        intent.putExtra("index", 1);
        intent.putExtra("countryId", countryId);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    public boolean isUserADControl() {
        return true;
    }
}
