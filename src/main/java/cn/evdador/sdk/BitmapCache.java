package cn.evdador.sdk;

import android.graphics.Bitmap;

import java.io.Serializable;
import java.lang.ref.ReferenceQueue;
import java.util.Hashtable;

public class BitmapCache implements Serializable {

	private static BitmapCache instance = null;

	private ReferenceQueue referenceQueue = new ReferenceQueue();

	private Hashtable cache = new Hashtable();

	public static BitmapCache getInstance() {
		if (instance == null) {
			instance = new BitmapCache();
		}
		return instance;
	}

	private BitmapCache() {
	}

	public void put(Bitmap bitmap, String refName) {

		BitmapReference bitmapREF = new BitmapReference(this, bitmap, referenceQueue, refName);
		cache.put(refName, bitmapREF);
	}

	public void remove(String key) {
		cache.remove(key);
	}

	public Bitmap get2(String key) {
		Bitmap bimapTemp = null;
		if (cache.containsKey(key)) {
			BitmapReference baseREF = (BitmapReference) cache.get(key);

			bimapTemp = (Bitmap) baseREF.get();
		}
		return bimapTemp;
	}

}
