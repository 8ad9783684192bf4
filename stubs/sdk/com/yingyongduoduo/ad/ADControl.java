package com.yingyongduoduo.ad;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.yingyongduoduo.ad.interfaces.AdListener;

/**
 * Stand-in for the yingyongduoduo ad SDK's ad control: ads are off, so banner slots stay hidden
 * and a splash ad is dismissed at once.
 */
public class ADControl {

    public void addAd(LinearLayout container, Activity activity) {
        container.setVisibility(View.GONE);
    }

    public void showAd(LinearLayout container, Activity activity) {
        addAd(container, activity);
    }

    public void showSplashAd(Activity activity, ViewGroup container, View skipView, AdListener listener) {
        listener.onAdDismissed();
    }

    public void destroy() {
    }
}
