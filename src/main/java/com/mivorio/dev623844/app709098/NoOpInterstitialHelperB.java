package com.mivorio.dev623844.app709098;

import android.app.Activity;

/**
 * Inactive interstitial helper: every query reports not ready and not loading, and showing always
 * returns false.
 */
public final class NoOpInterstitialHelperB extends InterstitialHelperBase {
    @Override
    protected final boolean showAd(Activity activity) {
        return false;
    }

    @Override
    protected final void loadAd() {
    }

    // returns AdState.INACTIVE
    @Override
    protected final int getState() {
        return AdState.INACTIVE;
    }

    @Override
    protected final boolean isLoading() {
        return false;
    }

    @Override
    protected final boolean tryShowAd() {
        return false;
    }

    @Override
    protected final boolean isReady() {
        return false;
    }
}
