/*
 * Loads bitmaps from the app's assets by path and keeps decoded ones in a soft-reference memory
 * cache. load returns a drawable at once when the cached bitmap is still alive. Otherwise it
 * queues a request and returns null, and one background worker drains the queue, decodes each
 * asset within the texture size limits, caches it and posts the listener callback through a
 * Handler made when the cache was built. The request list and the loader thread field are shared
 * between load and the worker, and both touch them only while holding the ImageCache lock.
 */
package com.mivorio.dev623844.app709098;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

public class ImageCache {
	private static final String logTag = "com.mivorio.dev623844.app709098.r";

	final BitmapCache cache;
	private final ArrayList<LoadRequest> requests;
	/**
	 * Built on the thread that constructs the cache, so posted callbacks run on that thread's
	 * looper rather than on the worker.
	 */
	private final Handler handler = new Handler();
	private final LoadWorker loaderTask = new LoadWorker();

	/**
	 * Held weakly so the cache does not keep the Context alive. Once the Context is collected,
	 * queued requests are dropped without a callback.
	 */
	private WeakReference<Context> contextRef = null;
	/**
	 * Replaced whenever a run ends, since a terminated Thread cannot be started again.
	 */
	private Thread loaderThread = new Thread(loaderTask);

	public static ImageCache create(Context context) {
		return new ImageCache(new MemoryBitmapCache(), context);
	}

	private ImageCache(BitmapCache cache, Context context) {
		this.cache = cache;
		this.requests = new ArrayList<>();
		this.contextRef = new WeakReference<>(context);
	}

	public final synchronized BitmapDrawable load(String path, OnImageLoadedListener cb) {
		// Example: the first load of "bg.png" queues a request and returns null, and cb later gets
		// the drawable. A later load returns the drawable directly and cb is not called. If the
		// soft reference was cleared, the path is still contained but the bitmap is null, so the
		// request is queued again.
		if (this.cache.contains(path)) {
			Bitmap bitmap = this.cache.get(path);
			if (bitmap != null) {
				return new BitmapDrawable(bitmap);
			}
		}
		LoadRequest request = new LoadRequest(path, cb);
		this.requests.add(request);

		// A thread that is still running takes the new request from the list, so only a NEW or
		// TERMINATED thread needs starting.
		if (this.loaderThread.getState() == Thread.State.NEW) {
			this.loaderThread.start();
		} else if (this.loaderThread.getState() == Thread.State.TERMINATED) {
			this.loaderThread = new Thread(this.loaderTask);
			this.loaderThread.start();
		}

		return null;
	}

	final class LoadWorker implements Runnable {
		private LoadWorker() {
		}

		@Override
		public final void run() {
			// Locking the worker itself stops two threads built from this runnable from draining
			// the queue at the same time.
			synchronized (this) {
				// Runs until the queue is empty, then the thread ends; the next load starts a
				// fresh thread. The queue is checked under the lock that load holds, and an empty
				// one leaves an unstarted thread behind, so a request added as this one ends
				// still starts it.
				while (true) {
					final LoadRequest request;
					synchronized (ImageCache.this) {
						if (ImageCache.this.requests.size() == 0) {
							ImageCache.this.loaderThread = new Thread(this);
							return;
						}
						request = ImageCache.this.requests.remove(0);
					}

					if (request == null) {
						return;
					}
					// A path already decoded for an earlier request is not decoded again. The
					// callback reads the cached bitmap on the handler thread and is skipped if the
					// bitmap was reclaimed by then.
					if ((ImageCache.this.cache.contains(request.path)) && (ImageCache.this.cache.get(request.path) != null)) {
						ImageCache.this.handler.post(new Runnable() {
							@Override
							public final void run() {
								if (request.callback != null) {
									Bitmap bitmap = ImageCache.this.cache.get(request.path);
									if (bitmap != null) {
										request.callback.onLoaded(new BitmapDrawable(bitmap));
									}
								}
							}
						});
					} else {
						Context context = null;
						if (ImageCache.this.contextRef != null) {
							context = ImageCache.this.contextRef.get();
						}
						// With no Context left, the request is dropped and its callback never
						// runs.
						if (context != null) {
							try {
								InputStream stream = context.getResources().getAssets().open(request.path);
								try {
									// Limit decoding to the device's maximum texture size if no limit is set yet
									if (!TextureLimits.hasMaxSize()) {
										int maxSize = DeviceCapabilities.getMaxTextureSize();
										if (maxSize > 0) {
											// The limit is stored globally in TextureLimits, so
											// the first successful query fixes it for every later
											// decode. A size of zero or less leaves it unset, and
											// it is queried again next time.
											TextureLimits.maxHeight = maxSize;
											TextureLimits.maxWidth = maxSize;
										}
									}
									final Bitmap bitmap = TextureLimits.decodeBitmap(stream, TextureLimits.getMaxWidth(), TextureLimits.getMaxHeight());

									if (bitmap != null) {
										// The bitmap is cached before the callback is posted, so a
										// later load of the same path finds it.
										ImageCache.this.cache.put(request.path, bitmap);
										final BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bitmap);
										ImageCache.this.handler.post(new Runnable() {
											@Override
											public final void run() {
												if (request.callback != null) {
													request.callback.onLoaded(drawable);
												}
											}
										});
									}
								} finally {
									// The stream is closed whether or not decoding succeeds. An
									// IOException from open or close is swallowed, so that request
									// simply gets no callback.
									stream.close();
								}
							} catch (IOException ex) {
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Called on the handler's thread only for requests that load could not answer directly.
	 */
	public static interface OnImageLoadedListener {
		void onLoaded(BitmapDrawable drawable);
	}

	final class LoadRequest {
		final String path;
		final ImageCache.OnImageLoadedListener callback;

		public LoadRequest(String path, ImageCache.OnImageLoadedListener cb) {
			this.path = path;
			this.callback = cb;
		}
	}

	protected static final class MemoryBitmapCache implements BitmapCache {
		/**
		 * Values are soft references, so the VM may clear bitmaps under memory pressure while
		 * their keys stay in the map.
		 */
		private final HashMap<String, SoftReference<Bitmap>> cache = new HashMap<String, SoftReference<Bitmap>>();

		public MemoryBitmapCache() {
		}

		@Override
		public final synchronized Bitmap get(String key) {
			// A missing key makes the map return null and this dereference throw, so callers check
			// contains first. A reclaimed bitmap yields null.
			return this.cache.get(key).get();
		}

		@Override
		public final synchronized void put(String key, Bitmap bitmap) {
			this.cache.put(key, new SoftReference<Bitmap>(bitmap));
		}

		@Override
		public final synchronized boolean contains(String key) {
			return this.cache.containsKey(key);
		}
	}

	protected static interface BitmapCache {
		Bitmap get(String path);

		void put(String path, Bitmap bitmap);

		boolean contains(String key);
	}
}
