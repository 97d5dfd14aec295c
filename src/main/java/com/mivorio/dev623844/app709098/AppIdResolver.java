package com.mivorio.dev623844.app709098;

import android.content.Context;

final class AppIdResolver {
    private AppIdResolver() {
    }

    /**
     * The theme that the manifest gives the application.
     */
    static int resolve(Context context) {
        return context.getApplicationInfo().theme;
    }
}
