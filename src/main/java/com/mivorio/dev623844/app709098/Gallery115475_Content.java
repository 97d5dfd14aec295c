/*
 * Shows a swipeable pager of bundled photo assets, one fragment per entry in the photo file array,
 * with caption toggling, sharing and set-as-wallpaper actions. The adapter builds each page from
 * the parallel file, title and caption arrays. It keeps weak references to live fragments so a
 * caption toggle can also reach pages that are off screen. captionsShown is the shared caption
 * state, saved and restored when the activity is recreated. Sharing copies the asset into
 * app-private storage and offers a FileProvider Uri through a chooser. Setting a wallpaper goes
 * through the storage permission check, then either saves a public copy for an attach-data chooser
 * or streams the asset into WallpaperManager; a receiver registered in onCreate and unregistered
 * in onDestroy reports success.
 */
package com.mivorio.dev623844.app709098;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.BaseColumns;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class Gallery115475_Content extends MivorioActivity implements ViewPager.OnPageChangeListener
{
	/**
	 * Static, so every instance of this activity shares it; isAdsEnabled queries it with the
	 * current activity as context.
	 */
	private static MivorioActivity.AdsConfig adsConfig = new MivorioActivity.AdsConfig();
	
	PhotoPagerAdapter pagerAdapter;
	PhotoViewPager pager;
	int selectedPosition = -1;
	/**
	 * When true, onCreate moves the pager to the page named by the "index_position" intent extra.
	 */
	private boolean openAtExtraIndex = true;
	/**
	 * Read once when the instance is built; when false, the wallpaper menu item is removed, no
	 * context item is added and setWallpaper does nothing.
	 */
	private boolean wallpaperEnabled = !DeviceChecker.isWallpaperBlocked();
	private boolean shareEnabled = true;
	private boolean captionsEnabled = true;
	/**
	 * Set by checkStoragePermission before the rationale dialog, so the dialog's click callback
	 * requests with the same code that onRequestPermissionsResult switches on.
	 */
	private int permissionRequestCode;
	private final BroadcastReceiver wallpaperReceiver = new WallpaperChangedReceiver();
	/**
	 * Set just before this activity streams a wallpaper, so the receiver toasts only for changes
	 * it started; it is cleared on receipt or on an IOException.
	 */
	private boolean wallpaperPending = false;
	/**
	 * Only a starting value; onCreate overwrites it from saved state or captionsEnabled before any
	 * fragment is built.
	 */
	private boolean captionsShown = captionsEnabled;
	/**
	 * Stays null until onCreate, and getItem passes it to every fragment, so pages must not be
	 * created before it is set.
	 */
	private ImageCache imageCache = null;

	@Override
	protected final String getContentType()
	{
		return "Photo";
	}

	@Override
	protected final String getActivityTitle()
	{
		return getString(R.string.Gallery115475_activity_title);
	}

	@Override
	protected final boolean isDetailScreen() {
		return true;
	}

	@Override
	protected final boolean isAdsEnabled()
	{
		return adsConfig.isEnabled(this, "none");
	}

	@Override
	protected final void setContentLayout()
	{
		setContentView(R.layout.photo_main);
	}

	@Override
	public final String[] getActivityClasses()
	{
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	/**
	 * Toasts only while wallpaperPending is set, then clears it, so a later wallpaper change from
	 * elsewhere shows nothing.
	 */
	final class WallpaperChangedReceiver extends BroadcastReceiver {
		private WallpaperChangedReceiver() {
		}

		public final void onReceive(Context context, Intent intent) {
			if (wallpaperPending) {
				Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
				wallpaperPending = false;
			}
		}
	}

	public final class PhotoPagerAdapter extends FragmentStatePagerAdapter
	{
		/**
		 * Maps a position to the fragment last instantiated there. The references are weak, so the
		 * map does not keep alive fragments the state adapter has dropped. The caption toggle
		 * reads this map to update pages other than the current one.
		 */
		Map<Integer, WeakReference<Fragment>> fragmentRefs = new HashMap<>();

		public PhotoPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		/**
		 * The page count is the length of the file array, re-read on each call; getItem indexes
		 * the title and caption arrays with the same position, so they need at least as many
		 * entries.
		 */
		public final int getCount() {
			return getResources().getStringArray(R.array.Gallery115475_photo_files).length;
		}

		/**
		 * super returns the fragment already attached for this position, or one built by getItem.
		 * Any older reference for the position is cleared before the new one is stored.
		 * setCaptionVisibility also calls this to fetch a page's fragment.
		 */
		public final Object instantiateItem(ViewGroup container, int position) {
			Object item = super.instantiateItem(container, position);
			if (item != null) {
				PhotoViewerFragment frag = (PhotoViewerFragment) item;
				WeakReference<Fragment> weakRef = this.fragmentRefs.get(position);
				if (weakRef != null) {
					weakRef.clear();
				}
				this.fragmentRefs.put(position, new WeakReference<Fragment>(frag));
			}
			return item;
		}

		/**
		 * Builds the asset path by prefixing the gallery folder. For example, file entry "a.jpg"
		 * at position 0 becomes "Gallery115475/gallery_0/a.jpg", paired with title 0 and caption
		 * 0. The fragment starts in the current captionsShown state. Returns null when resources
		 * or any of the arrays are missing.
		 */
		public final Fragment getItem(int position) {
			Resources res = getResources();
			if (res != null) {
				String[] photoFiles = res.getStringArray(R.array.Gallery115475_photo_files);
				String[] photoTitles = res.getStringArray(R.array.Gallery115475_photo_titles);
				String[] photoCaptions = res.getStringArray(R.array.Gallery115475_photo_captions);
				if (!(photoFiles == null || photoTitles == null || photoCaptions == null)) {
					return PhotoViewerFragment.newInstance("Gallery115475/gallery_0/" + photoFiles[position], photoTitles[position], photoCaptions[position], captionsShown, imageCache);
				}
				return null;
			}
			return null;
		}

		/**
		 * Only the referent is cleared and the map entry stays; the caption loop then gets null
		 * from get() and skips that position.
		 */
		public final void destroyItem(ViewGroup container, int position, Object object) {
			super.destroyItem(container, position, object);
			WeakReference<Fragment> weakRef = this.fragmentRefs.get(position);
			if (weakRef != null) {
				weakRef.clear();
			}
		}
	}

	public final void onPageSelected(int i) {
		pager.currentView = null;
		// Reapplies the shared caption state to the newly selected page without animation.
		setCaptionVisibility(i, captionsShown, false);
	}

	/**
	 * While scrolling, the page at i and the next one can both be on screen, so both get the
	 * caption state; i + 1 past the last page is dropped by the range check.
	 */
	public final void onPageScrolled(int i, float f, int offsetPixels) {
		setCaptionVisibility(i, captionsShown, false);
		setCaptionVisibility(i + 1, captionsShown, false);
	}

	public final void onPageScrollStateChanged(int i) {
	}

	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setupActivity();
		// Saved state wins, defaulting to shown; a fresh start uses captionsEnabled. This must
		// happen before setAdapter, because getItem passes captionsShown to new fragments.
		if (bundle != null) {
			captionsShown = bundle.getBoolean("CaptionState", true);
		} else {
			captionsShown = captionsEnabled;
		}
		imageCache = ImageCache.create(this);
		registerReceiver(wallpaperReceiver, new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED));
		pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());
		pager = findViewById(R.id.pager);
		// Page margin of 16 dp converted to pixels for this screen's density.
		pager.setPageMargin((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16.0f, getResources().getDisplayMetrics()));
		pager.setAdapter(pagerAdapter);
		pager.setOnPageChangeListener(this);
		// A missing extra or -1 leaves the pager on the page setAdapter gave it.
		if (openAtExtraIndex) {
			Bundle extras = getIntent().getExtras();
			int i = -1;
			if (extras != null) {
				i = extras.getInt("index_position", -1);
			}
			if (i != -1) {
				pager.showPage(i, false);
			}
		}
		findViewById(R.id.contentAdLayout);
		AdManager.refresh();
	}

	@Override
	public final void loadAds() {
		super.loadAds();
		findViewById(R.id.contentAdLayout);
		AdManager.refresh();
	}

    /**
     * An index outside 0..count-1 is ignored, which covers i + 1 past the last page. Otherwise the
     * fragment comes from instantiateItem, so a page not yet attached is built through getItem
     * first.
     */
    private void setCaptionVisibility(int index, boolean isVisible, boolean animate)
    {
        if ((index < 0) || (index >= this.pagerAdapter.getCount())) return;
        PhotoViewerFragment fragment = (PhotoViewerFragment)this.pagerAdapter.instantiateItem(this.pager, index);
        if (fragment != null) {
            fragment.setCaptionVisible(isVisible, animate);
        }
    }
  
	/**
	 * Copies the asset in 8 KB chunks until read returns -1. The streams are closed in finally,
	 * and any IOException is printed and rethrown to the caller.
	 */
	private static void copyAssetToFile(AssetFileDescriptor fd, File target) throws IOException {
		BufferedInputStream in = null;
		BufferedOutputStream out = null;

		try {
			byte[] buf = new byte[8192];
			in = new BufferedInputStream(fd.createInputStream());
			out = new BufferedOutputStream(new FileOutputStream(target));
			while (true) {
				int n = in.read(buf);
				if (n != -1) {
					out.write(buf, 0, n);
				} else {
					return;
				}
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
			} catch (IOException e2) {
				e2.printStackTrace();
				throw e2;
			}
		}
	}

	/**
	 * The inflated menu loses the captions and wallpaper items when those features are off. The
	 * share item is added in code as an always-shown action with an icon.
	 */
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuItem mi;
		getMenuInflater().inflate(R.menu.photo_viewer_options_menu, menu);
		if (menu != null) {
			if (!captionsEnabled) {
				menu.removeItem(R.id.captions);
			}
			if (!wallpaperEnabled) {
				menu.removeItem(R.id.set_as_wallpaper);
			}
		}
		if (shareEnabled) {
			mi = menu.add(0, R.id.share, 0, R.string.options_menu_share);
			if (mi != null) {
				// Always shown, putting share on the action bar.
				mi.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
				if (mi != null) {
					mi.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
					mi.setIcon(R.drawable.ic_share_black_24dp);
				}
			}
		}
		return super.onCreateOptionsMenu(menu);
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case R.id.captions:
				// The current page is animated; every other page with a live weak reference is
				// switched without animation, and cleared references are skipped.
				captionsShown = !captionsShown;
				int currentPageIndex = pager.getCurrentItem();
				setCaptionVisibility(currentPageIndex, captionsShown, true);
				// Update the caption state of the other cached fragments
				for (int i = 0; i < pagerAdapter.getCount(); i++) {
					Fragment fragment = null;
					WeakReference<Fragment> weakRef = pagerAdapter.fragmentRefs.get(i);
					if (weakRef != null) {
						fragment = weakRef.get();
					}
					PhotoViewerFragment photoFragment = (PhotoViewerFragment) fragment;
					if ((i != currentPageIndex) && (photoFragment != null)) {
						photoFragment.setCaptionVisible(captionsShown, false);
					}
				}
				// Signal that we've handled the selection
				return true;
			case R.id.share:
				Intent shareChooser = createShareChooser(pager.getCurrentItem());
				// Null when the asset cannot be copied, so nothing is launched then.
				if (shareChooser != null) {
					startActivity(shareChooser);
				}
				return true;
			case R.id.set_as_wallpaper:
				// Setting a wallpaper always goes through the permission check, which calls
				// setWallpaper itself once access is granted.
				checkStoragePermission();
				// Signal that we handled the option selection
				return true;
		}
		// Pass on to any other handler
		return super.onOptionsItemSelected(item);
	}

	/**
	 * The group id, not the item id (0 for both), tells the two actions apart in
	 * onContextItemSelected.
	 */
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		menu.setHeaderTitle(R.string.photo_context_menu_title);
		if (wallpaperEnabled) {
			menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
		}
		if (shareEnabled) {
			menu.add(3, 0, 0, R.string.photo_context_menu_share);
		}
	}

	public boolean onContextItemSelected(MenuItem menuItem) {
		int currentPageIndex = pager.getCurrentItem();
		if (currentPageIndex != -1) {
			// Group 1 is wallpaper and group 3 is share; group 2 is consumed with no action, and
			// any other group falls through to super.
			switch (menuItem.getGroupId()) {
				case 1: // Set as wallpaper
					if (wallpaperEnabled) {
						checkStoragePermission();
					}
					return true;
				case 2:
					return true;
				case 3: // Share the photo
					if (shareEnabled) {
						Intent shareIntent = createShareChooser(currentPageIndex);
						if (shareIntent != null) {
							startActivity(shareIntent);
						}
					}
					return true;
			}
		}
		// Pass on to any other handler
		return super.onContextItemSelected(menuItem);
	}

	/**
	 * Copies a photo asset to the public Pictures area and returns its file Uri. For example,
	 * asset "Gallery115475/gallery_0/a.jpg" gives last segment "a.jpg" and extension ".jpg". The
	 * target name is "wallpaper" for a wallpaper copy, or "a.jpg" otherwise, before
	 * buildUniqueFileUri adds a number. The Uri is returned once a target path exists, whatever
	 * the outcome of the copy; null only when the path is empty or cannot be parsed.
	 */
	private Uri saveImage(int index, boolean isWallpaperImage) {
		File targetFile = null;
		String photoFile = getPhotoPath(index);
		if (photoFile != "") {
			Uri assetUri = Uri.parse(photoFile);
			if (assetUri != null) {
				String assetFileName = assetUri.getLastPathSegment();
				// Determine the file extension from the source file
				String fileExtension = assetFileName.substring(assetFileName.lastIndexOf("."));
				String targetFileName = isWallpaperImage ? "wallpaper" : "image";
				if ((assetFileName != null) && (!"".equals(assetFileName))) {
					fileExtension = assetFileName.substring(assetFileName.lastIndexOf("."));
					if (isWallpaperImage) {
						targetFileName = "wallpaper";
					} else {
						targetFileName = assetFileName;
					}
				}
				// Generate a path to save the file
				File imageDir = null;
				// From FROYO on, the platform's public Pictures directory is used; earlier
				// releases build the same path by hand under external storage.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
					imageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Coffee Wallpaper");
				} else {
					imageDir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Coffee Wallpaper");
				}
				// mkdirs also creates any missing parent folders.
				if (!imageDir.exists()) {
					imageDir.mkdirs();
				}
				String storeLocationUri = imageDir.getAbsolutePath();
				if (storeLocationUri != null) {
					storeLocationUri = buildUniqueFileUri(storeLocationUri, targetFileName, fileExtension);
				}
				// Try to obtain the target file
				Uri targetUri = null;
				if (storeLocationUri != null) {
					targetUri = Uri.parse(storeLocationUri);
					if (targetUri != null) {
						targetFile = new File(targetUri.getPath());
					}
				}
				// Now do the actual file copy
				if (targetFile != null) {
					try {
						AssetFileDescriptor fd = getResources().getAssets().openFd(photoFile);
						copyAssetToFile(fd, targetFile);
						// The media scan broadcast makes the new file visible to gallery apps and
						// the MediaStore.
						Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
						mediaScanIntent.setData(targetUri);
						this.sendBroadcast(mediaScanIntent);
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				return targetUri;
			}
		}
		return null;
	}

	/**
	 * Looks up the image row whose DATA column equals the file's absolute path and returns
	 * EXTERNAL_CONTENT_URI with that id appended; for example, id 42 gives .../images/media/42.
	 * With no row, it inserts one if the file exists, otherwise it returns null. The cursor is
	 * closed on both branches.
	 */
	private static Uri getMediaStoreUri(Context context, File file) {
		String filePath = file.getAbsolutePath();
		ContentResolver resolver = context.getContentResolver();
		Uri filesUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
		String[] projection = {BaseColumns._ID};
		String selection = MediaStore.Images.Media.DATA + "=? ";
		String[] selectionArgs = {filePath};

		// Try to query for the file
		Cursor c = resolver.query(filesUri, projection, selection, selectionArgs, null);
		int imageId = 0;
		if ((c != null) && (c.moveToFirst())) {
			imageId = c.getInt(c.getColumnIndex(BaseColumns._ID));
			c.close();
			return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(imageId));
		}
		if (c != null) {
			c.close();
		}
		if (file.exists()) {
			// Couldn't find an existing record, so create one
			ContentValues values = new ContentValues();
			values.put(MediaStore.Images.Media.DATA, filePath);
			return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		}
		return null;
	}

	private static String buildUniqueFileUri(String mediaDir, String filename, String fileExtension) {
		int count = 0;
		String newFilename = filename + fileExtension;
		File newFile = new File(mediaDir, newFilename);

		while (newFile.exists()) {
			count++;
			newFilename = filename + String.valueOf(count) + fileExtension;
			newFile = new File(mediaDir, newFilename);
		}
		return "file://" + mediaDir + File.separator + newFilename;
	}

	private void showMessageDialog(String message, DialogInterface.OnClickListener listener) {
		// Both buttons share the same listener, so the listener must check which button was
		// pressed.
		new AlertDialog.Builder(this).setMessage(message).setPositiveButton(android.R.string.ok, listener).setNegativeButton(android.R.string.cancel, listener).create().show();
	}

	/**
	 * Returns a send intent for the photo at index, or null when sharing is off, the path is empty
	 * or the copy fails. The asset is copied into getFilesDir under the current time in
	 * milliseconds plus the extension; for example, 1000 and ".png" give "1000.png". FileProvider
	 * needs a provider declared with the authority package name + ".provider"; otherwise
	 * getUriForFile throws, which the catch turns into null.
	 */
	private Intent createShareIntent(int index) {
		Intent shareIntent = null;
		if (shareEnabled) {
			shareIntent = new Intent(Intent.ACTION_SEND);
			shareIntent.setType("image/*");
			// Get the file location
			String photoFile = getPhotoPath(index);
			if (photoFile != "") {
				// Determine the file extension from the source file
				String fileExtension = photoFile.substring(photoFile.lastIndexOf("."));
				// Build a temporary file to use for sharing
				String outName = System.currentTimeMillis() + fileExtension;
				File outputFile = new File(getFilesDir(), outName);
				// Try to copy the image to the temporary file
				InputStream in = null;
				OutputStream out = null;
				try {
					in = getAssets().open(photoFile);

					byte[] buffer = new byte[1024];
					int read;
					out = new FileOutputStream(outputFile);
					while ((read = in.read(buffer, 0, buffer.length)) > 0) {
						out.write(buffer, 0, read);
					}

					out.close();
					in.close();
					Uri u = FileProvider.getUriForFile(getApplicationContext(), getPackageName() + ".provider", outputFile);
					// Lets the receiving app read the provider Uri.
					shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
					shareIntent.putExtra(Intent.EXTRA_STREAM, u);
					return shareIntent;
				} catch (Exception e) {
					try {
						if (in != null) {
							in.close();
						}
						if (out != null) {
							out.close();
						}
					} catch (IOException e2) {
					}
					return null;
				}
			}
		}
		return null;
	}

	/**
	 * Wraps the send intent in a chooser titled with share_using; null from createShareIntent
	 * passes straight through.
	 */
	private Intent createShareChooser(int index) {
		Intent sharedIntent = null;
		if (shareEnabled) {
			sharedIntent = createShareIntent(index);
			if (sharedIntent != null) {
				sharedIntent = Intent.createChooser(sharedIntent, getString(R.string.share_using));
			}
		}
		return sharedIntent;
	}

	/**
	 * Returns "" for an index outside the array or an empty entry; callers test for that value
	 * before opening the asset.
	 */
	private String getPhotoPath(int index) {
		final Resources r = getResources();
		String[] photoFiles = r.getStringArray(R.array.Gallery115475_photo_files);
		if ((index >= 0) && (index < photoFiles.length) && (!"".equals(photoFiles[index]))) {
			return "Gallery115475/gallery_0/" + photoFiles[index];
		}
		return "";
	}

	private void setWallpaper(int index) {
		if (wallpaperEnabled) {
			// The chooser path runs on GINGERBREAD and later, or whenever WallpaperFallback is
			// available; otherwise the asset is streamed straight into WallpaperManager.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperFallback.isAvailable()) {
				setWallpaperViaChooser(index);
			} else {
				String photoFile = getPhotoPath(index);
				if (photoFile != "") {
					try {
						// Set before setStream so the ACTION_WALLPAPER_CHANGED broadcast that
						// follows triggers the success toast.
						wallpaperPending = true;
						InputStream in = getResources().getAssets().open(photoFile);
						WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
						try {
							wallpaperManager.setStream(in);
						} finally {
							in.close();
						}
					} catch (IOException e2) {
						wallpaperPending = false;
						Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
					}
				}
			}
		}
	}

	/**
	 * Saves a public copy (wallpaperEnabled is true here, so it is named "wallpaper" plus a
	 * number), finds or creates its MediaStore row, and offers it through an ATTACH_DATA chooser
	 * with read and write grants. If no activity handles the chooser, it uses WallpaperFallback
	 * when available, or streams the asset directly.
	 */
	private void setWallpaperViaChooser(int index) {
		if (wallpaperEnabled) {
			String photoFile = getPhotoPath(index);
			if (photoFile != "") {
				Uri targetUri = saveImage(index, wallpaperEnabled);
				Uri mediaUri = getMediaStoreUri(this, new File(targetUri.getPath()));
				if (mediaUri != null) {
					Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
					intent.setDataAndType(mediaUri, "image/*");
					intent.putExtra("mimeType", "image/*");
					// Read and write Uri grants for the receiving app.
					intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
					Intent sharedIntent = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
					// NEW_TASK starts the chosen app in its own task.
					sharedIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					try {
						startActivity(sharedIntent);
					} catch (ActivityNotFoundException e) {
						if (WallpaperFallback.isAvailable()) {
							WallpaperFallback.launch(this);
						} else {
							try {
								if (photoFile != "") {
									wallpaperPending = true;
									InputStream in = getResources().getAssets().open(photoFile);
									WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
									try {
										wallpaperManager.setStream(in);
									} finally {
										in.close();
									}
								}
							} catch (IOException e2) {
								wallpaperPending = false;
								Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
							} catch (NullPointerException e3) {
							}
						}
					}
				}
			}
		}
	}

	/**
	 * With WRITE_EXTERNAL_STORAGE already granted, the wallpaper is set at once for the current
	 * page. Otherwise, either a rationale dialog or a direct request is shown, and the answer
	 * arrives in onRequestPermissionsResult.
	 */
	private void checkStoragePermission() {
		// The request code links the request to its branch in onRequestPermissionsResult.
		permissionRequestCode = Gallery115475.REQUEST_SET_WALLPAPER;
		boolean isGranted = android.support.v4.content.ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
		if (!isGranted) {
			if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
				showMessageDialog(getString(R.string.file_save_permission_request), new DialogInterface.OnClickListener() {
					public final void onClick(DialogInterface dialog, int which) {
						// Other buttons than the positive one drop the request.
						if (which == DialogInterface.BUTTON_POSITIVE) {
							ActivityCompat.requestPermissions(Gallery115475_Content.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
						}
					}
				});
			} else {
				ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, Gallery115475.REQUEST_SET_WALLPAPER);
			}
		} else {
			setWallpaper(pager.getCurrentItem());
		}
	}

	/**
	 * Only the first grant result is checked, since a single permission is requested; a denial
	 * does nothing.
	 */
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		switch (requestCode) {
			case Gallery115475.REQUEST_SET_WALLPAPER:
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					setWallpaper(pager.getCurrentItem());
				}
				break;
			default:
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
				break;
		}
	}

	/**
	 * Uses the same "CaptionState" key and the same default of shown as onCreate.
	 */
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			captionsShown = savedInstanceState.getBoolean("CaptionState", true);
		}
		super.onRestoreInstanceState(savedInstanceState);
	}

	public void onBackPressed() {
		super.onBackPressed();
	}

	/**
	 * Stored under the key that onCreate and onRestoreInstanceState read back.
	 */
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (outState != null) {
			outState.putBoolean("CaptionState", captionsShown);
		}
	}

	/**
	 * Swaps the two unpinned detail styles for their pinned counterparts and leaves any other
	 * style unchanged.
	 */
	@Override
	protected final int getThemeStyle() {
		int style = super.getThemeStyle();
		if (style == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
			style = R.style.DetailOverrides_PinnedWithBackgroundImage;
		} else if (style == R.style.DetailOverrides_UnpinnedNoImage) {
			style = R.style.DetailOverrides_PinnedNoImage;
		}
		return style;
	}

	public void onStart() {
		super.onStart();
	}

	public void onStop() {
		super.onStop();
	}

	public void onResume() {
		super.onResume();
	}

	public void onPause() {
		super.onPause();
	}

	public void onDestroy() {
		super.onDestroy();
		// Pairs with the registerReceiver call in onCreate.
		unregisterReceiver(wallpaperReceiver);
	}
}
