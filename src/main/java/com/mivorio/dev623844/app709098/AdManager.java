package com.mivorio.dev623844.app709098;

import android.app.Activity;
import android.text.TextUtils;

/**
 * Holds the app's one interstitial helper, made from AdConfig.settings on first use.
 */
final class AdManager {
    private static InterstitialHelperBase helper;

    private AdManager() {
    }

    static InterstitialHelperBase getHelper(Activity activity) {
        InterstitialHelperBase.appContext = activity;
        if (helper == null) {
            AdConfig settings = AdConfig.settings;
            if ("applovin".equals(settings.network) && !TextUtils.isEmpty(settings.appKey)) {
                AppLovinInterstitialHelper.initSdk(activity);
                helper = new AppLovinInterstitialHelper(settings.appKey);
            } else {
                helper = new NoOpInterstitialHelperA();
            }
        }
        if (!helper.isAdLoaded()) {
            refresh();
        }
        return helper;
    }

    /**
     * Readies the helper for its next ad: drops the last one and requests another from the screen
     * that launches next.
     */
    static void refresh() {
        if (helper != null && InterstitialHelperBase.appContext instanceof Activity) {
            helper.clearAd();
            helper.requestAd((Activity) InterstitialHelperBase.appContext);
        }
    }

    /**
     * Resets the helper after an interstitial ends.
     */
    static void onInterstitialFinished() {
        if (helper != null) {
            helper.onAdClosed();
        }
    }
}
