/*
 * Inert interstitial helper under the placement key "appbrain": requesting, loading, showing and
 * the enabled check all return false. Clearing does nothing, and the state is always
 * AdState.INACTIVE, so it never yields an ad.
 */
package com.mivorio.dev623844.app709098;

import android.app.Activity;

public final class AppBrainInterstitialHelper extends InterstitialHelperBase {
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

    // returns "appbrain"
    @Override
    public final String getPlacementKey() {
        return "appbrain";
    }
}
