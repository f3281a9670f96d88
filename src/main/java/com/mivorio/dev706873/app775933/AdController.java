/*
 * A process-wide LRU cache of decoded photo drawables, keyed by asset path. Callers ask
 * getDrawable. On a miss it starts the ImageLoadTask they supplied, which decodes off the UI
 * thread and stores the result back with putDrawable, so the next request for that path is a hit.
 */
package com.mivorio.dev706873.app775933;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.LruCache;

/**
 * The app's bitmap cache: the decoded photos, by asset path, for the thumbnail grid and the photo
 * pages alike.
 */
public final class AdController {
	
	/**
	 * Holds up to an eighth of the memory the app may use, counted in bitmap bytes.
	 */
	private final LruCache<String, BitmapDrawable> cache = new LruCache<String, BitmapDrawable>((int) (Runtime.getRuntime().maxMemory() / 8)) {
		// Each entry is sized in bytes so it matches the byte budget. With a 256 MB heap limit the
		// cap is 32 MB, room for about ten 1000x800 ARGB_8888 bitmaps at 3.2 MB each.
		@Override
		protected int sizeOf(String path, BitmapDrawable drawable) {
			return drawable.getBitmap().getByteCount();
		}
	};
	
	/**
	 * Private, so the holder's INSTANCE stays the only instance.
	 */
	private AdController() {}
	
	/**
	 * The context is not used; every caller gets the one holder instance.
	 */
	static AdController getInstance(Context context) {
		return AdControllerHolder.INSTANCE;
	}
	
	static AdController from(Activity activity) {
		return getInstance(activity);
	}
	
	/**
	 * Returns the cached drawable for path, or starts task to decode it and returns null.
	 */
	BitmapDrawable getDrawable(String path, ImageLoadTask task) {
		BitmapDrawable drawable = cache.get(path);
		if (drawable == null) {
			task.execute();
		}
		return drawable;
	}
	
	void putDrawable(String path, BitmapDrawable drawable) {
		cache.put(path, drawable);
	}
	
	/**
	 * Singleton holder. Takes advantage of the fact that a static
	 * member variable is only initialized when the containing class
	 * is first accessed, therefore the singleton is lazy initialized.
	 */
	static final class AdControllerHolder {
		/**
		 * JVM class initialization makes this creation happen once, even across threads.
		 */
		public static final AdController INSTANCE = new AdController();
	}
}
