package com.mivorio.dev623844.app709098;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;

public class GlideConfiguration implements com.bumptech.glide.module.GlideModule {
    /**
     * Called with the Glide builder while Glide is being set up.
     */
    @Override
    public final void applyOptions(Context context, GlideBuilder builder) {
        // Requests made through this builder will prefer to decode into ARGB_8888 Bitmap.
        builder.setDecodeFormat(DecodeFormat.PREFER_ARGB_8888);
    }

    @Override
    public final void registerComponents(Context context, Glide glide) {
        // Glide's own components serve the app; it registers none of its own.
    }
}
