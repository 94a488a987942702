/*
 * Process-wide cache that maps string keys to bitmaps held through soft references. The garbage
 * collector may reclaim a bitmap while its key is still in the table.
 */
package cn.evdador.sdk;

import android.graphics.Bitmap;

import java.io.Serializable;
import java.lang.ref.ReferenceQueue;
import java.util.Hashtable;

public class BitmapCache implements Serializable {

	private static BitmapCache instance = null;

	private ReferenceQueue referenceQueue = new ReferenceQueue();

	private Hashtable cache = new Hashtable();

	/**
	 * Creates the single instance on the first call.
	 */
	public static BitmapCache getInstance() {
		if (instance == null) {
			instance = new BitmapCache();
		}
		return instance;
	}

	private BitmapCache() {
	}

	public void put(Bitmap bitmap, String refName) {

		BitmapReference reference = new BitmapReference(this, bitmap, referenceQueue, refName);
		cache.put(refName, reference);
	}

	public void remove(String key) {
		cache.remove(key);
	}

	public Bitmap get(String key) {
		Bitmap bitmap = null;
		if (cache.containsKey(key)) {
			BitmapReference reference = (BitmapReference) cache.get(key);

			// Returns null for an unknown key, and also for a key whose bitmap has already been
			// reclaimed.
			bitmap = (Bitmap) reference.get();
		}
		return bitmap;
	}

}
