package com.mivorio.dev623844.app709098;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

/**
 * Draws a loaded image into its view, unless the view has been handed another path meanwhile.
 */
final class ImageLoadTask implements ImageCache.OnImageLoadedListener {
    private final ImageView view;
    private final String path;

    ImageLoadTask(ImageView view, String path) {
        this.view = view;
        this.path = path;
    }

    @Override
    public void onLoaded(BitmapDrawable drawable) {
        if (path.equals(view.getTag())) {
            view.setImageDrawable(drawable);
        }
    }
}
