/*
 * Shows a grid of photo thumbnails whose file names come from a string-array resource, and lets
 * the user open a photo, set it as wallpaper or share it from a long-press menu. Each view holder
 * reports clicks back through ItemClickListener to onPhotoClicked, and its context menu items
 * carry the adapter position as item id while the group id picks the action. Setting a wallpaper
 * first checks write-storage permission, keeping selectedPosition and pendingAction so
 * onRequestPermissionsResult can resume with the same photo. The wallpaper path copies the asset
 * into the public pictures folder, looks up or inserts its MediaStore row and offers the content
 * URI to an attach-data chooser, falling back to WallpaperFallback or a direct WallpaperManager
 * stream. The wallpaperSetting flag is raised before a direct stream and consumed by the
 * wallpaper-changed receiver, which shows one success toast.
 */
package com.mivorio.dev623844.app709098;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Gallery115475 extends MivorioActivity implements ItemClickListener {

    /**
     * Holds -1 until onCreate resolves it through AppIdResolver, which happens only while the
     * value is still -1.
     */
    int theme = -1;

    /**
     * Used both as the permission request code and as the case matched in
     * onRequestPermissionsResult, so the two must stay equal.
     */
    static final int REQUEST_SET_WALLPAPER = 2;

    private int lastIndex = -1;

    GalleryAdapter adapter;

    /**
     * Static flags set once when the class loads and shared by every activity instance and view
     * holder; they decide whether a context menu is attached and which entries it gets.
     */
    private static boolean canSetWallpaper;
    private static boolean canShare;
    private static MivorioActivity.AdsConfig adsConfig = new MivorioActivity.AdsConfig();

    static {
        // Evaluated a single time at class load, so a later change in DeviceChecker's answer is
        // not seen until the process restarts.
        canSetWallpaper = !DeviceChecker.isWallpaperBlocked();

        canShare = true;
    }

    @Override
    protected void setContentLayout() {
        setContentView(R.layout.photo_index_main);
    }

    @Override
    public String[] getActivityClasses() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected String getActivityTitle() {
        return getString(R.string.Gallery115475_activity_title);
    }

    @Override
    protected String getActivityName() {
        return "Photo Index";
    }

    @Override
    protected boolean isAdsEnabled() {
        // Whether ads show is decided by the shared static config for this activity and the key
        // "none".
        return adsConfig.isEnabled(this, "none");
    }

    @Override
    protected boolean usesSideMenu() {
        return false;
    }

    @Override
    public void loadAds() {
        super.loadAds();

        findViewById(R.id.contentAdLayout);
        AdManager.refresh();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    /**
     * Static nested adapter, so it keeps no reference to the activity; everything it needs
     * (inflater, resources, thumbnail size, click listener) is handed to its constructor.
     */
    public static final class GalleryAdapter extends RecyclerView.Adapter {
        int photoArrayId = R.array.Gallery115475_photo_index_files;

        String[] photoFiles;
        Resources resources;
        private int thumbSize;
        private final LayoutInflater inflater;
        private ImageCache imageCache = null;
        private ItemClickListener clickListener;

        /**
         * Turns taps into onPhotoClicked calls and long presses into a context menu, with the
         * thumbnail forced to a square cell.
         */
        public static final class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
            ImageView thumbnail = null;
            private ItemClickListener clickListener;

            public PhotoViewHolder(View view, int thumbSize, ItemClickListener clicker) {
                super(view);
                clickListener = clicker;
                view.setOnClickListener(this);
                // The menu listener is registered only when at least one action exists, so with
                // both flags false a long press opens no empty menu.
                if (canSetWallpaper || canShare) {
                    view.setOnCreateContextMenuListener(this);
                }

                thumbnail = view.findViewById(R.id.thumbnail);
                if (thumbnail != null) {
                    // Makes the thumbnail thumbSize pixels square; the activity passes its
                    // computed column width here.
                    thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbSize, thumbSize));
                }
            }

            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    // The adapter position can be RecyclerView.NO_POSITION (-1) while the holder
                    // is being removed, and it is passed on unchanged.
                    clickListener.onPhotoClicked(getAdapterPosition());
                }
            }

            @Override
            public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                // The position becomes the item id of each entry; onContextItemSelected reads it
                // back with getItemId and skips the value -1.
                int index = getAdapterPosition();

                menu.setHeaderTitle(R.string.photo_context_menu_title);
                if (canSetWallpaper) {
                    // Group 1 means wallpaper and group 3 means share, matching the cases in
                    // onContextItemSelected.
                    menu.add(1, index, 0, R.string.photo_context_menu_wallpaper);
                }
                if (canShare) {
                    menu.add(3, index, 0, R.string.photo_context_menu_share);
                }
            }
        }

        /**
         * The file list is read once here, so the item count is fixed for the adapter's lifetime.
         */
        public GalleryAdapter(Context context, int imageThumbSize, ItemClickListener clicker) {
            inflater = LayoutInflater.from(context);
            imageCache = ImageCache.create(context);
            resources = context.getResources();
            photoFiles = resources.getStringArray(photoArrayId);
            thumbSize = imageThumbSize;
            clickListener = clicker;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
            PhotoViewHolder pvHolder = (PhotoViewHolder) viewHolder;
            if (pvHolder != null && pvHolder.thumbnail != null) {
                // Thumbnails are named by the photo_index_files array, while wallpaper and sharing
                // use photo_files at the same position through assetPath.
                String path = "Gallery115475/gallery_0/" + photoFiles[i];
                ImageLoadTask task = new ImageLoadTask(pvHolder.thumbnail, path);

                // The tag records the path the view is waiting for; it is cleared at once when the
                // cache hands back a drawable synchronously.
                pvHolder.thumbnail.setTag(path);

                // A null result leaves the tag in place and the thumbnail to the ImageLoadTask
                // passed in.
                BitmapDrawable drawable = imageCache.load(path, task);
                if (drawable != null) {
                    pvHolder.thumbnail.setImageDrawable(drawable);
                    pvHolder.thumbnail.setTag(null);
                }
            }
        }

        @Override
        public int getItemCount() {
            return photoFiles.length;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            // The parent is given so layout params are resolved, but attachToRoot is false because
            // RecyclerView attaches the view itself.
            View v = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.index_grid_entry, viewGroup, false);

            return new PhotoViewHolder(v, thumbSize, clickListener);
        }
    }

    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;

    /**
     * Set in onCreate to the final cell width; it doubles as the thumbnail size given to the
     * adapter.
     */
    private int columnWidth = 0;
    private int columnCount = 0;
    // 0 = list, 1 = grid
    private int layoutType = 1;

    /**
     * Remembers which photo a wallpaper request is for while the permission dialog is open.
     */
    private int selectedPosition;

    /**
     * Set to REQUEST_SET_WALLPAPER before any permission request; the rationale dialog reuses it
     * as the request code.
     */
    int pendingAction;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered here and unregistered in onDestroy, so the receiver listens for the whole
        // activity lifetime, stopped periods included.
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(wallpaperReceiver, intentFilter);

        // The theme is resolved once, before setupActivity applies it.
        if (theme == -1) {
            // Must run before setupActivity, which applies the theme.
            theme = AppIdResolver.resolve(this);
        }

        setupActivity();

        recyclerView = findViewById(R.id.recycler);
        if (recyclerView != null) {
            WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            Display display = windowManager.getDefaultDisplay();

            // cells are about a third of the shorter screen side, stretched to fill the width
            columnWidth = Math.min(display.getWidth()/3, display.getHeight()/3);
            // Worked example at 1000x1600: width starts at min(333, 533) = 333, 1000 / 333 = 3,
            // and since 3 is below 3.003 the count rounds up to 4. At 1080x1920: width 360, 1080 /
            // 360 = 3 exactly, so the count stays 3.
            columnCount = display.getWidth() / columnWidth;
            if (columnCount < (double) display.getWidth() / columnWidth) {
                columnCount++;
            }
            // Spreads the screen width over the rounded-up count, so cells never exceed the first
            // estimate; 1000 / 4 gives 250.
            columnWidth = display.getWidth() / columnCount;

            // Items do not change the RecyclerView's own size, which lets it skip relayout when
            // content changes.
            recyclerView.setHasFixedSize(true);

            // layoutType is fixed at 1, so the grid branch runs; any unknown value falls back to a
            // plain list.
            switch (layoutType) {
                case 0:
                    layoutManager = new LinearLayoutManager(this);
                    break;
                case 1:
                    layoutManager = new GridLayoutManager(this, columnCount);
                    break;
                default:
                    layoutManager = new LinearLayoutManager(this);
                    break;
            }
            recyclerView.setLayoutManager(layoutManager);

            adapter = new GalleryAdapter(this, columnWidth, this);

            if (layoutType == 1) {
                // Spacing is added only for the grid layout.
                recyclerView.addItemDecoration(new SpacingItemDecoration(this, 4.0F));
            }

            recyclerView.setAdapter(adapter);
        }

        findViewById(R.id.contentAdLayout);
        AdManager.refresh();
    }

    private Uri exportPhoto(int position, boolean asWallpaper) {
        String assetPath = assetPath(position);
        File destPath = null;
        Uri mediaPath = null;

        if (assetPath != "") {
            Uri uriPath = Uri.parse(assetPath);

            if (uriPath != null) {
                String photoName = uriPath.getLastPathSegment();

                // The extension keeps its leading dot: "beach.png" gives ".png".
                String fileExtension = photoName.substring(photoName.lastIndexOf("."));
                String filename = photoName;

                if (asWallpaper) {
                    filename = "wallpaper";

                    if (photoName != null && !"".equals(photoName)) {
                        fileExtension = photoName.substring(photoName.lastIndexOf("."));
                    } else {
                        fileExtension = ".jpg";
                    }
                } else {
                    if (photoName == null || "".equals(photoName)) {
                        // Use image.jpg as the default filename
                        filename = "image";
                        fileExtension = ".jpg";
                    }
                }

                File imagesDir;
                // The public pictures directory API exists from Froyo; older builds build the same
                // path by hand under external storage.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    imagesDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                            File.separator + "Coffee Wallpaper");
                } else {
                    imagesDir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures"
                            + File.separator + "Coffee Wallpaper");
                }
                if (!imagesDir.exists()) {
                    imagesDir.mkdirs();
                }

                String dirPath = imagesDir.getAbsolutePath();
                if (dirPath != null) {
                    dirPath = uniqueFileName(dirPath, filename, fileExtension);
                }

                if (dirPath != null) {
                    mediaPath = Uri.parse(dirPath);
                    if (mediaPath != null) {
                        destPath = new File(mediaPath.getPath());
                    }
                }

                if (destPath != null) {
                    try {
                        // AssetManager.openFd throws IOException for assets stored compressed in
                        // the package; such errors are only printed, and mediaPath is still
                        // returned.
                        copyAsset(getResources().getAssets().openFd(assetPath), destPath);

                        // Send broadcast to ensure our file can be picked up by Gallery
                        Intent mediaIntent = new Intent(android.content.Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, mediaPath);
                        sendBroadcast(mediaIntent);

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        return mediaPath;
    }

    @SuppressWarnings("deprecation")

    private static Uri findMediaUri(final Context context, final File file) {
        String path = file.getAbsolutePath();

        String contentId = MediaStore.Images.Media._ID;
        String queryWhere = MediaStore.Images.Media.DATA + "=? ";
        String[] whereArguments = new String[]{path};

        Uri query = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        Cursor cursor = context.getContentResolver().query(query, new String[]{contentId}, queryWhere, whereArguments, null);

        if (cursor != null && cursor.moveToFirst()) {
            int imageLocation = cursor.getColumnIndex(contentId);
            int imageId = cursor.getInt(imageLocation);

            query = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            cursor.close();
            return Uri.withAppendedPath(query, String.valueOf(imageId));
        }
        if (cursor != null) {
            cursor.close();
        }
        if (file.exists()) {
            ContentValues imageValues = new ContentValues();
            imageValues.put(MediaStore.Images.Media.DATA, path);

            return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, imageValues);
        }


        return null;
    }

    private static String uniqueFileName(String dirPath, String filename, String fileType) {
        String filePath = filename + fileType;
        File destination = new File(dirPath, filePath);

        int index = 0;
        while (destination.exists()) {
            ++index;
            filePath = filename + index + fileType;
            destination = new File(dirPath, filePath);
        }

        return "file://" + dirPath + File.separator + filePath;
    }

    /**
     * Copies the asset in 8 KB chunks until read reports -1 for end of stream. Errors are printed
     * and rethrown; the finally block closes input before output, and a failing close is rethrown
     * too.
     */
    private static void copyAsset(AssetFileDescriptor inputFd, File destination) throws IOException {
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new BufferedInputStream(inputFd.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(destination));

            byte[] buf = new byte[8192];
            while (true) {
                int len = in.read(buf);
                if (len == -1) {
                    break;
                }
                out.write(buf, 0, len);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    /**
     * Reads the photo_files array on each call and prefixes the entry with the asset folder; an
     * empty entry yields "". The position must be inside the array's bounds.
     */
    private String assetPath(int position) {
        String path = "";

        String assetFiles[] = getResources().getStringArray(R.array.Gallery115475_photo_files);
        if (!"".equals(assetFiles[position])) {
            path = "Gallery115475/gallery_0/" + assetFiles[position];
        }

        return path;
    }

    /**
     * On Gingerbread and later, or when WallpaperFallback is available, the chooser route in
     * applyWallpaper is used; otherwise the asset is streamed straight into WallpaperManager.
     */
    private void setAsWallpaper(int position) {
        if (canSetWallpaper) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperFallback.isAvailable()) {
                applyWallpaper(position);
            } else {
                String path = assetPath(position);
                if (path != "") {
                    try {
                        // Raised before setStream so the wallpaper-changed broadcast that follows
                        // shows the success toast; an IOException lowers it again and shows a
                        // failure toast.
                        wallpaperSetting = true;
                        InputStream ims = getResources().getAssets().open(path);
                        WallpaperManager manager = WallpaperManager.getInstance(this);
                        try {
                            manager.setStream(ims);
                        } finally {
                            // The inner finally closes the asset stream even when setStream
                            // throws.
                            ims.close();
                        }
                    } catch (IOException e) {
                        wallpaperSetting = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }

    }

    /**
     * Exports the photo, resolves its MediaStore content URI and offers it through an attach-data
     * chooser so the user picks the app that sets the wallpaper. This chooser route leaves
     * wallpaperSetting untouched, so the receiver toasts only for the direct WallpaperManager
     * paths.
     */
    private void applyWallpaper(int position) {
        if (canSetWallpaper) {
            String path = assetPath(position);
            if (path != "") {
                // canSetWallpaper is true inside this branch, so the exported file is named
                // "wallpaper".
                Uri fileUri = exportPhoto(position, canSetWallpaper);

                Uri wallpaperUri = findMediaUri(this, new File(fileUri.getPath()));
                if (wallpaperUri != null) {
                    Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                    intent.setDataAndType(wallpaperUri, "image/*");
                    intent.putExtra("mimeType", "image/*");
                    // The grants let whichever app is chosen read and write the content URI.
                    intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);

                    Intent choiceChooser = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                    choiceChooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    try {
                        startActivity(choiceChooser);
                    } catch (ActivityNotFoundException e) {
                        // When no activity can take the chooser, WallpaperFallback is tried first
                        // and the direct WallpaperManager stream second.
                        if (WallpaperFallback.isAvailable()) {
                            // We are unable to launch a chooser but WallpaperFallback is present
                            // so initiate the fallback
                            WallpaperFallback.launch(this);
                        } else {
                            if (path != "") {

                                try {
                                    wallpaperSetting = true;

                                    InputStream ims = getResources().getAssets().open(path);
                                    WallpaperManager manager = WallpaperManager.getInstance(this);

                                    try {
                                        manager.setStream(ims);
                                    } finally {
                                        ims.close();
                                    }
                                } catch (IOException ioe) {
                                    wallpaperSetting = false;
                                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                }catch (NullPointerException npe){
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    /**
     * The content activity is looked up by class name and started with the tapped position as
     * "index_position"; CLEAR_TOP brings back an existing instance. If the class cannot be found
     * the tap does nothing.
     */
    @Override
    public void onPhotoClicked(int position) {
        // Launch the content activity

        try {
            Class activity = Class.forName("com.mivorio.dev623844.app709098.Gallery115475_Content");
            Intent contentIntent = new Intent(this, activity);
            contentIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            contentIntent.putExtra("index_position", position);
            ActivityLauncher.launch(this, contentIntent);
        } catch (ClassNotFoundException e) {

        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // The item id holds the adapter position set in PhotoViewHolder.onCreateContextMenu; the
        // group id selects the action.
        int position = item.getItemId();
        if (position != -1) {
            switch (item.getGroupId()) {
                case 1:
                    // Set as Wallpaper
                    if (canSetWallpaper) {
                        int permission = ContextCompat.checkSelfPermission(
                                this, Manifest.permission.WRITE_EXTERNAL_STORAGE);

                        // Both values are stored before any permission request so
                        // onRequestPermissionsResult and the dialog listener can pick them up
                        // later.
                        pendingAction = REQUEST_SET_WALLPAPER;
                        selectedPosition = position;
                        if (permission != PackageManager.PERMISSION_GRANTED) {
                            // When a rationale is due, a dialog explains it first; only OK goes on
                            // to the request, and Cancel drops the action.
                            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                String message = getString(R.string.file_save_permission_request);

                                DialogInterface.OnClickListener buttonListener = new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        if (which == DialogInterface.BUTTON_POSITIVE) {
                                            // pendingAction was set to REQUEST_SET_WALLPAPER just above,
                                            // so the request code matches the case handled in
                                            // onRequestPermissionsResult.
                                            ActivityCompat.requestPermissions(Gallery115475.this,
                                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                                    pendingAction);
                                        }
                                    }
                                };
                                android.support.v7.app.AlertDialog dialog = new android.support.v7.app.AlertDialog.Builder(this)
                                        .setMessage(message)
                                        .setPositiveButton(android.R.string.ok, buttonListener)
                                        .setNegativeButton(android.R.string.cancel, buttonListener)
                                        .create();
                                dialog.show();
                            } else {
                                ActivityCompat.requestPermissions(this,
                                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                        REQUEST_SET_WALLPAPER);
                            }
                        } else {
                            setAsWallpaper(selectedPosition);
                        }
                    }
                    return true;

                case 2:
                    // The view holder adds only groups 1 and 3; group 2 is consumed with no
                    // action.
                    return true;

                case 3:
                    // Share
                    if (canShare) {
                        Intent shareIntent = null;

                        if (canShare) {
                            Intent intent = new Intent(Intent.ACTION_SEND);
                            // The MIME type is image/jpeg whatever the file's extension.
                            intent.setType("image/jpeg");

                            String assetPath = assetPath(position);
                            if (assetPath != "") {
                                // Sharing neither exports the file nor asks for storage
                                // permission; the asset path itself is appended to the provider's
                                // content URI.
                                intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.mivorio.dev623844.app709098.provider.FileAssetProvider/" + assetPath));
                                shareIntent = Intent.createChooser(intent, getString(R.string.share_using));
                            }
                        }

                        // shareIntent stays null when the asset entry is empty, and then nothing
                        // is started.
                        if (shareIntent != null) {
                            startActivity(shareIntent);
                        }
                    }
                    return true;

            }
        }
        
        return super.onContextItemSelected(item);
    }

    @Override
    public void onStart() {
        super.onStart();

        // The activity is about to become visible.
    }

    @Override
    public void onResume() {
        super.onResume();
        // The activity has become visible (it is now "resumed").
    }

    @Override
    public void onPause() {
        // Another activity is taking focus (this activity is about to be "paused").
        super.onPause();
    }

    @Override
    public void onStop() {
        // The activity is no longer visible (it is now "stopped")
        super.onStop();

    }

    @Override
    public void onDestroy() {
        // Pairs with the registerReceiver call in onCreate.
        super.onDestroy();
        // The activity is about to be destroyed.
        unregisterReceiver(wallpaperReceiver);
    }

    /**
     * Only REQUEST_SET_WALLPAPER is handled; an empty grantResults array, as when the request is
     * cancelled, or a denial leaves the wallpaper unset. Other codes go to the superclass.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case REQUEST_SET_WALLPAPER:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setAsWallpaper(selectedPosition);
                }
                return;
        }

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Shared between the direct WallpaperManager paths and WallpaperReceiver; both run on the main
     * thread, as a receiver registered without a handler gets its broadcasts there.
     */
    private boolean wallpaperSetting = false;
    /**
     * Inner, non-static class so it can read and reset the activity's wallpaperSetting flag.
     * Because the flag is reset after one toast, wallpaper changes made elsewhere show nothing.
     */
    final class WallpaperReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (wallpaperSetting) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();

                wallpaperSetting = false;
            }
        }
    }

    /**
     * Created with the instance, so it exists before onCreate registers it.
     */
    private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();
}
