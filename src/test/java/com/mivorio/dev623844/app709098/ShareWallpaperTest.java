/*
 * Robolectric tests drive the photo grid (Gallery115475) and the pager screen
 * (Gallery115475_Content) through their share and set-as-wallpaper actions. They check the
 * intents, copied files, media-scan broadcasts, MediaStore inserts, permission requests and
 * dialogs that result. Helpers open a screen, long-press a view and read the dialog that serves as
 * its context menu, unwrap chooser intents, and read streams so bytes can be compared with the
 * bundled assets. The wallpaper tests expect saves in the "Coffee Wallpaper" folder to be named
 * wallpaper.jpg, then wallpaper1.jpg, so the order of saves within a test matters. One test
 * changes the grid's static canSetWallpaper field and restores it in a finally block.
 */
package com.mivorio.dev623844.app709098;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MenuItem;
import android.view.View;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ShareWallpaperTest {
    /**
     * The application Robolectric creates for each test; its shadow records the broadcasts,
     * granted permissions and content resolver inserts that the tests check.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The folder where the app is expected to save wallpapers, under the public Pictures
     * directory; the tests check files in it by name.
     */
    private final File wallpapers = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Coffee Wallpaper");

    /**
     * Reads to the end in chunks of at most 4096 bytes and then closes the stream, so whole files
     * can be compared byte for byte; a 10,000 byte file needs at least three reads before -1 ends
     * the loop.
     */
    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) != -1; ) {
            out.write(buf, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    /**
     * The expected bytes of a gallery photo, taken from the app's assets under
     * Gallery115475/gallery_0, the same path that the grid's share Uri names.
     */
    private byte[] asset(String name) throws IOException {
        return read(app.getAssets().open("Gallery115475/gallery_0/" + name));
    }

    /** A long press on the view, and its context menu's entries; the entry named, if any, is chosen. */
    private static String contextMenu(View view, String choose) {
        // performLongClick returns true only when the press was handled, so a view with no context
        // menu fails here.
        assertTrue(view.performLongClick());
        // The context menu appears as an AlertDialog whose list adapter yields MenuItems, so the
        // latest dialog Robolectric recorded is that menu.
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        List<String> entries = new ArrayList<>();
        for (int i = 0; i < menu.getListView().getAdapter().getCount(); i++) {
            entries.add(((MenuItem) menu.getListView().getAdapter().getItem(i)).getTitle().toString());
        }
        if (choose != null) {
            // Pass null to only read the entries; a name not in the list gives index -1.
            shadowOf(menu).clickOnItem(entries.indexOf(choose));
        }
        // The result has the form "Photo [Set as wallpaper, Share]": the menu title, then the
        // entries in order.
        return shadowOf(menu).getTitle() + " " + entries;
    }

    /**
     * Takes the position-th laid-out child of the grid, not an adapter position, and returns the
     * thumbnail's parent, which is the view the tests long-press.
     */
    private static View gridCell(Gallery115475 gallery, int position) {
        GridView grid = gallery.findViewById(R.id.recycler);
        return (View) grid.getChildAt(position).findViewById(R.id.thumbnail).getParent();
    }

    private static View photo(Gallery115475_Content screen) {
        return GalleryTest.pageView(screen, screen.pager.getCurrentItem(), R.id.photo);
    }

    /**
     * Opens the pager at the photo given by the "index_position" extra and takes it through
     * create, start and resume.
     */
    private Gallery115475_Content pagerAt(int index) {
        Intent open = new Intent(app, Gallery115475_Content.class).putExtra("index_position", index);
        return Robolectric.buildActivity(Gallery115475_Content.class, open).setup().get();
    }

    /**
     * Checks the chooser's action and title, then returns the intent it wraps, which is what the
     * tests inspect.
     */
    private static Intent chooserTarget(Intent chooser, String title) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(title, chooser.getStringExtra(Intent.EXTRA_TITLE));
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    /**
     * Grid cell 1 is latte.jpg; its share Uri points straight into the assets through
     * FileAssetProvider, with no copy made.
     */
    @Test
    public void shareFromGridHandsTheAssetToTheReceiver() throws Exception {
        Gallery115475 gallery = Robolectric.buildActivity(Gallery115475.class).setup().get();
        assertEquals("Photo [Set as wallpaper, Share]", contextMenu(gridCell(gallery, 1), "Share"));

        Intent send = chooserTarget(shadowOf(gallery).getNextStartedActivity(), "Share using");
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content://com.mivorio.dev623844.app709098.provider.FileAssetProvider/Gallery115475/gallery_0/latte.jpg", stream.toString());
        assertArrayEquals(asset("latte.jpg"), read(app.getContentResolver().openInputStream(stream)));
        // No read-grant flag is checked on this intent, so the test requires the provider to be
        // exported for the receiver to open the Uri.
        assertTrue(app.getPackageManager().resolveContentProvider(stream.getAuthority(), 0).exported);
    }

    /**
     * Index 2 is mocha.jpg; the pager shares a copy through the provider authority rather than the
     * asset Uri.
     */
    @Test
    public void shareFromPagerHandsACopyWithAReadGrant() throws Exception {
        Gallery115475_Content screen = pagerAt(2);
        assertNotNull(shadowOf(screen).getOptionsMenu().findItem(R.id.share).getIcon());
        assertTrue(shadowOf(screen).clickMenuItem(R.id.share));
        assertEquals("Photo [Set as wallpaper, Share]", contextMenu(photo(screen), "Share"));

        // Two starts are queued, one from the options-menu item and one from the photo's context
        // menu; each must carry a read grant and a readable copy.
        for (int i = 0; i < 2; i++) {
            Intent send = chooserTarget(shadowOf(screen).getNextStartedActivity(), "Share using");
            Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
            assertEquals("com.mivorio.dev623844.app709098.provider", stream.getAuthority());
            assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
            assertArrayEquals(asset("mocha.jpg"), read(app.getContentResolver().openInputStream(stream)));
        }

        // When the copy can't be written, the share item starts nothing and the screen stays.
        File files = screen.getFilesDir();
        // The copies are deleted first because File.delete fails on a folder that still has files
        // in it.
        for (File copy : files.listFiles()) {
            assertTrue(copy.delete());
        }
        // Puts a plain file where the folder was, so any copy written into the files folder must
        // fail.
        assertTrue(files.delete() && files.createNewFile());
        assertTrue(shadowOf(screen).clickMenuItem(R.id.share));
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void wallpaperFromGridAndPagerSavesUniqueCopiesAndStartsSetAs() throws Exception {
        // Granting storage up front keeps both screens from stopping at a permission request.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Gallery115475 gallery = Robolectric.buildActivity(Gallery115475.class).setup().get();
        // Grid position 0 and pager index 0 are both espresso.jpg; the second save must not
        // overwrite the first, so it lands in wallpaper1.jpg.
        contextMenu(gridCell(gallery, 0), "Set as wallpaper");
        Gallery115475_Content screen = pagerAt(0);
        assertTrue(shadowOf(screen).clickMenuItem(R.id.set_as_wallpaper));

        File first = new File(wallpapers, "wallpaper.jpg");
        File second = new File(wallpapers, "wallpaper1.jpg");
        assertArrayEquals(asset("espresso.jpg"), read(new FileInputStream(first)));
        assertArrayEquals(asset("espresso.jpg"), read(new FileInputStream(second)));
        List<Intent> broadcasts = shadowOf(app).getBroadcastIntents();
        // Broadcast 1 is the media scan for the second save, and its data is a file Uri of that
        // copy.
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, broadcasts.get(1).getAction());
        assertEquals("file://" + second, broadcasts.get(1).getDataString());

        // The grid started its activity first; both chooser wrappers carry the title "Set as".
        Intent setAsFirst = chooserTarget(shadowOf(gallery).getNextStartedActivity(), "Set as");
        Intent setAs = chooserTarget(shadowOf(screen).getNextStartedActivity(), "Set as");
        assertEquals(Intent.ACTION_ATTACH_DATA, setAs.getAction());
        // Each save is inserted as its own MediaStore image row, so the two set-as Uris differ.
        assertTrue(setAs.getData().toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/"));
        assertFalse(setAs.getData().equals(setAsFirst.getData()));
        // Insert 1 belongs to the second save, so its DATA column holds the path of
        // wallpaper1.jpg.
        ContentValues inserted = shadowOf(app.getContentResolver()).getInsertStatements().get(1).getContentValues();
        assertEquals(second.getPath(), inserted.getAsString(MediaStore.Images.Media.DATA));
        // Other flag bits are masked off; the receiver must be granted both read and write on the
        // MediaStore Uri.
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION,
                setAs.getFlags() & (Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION));
    }

    @Test
    public void wallpaperAsksForStorageAndGoesOnOnlyWhenGranted() throws Exception {
        String storage = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        Gallery115475_Content screen = pagerAt(1);
        assertTrue(shadowOf(screen).clickMenuItem(R.id.set_as_wallpaper));
        // Without storage permission, the pager asks with request code 2 and goes no further until
        // a result comes back.
        assertEquals(2, shadowOf(screen).getLastRequestedPermission().requestCode);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(screen).getNextStartedActivity().getAction());
        screen.onRequestPermissionsResult(2, new String[]{storage}, new int[]{PackageManager.PERMISSION_DENIED});
        // An empty results array, as when the request is interrupted, counts as not granted, just
        // as an explicit denial does.
        screen.onRequestPermissionsResult(2, new String[]{storage}, new int[0]);
        assertNull(shadowOf(screen).getNextStartedActivity());
        // Only a granted result goes on to save, which writes wallpaper.jpg in this test.
        screen.onRequestPermissionsResult(2, new String[]{storage}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertNotNull(chooserTarget(shadowOf(screen).getNextStartedActivity(), "Set as"));

        // After a refusal the grid explains first: Cancel drops the request, OK makes it.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(storage, true);
        Gallery115475 gallery = Robolectric.buildActivity(Gallery115475.class).setup().get();
        contextMenu(gridCell(gallery, 2), "Set as wallpaper");
        AlertDialog rationale = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.file_save_permission_request), shadowOf(rationale).getMessage().toString());
        // Idling the main looper runs whatever the button click posted before the request state is
        // checked.
        rationale.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(gallery).getLastRequestedPermission());
        contextMenu(gridCell(gallery, 2), "Set as wallpaper");
        // The second attempt shows the rationale again; OK makes the request with the same code 2.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, shadowOf(gallery).getLastRequestedPermission().requestCode);
        gallery.onRequestPermissionsResult(2, new String[]{storage}, new int[]{PackageManager.PERMISSION_GRANTED});
        // The pager's save earlier in this test took wallpaper.jpg, so the grid's copy must be
        // wallpaper1.jpg.
        assertTrue(new File(wallpapers, "wallpaper1.jpg").exists());
        assertNotNull(chooserTarget(shadowOf(gallery).getNextStartedActivity(), "Set as"));
    }

    /** Robolectric 4.18.1's own WallpaperManager shadow can't load on SDK 35: this one keeps what is set. */
    @Implements(WallpaperManager.class)
    public static class WallpaperShadow {
        /**
         * Static so the test can read the bytes from whichever WallpaperManager instance the app
         * used; the value is never cleared between tests.
         */
        static byte[] wallpaper;

        @Implementation
        protected void setStream(InputStream data) throws IOException {
            wallpaper = read(data);
        }
    }

    @Test
    @Config(shadows = WallpaperShadow.class)
    public void withoutSetAsAppThePickerOrTheWallpaperManagerSetsIt() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // With activity checks on, starting an intent that no activity handles throws, so with no
        // set-as app the pager has to set the wallpaper through WallpaperManager.
        shadowOf(app).checkActivities(true);
        Gallery115475_Content screen = pagerAt(0);
        assertTrue(shadowOf(screen).clickMenuItem(R.id.set_as_wallpaper));
        assertArrayEquals(asset("espresso.jpg"), WallpaperShadow.wallpaper);
        // Two change broadcasts must produce only one "Wallpaper set" toast.
        app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("Wallpaper set", ShadowToast.getTextOfLatestToast());

        // Once a picker resolves ACTION_SET_WALLPAPER, the grid starts it instead of setting the
        // wallpaper directly.
        ResolveInfo picker = new ResolveInfo();
        picker.activityInfo = new ActivityInfo();
        picker.activityInfo.packageName = "android";
        picker.activityInfo.name = "WallpaperPicker";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SET_WALLPAPER), picker);
        Gallery115475 gallery = Robolectric.buildActivity(Gallery115475.class).setup().get();
        contextMenu(gridCell(gallery, 0), "Set as wallpaper");
        assertEquals(Intent.ACTION_SET_WALLPAPER, shadowOf(gallery).getNextStartedActivity().getAction());
    }

    @Test
    public void blockedDeviceOffersShareOnly() throws Exception {
        // The manufacturer is set before DeviceChecker.isWallpaperBlocked is read below.
        ShadowBuild.setManufacturer("Amazon");
        // The grid reads the device once, when its class is set up.
        ReflectionHelpers.setStaticField(Gallery115475.class, "canSetWallpaper", !DeviceChecker.isWallpaperBlocked());
        try {
            Gallery115475 gallery = Robolectric.buildActivity(Gallery115475.class).setup().get();
            // null only reads the menu, which must list Share alone.
            assertEquals("Photo [Share]", contextMenu(gridCell(gallery, 0), null));
            Gallery115475_Content screen = pagerAt(0);
            assertNull(shadowOf(screen).getOptionsMenu().findItem(R.id.set_as_wallpaper));
            assertNotNull(shadowOf(screen).getOptionsMenu().findItem(R.id.share));
            assertEquals("Photo [Share]", contextMenu(photo(screen), null));
        } finally {
            // The field is static and outlives this activity, so it is restored for later tests in
            // the same run.
            ReflectionHelpers.setStaticField(Gallery115475.class, "canSetWallpaper", true);
        }
    }
}
