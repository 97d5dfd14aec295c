package com.mivorio.dev623844.app709098;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * The platform's own wallpaper picker, for when no app takes the "set as" chooser.
 */
final class WallpaperFallback {
    private WallpaperFallback() {
    }

    /**
     * Whether the picker can be started in this process: an activity answers ACTION_SET_WALLPAPER.
     */
    static boolean isAvailable() {
        try {
            // The application of this process, as the platform's ActivityThread knows it.
            Context app = (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            return app != null && new Intent(Intent.ACTION_SET_WALLPAPER).resolveActivity(app.getPackageManager()) != null;
        } catch (ReflectiveOperationException e) {
            return false;
        }
    }

    static void launch(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
    }
}
