package com.mivorio.dev623844.app709098;

import android.app.Activity;
import android.content.Intent;

final class ActivityLauncher {
    private ActivityLauncher() {
    }

    /**
     * Starts the screen through the app's interstitial: after its ad, or at once when none shows.
     */
    static void launch(final Activity activity, final Intent intent) {
        AdManager.getHelper(activity).runAfterAd(new Runnable() {
            @Override
            public void run() {
                activity.startActivity(intent);
            }
        });
    }
}
