/*
 * Static tracking entry point whose body is empty, so calling it has no effect.
 */
package cn.evdador.sdk;

import android.content.Context;

public class AdTracker {

	public static void track(Context context, String url) {
	}

}
