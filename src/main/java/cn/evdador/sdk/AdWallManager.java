/*
 * Keeps the user's point total in the ADUU_PREFS shared prefs under "localpoints".
 */
package cn.evdador.sdk;

import android.content.Context;
import android.content.SharedPreferences;

public class AdWallManager {

	/**
	 * 把积分加到用户在本地保存的总积分上。
	 */
	public static void plusUserLocalPoints(Context context, long points) {
		SharedPreferences prefs = AdUtils.getPrefs(context, "ADUU_PREFS");
		// A missing key counts as 0, so a first credit of 20 stores 20.
		prefs.edit().putLong("localpoints", prefs.getLong("localpoints", 0) + points).commit();
	}
}
