/*
 * Keeps the SDK's global settings in static fields and starts the full-screen spot ad. init saves
 * the caller's settings to the "ADUU_PREFS" preferences, copies them into these fields, swaps in
 * debug credentials in test mode and then passes the results to AdUtils, so init has to run before
 * ShowAd. ShowAd starts AdActivityStarter on a background thread unless adShowing is set.
 * AdSpotActivity clears that flag and calls the stored listener when a SHOWAD page is destroyed.
 */
package cn.evdador.sdk;

import android.app.Activity;
import android.content.Context;

public class AdManager {
	static String appId;
	static String appSecret;
	static int interval;
	static int spotTime;
	static int changeMode;
	static int channelId;
	static boolean testMode;
	/**
	 * Guards ShowAd against starting a second spot ad. AdSpotActivity resets it to false on SHOWAD
	 * teardown, but only when activityListener is non-null.
	 */
	public static boolean adShowing = false;
	static AdInfo currentAd = null;
	static AdActivityListener activityListener;

	public AdManager() {
	}

	public static String getAppId() {
		return appId;
	}

	public static void setAppId(String appId1) {
		appId = appId1;
	}

	public static String getAppSecret() {
		return appSecret;
	}

	public static void setAppSecret(String appSecret1) {
		appSecret = appSecret1;
	}

	public static int getInterval() {
		return interval;
	}

	public static void setInterval(int interval1) {
		interval = interval1;
	}

	public static int getSpotTime() {
		return spotTime;
	}

	public static void setSpotTime(int spotTime1) {
		spotTime = spotTime1;
	}

	public static int getChangeMode() {
		return changeMode;
	}

	public static void setChangeMode(int changeMode1) {
		changeMode = changeMode1;
	}

	public static int getChannelId() {
		return channelId;
	}

	public static void setChannelId(int channelId1) {
		channelId = channelId1;
	}

	public static boolean isTestMode() {
		return testMode;
	}

	public static void setTestMode(boolean testMode1) {
		testMode = testMode1;
	}

	/**
	 * 接口功能描述：初始化SDK，传入参数。
	 * @param context Context
	 * @param appId 媒体ID
	 * @param appSecret 媒体密钥
	 * @param interval 客户端与服务器轮训时间
	 * @param spotTime 开屏广告加载时间
	 * @param changeMode 广告开屏切动画效果切换
	 * @param channelId 频道ID
	 * @param testMode（测试模式）
	 *
	 */
	public static void init(
			Context context,
			String appId,
			String appSecret,
			int interval,
			int spotTime,
			int changeMode,
			int channelId,
			boolean testMode
	){
		// commit writes synchronously, so the values are stored before init returns. The stored
		// credentials are always the caller's, never the debug pair set below.
		context.getSharedPreferences("ADUU_PREFS", Context.MODE_PRIVATE)
				.edit()
				.putString("appid",appId)
				.putString("appsec",appSecret)
				.putInt("interval",interval)
				.putInt("spottime",spotTime)
				.putInt("changemode",changeMode)
				.putInt("channelid",channelId)
				.putBoolean("istestmode", testMode)
				.commit();
		AdManager.setAppId(appId);
		AdManager.setAppSecret(appSecret);
		AdManager.setChangeMode(changeMode);
		AdManager.setChannelId(channelId);
		AdManager.setInterval(interval);
		AdManager.setSpotTime(spotTime);
		AdManager.setTestMode(testMode);
		// In test mode the debug credentials replace the given ones
		if (AdManager.isTestMode() == true){
			AdManager.setAppId("debug00001");
			AdManager.setAppSecret("debugdebug");
		}
		AdUtils.setAppId(AdManager.getAppId());
		AdUtils.setAppSecret(AdManager.getAppSecret());
		// The channel id reaches AdUtils as text, so 42 becomes "42".
		AdUtils.setChannelId(AdManager.getChannelId()+"");
		AdUtils.setSpotTimeout(AdManager.getSpotTime());
		AdUtils.setInterval(AdManager.getInterval());
		// Any non-zero mode maps to "true" and 0 maps to "false".
		AdUtils.setChangeMode(AdManager.getChangeMode() != 0 ? "true" : "false");
	}

	public static void ShowAd(Activity context, AdActivityListener listener) {

		// This is stored before the adShowing check, so the listener is replaced even when no new
		// ad is started.
		AdManager.activityListener = listener;

		try {
            
			if(!adShowing) {
				Thread activityStarter;

				activityStarter = new Thread(new AdActivityStarter(context, listener));

				activityStarter.start();
			}
		} catch(Exception ex) {
			// Drops the pending ad if creating or starting the thread throws.
			currentAd = null;
		}
	}

}
