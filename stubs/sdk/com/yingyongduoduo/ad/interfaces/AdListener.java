package com.yingyongduoduo.ad.interfaces;

/**
 * Stand-in for the yingyongduoduo ad SDK's ad callbacks.
 */
public interface AdListener {
    void onAdClick();

    void onAdDismissed();

    void onAdFailed(String message);

    void onAdPresent();

    void onAdTick(long millisUntilFinished);
}
