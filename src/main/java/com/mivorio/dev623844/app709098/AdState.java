package com.mivorio.dev623844.app709098;

/**
 * When an interstitial helper runs its pending action.
 */
final class AdState {
    static final int RUN_IMMEDIATELY = 0;
    static final int RUN_AFTER_SHOW = 1;
    static final int RUN_ON_DISMISS = 2;
    static final int RUN_ON_DISMISS_OR_FAILURE = 3;

    /** A helper with no ads runs the action at once. */
    static final int INACTIVE = RUN_IMMEDIATELY;
    /** A helper with ads runs it when its ad is dismissed or fails. */
    static final int ACTIVE = RUN_ON_DISMISS_OR_FAILURE;

    private AdState() {
    }
}
