/* Stand-in for the AppLovin ad SDK (an ad service, not rebuilt): no network; an ad object is made on request. */
package com.applovin.sdk;

import android.content.Context;

public final class AppLovinSdk {
    private static final AppLovinSdk instance = new AppLovinSdk();

    boolean initialized;
    private final AppLovinAdService adService = new AppLovinAdService(this);

    public static void initializeSdk(Context context) {
        instance.initialized = true;
    }

    public static AppLovinSdk getInstance(Context context) {
        return instance;
    }

    public AppLovinAdService getAdService() {
        return adService;
    }
}
