/*
 * Adapts the AppLovin SDK interstitial to the InterstitialHelperBase contract. requestAd builds a
 * dialog and asks the ad service for the next interstitial, with this object as both load and
 * display listener. adReceived stores the ad, and isAdLoaded and tryShowAd succeed only while both
 * the dialog and that ad are held. A failed load, a hidden ad, clearAd and onAdClosed each drop
 * both fields, so requestAd must run again before the next show. The static initSdk and setConsent
 * need only a Context and touch no instance state.
 */
package com.mivorio.dev623844.app709098;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdService;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinPrivacySettings;
import com.applovin.sdk.AppLovinSdk;

public final class AppLovinInterstitialHelper extends InterstitialHelperBase implements AppLovinAdLoadListener, AppLovinAdDisplayListener {
    private String appKey = null;

    /**
     * Ad handed over by adReceived. It counts as ready only together with a non-null dialog.
     */
    private AppLovinAd loadedAd;
    private AppLovinInterstitialAdDialog dialog;

    public AppLovinInterstitialHelper(String appKey) {
        this.appKey = appKey;
    }

    /**
     * A null context is ignored, so calling this without a Context does nothing.
     */
    static void initSdk(Context context) {
        if (context != null) {
            AppLovinSdk.initializeSdk(context);
        }
    }

    static void setConsent(Context context, boolean consent) {
        if (context != null) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            // The consent is pushed to the SDK only when nothing was saved under
            // "applovin_consent" yet, or the saved value differs. Example: saved true and consent
            // false give changed = true, so the SDK is told and false is saved. A repeat call with
            // false then does nothing.
            boolean changed = !prefs.contains("applovin_consent");
            if (!changed) {
                // This default never applies, because the key was just found to exist.
                boolean stored = prefs.getBoolean("applovin_consent", true);
                changed = stored != consent;
            }

            if (changed) {
                AppLovinPrivacySettings.setHasUserConsent(consent, context);
                PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("applovin_consent", consent).apply();
            }
        }
    }

    private void runPendingAction() {
        "".equals(appKey);
    }

    @Override
    protected final boolean isNetworkEnabled() {
        // A missing map entry counts as enabled, so only an explicit false turns the network off.
        Boolean enabled = AdSettings.getInstance().networkEnabled.get("applovin");
        if (enabled != null)
            return enabled;

        return true;
    }

    /**
     * Creates the dialog and starts loading; true means the dialog exists, not that an ad was
     * shown or received.
     */
    @Override
    protected final boolean requestAd(Activity activity) {
        boolean created = false;
        if (activity != null) {
            if (this.isNetworkEnabled()) {
                AppLovinSdk sdk = AppLovinSdk.getInstance(activity);
                // The dialog is created for the activity before loading starts, so tryShowAd can
                // later show the delivered ad in it.
                this.dialog = AppLovinInterstitialAd.create(sdk, activity);
                if (this.dialog != null) {
                    this.dialog.setAdLoadListener(this);
                    this.dialog.setAdDisplayListener(this);
                    AppLovinAdService adService = sdk.getAdService();
                    // Loading is asynchronous. The outcome arrives later in adReceived or
                    // failedToReceiveAd, not in this method's return value.
                    adService.loadNextAd(AppLovinAdSize.INTERSTITIAL, this);
                }

                if (this.dialog != null) {
                    created = true;
                }
            }
        }

        return created;
    }

    @Override
    public final void adReceived(AppLovinAd ad) {
        // Only the ad is stored here; readiness also needs the dialog that requestAd made.
        this.loadedAd = ad;
        runPendingAction();
    }

    @Override
    public final void failedToReceiveAd(int errorCode) {
        // Both fields are cleared so isAdLoaded and tryShowAd report nothing available until a new
        // load.
        runPendingAction();
        this.dialog = null;
        this.loadedAd = null;
        onAdFailed();
    }

    /**
     * Nothing is tracked on display; the fields are reset later in adHidden.
     */
    @Override
    public final void adDisplayed(AppLovinAd ad) {
    }

    @Override
    public final void adHidden(AppLovinAd ad) {
        this.dialog = null;
        this.loadedAd = null;
        // Besides this helper's fields, this also clears the base class's shared static
        // appContext.
        InterstitialHelperBase.appContext = null;
        // Dismissal is reported after the reset, so the helper already reads as not loaded.
        this.onAdDismissed();
    }

    // returns AdState.ACTIVE
    @Override
    protected final int getState() {
        return AdState.ACTIVE;
    }

    /**
     * True only once a dialog exists and an ad has arrived, i.e. the ad is ready to show.
     */
    @Override
    protected final boolean isAdLoaded() {
        boolean loaded = false;
        if (this.dialog != null) {
            if (this.loadedAd != null) {
                loaded = true;
            }
        }

        return loaded;
    }

    @Override
    protected final boolean tryShowAd() {
        // When the network is disabled this returns false without logging. Otherwise a false
        // result logs which of the two fields was missing.
        if (this.isNetworkEnabled()) {
            String message;
            if (this.dialog != null) {
                if (this.loadedAd != null) {
                    // The fields stay set after showing; adHidden or onAdClosed clears them.
                    this.dialog.showAndRender(this.loadedAd);

                    return true;
                } else {
                    message = "AppLovin interstitial not shown - loadedAd is null.";
                }
            } else {
                message = "AppLovin interstitial not shown - dialog is null.";
            }

            Log.w("AppLovinInterstitialHelper ", message);
        }

        return false;
    }

    /**
     * Only resets state; the actual request happens in requestAd.
     */
    @Override
    protected final void clearAd() {
        dialog = null;
        loadedAd = null;
    }

    @Override
    protected final void onAdClosed() {
        dialog = null;
        loadedAd = null;
    }

    // returns "applovin"
    @Override
    public final String getPlacementKey() {
        return "applovin";
    }
}
