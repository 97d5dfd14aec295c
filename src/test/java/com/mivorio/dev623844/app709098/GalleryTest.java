package com.mivorio.dev623844.app709098;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryTest {
    /** Lets the image cache's worker thread finish and its results reach the main thread. */
    static void waitForImages() throws InterruptedException {
        for (int i = 0; i < 50; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static View pageView(Gallery115475_Content screen, int page, int id) {
        PhotoViewerFragment fragment = (PhotoViewerFragment) screen.pagerAdapter.instantiateItem(screen.pager, page);
        return fragment.getView().findViewById(id);
    }

    private static String pageText(Gallery115475_Content screen, int page, int id) {
        return ((TextView) pageView(screen, page, id)).getText().toString();
    }

    @Test
    public void gridShowsOneSpacedCellPerPhotoInItsColour() throws Exception {
        Gallery115475 gallery = Robolectric.buildActivity(Gallery115475.class).setup().get();
        waitForImages();
        GridView grid = gallery.findViewById(R.id.recycler);
        // 320 px wide: a third of it is 106, rounded up to 4 columns of 80 px.
        assertEquals(4, grid.getNumColumns());
        assertEquals(3, grid.getChildCount());
        int[] colours = {0xC62828, 0x2E7D32, 0x1565C0};
        for (int i = 0; i < 3; i++) {
            View cell = grid.getChildAt(i);
            assertEquals(2, cell.getPaddingLeft());
            ImageView thumbnail = cell.findViewById(R.id.thumbnail);
            assertEquals(80, thumbnail.getLayoutParams().width);
            int pixel = ((BitmapDrawable) thumbnail.getDrawable()).getBitmap().getPixel(160, 120);
            assertTrue(Math.abs(Color.red(pixel) - (colours[i] >> 16)) < 16
                    && Math.abs(Color.green(pixel) - (colours[i] >> 8 & 0xFF)) < 16
                    && Math.abs(Color.blue(pixel) - (colours[i] & 0xFF)) < 16);
        }
    }

    @Test
    public void tapOnCellOpensPagerAtThatPhotoWhichSwipesAndReturns() throws Exception {
        Gallery115475 gallery = Robolectric.buildActivity(Gallery115475.class).setup().get();
        GridView grid = gallery.findViewById(R.id.recycler);
        ((View) grid.getChildAt(1).findViewById(R.id.thumbnail).getParent()).performClick();

        Intent started = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Gallery115475_Content.class.getName(), started.getComponent().getClassName());
        assertEquals(1, started.getIntExtra("index_position", -1));
        assertNull(shadowOf(gallery).getNextStartedActivity());

        Gallery115475_Content screen = Robolectric.buildActivity(Gallery115475_Content.class, started).setup().get();
        assertEquals(1, screen.pager.getCurrentItem());
        assertEquals("Latte", pageText(screen, 1, R.id.title));
        assertEquals("A green cup", pageText(screen, 1, R.id.caption));
        waitForImages();
        assertNotNull(((ImageView) pageView(screen, 1, R.id.photo)).getDrawable());
        screen.pager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Mocha", pageText(screen, 2, R.id.title));

        assertTrue(shadowOf(screen).clickMenuItem(android.R.id.home));
        assertTrue(screen.isFinishing());

        Gallery115475_Content noExtra = Robolectric.buildActivity(Gallery115475_Content.class).setup().get();
        assertEquals(0, noExtra.pager.getCurrentItem());
        assertEquals("Espresso", pageText(noExtra, 0, R.id.title));
    }

    @Test
    public void imageCacheServesRepeatsSkipsStaleCellsAndMissingAssets() throws Exception {
        ImageCache cache = ImageCache.create(RuntimeEnvironment.getApplication());
        String path = "Gallery115475/gallery_0/latte.jpg";
        ImageView cell = new ImageView(RuntimeEnvironment.getApplication());
        cell.setTag(path);
        assertNull(cache.load(path, new ImageLoadTask(cell, path)));
        // The cell is handed another photo before the load ends: it is not drawn into.
        ImageView stale = new ImageView(RuntimeEnvironment.getApplication());
        stale.setTag("Gallery115475/gallery_0/mocha.jpg");
        cache.load(path, new ImageLoadTask(stale, path));
        final boolean[] called = {false};
        cache.load("Gallery115475/gallery_0/missing.jpg", new ImageCache.OnImageLoadedListener() {
            @Override
            public void onLoaded(BitmapDrawable drawable) {
                called[0] = true;
            }
        });
        waitForImages();
        assertNotNull(cell.getDrawable());
        assertNull(stale.getDrawable());
        assertFalse(called[0]);
        assertNotNull(cache.load(path, null));

        // A photo asked for just as the worker empties its queue is still loaded.
        for (int i = 0; i < 50; i++) {
            ImageCache fresh = ImageCache.create(RuntimeEnvironment.getApplication());
            final int[] loaded = {0};
            ImageCache.OnImageLoadedListener count = new ImageCache.OnImageLoadedListener() {
                @Override
                public void onLoaded(BitmapDrawable drawable) {
                    loaded[0]++;
                }
            };
            fresh.load(path, count);
            while (shadowOf(Looper.getMainLooper()).isIdle()) {
                Thread.yield();
            }
            fresh.load("Gallery115475/gallery_0/mocha.jpg", count);
            for (int wait = 0; wait < 200 && loaded[0] < 2; wait++) {
                Thread.sleep(5);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(2, loaded[0]);
        }
    }
}
