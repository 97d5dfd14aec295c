package com.mivorio.dev623844.app709098;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.MenuItem;
import android.view.View;

/**
 * Base of the app's screens: applies the theme, sets the layout and title, shows the Up button on
 * detail screens and loads ads where the screen's ad setting allows them.
 */
public abstract class MivorioActivity extends FragmentActivity {

    /**
     * A screen's ad setting: "none" means the screen shows no ads.
     */
    static class AdsConfig {
        boolean isEnabled(Context context, String adType) {
            return !"none".equals(adType);
        }
    }

    protected abstract void setContentLayout();

    protected abstract String getActivityTitle();

    protected abstract boolean isAdsEnabled();

    public abstract String[] getActivityClasses();

    protected String getActivityName() {
        return getClass().getSimpleName();
    }

    protected String getContentType() {
        return getActivityName();
    }

    protected boolean usesSideMenu() {
        return false;
    }

    protected boolean isDetailScreen() {
        return false;
    }

    protected int getThemeStyle() {
        return AppIdResolver.resolve(this);
    }

    /**
     * Called right after onCreate's super call, before the screen looks up its views.
     */
    protected void setupActivity() {
        setTheme(getThemeStyle());
        setContentLayout();
        setTitle(getActivityTitle());
        if (isDetailScreen() && getActionBar() != null) {
            getActionBar().setDisplayHomeAsUpEnabled(true);
        }
        if (isAdsEnabled()) {
            loadAds();
        }
    }

    /**
     * Shows the screen's ad area.
     */
    public void loadAds() {
        View adLayout = findViewById(R.id.contentAdLayout);
        if (adLayout != null) {
            adLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up on a detail screen returns to the grid below it.
        if (item.getItemId() == android.R.id.home && isDetailScreen()) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
