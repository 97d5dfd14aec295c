package com.mivorio.dev623844.app709098;

import android.app.Activity;

/**
 * Inactive interstitial helper: every query reports not enabled and not loaded, and showing always
 * returns false.
 */
public final class NoOpInterstitialHelperB extends InterstitialHelperBase {
    @Override
    protected final boolean requestAd(Activity activity) {
        return false;
    }

    @Override
    protected final void clearAd() {
    }

    // returns AdState.INACTIVE
    @Override
    protected final int getState() {
        return AdState.INACTIVE;
    }

    @Override
    protected final boolean isAdLoaded() {
        return false;
    }

    @Override
    protected final boolean tryShowAd() {
        return false;
    }

    @Override
    protected final boolean isNetworkEnabled() {
        return false;
    }
}
