package com.mivorio.dev623844.app709098;

/**
 * The app's ad settings: as shipped it names no ad network.
 */
final class AdConfig {
    static AdConfig settings = new AdConfig(null, null);

    /** The interstitial network's placement key, such as "applovin", or null for none. */
    final String network;
    final String appKey;

    AdConfig(String network, String appKey) {
        this.network = network;
        this.appKey = appKey;
    }
}
