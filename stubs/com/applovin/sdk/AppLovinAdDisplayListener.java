/* Stand-in for the AppLovin ad SDK (an ad service, not rebuilt): no network; an ad object is made on request. */
package com.applovin.sdk;

public interface AppLovinAdDisplayListener {
    void adDisplayed(AppLovinAd ad);

    void adHidden(AppLovinAd ad);
}
