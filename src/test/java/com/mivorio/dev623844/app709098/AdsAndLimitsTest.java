package com.mivorio.dev623844.app709098;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.preference.PreferenceManager;
import android.view.ViewGroup;

import com.applovin.sdk.AppLovinPrivacySettings;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AdsAndLimitsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void restoreShippedSettings() {
        AdConfig.settings = new AdConfig(null, null);
        ReflectionHelpers.setStaticField(AdManager.class, "helper", null);
        AdSettings.getInstance().networkEnabled.clear();
        TextureLimits.maxWidth = 0;
        TextureLimits.maxHeight = 0;
    }

    @Test
    public void appLovinInterstitialOpensTheScreenWhenDismissedOrAtOnceWithoutAnAd() {
        AdConfig.settings = new AdConfig("applovin", "key");
        Gallery115475 gallery = Robolectric.buildActivity(Gallery115475.class).setup().get();
        Intent open = new Intent(gallery, Gallery115475_Content.class);
        ActivityLauncher.launch(gallery, open);
        assertSame(open, shadowOf(gallery).getNextStartedActivity());
        assertNull(shadowOf(gallery).getNextStartedActivity());
        // The ad was shown and hidden: hiding it lets go of the screen.
        assertNull(InterstitialHelperBase.appContext);

        InterstitialHelperBase helper = AdManager.getHelper(gallery);
        assertTrue(helper instanceof AppLovinInterstitialHelper);
        final int[] runs = {0};
        Runnable action = new Runnable() {
            @Override
            public void run() {
                runs[0]++;
            }
        };
        assertTrue(helper.runAfterAd(action));
        assertEquals(1, runs[0]);
        // No ad loaded since: the action runs at once.
        assertFalse(helper.runAfterAd(action));
        assertEquals(2, runs[0]);
        AdSettings.getInstance().networkEnabled.put("applovin", false);
        assertFalse(AdManager.getHelper(gallery).runAfterAd(action));
        assertEquals(3, runs[0]);
    }

    @Test
    public void appLovinConsentIsHandedOnOnlyWhenItChanges() {
        AppLovinInterstitialHelper.setConsent(app, true);
        assertTrue(AppLovinPrivacySettings.hasUserConsent(app));
        AppLovinPrivacySettings.setHasUserConsent(false, app);
        AppLovinInterstitialHelper.setConsent(app, true);
        assertFalse(AppLovinPrivacySettings.hasUserConsent(app));
        AppLovinPrivacySettings.setHasUserConsent(true, app);
        AppLovinInterstitialHelper.setConsent(app, false);
        assertFalse(AppLovinPrivacySettings.hasUserConsent(app));
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("applovin_consent", true));
    }

    @Test
    public void glideAppliesTheManifestModule() {
        assertEquals(DecodeFormat.PREFER_ARGB_8888, ReflectionHelpers.callInstanceMethod(Glide.get(app), "getDecodeFormat"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void textureLimitsComeFromTheFirstAcceleratedDrawAndShrinkLargerPhotos() throws Exception {
        Gallery115475 gallery = Robolectric.buildActivity(Gallery115475.class).setup().get();
        MaxTextureSizeLinearLayout root = (MaxTextureSizeLinearLayout) ((ViewGroup) gallery.findViewById(android.R.id.content)).getChildAt(0);
        root.onDraw(new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));
        assertFalse(TextureLimits.hasMaxSize());
        root.onDraw(new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)) {
            @Override
            public boolean isHardwareAccelerated() {
                return true;
            }

            @Override
            public int getMaximumBitmapWidth() {
                return 100;
            }

            @Override
            public int getMaximumBitmapHeight() {
                return 90;
            }
        });
        assertEquals(100, TextureLimits.getMaxWidth());
        assertEquals(90, TextureLimits.getMaxHeight());
        assertTrue(root.willNotDraw());

        Bitmap fitted = TextureLimits.decodeBitmap(app.getAssets().open("Gallery115475/gallery_0/latte.jpg"), 100, 90);
        assertEquals(80, fitted.getWidth());
        assertEquals(60, fitted.getHeight());
        assertEquals(320, TextureLimits.decodeBitmap(app.getAssets().open("Gallery115475/gallery_0/latte.jpg"), 320, 240).getWidth());
        assertEquals(240, TextureLimits.decodeBitmap(app.getAssets().open("Gallery115475/gallery_0/latte.jpg"), 0, 0).getHeight());
    }
}
