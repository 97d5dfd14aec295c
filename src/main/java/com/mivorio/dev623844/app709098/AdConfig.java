package com.mivorio.dev623844.app709098;

/**
 * The app's ad settings: as shipped it names no ad network.
 */
final class AdConfig {
    static final int AD_TYPE_NONE = 0;

    static AdConfig settings = new AdConfig(AD_TYPE_NONE, null, null);

    final int adType;
    /** The interstitial network's placement key, such as "applovin", or null for none. */
    final String network;
    final String appKey;

    AdConfig(int adType, String network, String appKey) {
        this.adType = adType;
        this.network = network;
        this.appKey = appKey;
    }
}
