/*
 * Soft reference to a bitmap that also records its cache key and its owning cache. It is enqueued
 * on the given queue once it is cleared.
 */
package cn.evdador.sdk;

import android.graphics.Bitmap;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.SoftReference;

class BitmapReference extends SoftReference {
	private String key = "";

	final BitmapCache owner;

	public BitmapReference(BitmapCache owner, Bitmap bitmap, ReferenceQueue queue, String refName) {
		super(bitmap, queue);
		this.owner = owner;
		key = refName;
	}
}
