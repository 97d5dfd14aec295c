/*
 * Runs a deferred action around an interstitial ad, with the subclass's getState deciding when: at
 * once, right after a show attempt, on dismissal, or on dismissal or failure. runAfterAd stores
 * the action, and each completion path notifies AdManager. runPendingAction nulls the action after
 * running it, so one stored action runs at most once even when several triggers fire. Static
 * fields and the nested receiver capture the audio item reported in a paused state while
 * awaitingPausedItem is set.
 */
package com.mivorio.dev623844.app709098;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class InterstitialHelperBase {
    private Runnable pendingAction;
    boolean enabled = true;

    private void runPendingAction() {
        if(this.pendingAction != null) {
            this.pendingAction.run();
            this.pendingAction = null;
        }
    }

    protected abstract int getState();

    protected abstract void clearAd();

    protected abstract boolean isNetworkEnabled();

    protected abstract boolean isAdLoaded();

    protected abstract boolean requestAd(Activity activity);

    protected abstract boolean tryShowAd();

    /**
     * For example, with RUN_IMMEDIATELY the action runs first and a show is still attempted; a
     * failed show or RUN_AFTER_SHOW then finds no action left. Returns whether tryShowAd reported
     * the ad showing.
     */
    public final boolean runAfterAd(Runnable pendingAction) {
        this.pendingAction = pendingAction;
        if(this.getState() == AdState.RUN_IMMEDIATELY) {
            this.runPendingAction();
            AdManager.onInterstitialFinished();
        }

        boolean showing;
        if(!(showing = this.tryShowAd()) || this.getState() == AdState.RUN_AFTER_SHOW) {
            this.runPendingAction();
            AdManager.onInterstitialFinished();
        }

        return showing;
    }

    protected void onAdClosed() {
    }

    /**
     * AdManager is notified on every dismissal; the action runs only in the two dismiss states.
     */
    protected final void onAdDismissed() {
        if(this.getState() == AdState.RUN_ON_DISMISS || this.getState() == AdState.RUN_ON_DISMISS_OR_FAILURE) {
            this.runPendingAction();
        }

        AdManager.onInterstitialFinished();
    }

    /**
     * Failure runs the action only in RUN_ON_DISMISS_OR_FAILURE; in other states it waits for a
     * later trigger or is replaced by the next runAfterAd call.
     */
    protected final void onAdFailed() {
        if(this.getState() == AdState.RUN_ON_DISMISS_OR_FAILURE) {
            this.runPendingAction();
        }

        AdManager.onInterstitialFinished();
    }

    public String getPlacementKey() {
        return "developer_forgot_about_this_one";
    }

    /**
     * While true, the receiver stores the next paused item in lastAudioItem and then clears the
     * flag.
     */
    static boolean awaitingPausedItem;
    static AudioItem lastAudioItem;
    static Context appContext;
    static android.support.v4.content.LocalBroadcastManager localBroadcastManager;
    static InterstitialHelperBase.AudioServiceReceiver audioReceiver;

    public static class AudioServiceReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent != null && "".equals(intent.getAction())) {
                String playbackStateName = intent.getStringExtra("");
                // Enum.valueOf throws for a name that is not a constant, so the extra must hold an
                // exact AudioPlaybackState name.
                switch(PlayerStates.AudioPlaybackState.valueOf(playbackStateName)) {
                case Paused:
                    if(InterstitialHelperBase.awaitingPausedItem) {
                        InterstitialHelperBase.lastAudioItem = intent.getParcelableExtra("");
                        InterstitialHelperBase.awaitingPausedItem = false;
                    }
                    break;
                default:
                    break;
                }
            }
        }
    }
}
