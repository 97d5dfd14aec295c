package com.mivorio.dev623844.app709098;

import com.bumptech.glide.f_2;
import com.bumptech.glide.load.DecodeFormat;

public class GlideConfiguration implements com.bumptech.glide.d.a {
    /**
     * Called with the Glide builder while Glide is being set up.
     */
    @Override
    public final void a(f_2 builder) {
        // Requests made through this builder will prefer to decode into ARGB_8888 Bitmap.
        builder.g = DecodeFormat.PREFER_ARGB_8888;
    }
}
