/* Stand-in for the AppLovin ad SDK (an ad service, not rebuilt): no network; an ad object is made on request. */
package com.applovin.sdk;

public final class AppLovinAdService {
    private final AppLovinSdk sdk;

    AppLovinAdService(AppLovinSdk sdk) {
        this.sdk = sdk;
    }

    /** Loads at once: an ad when the SDK was initialized, else a failure (code -1). */
    public void loadNextAd(AppLovinAdSize size, AppLovinAdLoadListener listener) {
        if (sdk.initialized) {
            listener.adReceived(new AppLovinAd());
        } else {
            listener.failedToReceiveAd(-1);
        }
    }
}
