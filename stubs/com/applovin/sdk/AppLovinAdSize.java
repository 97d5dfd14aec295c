/* Stand-in for the AppLovin ad SDK (an ad service, not rebuilt): no network; an ad object is made on request. */
package com.applovin.sdk;

public final class AppLovinAdSize {
    public static final AppLovinAdSize INTERSTITIAL = new AppLovinAdSize();

    private AppLovinAdSize() {
    }
}
