package com.mivorio.dev623844.app709098;

import android.app.Activity;

/**
 * Reports placement key "appbrain" but is otherwise inactive; nothing loads and show attempts
 * always return false.
 */
public final class AppBrainInterstitialHelper extends InterstitialHelperBase {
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

    // returns "appbrain"
    @Override
    public final String getPlacementKey() {
        return "appbrain";
    }
}
