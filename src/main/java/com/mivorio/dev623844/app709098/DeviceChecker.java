package com.mivorio.dev623844.app709098;

import android.os.Build;

final class DeviceChecker {
    private DeviceChecker() {
    }

    /**
     * True on devices whose system does not let apps set the wallpaper: Amazon's Fire tablets.
     */
    static boolean isWallpaperBlocked() {
        return "Amazon".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
