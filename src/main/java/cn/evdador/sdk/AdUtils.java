package cn.evdador.sdk;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;
import android.util.DisplayMetrics;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.Proxy;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * All members are static, so the cached configuration, uuid and download map are shared by every
 * caller in the process; no synchronization guards them.
 */
public class AdUtils {
	/*
	 * 下载应用信息
	 */
	public static Map downloadInfos = new HashMap();
    /*
     * 代理
     */
    private static final Proxy wapProxy = new Proxy(java.net.Proxy.Type.HTTP,
            new InetSocketAddress("10.0.0.172", 80));
    /**
     * Proxy used when the mobile APN name starts with ctwap; wapProxy covers the cmwap, uniwap and
     * 3gwap prefixes, as chosen in openConnectionWithTimeout.
     */
    private static final Proxy ctWapProxy = new Proxy(Proxy.Type.HTTP,
    			new InetSocketAddress("10.0.0.200", 80)); 
    
	
	/**
	 * Cached configuration where null or 0 means not read yet; the getters fill each field from
	 * manifest metadata or ADUU_PREFS on first use, and the setters below overwrite the cache
	 * directly, so a non-empty value set before the first getter call is returned instead of the
	 * manifest value.
	 */
	private static String appId;
	private static String appSecret;
	/**
	 * In-memory copy of the registered device id; getUuid reloads it from ADUU_PREFS while it is
	 * null or empty, and saveUuid writes only the preferences, not this field.
	 */
	private static String uuid;
	private static int interval;
	private static int spotTimeout;
	private static String channelId;
	private static String changeMode;
	/** The notification manager */
	static NotificationManager notificationManager;
	/**
	 * Fixed id passed to notify, so each showNotification call replaces the previous notification
	 * instead of adding another.
	 */
	static int notificationId = 2;

	/**
	 * 从网络获取图片。
	 * 
	 */
	public static Bitmap getBitmapFromUrl(Context context, String url) {
		// Downloads and decodes an image, stores it in BitmapCache under md5(url) and returns the
		// cached entry rather than the local bitmap; that same key is what loadAdImages looks up
		// first. Any exception, including the one raised when openConnection returns null, ends in
		// null.
		Logger.logDebug("getBitmapFromURL", url);

		InputStream is = null;
		Bitmap bitmap = null;
		File file = null;

		try {
			HttpURLConnection conn = openConnection(context, url);
			conn.setDoInput(true);
			conn.connect();
			is = conn.getInputStream();
			BitmapFactory.Options opts = new BitmapFactory.Options();
			// RGB_565 stores two bytes per pixel and drops alpha, half the memory of ARGB_8888.
			opts.inPreferredConfig = Bitmap.Config.RGB_565;
			// opts has not been filled by a bounds decode, so outWidth and outHeight are 0:
			// computeSampleSize returns ceil(sqrt(0 / 8)) = 0 and calculateSampleSize turns that
			// into 1, meaning the image is decoded at full size.
			opts.inSampleSize = calculateSampleSize(opts, -1, 8);
			bitmap = BitmapFactory.decodeStream(is, null, opts);
			
			if(bitmap != null)
			{
				BitmapCache.getInstance().put(bitmap, md5(url));
			}
			
			is.close();
			bitmap = null;
			file = null;
			conn = null;
			opts = null;

			return BitmapCache.getInstance().get(md5(url));
		} catch (IOException e) {

			return null;
		} catch (Exception e) {

			return null;
		}
	}

	/**
	 * Loads a cached image file whose name is the given key (loadAdImages passes md5 of the image
	 * url) and puts the decoded bitmap into BitmapCache under that same key, so the next lookup is
	 * served from memory. Returns null when the file does not exist.
	 */
	public static Bitmap getBitmapFromFile(Context context, String url) {
		Logger.logDebug("getBitmapFromFile", url);

		Bitmap bitmap = null;
		File file = AdUtils.getCacheFile(context, url);

        if (file.exists()) {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inPreferredConfig = Bitmap.Config.RGB_565;
            // Same sample-size computation as getBitmapFromUrl: with unset options it yields 1.
            opts.inSampleSize = calculateSampleSize(opts, -1, 8);
            bitmap = BitmapFactory.decodeFile(file.getPath(), opts);
			
			if(bitmap != null)
			{
				BitmapCache.getInstance().put(bitmap, url);
			}
			
			bitmap = null;
			file = null;
			opts = null;

			return BitmapCache.getInstance().get(url);
		}

		return null;
	}
	
	/**
	 * Writes the bitmap as PNG into the cache file named fileName, replacing any earlier file; PNG
	 * is lossless, so the quality argument 70 has no effect. A null bitmap, such as a failed
	 * download passed in by loadAdImages, or an empty name returns without touching disk, and I/O
	 * errors are swallowed.
	 */
	public static void saveBitmap(Context context, Bitmap bm, String fileName) {
		if (bm == null || fileName == null || fileName.length() == 0)
			return;

		try {
			File file = AdUtils.getCacheFile(context, fileName);
			FileOutputStream fos = new FileOutputStream(file);

			if (bm.compress(Bitmap.CompressFormat.PNG, 70, fos)) {
				fos.flush();
				fos.close();
			}
		} catch (FileNotFoundException e) {
		} catch (IOException e) {
		}		
	}

/**
 * 取得缓存文件	
 */
	public static File getCacheFile(Context context,String fileName) {
		// Resolves a cache location without creating the file itself: with external storage
		// mounted it is aduucache/fileName under the storage root, with parent directories created
		// when the file is new, otherwise the app's private files directory via getFileStreamPath.
		// Any exception returns null, so callers that dereference the result have to allow for it.
		File file = null;
		try {
			//判断SD卡是否存在   
			boolean sdCardExist=Environment.getExternalStorageState().equals(
	                   android.os.Environment.MEDIA_MOUNTED);   
			//如果SD存在，用SD卡来缓存
			if(sdCardExist)
			{
				File fdir = Environment.getExternalStorageDirectory();
				file = new File(fdir + File.separator + "aduucache" + File.separator + fileName);
				if (!file.exists()) {
					file.getParentFile().mkdirs();
				}
			}
			else
			{
				file = context.getFileStreamPath(fileName);
			}
		} catch (Exception e) {
			file = null;
		}
		
		return file;
	}

	/**
	 * Returns the stored uuid if there is one; otherwise asks the reg endpoint for a new one.
	 * Device fields (IMEI, IMSI, model, channel, OS version, screen size) are appended only when
	 * non-empty. Returns null without any request when the app id or secret is missing.
	 */
	public static String registerUuid(Context context) {
		String uuid = AdUtils.getUuid(context);

		if (uuid != null && uuid.length() != 0) {
			return uuid;
		}

		String jsonResult = "";
		String appId = getAppId(context);
		String appSec = getAppSecret(context);
		String reqtm = String.valueOf(System.currentTimeMillis());

		if (appId == null || appId.length() == 0 || appSec == null
				|| appSec.length() == 0) {
			return null;
		}

		StringBuilder sbRequrl = new StringBuilder();
		sbRequrl.append("http://mgr.adserver.example/adif/m/v2/reg?");
		sbRequrl.append("v=").append("0310");
		sbRequrl.append("&p=").append(appId);
		// The signature is md5 over appId, secret and timestamp in that order; the timestamp also
		// goes out as m so the same input can be rebuilt from the request.
		sbRequrl.append("&e=").append(AdUtils.md5(appId + appSec + reqtm));
		sbRequrl.append("&m=").append(reqtm);

		String imei = AdUtils.getDeviceId(context);
		String imsi = AdUtils.getSubscriberId(context);
		String model = AdUtils.getDeviceModel(context);
		String osvs = AdUtils.getOsVersion(context);
		String ssz = AdUtils.getScreenSize(context);
		String channel = AdUtils.getChannelId(context);

		if (imei != null && imei.length() > 0)
			sbRequrl.append("&a=").append(imei);
		if (imsi != null && imsi.length() > 0)
			sbRequrl.append("&b=").append(imsi);
		if (model != null && model.length() > 0)
			sbRequrl.append("&c=").append(model);
		if (channel != null && channel.length() > 0)
			sbRequrl.append("&d=").append(channel);
		if (osvs != null && osvs.length() > 0)
			sbRequrl.append("&f=").append(osvs);
		if (ssz != null && ssz.length() > 0)
			sbRequrl.append("&s=").append(ssz);


		Logger.logInfo("regurl", sbRequrl.toString());
		// Blocking call; null or empty means the fetch failed inside fetchFromUrl.
		jsonResult = AdUtils.fetchFromUrl(context, sbRequrl.toString());

		if (jsonResult == null || jsonResult.length() == 0) {
			Logger.logInfo("jsonResult", "reg getFromUrl return null");
			return null;
		}

		Logger.logInfo("jsonResult", jsonResult);

		try {

			JSONObject rootJO = new JSONObject(jsonResult);
			String isOK = AdUtils.getJsonString(rootJO, "c");
			Logger.logInfo("jsonResult isOK", isOK);

			// c is the status code and "0" means success. A missing c makes getJsonString return
			// null and equals throw, which the empty catch absorbs, so the method then returns the
			// uuid left over from the failed lookup.
			if (isOK.equals("0")) {
				Logger.logInfo("isOK", isOK);
				uuid = AdUtils.getJsonString(rootJO, "uuid");
				// A uuid of 10 characters or fewer is rejected and not stored: a 32-character id
				// is saved, while "abc" leaves the result null.
				if (uuid != null && uuid.length() > 10) {
					AdUtils.saveUuid(context, uuid);
				} else {
					uuid = null;
				}
			}

		} catch (Exception e) {
		}

		// The local uuid shadows the static field; the static cache stays unset here and is
		// refilled from ADUU_PREFS on the next getUuid call.
		return uuid;
	}


	/**
	 * Requests a type-1 ad; see requestAdOfType.
	 */
	public static AdInfo requestAd(Context context) {
		return requestAdOfType(context, 1);
	}

	/**
	 * Fetches one ad of the given type, accepting 0 to 3 and returning null at once for anything
	 * else, and registers a uuid first if none is stored. The slot size sent is the screen width
	 * by a 50 dp banner height, or the full screen height for type 2. On a "0" reply the ad is
	 * parsed and its images are loaded synchronously by loadAdImages before it is returned, so one
	 * call can make several network round trips.
	 */
	public static AdInfo requestAdOfType(Context context, int type) {
		String jsonResult = "";
		Logger.logInfo("requestAd", "Start..." + type);

		if (type < 0 || type > 3) {
			return null;
		}

		String appId = AdUtils.getAppId(context);
		String appSec = AdUtils.getAppSecret(context);
		String uuid = AdUtils.getUuid(context);
		String reqtm = String.valueOf(System.currentTimeMillis());

		if (uuid == null || uuid.length() == 0) {
			uuid = AdUtils.registerUuid(context);
		}
		
		if (appId == null || appId.length() == 0 || appSec == null
				|| appSec.length() == 0 ||uuid == null || uuid.length() == 0) {
			return null;
		}

		int width = AdUtils.getScreenWidth(context);
		// dpToPx rounds to nearest: at density 2.0, 50 * 2.0 + 0.5 = 100.5 gives 100 px, so a
		// 720-pixel-wide screen sends s=720S100.
		int height = AdUtils.dpToPx(context, 50);

		if (type == 2) {
			height = AdUtils.getScreenHeight(context);
		}

		StringBuilder sbRequrl = new StringBuilder();
		sbRequrl.append("http://mgr.adserver.example/adif/m/v2/req?");
		sbRequrl.append("q=").append("0310");
		sbRequrl.append("&u=").append(uuid);
		// Signature input order here is uuid, appId, appSec, reqtm; registration uses the same
		// scheme without the uuid.
		sbRequrl.append("&e=").append(AdUtils.md5(uuid + appId + appSec + reqtm));
		sbRequrl.append("&p=").append(appId);
		sbRequrl.append("&m=").append(reqtm);
		sbRequrl.append("&t=").append(String.valueOf(type));
		sbRequrl.append("&s=").append(width).append("S").append(height);

		Logger.logInfo("sbrequrl", sbRequrl.toString());
		jsonResult = AdUtils.fetchFromUrl(context, sbRequrl.toString());
		// Tracked as "r" after every fetch attempt, whether or not it returned data.
		AdTracker.track(context, "r");

		if (jsonResult == null || jsonResult.length() == 0) {

			Logger.logInfo("jsonResult", "requestAd getFromUrl return null");
			return null;
		}

		Logger.logInfo("jsonResult", jsonResult);

		try {

			JSONObject rootJO = new JSONObject(jsonResult);
			String isOK = AdUtils.getJsonString(rootJO, "c");
			Logger.logInfo("jsonResult isOK", isOK);

			if (isOK.equals("0")) {
				Logger.logInfo("isOK", isOK);
				// parseAd parses the reply again and returns null for an incomplete ad;
				// loadAdImages ignores null, so null is returned in that case.
				AdInfo adInfo = parseAd(jsonResult);
				rootJO = null;
				jsonResult = null;
				// 下载图片
				AdUtils.loadAdImages(context, adInfo);
				return adInfo;
			}

		} catch (Exception e) {
		}

		return null;
	}

	/**
	 * Tells the server an ad was shown, signed over uuid + rsd + appId + appSec + reqtm. Returns
	 * true only for a "0" reply; missing credentials or uuid, an empty reply or unparsable JSON
	 * give false. Unlike requestAdOfType it does not register a uuid, and adInfo must be non-null
	 * because its rsd is read first.
	 */
	public static boolean reportShow(Context context, AdInfo adInfo) {
		String jsonResult = "";

		String appId = AdUtils.getAppId(context);
		String appSec = AdUtils.getAppSecret(context);
		String uuid = AdUtils.getUuid(context);
		String rid = adInfo.getRsd();// 广告id
		String reqtm = String.valueOf(System.currentTimeMillis());

		if (appId == null || appId.length() == 0 || appSec == null
				|| appSec.length() == 0 ||uuid == null || uuid.length() == 0) {
			return false;
		}

		StringBuilder sbRequrl = new StringBuilder();
		sbRequrl.append("http://mgr.adserver.example/adif/m/v2/shw?");
		sbRequrl.append("q=").append("0310");
		sbRequrl.append("&u=").append(uuid);
		sbRequrl.append("&e=").append(AdUtils.md5(uuid + rid + appId + appSec + reqtm));
		sbRequrl.append("&rsd=").append(rid);
		sbRequrl.append("&m=").append(reqtm);

		Logger.logInfo("sbrequrl", sbRequrl.toString());
		jsonResult = AdUtils.fetchFromUrl(context, sbRequrl.toString());

		if (jsonResult == null || jsonResult.length() == 0) {

			Logger.logInfo("jsonResult", "showAd getFromUrl return null");
			return false;
		}

		Logger.logInfo("jsonResult", jsonResult);

		try {

			JSONObject rootJO = new JSONObject(jsonResult);
			String isOK = AdUtils.getJsonString(rootJO, "c");
			Logger.logInfo("jsonResult isOK", isOK);
			// The "s" tracker event fires once the reply has parsed as JSON and before the status
			// is checked, so a non-zero status is tracked too.
			AdTracker.track(context, "s");
			if (isOK.equals("0")) {
				Logger.logInfo("isOK", isOK);

				return true;
			}

		} catch (Exception e) {
		}

		return false;
	}

	/**
	 * Reports a user action on an ad to the evt endpoint, sending action as a. Signing and result
	 * handling match reportShow, but the "c" tracker event fires right after the fetch, even when
	 * nothing came back.
	 */
	public static boolean reportClick(Context context,
			AdInfo adInfo, int action) {

		String jsonResult = "";

		String appId = AdUtils.getAppId(context);
		String appSec = AdUtils.getAppSecret(context);
		String uuid = AdUtils.getUuid(context);
		String rid = adInfo.getRsd();// 广告id

		String reqtm = String.valueOf(System.currentTimeMillis());

		if (appId == null || appId.length() == 0 || appSec == null
				|| appSec.length() == 0 ||uuid == null || uuid.length() == 0) {
			return false;
		}

		StringBuilder sbRequrl = new StringBuilder();
		sbRequrl.append("http://mgr.adserver.example/adif/m/v2/evt?");
		sbRequrl.append("q=").append("0310");
		sbRequrl.append("&a=").append(action);
		sbRequrl.append("&u=").append(uuid);
		sbRequrl.append("&e=").append(AdUtils.md5(uuid + rid + appId + appSec + reqtm));
		sbRequrl.append("&rsd=").append(rid);
		sbRequrl.append("&m=").append(reqtm);

		Logger.logInfo("sbrequrl", sbRequrl.toString());
		jsonResult = AdUtils.fetchFromUrl(context, sbRequrl.toString());
		AdTracker.track(context, "c");

		if (jsonResult == null || jsonResult.length() == 0) {

			Logger.logInfo("jsonResult", "clickAd getFromUrl return null");
			return false;
		}

		Logger.logInfo("jsonResult", jsonResult);

		try {

			JSONObject rootJO = new JSONObject(jsonResult);
			String isOK = AdUtils.getJsonString(rootJO, "c");
			Logger.logInfo("jsonResult isOK", isOK);

			if (isOK.equals("0")) {
				Logger.logInfo("isOK", isOK);

				return true;
			}

		} catch (Exception e) {
		}

		return false;
	}
	

	/**
	 * Reports an app-wall event of type evttp for offer oid. The request is authenticated with the
	 * stored uuid, sent as u and signed over savedUuid + oid + appId + appSec + reqtm, while the
	 * uuid argument is forwarded separately as the uuid parameter and plays no part in the
	 * signature. Returns true only on a "0" status.
	 */
	public static boolean reportWallEvent(Context context, String pid,
			String uuid, String oid, int evttp) {

		String jsonResult = "";

		String appId = AdUtils.getAppId(context);
		String appSec = AdUtils.getAppSecret(context);
		String savedUuid = AdUtils.getUuid(context);
		String reqtm = String.valueOf(System.currentTimeMillis());

		if (appId == null || appId.length() == 0 || appSec == null
				|| appSec.length() == 0 ||savedUuid == null || savedUuid.length() == 0) {
			return false;
		}

		StringBuilder sbRequrl = new StringBuilder();
		sbRequrl.append("http://mgr.adserver.example/adif/m/v2/wallevt?");
		sbRequrl.append("q=").append("0310");
		sbRequrl.append("&t=").append(evttp);
		sbRequrl.append("&u=").append(savedUuid);
		sbRequrl.append("&e=").append(AdUtils.md5(savedUuid + oid + appId + appSec + reqtm));
		sbRequrl.append("&oid=").append(oid);
		sbRequrl.append("&m=").append(reqtm);
		sbRequrl.append("&pid=").append(pid);
		sbRequrl.append("&p=").append(appId);
		sbRequrl.append("&uuid=").append(uuid);

		Logger.logInfo("sbrequrl", sbRequrl.toString());
		jsonResult = AdUtils.fetchFromUrl(context, sbRequrl.toString());
		AdTracker.track(context, "c");

		if (jsonResult == null || jsonResult.length() == 0) {

			Logger.logInfo("jsonResult", "clickAd getFromUrl return null");
			return false;
		}

		Logger.logInfo("jsonResult", jsonResult);

		try {

			JSONObject rootJO = new JSONObject(jsonResult);
			String isOK = AdUtils.getJsonString(rootJO, "c");
			Logger.logInfo("jsonResult isOK", isOK);

			if (isOK.equals("0")) {
				Logger.logInfo("isOK", isOK);

				return true;
			}

		} catch (Exception e) {
		}

		return false;
	}

	/**
	 * Performs a blocking GET and returns the response body as one string. Lines are read as UTF-8
	 * and appended without their line breaks, so a multi-line JSON reply becomes a single line,
	 * which JSONObject still parses. Any failure returns null, and the callers in this class treat
	 * null the same as an empty reply.
	 */
	public static String fetchFromUrl(Context context, String urlStr) {
		// 空格应该是+
		urlStr = urlStr.replaceAll("[ ]+", "+");

		Logger.logInfo("getFromUrl", "url is:" + urlStr);

		if (urlStr == null || urlStr.length() == 0) {
			Logger.logWarn("getFromUrl", "url is null.");
			return null;
		}

		String result = null;
		HttpURLConnection conn = null;
		InputStream responseInStream = null;
		InputStreamReader responseInStreamreader = null;
		BufferedReader reader = null;

		try {
			Logger.logWarn("getFromUrl", "url is : " + urlStr);
			conn = AdUtils.openConnection(context, urlStr);
			// Null means neither Wi-Fi nor mobile data was available, or opening the connection
			// failed.
			if (conn == null) {
				return null;
			}

			conn.setDoInput(true);
			conn.connect();
			responseInStream = conn.getInputStream();

			if (responseInStream != null) {
				reader = new BufferedReader(new InputStreamReader(responseInStream, "utf-8"));
				String line = "";
				StringBuffer sb = new StringBuffer();

				while ((line = reader.readLine()) != null) {
					sb.append(line);

				}

				result = sb.toString();
				responseInStreamreader = null;

				responseInStream.close();
				conn.disconnect();
			}

		} catch (Exception e) {

		} finally {
			// The finally block closes the streams again on every path; closing an already closed
			// stream has no effect.
			try {
				if (reader != null)
					reader.close();
				if (responseInStream != null)
					responseInStream.close();
			} catch (Exception e) {
			}
		}

		return result;
	}

	// 解析3类广告
	private static AdInfo parseAd(String jsonResult) {
		// Builds an AdInfo from a successful reply; rsd and st must both be present and the click
		// url o is stored for every style. Style 1 needs text t and takes icon i, r, background bg
		// and text color stc; style 2 needs picture p and text t, since a missing t ends in the
		// catch; style 3 needs bp. Any other style, a missing required field or malformed JSON
		// returns null.
		Logger.logInfo("jsonResult", jsonResult);

		if (jsonResult == null || jsonResult.length() == 0) {
			return null;
		}

		try {
			JSONObject rootJO = new JSONObject(jsonResult);
			String isOK = getJsonString(rootJO, "c");
			Logger.logInfo("jsonResult isOK", isOK);

			if (isOK.equals("0")) {

				AdInfo adInfo = AdInfo.create();

				String rid = getJsonString(rootJO, "rsd");
				String st = getJsonString(rootJO, "st");

				if (rid == null || rid.length() == 0 || st == null
						|| st.length() == 0)
					return null;

				adInfo.setRsd(rid);
				adInfo.setStyle(st);
				adInfo.setClickUrl(getJsonString(rootJO, "o"));

				if ("1".equals(st)) {

					String iUrl = getJsonString(rootJO, "i");
					String tStr = getJsonString(rootJO, "t");
					String rUrl = getJsonString(rootJO, "r");
					String bgUrl = getJsonString(rootJO, "bg");
					String stcUrl = getJsonString(rootJO, "stc");

					if (tStr == null || tStr.length() == 0) {
						return null;
					}

					adInfo.setIconUrl(iUrl);
					// Text is split on the literal marker <p>: "Title<p>Sub" gives title Title and
					// subtitle Sub, plain "Title" sets only the title, and "A<p>B<p>C" has three
					// parts, so only A is used.
					String[] text = tStr.split("<p>");
					adInfo.setTitle(text[0]);
					if (text.length == 2 && text[1] != null
							&& text[1].length() > 0)
						adInfo.setSubtitle(text[1]);
					adInfo.setTextColor(stcUrl);
					adInfo.setRUrl(rUrl);
					adInfo.setBgUrl(bgUrl);

				}
				else if ("2".equals(st)) {

					String pUrl = getJsonString(rootJO, "p");
					if (pUrl == null || pUrl.length() == 0) {
						return null;
					}
					adInfo.setPicUrl(pUrl);
					adInfo.setBgUrl(getJsonString(rootJO, "bg"));
					String[] text = getJsonString(rootJO, "t").split("<p>");
					adInfo.setTitle(text[0]);
					if (text.length == 2 && text[1] != null
							&& text[1].length() > 0)
						adInfo.setSubtitle(text[1]);

				}
				else if ("3".equals(st)) {

					String bpUrl = getJsonString(rootJO, "bp");

					if (bpUrl == null || bpUrl.length() == 0) {
						return null;
					}

					adInfo.setBpUrl(bpUrl);
				} else {
					return null;
				}

				return adInfo;
			}

			Logger.logInfo("json result", isOK);
			return null;

		} catch (Exception e) {
		}

		return null;

	}

	/**
	 * Returns null instead of throwing when the key is missing. Android's getString coerces
	 * non-string values, so a numeric status 0 reads as "0"; callers then call equals on the
	 * result, which throws for null and lands in their catch blocks.
	 */
	public static String getJsonString(JSONObject rootObj, String key) {
		try {
			return rootObj.getString(key);
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Fills adInfo with the bitmaps its style needs, under the keys i_bm, r_bm and bg_bm for style
	 * 1, p_bm for style 2 and bp_bm for style 3. Each url goes through three lookups keyed by
	 * md5(url): BitmapCache in memory, then the cache file of that name, then a download that is
	 * also written to disk so a later run finds it in the file cache. Empty urls are skipped and a
	 * failed image simply leaves its key unset.
	 */
	public static void loadAdImages(Context context,
			AdInfo adInfo) {
		if (adInfo == null) {
			return;
		}

		String style = adInfo.getStyle();

		if (style == null) {
			return;
		}

		Bitmap bitmap = null;

		String iUrl = null;
		String rUrl = null;
		String bgUrl = null;
		String pUrl = null;
		String bpUrl = null;
		String key = null;

		if (style.equals("1")) {

			iUrl = adInfo.getIconUrl();
			rUrl = adInfo.getRUrl();
			bgUrl = adInfo.getBgUrl();

			if (iUrl != null && iUrl.length() > 0) {
				key = AdUtils.md5(iUrl);
				bitmap = BitmapCache.getInstance().get(key);

				if (bitmap == null) {
					bitmap = getBitmapFromFile(context, key);
				}

				if (bitmap == null) {
					bitmap = getBitmapFromUrl(context, iUrl);

					AdUtils.saveBitmap(context,bitmap, AdUtils.md5(iUrl));
				}

				if (bitmap != null) {
					adInfo.putBitmap("i_bm", bitmap);
				}
			}

			if (rUrl != null && rUrl.length() > 0) {
				key = AdUtils.md5(rUrl);
				bitmap = BitmapCache.getInstance().get(key);

				if (bitmap == null) {
					bitmap = getBitmapFromFile(context, key);
				}

				if (bitmap == null) {
					bitmap = getBitmapFromUrl(context, rUrl);

					AdUtils.saveBitmap(context, bitmap,
							AdUtils.md5(rUrl));
				}

				if (bitmap != null) {
					adInfo.putBitmap("r_bm", bitmap);
				}
			}

			if (bgUrl != null && bgUrl.length() > 0) {
				key = AdUtils.md5(bgUrl);
				bitmap = BitmapCache.getInstance().get(key);

				if (bitmap == null) {
					bitmap = getBitmapFromFile(context, key);
				}

				if (bitmap == null) {
					bitmap = getBitmapFromUrl(context, bgUrl);

					AdUtils.saveBitmap(context, bitmap,
							AdUtils.md5(bgUrl));
				}

				if (bitmap != null) {
					adInfo.putBitmap("bg_bm", bitmap);

				}
			}
		}
		else if (style.equals("2")) {
			pUrl = adInfo.getPicUrl();

			if (pUrl != null && pUrl.length() > 0) {
				key = AdUtils.md5(pUrl);
				bitmap = BitmapCache.getInstance().get(key);
				if (bitmap == null) {
					bitmap = getBitmapFromFile(context, key);
				}

				if (bitmap == null) {
					bitmap = getBitmapFromUrl(context, pUrl);

					AdUtils.saveBitmap(context, bitmap,
							AdUtils.md5(pUrl));
				}

				if (bitmap != null) {
					// Drops whatever BitmapCache holds under the literal key p_bm before the new
					// picture is attached to the ad.
					BitmapCache.getInstance().remove("p_bm");
					adInfo.putBitmap("p_bm", bitmap);
				}
			}
		}
		else if (style.equals("3")) {
			bpUrl = adInfo.getBpUrl();

			if (bpUrl != null && bpUrl.length() > 0) {
				key = AdUtils.md5(bpUrl);
				bitmap = BitmapCache.getInstance().get(key);

				if (bitmap == null) {
					bitmap = getBitmapFromFile(context, key);
				}

				if (bitmap == null) {
					bitmap = getBitmapFromUrl(context, bpUrl);

					AdUtils.saveBitmap(context, bitmap,
							AdUtils.md5(bpUrl));
				}

				if (bitmap != null) {
					adInfo.putBitmap("bp_bm", bitmap);
				}
			}
		}
	}

	/**
	 * Converts density-independent pixels to pixels, rounding half up for positive values: 33 dp
	 * at density 1.5 gives 49.5 + 0.5 = 50.0, so 50 px.
	 */
	public static int dpToPx(Context context, float dp) {
		float fpx = dp
				* context.getResources().getDisplayMetrics().density + 0.5f;
		return (int) fpx;
	}

	/**
	 * Inverse of dpToPx with the same rounding: 100 px at density 1.5 is 66.67 + 0.5 = 67.17,
	 * giving 67 dp.
	 */
	public static int pxToDp(Context context, float px) {
		float fdp = px
				/ context.getResources().getDisplayMetrics().density + 0.5f;
		return (int) fdp;
	}

	/**
	 * Uses a 40 s connect timeout and a 60 s read timeout; proxy choice is in
	 * openConnectionWithTimeout.
	 */
	public static HttpURLConnection openConnection(Context ctx, String url) {
		return openConnectionWithTimeout(ctx, url, 40000, 60000);
	}

	/**
	 * Creates, but does not connect, a connection for url. Wi-Fi is checked first and used
	 * directly; otherwise, on an available mobile network, the lower-cased APN name, empty when
	 * unknown, picks a proxy: cmwap, uniwap or 3gwap prefixes use wapProxy, ctwap uses ctWapProxy,
	 * and any other APN connects directly. With neither network available, or for a malformed url,
	 * the result is null.
	 */
	public static HttpURLConnection openConnectionWithTimeout(Context context,
			String url, int connectTimeout, int readTimeout) {
		HttpURLConnection conn = null;

		try {
			URL urlObj = new URL(url);

			ConnectivityManager cm = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo mNetworkInfo = cm
					.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			NetworkInfo mobNetInfoActivity = cm
					.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			if (mobNetInfoActivity != null && mobNetInfoActivity.isAvailable() ) {
				Logger.logDebug("", "WIFI is available");
				conn = (HttpURLConnection) urlObj.openConnection();
			} else if (mNetworkInfo != null && mNetworkInfo.isAvailable()) {
				// WAP的，先用wap代理访问
				String currentApn = mNetworkInfo.getExtraInfo();
				if (currentApn != null) {
					currentApn = currentApn.toLowerCase();
				} else {
					currentApn = "";
				}
				Logger.logDebug("current APN", currentApn);

				if (currentApn.startsWith("cmwap") || currentApn.startsWith("uniwap")|| currentApn.startsWith("3gwap")) {
					conn = (HttpURLConnection) urlObj.openConnection(wapProxy);
				}
				else if(currentApn.startsWith("ctwap")){
					conn = (HttpURLConnection) urlObj.openConnection(ctWapProxy);
				}
				else {
					conn = (HttpURLConnection) urlObj.openConnection();
				}
			}

			if (conn != null) {
				conn.setConnectTimeout(connectTimeout);
				conn.setReadTimeout(readTimeout);
			} else {
				Logger.logWarn("getHttpURLConnection", "conn is null");
				return null;
			}
		} catch (Exception e) {
		}

		return conn;
	}
	
	/**
	 * Opens the dialer prefilled with the number and does not place the call itself. No
	 * FLAG_ACTIVITY_NEW_TASK is added, so context should be an Activity.
	 */
	public static void dialPhone(final Context context, final String number){
		context.startActivity(new Intent(Intent.ACTION_DIAL,
				Uri.parse("tel:" + number)));
	
	}
	
	/**
	 * Opens the messaging app addressed to mobile with context_msg prefilled in the sms_body
	 * extra, leaving the user to send it; null or empty arguments do nothing.
	 */
	public static void sendSms(Context context,String mobile,String context_msg){	
		   if(mobile==null||"".equals(mobile)||context_msg==null||"".equals(context_msg))
		   {
			   return;
		   }
        
        Uri uri = Uri.parse("smsto:"+mobile);    
        Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
        intent.putExtra("sms_body", context_msg);
        
        context.startActivity(intent);      
	} 
	

	/**
	 * download application
	 */
	
	public static File downloadFile(Context context, String url, File file,String rsd) {
		// Copies the body of url into file, only when external storage is mounted, and otherwise
		// returns file untouched. Before copying it records the string
		// name#url#bytesRead#contentLength#rsd, with bytesRead 0, under the file name in both
		// downloadInfos and the downloadinfo preferences, and removes both entries after the copy.
		// A status of 400 or more skips the copy but still clears the entries. On an exception
		// only the downloadInfos entry is dropped, the preferences entry stays, and an
		// InstallReportTask runs on a new thread.
		HttpURLConnection conn = null;
		InputStream is = null;
		FileOutputStream fos = null;
		try {
			boolean sdCardExist = Environment.getExternalStorageState().equals(
					android.os.Environment.MEDIA_MOUNTED);

			if ( sdCardExist ) {
				conn = (HttpURLConnection) new URL(url)
						.openConnection();
				is = conn.getInputStream();
				fos = new FileOutputStream(file);
				byte[] buf = new byte[256];
				conn.connect();
				double count = 0;
				long bread = 0;
				// getContentLength is -1 when the server sends no length, and that value goes into
				// the progress string as is.
				long flen = conn.getContentLength();
				downloadInfos.put(file.getName(), file.getName() + "#" + url
						+ "#" + String.valueOf(bread) + "#"
						+ String.valueOf(flen) + "#" + rsd);
				SharedPreferences settings = AdUtils.getPrefs(context, "downloadinfo");
				settings.edit().putString(
						file.getName(),
						file.getName() + "#" + url + "#"
								+ String.valueOf(bread) + "#"
								+ String.valueOf(flen) + "#" + rsd).commit();

				if (conn.getResponseCode() >= 400) {

				} else {
					while (count <= 100 && is != null) {
						int numRead = is.read(buf);

						if (numRead <= 0) {
							break;
						} else {
							bread = bread + 1024;

							if (bread > flen)
								bread = flen;
							fos.write(buf, 0, numRead);
						}
					}
				}

				conn.disconnect();

				fos.close();
				is.close();
				SharedPreferences settings1 = AdUtils.getPrefs(context, "downloadinfo");
				settings1.edit().remove(file.getName()).commit();
				downloadInfos.remove(file.getName());
			}
		} catch (Exception e) {
			downloadInfos.remove(file.getName());
			new Thread(new InstallReportTask(context)).start();
			try {
				if (fos != null) fos.close();
				if (is != null) is.close();
			} catch (IOException ioe) {
			}
			if (conn != null) conn.disconnect();
		}

		return file;
	}
	/**
	 * Hands the APK file to the system package installer, which asks the user to confirm;
	 * FLAG_ACTIVITY_NEW_TASK lets this start from a non-Activity context.
	 */
	public static void installApk(Context context,File file) {
		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file),
				"application/vnd.android.package-archive");

		context.startActivity(intent);
	}
	
	/**
	 * Telephony device id, the IMEI on GSM phones; it needs the READ_PHONE_STATE permission and
	 * can be null, which registerUuid checks before sending it.
	 */
	public static String getDeviceId(Context context) {
		TelephonyManager phoneMgr = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		return phoneMgr.getDeviceId();
	}

	/**
	 * SIM subscriber id, the IMSI, null without a SIM; needs the same permission as getDeviceId.
	 */
	public static String getSubscriberId(Context context) {
		TelephonyManager phoneMgr = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		return phoneMgr.getSubscriberId();
	}

	/**
	 * Brand and model joined by "--": brand Foo and model Bar give Foo--Bar.
	 */
	public static String getDeviceModel(Context context) {
		StringBuilder sbModel = new StringBuilder();
		sbModel.append(Build.BRAND);
		sbModel.append("--");
		sbModel.append(Build.MODEL);

		return sbModel.toString();
	}

	/**
	 * The SDK level string, a hyphen, then the release name.
	 */
	public static String getOsVersion(Context context) {
		StringBuilder sbVersion = new StringBuilder();
		sbVersion.append(android.os.Build.VERSION.SDK);
		sbVersion.append("-");
		sbVersion.append(android.os.Build.VERSION.RELEASE);

		return sbVersion.toString();
	}

	/**
	 * Screen size in pixels for the current orientation as widthSheight, e.g. 480S800, the same
	 * format requestAdOfType builds for its s parameter.
	 */
	public static String getScreenSize(Context context) {
		DisplayMetrics dm = context.getApplicationContext().getResources()
				.getDisplayMetrics();
		int screenWidth = dm.widthPixels;
		int screenHeight = dm.heightPixels;

		StringBuilder ssize = new StringBuilder();
		ssize.append(String.valueOf(screenWidth));
		ssize.append("S");
		ssize.append(String.valueOf(screenHeight));

		return ssize.toString();
	}

	public static int getScreenWidth(Context context) {
		DisplayMetrics dm = context.getApplicationContext().getResources()
				.getDisplayMetrics();
		return dm.widthPixels;
	}

	public static int getScreenHeight(Context context) {
		DisplayMetrics dm = context.getApplicationContext().getResources()
				.getDisplayMetrics();
		return dm.heightPixels;
	}

	/**
	 * Human-readable dump of the display metrics with one value per line.
	 */
	public static String getScreenInfo(Context context) {
		String str = "";
		DisplayMetrics dm = context.getApplicationContext().getResources()
				.getDisplayMetrics();
		int screenWidth = dm.widthPixels;
		int screenHeight = dm.heightPixels;
		float density = dm.density;
		float xdpi = dm.xdpi;
		float ydpi = dm.ydpi;

		str += "The absolute width:" + String.valueOf(screenWidth)
				+ "pixels\n";
		str += "The absolute heightin:" + String.valueOf(screenHeight)
				+ "pixels\n";
		str += "The logical density of the display.:" + String.valueOf(density)
				+ "\n";
		str += "X dimension :" + String.valueOf(xdpi) + "pixels per inch\n";
		str += "Y dimension :" + String.valueOf(ydpi) + "pixels per inch\n";
		return str;
	}

	/**
	 * Lookup order: the static cache, then the ADUU_SDK_APP_ID manifest metadata read once while
	 * the cache is null, then the appid entry in ADUU_PREFS whenever the value is still empty.
	 * Returns "" when nothing is set, which callers treat as missing.
	 */
	public static String getAppId(Context context) {
		if (appId == null) {
			appId = readMetaData(context, "ADUU_SDK_APP_ID");
		}

		if(appId == null || appId.length() == 0)
		{
			//SharedPreferences设置获取
			SharedPreferences mPrefs = context
			.getSharedPreferences("ADUU_PREFS", Activity.MODE_PRIVATE);
			appId = mPrefs.getString("appid", "");
		}
		
		return appId;
	}

	/**
	 * Same lookup as getAppId using the ADUU_SDK_APP_SEC metadata and the appsec preference.
	 */
	public static String getAppSecret(Context context) {
		if (appSecret == null) {
			appSecret = readMetaData(context, "ADUU_SDK_APP_SEC");
		}

		if(appSecret == null || appSecret.length() == 0)
		{
			//SharedPreferences设置获取
			SharedPreferences mPrefs = context
			.getSharedPreferences("ADUU_PREFS", Activity.MODE_PRIVATE);
			appSecret = mPrefs.getString("appsec", "");
		}
		
		return appSecret;
	}

	/**
	 * Refresh interval from ADUU_SDK_INTERVAL, read and parsed only while the cache is 0. -9 is
	 * kept as is; any other value at or below 20, including 0 and negatives, becomes 20, so 15
	 * gives 20, while 45 is returned unchanged. A missing or non-numeric value makes parseInt
	 * throw and the method returns 30 without caching it, so the metadata is read again on the
	 * next call.
	 */
	public static int getInterval(Context context) {
		try {

			if (interval == 0) {
				String inval = readMetaData(context, "ADUU_SDK_INTERVAL");
				interval = Integer.parseInt(inval);
			}

			if (interval == -9) {
				interval = -9;
			} else if (interval <= 20)
				interval = (interval == -9) ? -9 : 20;

			return interval;
		} catch (Exception e) {
		}

		return 30;
	}

	/**
	 * Returns the ADUU_SDK_CHANGE_MODE metadata string; when that is empty it falls back to the
	 * changemode int preference, mapping non-zero to "true" and 0 to "false". The fallback result
	 * is cached too, so later calls read neither source.
	 */
	public static String getChangeMode(Context context) {
		if (changeMode == null) {
			changeMode = readMetaData(context, "ADUU_SDK_CHANGE_MODE");
		}

		
		if(changeMode == null || changeMode.length() == 0)
		{
			//SharedPreferences设置获取
			SharedPreferences mPrefs = context
			.getSharedPreferences("ADUU_PREFS", Activity.MODE_PRIVATE);
			changeMode = mPrefs.getInt("changemode", 0) != 0 ? "true" : "false";
		}
		
		return changeMode;
	}

	/**
	 * Like getChangeMode but falls back to the channelid int preference, which defaults to 0, so
	 * with nothing configured the result is "0" and never empty.
	 */
	public static String getChannelId(Context context) {
		if (channelId == null) {
			channelId = readMetaData(context, "ADUU_SDK_APP_CHANEL");
		}

		if(channelId == null || channelId.length() == 0)
		{
			//SharedPreferences设置获取
			SharedPreferences mPrefs = context
			.getSharedPreferences("ADUU_PREFS", Activity.MODE_PRIVATE);
			channelId = mPrefs.getInt("channelid", 0) + "";
		}
		
		return channelId;
	}

	/**
	 * Spot timeout from ADUU_SDK_SPOT_TM clamped to 5..60: 3 gives 5, 90 gives 60, 30 stays 30. A
	 * missing or non-numeric value returns 5.
	 */
	public static int getSpotTimeout(Context context) {
		try {
			if (spotTimeout == 0) {
				String spotTime = readMetaData(context,
						"ADUU_SDK_SPOT_TM");
				spotTimeout = Integer.parseInt(spotTime);
			}

			if (spotTimeout <= 5) {
				spotTimeout = 5;
			}

			if (spotTimeout >= 60) {
				spotTimeout = 60;
			}

			return spotTimeout;
		} catch (Exception e) {
		}

		return 5;

	}

	/**
	 * Reads one entry of the application's manifest metadata as a string, "" when the key, the
	 * metadata bundle or the package lookup is missing. Non-string values are converted by
	 * concatenation, so an integer 45 comes back as "45". A blank value only triggers the throw to
	 * leave the try; the value already assigned is still returned.
	 */
	public static String readMetaData(Context context, String key) {
		String value = "";

		try {
			ApplicationInfo appInfo = context.getPackageManager()
					.getApplicationInfo(context.getPackageName(),
							PackageManager.GET_META_DATA);
			if (appInfo != null) {
				Object obj = appInfo.metaData.get(key);

				value = obj == null ? "" : obj + "";

				if (value.trim().equals("")) {
					throw new Exception();
				}
			}
		} catch (Exception e) {
		}

		return value;
	}

	/**
	 * Returns the cached uuid or, while the cache is empty, the uuid entry of ADUU_PREFS; null
	 * when none has been registered.
	 */
	public static String getUuid(Context context) {
		if (uuid == null || uuid.length() == 0) {
			SharedPreferences mPrefs = context
			.getSharedPreferences("ADUU_PREFS", Activity.MODE_PRIVATE);
			
			uuid = mPrefs.getString("uuid", null);
		}

		return uuid;
	}

	/**
	 * Stores the uuid in ADUU_PREFS, or removes the entry for null or empty input. The static
	 * cache is not touched, so clearing here does not clear a uuid already held in memory.
	 */
	public static void saveUuid(Context context, String uuid) {
		SharedPreferences mPrefs = context
				.getSharedPreferences("ADUU_PREFS", Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = mPrefs.edit();
		if (uuid != null && uuid.length() != 0) {
			editor.putString("uuid", uuid);
		} else {
			editor.remove("uuid");
		}
		editor.commit();
	}

	/**
	 * Hashes the string's bytes in the platform default charset with MD5 and writes each of the 16
	 * digest bytes as two characters taken from hexDigits, high nibble first, giving 32
	 * characters. Signatures and cache file names both come from this method, so they depend on
	 * that exact table. Returns null if MD5 is unavailable.
	 */
	public static String md5(String src) {
		String md5Value = null;
		byte[] btInput = src.getBytes();
		char hexDigits[] = { 'c', 'f', '9', 'b', '4', 'a', '6', '5', '8', '3',
				'7', 'd', 'e', 'a', '0', '1' };

		try {
			MessageDigest mdInst = MessageDigest.getInstance("MD5");

			mdInst.update(btInput);

			byte[] md = mdInst.digest();

			int j = md.length;

			char str[] = new char[j * 2];

			int k = 0;

			for (int i = 0; i < j; i++) {
				byte byte0 = md[i];

				// The unsigned shift and mask isolate the upper four bits, so a digest byte 0x3C
				// picks table position 3 and then position 12.
				str[(k++)] = hexDigits[(byte0 >>> 4 & 0xF)];

				str[(k++)] = hexDigits[(byte0 & 0xF)];
			}

			md5Value = new String(str);
		} catch (NoSuchAlgorithmException e) {
		}

		return md5Value;
	}

	/**
	 * @param spotTimeout
	 *            the spotTimeout to set
	 */
	public static void setSpotTimeout(int spotTimeout) {
		AdUtils.spotTimeout = spotTimeout;
	}

	/**
	 * @param channelId
	 *            the channelId to set
	 */
	public static void setChannelId(String channelId) {
		AdUtils.channelId = channelId;
	}

	/**
	 * @param interval
	 *            the interval to set
	 */
	public static void setInterval(int interval) {
		AdUtils.interval = interval;
	}

	/**
	 * @param appId
	 *            the appId to set
	 */
	public static void setAppId(String appId) {
		AdUtils.appId = appId;
	}

	/**
	 * @param appSecret
	 *            the appSecret to set
	 */
	public static void setAppSecret(String appSecret) {
		AdUtils.appSecret = appSecret;
	}

	/**
	 * @param changeMode
	 *            the changeMode to set
	 */
	public static void setChangeMode(String changeMode) {
		AdUtils.changeMode = changeMode;
	}
	
	/**
	 * Opens a private SharedPreferences file by name; downloadFile uses it for the downloadinfo
	 * file.
	 */
	public static SharedPreferences getPrefs(Context context, String name) {
	return	context.getSharedPreferences(name, Activity.MODE_PRIVATE);
	}
	
	/**
	 * Starts the package's launch activity. A RuntimeException from the start is printed and
	 * swallowed, and the method returns true in every case.
	 */
	public static  boolean launchApp(Context context,String packageName){
		try {
			context.startActivity(context.getPackageManager().getLaunchIntentForPackage(packageName));
		} catch (RuntimeException e) {
			e.printStackTrace();
		}
		return true;
		
	}
	
	/**
	 * Reads the label, package name, version name and version code, the last as a string, from an
	 * APK file without installing it. An archive that cannot be parsed gives an empty map, not
	 * null.
	 */
	public static Map readApkInfo(Context context,File apkFile) {
		Map info = new HashMap()
		;
		String archiveFilePath = apkFile.getPath();
		PackageManager pm = context.getPackageManager();
		PackageInfo packageInfo = pm.getPackageArchiveInfo(archiveFilePath,
				PackageManager.GET_ACTIVITIES);
		
		if(packageInfo != null){
		ApplicationInfo applicationInfo = packageInfo.applicationInfo;
		String appName = pm.getApplicationLabel(applicationInfo).toString();
		String packageName = applicationInfo.packageName;
		String version = packageInfo.versionName;
		int versionCode = packageInfo.versionCode;
		
		info.put("appName",appName);
		info.put("packageName", packageName );
		info.put("versionName", version);
		info.put("versionCode", versionCode + "");
		
		}
		return info;
	}
	
	/**
	 * Returns the APK's package name only when that exact package, version code and version name
	 * is installed as a non-system app; in every other case, including an older installed version,
	 * it returns null. An empty map from readApkInfo returns null before versionCode is parsed.
	 */
	public static String findInstalledPackage(Context context,File apkFile){
		Map info = readApkInfo(context, apkFile) ;
		if(info == null || info.size() == 0){
			return null;
		}
		String packName = (String) info.get("packageName");
		int versionCode = Integer.parseInt((String) info.get("versionCode"));
		String versionName = (String) info.get("versionName");
		boolean isSame = false;	
		boolean isOld = false;
	
		isSame = isSameVersionInstalled(context, packName, versionCode, versionName);
		if(isSame){
			return packName;
		}
		isOld = isOlderVersionInstalled(context, packName, versionCode, versionName);
		if(isOld){
			return null;
		}else{
			return null;
		}
	}
	
	/**
	 * Scans installed packages, skipping system apps, for one whose name, version code and version
	 * name all equal the target.
	 */
	public static boolean isSameVersionInstalled(Context context,String targetPackageName,int targetVersionCode,String targetVersionName){
		boolean isSame = false;
		List packages = context.getPackageManager().getInstalledPackages(0);
		
		 for(int i=0 ;i<packages.size();i++){
			 PackageInfo packageInfo = (PackageInfo) packages.get(i);
			 if((packageInfo.applicationInfo.flags&ApplicationInfo.FLAG_SYSTEM)!=0){
				 	continue;
				}
			 if(targetPackageName.equals(packageInfo.packageName)&&targetVersionCode==packageInfo.versionCode&&targetVersionName.equals(packageInfo.versionName)){
				 return true;
			 }

		 }

		return isSame;

	}

	
	/**
	 * Takes entries of the form package,versionCode,versionName separated by semicolons and
	 * returns package,status; for each, in input order: 0 when not installed, 2 when installed
	 * with a different code or name, 1 when both match. For example "a.b,3,1.0" with a.b installed
	 * at code 3 and name 1.0 gives "a.b,1;". Unlike isSameVersionInstalled, system apps count. An
	 * installed package's entry must carry all three fields, or the parse throws.
	 */
	public static String checkInstalledPackages(Context context,String packStr){
		String[] packs = packStr.split(";");
		
		String[][] entries = new String[packs.length][];
		
		for(int i = 0;i<packs.length;i++){
			String[] tmp = packs[i].split(",");
			entries[i] = new String[tmp.length];
			for(int k = 0 ;k<tmp.length;k++){
				
				entries[i][k] =  tmp[k];
			}
		}
		
		// Each entry meets exactly one of the three conditions below, so every row gets filled and
		// count ends equal to the number of entries.
		String[][] result = new String[entries.length][2];  
		int count = 0;
		List packages = context.getPackageManager().getInstalledPackages(0);
		 Map<String,PackageInfo> pkgMap = new HashMap();
		 for(int i=0 ;i<packages.size();i++){
			 PackageInfo packageInfo = (PackageInfo) packages.get(i);
			 pkgMap.put(packageInfo.packageName, packageInfo);
		 }
			
			for(int i = 0 ;i<entries.length;i++){ 		 
				
				PackageInfo packageInfo = pkgMap.get(entries[i][0]);
				if(packageInfo == null){
					result[count][0] = entries[i][0];
					result[count][1] ="0";
					count = count + 1;
				}
				
				if(packageInfo != null&&(packageInfo.versionCode!=Integer.parseInt(entries[i][1])||!packageInfo.versionName.equals(entries[i][2]))){
					result[count][0] = entries[i][0];
					result[count][1] ="2";
					count = count + 1;
				}
				
				if(packageInfo != null&&packageInfo.versionCode==Integer.parseInt(entries[i][1])&&packageInfo.versionName.equals(entries[i][2])){
					result[count][0] = entries[i][0];
					result[count][1] ="1";
					count = count + 1;
				}
				
			}
			
			StringBuffer sb = new StringBuffer();
			for(int i =0 ;i<result.length;i++){
				for(int j = 0 ;j<result[i].length;j++){
					sb.append(result[i][j]);
					if(j!=result[i].length-1){
						sb.append(",");
					}
				}
				sb.append(";");
			}
		 return sb.toString();
	}
	
	/**
	 * True when a non-system app with the target package has a lower version code and a different
	 * version name than the target, so the target would be an upgrade.
	 */
	public static boolean isOlderVersionInstalled(Context context,String targetPackageName,int targetVersionCode,String targetVersionName){
		boolean isOld = false;
		List packages = context.getPackageManager().getInstalledPackages(0);
		
		 for(int i=0 ;i<packages.size();i++){
			 PackageInfo packageInfo = (PackageInfo) packages.get(i);
			 if((packageInfo.applicationInfo.flags&ApplicationInfo.FLAG_SYSTEM)!=0){
				 	continue;
				}
			 if(targetPackageName.equals(packageInfo.packageName)&&targetVersionCode>packageInfo.versionCode&&!targetVersionName.equals(packageInfo.versionName)){
				 return true;
			 }

		 }

		return isOld;

	}
	
	
	/** Where the url's file extension starts: the last dot of its last path segment, or its end when that has none. */
	static int extensionStart(String url) {
		int dot = url.lastIndexOf(".");
		return dot > url.lastIndexOf("/") ? dot : url.length();
	}

	public static boolean isDownloaded(Context context, String url) {
		String ext = url.substring(AdUtils.extensionStart(url), url.length());
		String appName = url.substring(url.lastIndexOf("/") + 1, AdUtils.extensionStart(url));
		File file = AdUtils.getCacheFile(context,appName + ext);
		if (file.exists() && isDownloadComplete(context, url)) {
			return true;
		}

		return false;
	}
	
	/**
	 * In progress: the file exists, its length differs from the server copy, and downloadFile
	 * still has its entry in downloadInfos in this process.
	 */
	public static boolean isDownloading(Context context, String url) {
		String ext = url.substring(AdUtils.extensionStart(url), url.length());
		String appName = url.substring(url.lastIndexOf("/") + 1, AdUtils.extensionStart(url));
		File file = AdUtils.getCacheFile(context,appName + ext);
		if (file.exists() && !isDownloadComplete(context, url) && AdUtils.downloadInfos.containsKey(appName + ext)) {
			return true;
		}

		return false;
	}
	
	/**
	 * True when no cache file exists and isDownloadComplete reports a length mismatch.
	 */
	public static boolean needsDownload(Context context, String url) {
		String ext = url.substring(AdUtils.extensionStart(url), url.length());
		String appName = url.substring(url.lastIndexOf("/") + 1, AdUtils.extensionStart(url));
		File file = AdUtils.getCacheFile(context,appName + ext);
		if (file.exists() == false && !isDownloadComplete(context, url)) {
			return true;
		}

		return false;
	}

	/**
	 * A partial file with no downloadInfos entry; since downloadInfos lives only in memory, a
	 * process restart during a download leaves the file in this state.
	 */
	public static boolean isDownloadInterrupted(Context context, String url) {
		String ext = url.substring(AdUtils.extensionStart(url), url.length());
		String appName = url.substring(url.lastIndexOf("/") + 1, AdUtils.extensionStart(url));
		File file = AdUtils.getCacheFile(context,appName + ext);
		if (file.exists() && !isDownloadComplete(context, url) && !AdUtils.downloadInfos.containsKey(appName + ext)) {
			return true;
		}

		return false;
	}

	/**
	 * Compares the local file's available() count with the server's Content-Length for url,
	 * opening a new connection on every call, so each check costs a network round trip. A missing
	 * file leaves length at 0; a -1 from getContentLength, meaning no length header, never equals
	 * a file length.
	 */
	public static boolean isDownloadComplete(Context context, String url) {
		long length = 0;
		long contentLength = 0;
		String ext = url.substring(AdUtils.extensionStart(url), url.length());
		String appName = url.substring(url.lastIndexOf("/") + 1, AdUtils.extensionStart(url));
		File file = AdUtils.getCacheFile(context,appName + ext);
		FileInputStream fis = null;

		try {
			fis = new FileInputStream(file);
			length = fis.available();
			fis.close();
		} catch (FileNotFoundException e) {

		} catch (IOException e) {

		}

		HttpURLConnection conn = null;

		try {
			URL urls = new URL(url);
			conn = (HttpURLConnection) urls.openConnection();
			contentLength = conn.getContentLength();
			conn.disconnect();
		} catch (MalformedURLException e) {

		} catch (IOException e) {

		}
		if (length == contentLength) {
			return true;
		}

		return false;
	}
	
	/**
	 * Handles an APK ad action, only when external storage is mounted. If the download was
	 * interrupted or never made, it starts an ApkDownloadTask thread, or shows the networkingfails
	 * toast when offline. If the file is present and no download is running, it opens the install
	 * screen unless that exact version is installed, in which case it launches the app. The
	 * downloading toast follows whenever a download is in progress.
	 */
	public static void prepareApkInstall(Context context, AdInfo adInfo,String url) {
		boolean sdCardExist = Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED);
		
		File apkFile = null;
		
		String ext = url.substring(AdUtils.extensionStart(url), url.length());
		String appName = url.substring(url.lastIndexOf("/") + 1, AdUtils.extensionStart(url));
		String fileName = appName+ext;
		 apkFile = AdUtils.getCacheFile(context,fileName);
		
		if (sdCardExist) {
			Thread dnThread = new Thread(new ApkDownloadTask(context, appName, ext, url, fileName, adInfo));

			if (apkFile != null) {
				// 如果文件存在，取得包名
				boolean needInstall = findInstalledPackage(context, apkFile) == null
						|| findInstalledPackage(context, apkFile).length() == 0;
				// Only one of these reaches isDownloadComplete and the server: the first when the
				// file exists, the second when it does not, since both short-circuit on
				// file.exists().
				boolean needDownload = isDownloadInterrupted(context, url) || needsDownload(context, url);

				// 如果需要下载
				if (needDownload) {
					// 有网络
					if (isNetworkAvailable(context)) {
						dnThread.start();
					} else {
						showToast(context, StringRes.getString("networkingfails"));
					}
				} else
				// 如果文件已存在
				{
					// 如果不是正在下载
					if (!isDownloading(context, url)) {
						if (needInstall)
							startInstallActivity(context,apkFile, adInfo);
						if (!needInstall)
							launchApp(context, findInstalledPackage(context, apkFile));
					}
				}

				// 如果下载中
				if (isDownloading(context, url)) {
					showToast(context, StringRes.getString("downloading"));
				}
			}

		}

		return;
	}

	/**
	 * Short toast; it must be called on a thread with a Looper, normally the UI thread.
	 */
	public static void showToast(Context context, String str) {
		Toast.makeText(context, str, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Opens AdSpotActivity with action INSTALL_RUN and the extras file (the name only, not the
	 * path), install_from APK_INSTALL and rsd. No FLAG_ACTIVITY_NEW_TASK is set, so context should
	 * be an Activity.
	 */
	public static void startInstallActivity(Context context,File apkFile,
			AdInfo adInfo) {
		Intent i = new Intent(context, AdSpotActivity.class);
		i.setAction("INSTALL_RUN");
		Bundle bundle = new Bundle();
		bundle.putString("file", apkFile.getName());
		bundle.putString("install_from", "APK_INSTALL");
		bundle.putString("rsd", adInfo.getRsd());
		i.putExtras(bundle);
		context.startActivity(i);
	}

	/**
	 * True when there is an active network that reports itself available; unlike
	 * openConnectionWithTimeout it does not tell Wi-Fi from mobile.
	 */
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager connectivity = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = connectivity.getActiveNetworkInfo();
		if (info != null) {
			if (info.isAvailable()) {
				return true;
			}
		}

		return false;
	}
	
	/**
	 * Rate limit persisted in ADUU_PREFS as lasttm. The first call stores now and returns true;
	 * later calls return true, and move lasttm to now, only when at least six whole hours have
	 * passed. Integer division truncates, so 5 h 59 min gives a gap of 5 and false.
	 */
	public static boolean isTimeToReport(Context context)
	{
		SharedPreferences mPrefs = context.getSharedPreferences("ADUU_PREFS", Activity.MODE_PRIVATE);
		
		long now = System.currentTimeMillis();
		long last = mPrefs.getLong("lasttm", 0);
		
		if(last == 0)
		{
			mPrefs.edit().putLong("lasttm", now).commit();
			
			return true;
		}
		
		long gap = (now - last)/(60*60*1000);
		
		if(gap >= 6)
		{
			mPrefs.edit().putLong("lasttm", now).commit();
			return true;
		}
		
		return false;
	}
	
	/**
	 * Turns the raw sample size into a decoder-friendly one: values up to 8 round up to the next
	 * power of two (3 gives 4, 5 gives 8), larger ones up to a multiple of 8 ((12 + 7) / 8 * 8 =
	 * 16, 17 gives 24).
	 */
	public static int calculateSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
        int initialSize = computeSampleSize(options, minSideLength, maxNumOfPixels);

        int roundedSize;
        if (initialSize <= 8) {
            roundedSize = 1;
            while (roundedSize < initialSize) {
                roundedSize <<= 1;
            }
        } else {
            roundedSize = (initialSize + 7) / 8 * 8;
        }

        return roundedSize;
    }

    /**
     * lowerBound keeps the decoded pixel count under maxNumOfPixels, e.g. 1000 x 800 with a limit
     * of 8 gives ceil(sqrt(100000)) = 317; upperBound keeps the shorter side at least
     * minSideLength. -1 disables either limit, with upperBound then defaulting to 128.
     */
    private static int computeSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
        double w = options.outWidth;
        double h = options.outHeight;
        int lowerBound = (maxNumOfPixels == -1) ? 1 :
                (int) Math.ceil(Math.sqrt(w * h / maxNumOfPixels));
        int upperBound = (minSideLength == -1) ? 128 :
                (int) Math.min(Math.floor(w / minSideLength), Math.floor(h / minSideLength));

        if (upperBound < lowerBound) {
// return the larger one when there is no overlapping zone.
            return lowerBound;
        }

        // With only the pixel limit set, as every caller in this class passes it, the result is
        // lowerBound.
        if ((maxNumOfPixels == -1) && (minSideLength == -1)) {
            return 1;
        } else if (minSideLength == -1) {
            return lowerBound;
        } else {
            return upperBound;
        }
    }
	
	/**
	 * Sends an init request with build id, display density and cell position, signed over uuid +
	 * appId + appSec + reqtm. It does not register a uuid, so it returns false until registration
	 * has succeeded, and also on a failed fetch or a non-"0" status.
	 */
	public static boolean initSdk(Context context){
		String jsonResult = "";
		String appId = AdUtils.getAppId(context);
		String appSec = AdUtils.getAppSecret(context);
		String uuid = AdUtils.getUuid(context);
		

		String reqtm = String.valueOf(System.currentTimeMillis());

		// These values are gathered before the credential check, so the telephony lookup in
		// getCellInfo runs even when the method then returns false.
		String b = getBuildId(context);
		String d = getDensity(context);
		String pos = getCellInfo(context);

		if (appId == null || appId.length() == 0 || appSec == null
				|| appSec.length() == 0 ||uuid == null || uuid.length() == 0) {
			return false;
		}

		StringBuilder sbRequrl = new StringBuilder();
		sbRequrl.append("http://mgr.adserver.example/adif/m/v2/init?");
		sbRequrl.append("b=").append(b);
		sbRequrl.append("&d=").append(d);
		sbRequrl.append("&pos=").append(pos);
		sbRequrl.append("&u=").append(uuid);
		sbRequrl.append("&p=").append(appId);
		sbRequrl.append("&m=").append(reqtm);
		sbRequrl.append("&e=").append(AdUtils.md5(uuid + appId + appSec + reqtm));
		sbRequrl.append("&v=").append("0310");

		Logger.logInfo("sbrequrl", sbRequrl.toString());
		jsonResult = AdUtils.fetchFromUrl(context, sbRequrl.toString());
		AdTracker.track(context, "c");

		if (jsonResult == null || jsonResult.length() == 0) {

			Logger.logInfo("jsonResult", "clickAd getFromUrl return null");
			return false;
		}

		Logger.logInfo("jsonResult", jsonResult);

		try {

			JSONObject rootJO = new JSONObject(jsonResult);
			String isOK = AdUtils.getJsonString(rootJO, "c");
			Logger.logInfo("jsonResult isOK", isOK);

			if (isOK.equals("0")) {
				Logger.logInfo("isOK", isOK);

				return true;
			}

		} catch (Exception e) {
		}

		return false;
	}
	
	/**
	 * Formats the serving GSM cell as cid_lac_mcc_mnc, writing null for any part that is 0 or was
	 * not read. A non-GSM location, no location or a short operator string throws inside the try
	 * and leaves that part and every later one at 0. Operator 31026 with cid 1234 and lac 56 gives
	 * 1234_56_310_26.
	 */
	public static String getCellInfo(Context context)
	{
		int cellId = 0;
		int lac = 0;
		int mcc = 0;
		int mnc = 0;
		
		StringBuffer sb = new StringBuffer();
		TelephonyManager telephonyManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);

		try {
			GsmCellLocation location = (GsmCellLocation) telephonyManager
					.getCellLocation();

			cellId = location.getCid();
			lac = location.getLac();
			// MCC is the first three digits of the operator code and MNC the next two; an MNC of
			// 00 parses to 0 and is then printed as null.
			mcc = Integer.valueOf(telephonyManager.getNetworkOperator()
					.substring(0, 3));
			mnc = Integer.valueOf(telephonyManager.getNetworkOperator()
					.substring(3, 5));
			
		} catch (Exception e) {

		}
		
		if (cellId != 0)
			sb.append(cellId).append("_");
		else
			sb.append("null").append("_");
		
		if (lac != 0)
			sb.append(lac).append("_");
		else
			sb.append("null").append("_");
		
		if (mcc != 0)
			sb.append(mcc).append("_");
		else
			sb.append("null").append("_");
		
		if (mnc != 0)
			sb.append(mnc);
		else
			sb.append("null");
		
		return sb.toString();
	}

	/**
	 * Display density scale as a string, e.g. 1.5.
	 */
	public static String getDensity(Context context) {
		DisplayMetrics dm = context.getResources()
				.getDisplayMetrics();

		return String.valueOf(dm.density);
	}

	/**
	 * Returns the platform Build.ID string.
	 */
	public static String getBuildId(Context context) {

		return Build.ID;
	}
	
	/**
	 * Adds score to the user's points on the server and returns the score field of a "0" reply, or
	 * null. It registers a uuid first if needed and returns null without a request for the app id
	 * debug00001. The signature input, uuid + appId + appSec + reqtm, is the same as in getScore
	 * and subtractScore.
	 */
	public static String submitScore(Context context, long score) {
		String jsonResult = "";
		String appId = AdUtils.getAppId(context);
		String appSec = AdUtils.getAppSecret(context);
		String uuid = AdUtils.getUuid(context);
		String reqtm = String.valueOf(System.currentTimeMillis());

		if (uuid == null || uuid.length() == 0) {
			uuid = AdUtils.registerUuid(context);
		}
		
		if (appId == null || appId.length() == 0 || appSec == null
				|| appSec.length() == 0 ||uuid == null || uuid.length() == 0) {
			return null;
		}
		if ("debug00001".equals(appId)) {// debug领分不进行统计
			return null;
		}

		StringBuilder sbRequrl = new StringBuilder();
		sbRequrl.append("http://mgr.adserver.example/adif/m/v2/s/add?");
		sbRequrl.append("q=").append("0310");
		sbRequrl.append("&u=").append(uuid);
		sbRequrl.append("&e=").append(AdUtils.md5(uuid + appId + appSec + reqtm));
		sbRequrl.append("&m=").append(reqtm);
		sbRequrl.append("&p=").append(appId);
		sbRequrl.append("&score=").append(String.valueOf(score));

		jsonResult = AdUtils.fetchFromUrl(context, sbRequrl.toString());
		AdTracker.track(context, "r");

		if (jsonResult == null || jsonResult.length() == 0) {

			Logger.logInfo("jsonResult", "reg getFromUrl return null");
			return null;
		}

		Logger.logInfo("jsonResult", jsonResult);

		try {
			JSONObject rootJO = new JSONObject(jsonResult);
			String isOK = AdUtils.getJsonString(rootJO, "c");
			String score1 = AdUtils.getJsonString(rootJO, "score");
			if (isOK.equals("0")) {

				return score1;
			}

		} catch (Exception e) {

		}
		return null;
	}
	
	/**
	 * Reads the user's current score; same preconditions and signing as submitScore, without a
	 * score parameter.
	 */
	public static String getScore(Context context) {
		String jsonResult = "";
		String appId = AdUtils.getAppId(context);
		String appSec = AdUtils.getAppSecret(context);
		String uuid = AdUtils.getUuid(context);
		String reqtm = String.valueOf(System.currentTimeMillis());

		if (uuid == null || uuid.length() == 0) {
			uuid = AdUtils.registerUuid(context);
		}
		
		if (appId == null || appId.length() == 0 || appSec == null
				|| appSec.length() == 0 ||uuid == null || uuid.length() == 0) {
			return null;
		}
		if ("debug00001".equals(appId)) {// debug领分不进行统计
			return null;
		}

		StringBuilder sbRequrl = new StringBuilder();
		sbRequrl.append("http://mgr.adserver.example/adif/m/v2/s/get?");
		sbRequrl.append("q=").append("0310");
		sbRequrl.append("&u=").append(uuid);
		sbRequrl.append("&e=").append(AdUtils.md5(uuid + appId + appSec + reqtm));
		sbRequrl.append("&m=").append(reqtm);
		sbRequrl.append("&p=").append(appId);

		jsonResult = AdUtils.fetchFromUrl(context, sbRequrl.toString());
		AdTracker.track(context, "r");

		if (jsonResult == null || jsonResult.length() == 0) {

			Logger.logInfo("jsonResult", "reg getFromUrl return null");
			return null;
		}

		Logger.logInfo("jsonResult", jsonResult);

		try {
			JSONObject rootJO = new JSONObject(jsonResult);
			String isOK = AdUtils.getJsonString(rootJO, "c");
			if (isOK.equals("0")) {
				String score = AdUtils.getJsonString(rootJO, "score");
				return score;
			}

		} catch (Exception e) {

		}
		return null;
	}

	/**
	 * Deducts score through the s/sub endpoint; otherwise the same as submitScore, returning the
	 * score field of a "0" reply.
	 */
	public static String subtractScore(Context context, long score) {
		String jsonResult = "";
		String appId = AdUtils.getAppId(context);
		String appSec = AdUtils.getAppSecret(context);
		String uuid = AdUtils.getUuid(context);
		String reqtm = String.valueOf(System.currentTimeMillis());

		if (uuid == null || uuid.length() == 0) {
			uuid = AdUtils.registerUuid(context);
		}
		
		if (appId == null || appId.length() == 0 || appSec == null
				|| appSec.length() == 0 ||uuid == null || uuid.length() == 0) {
			return null;
		}
		if ("debug00001".equals(appId)) {// debug领分不进行统计
			return null;
		}

		StringBuilder sbRequrl = new StringBuilder();
		sbRequrl.append("http://mgr.adserver.example/adif/m/v2/s/sub?");
		sbRequrl.append("q=").append("0310");
		sbRequrl.append("&u=").append(uuid);
		sbRequrl.append("&e=").append(AdUtils.md5(uuid + appId + appSec + reqtm));
		sbRequrl.append("&m=").append(reqtm);
		sbRequrl.append("&p=").append(appId);
		sbRequrl.append("&score=").append(String.valueOf(score));

		jsonResult = AdUtils.fetchFromUrl(context, sbRequrl.toString());
		AdTracker.track(context, "r");

		if (jsonResult == null || jsonResult.length() == 0) {

			Logger.logInfo("jsonResult", "reg getFromUrl return null");
			return null;
		}

		Logger.logInfo("jsonResult", jsonResult);

		try {
			JSONObject rootJO = new JSONObject(jsonResult);
			String isOK = AdUtils.getJsonString(rootJO, "c");
			String score1 = AdUtils.getJsonString(rootJO, "score");
			if (isOK.equals("0")) {

				return score1;
			}

		} catch (Exception e) {

		}
		return null;
	}
	
	/** Where the app wall's pages are: only they get the AduuJS bridge. */
	static final String WALL_HOST_URL = "http://appwall.example/";

	/**
	 * Prefix match only, so any url beginning with WALL_HOST_URL passes; null gives false.
	 */
	public static boolean isWallPage(String url) {
		return url != null && url.startsWith(WALL_HOST_URL);
	}

	/**
	 * Builds the app-wall list url with uuid and pid (the app id), registering a uuid first when
	 * needed. The secret must be set for a url to be returned but is not sent, and no signature or
	 * timestamp is added.
	 */
	public static String getWallUrl(Context context){
		String appId = AdUtils.getAppId(context);
		String appSec = AdUtils.getAppSecret(context);
		String uuid = AdUtils.getUuid(context);

		if (uuid == null || uuid.length() == 0) {
			uuid = AdUtils.registerUuid(context);
		}
		
		if (appId == null || appId.length() == 0 || appSec == null
				|| appSec.length() == 0 ||uuid == null || uuid.length() == 0) {
			return null;
		}
		
		StringBuffer url = new StringBuffer();
		url.append(WALL_HOST_URL).append("appwall/list.do?");
		url.append("uuid=").append(uuid).append("&").append("pid=").append(appId);
		return url.toString();
	}
	
	/**
	 * Posts a status-bar notification that opens AdSpotActivity with action DOWNLOADMNG when
	 * tapped. context must be an Activity because it is cast to reach its base context. Since
	 * notificationId is fixed and request code 0 is reused, each call replaces the previous
	 * notification.
	 */
	public static void showNotification(Context context, int icon, String tickerText,
			String contentTitle, String contentText) {
		notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		final Notification notification = new Notification(icon, tickerText,
				System.currentTimeMillis());

		// 设置通知的事件消息
		Context context1 = ((Activity) context).getBaseContext();
		Intent intent = new Intent(context1, AdSpotActivity.class);
		intent.setAction("DOWNLOADMNG");
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
				intent, 0);
		notification.setLatestEventInfo(context, contentTitle, contentText,
				contentIntent);
		notificationManager.notify(notificationId, notification);
	}
}
