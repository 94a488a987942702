/*
 * Shows a full-screen interstitial ad: the ad's background bitmap, a close button at the top
 * right, and a row of five frame images that act as a countdown. While the window is visible, a
 * Timer fires TickTask, whose messages reach AdSpotHandler; each tick swaps one frame to the done
 * image, and the last tick finishes the host activity. A click reads the ad's click URL and acts
 * on its four-letter prefix: it opens a web view, downloads on a background thread, dials a number
 * or opens the ad wall, then reports the click on another thread.
 */
package cn.evdador.sdk;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;

import java.io.File;
import java.io.InputStream;
import java.util.Timer;

public class AdSpotView extends RelativeLayout implements View.OnClickListener {
	

	/**
	 * This counter is shared by all instances. Each download posts under the current value and
	 * then adds 10, giving ids 2, 12, 22 and so on.
	 */
	private static int notificationId = 2;
	private static AdSpotView instance = null;
	private NotificationManager notificationManager;
	private Button close;
	private LayoutParams lp;
	AdInfo data = null;
	Context context = null;
	/**
	 * Five countdown frames. The array length sets both the tick interval in startTimer and the
	 * number of ticks before AdSpotHandler finishes the activity.
	 */
	ImageView[] frameViews = new ImageView[5];
	Timer timer = null;
	Handler handler = null;
	private String targetUrl = null;
	
	private Bitmap loadingBitmap = null;
	Bitmap doneBitmap = null;

	private ProgressBar progressBar;

	public static AdSpotView getInstance(Context context, AdInfo data) {
		instance = null;
		if (instance == null) {
			synchronized (AdSpotView.class) {
				if (instance == null) {
					instance = new AdSpotView(context, data);
				}
			}
		}
		return instance;
	}

	private AdSpotView(Context context, AdInfo data) {
		super(context);
		close = new Button(context);
		progressBar = new ProgressBar(context, null,
				android.R.attr.progressBarStyleHorizontal);
		this.context = context;
		this.data = data;

		AdUtils.getScreenWidth(this.context);
		AdUtils.getScreenHeight(this.context);

		BitmapDrawable background = new BitmapDrawable(data
				.getBitmap("bp_bm"));
		this.setBackgroundDrawable(background);

		// Any failure while loading the two frame images is swallowed and leaves the matching
		// bitmap null; the frame setup and AdSpotHandler both check for null.
		try {
			InputStream loading = this.getClass().getResourceAsStream("i/__sdk_dw");
			InputStream done = this.getClass().getResourceAsStream("i/__sdk_db");
			loadingBitmap = BitmapFactory.decodeStream(loading);
			doneBitmap = BitmapFactory.decodeStream(done);
			loading.close();
			done.close();
		} catch (Exception err) {
		}

		this.setOnClickListener(this);
		this.setFocusable(true);
		this.setClickable(true);

		
		TableLayout table = new TableLayout(context);
		table.setGravity(Gravity.CENTER);
		TableRow row = new TableRow(context);

		TableRow.LayoutParams layoutParams = new TableRow.LayoutParams(
				TableRow.LayoutParams.WRAP_CONTENT,
				TableRow.LayoutParams.WRAP_CONTENT);

		for (int i = 0; i < frameViews.length; i++) {
			frameViews[i] = new ImageView(context);
			if (this.loadingBitmap != null)
				frameViews[i].setImageBitmap(loadingBitmap);
			row.addView(frameViews[i], layoutParams);
		}

		TableLayout.LayoutParams tableParams = new TableLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		tableParams.setMargins(0, 5, 0, 0);

		table.addView(row, tableParams);

		RelativeLayout.LayoutParams tableInParamParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		tableInParamParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		tableInParamParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		tableInParamParams.setMargins(0, 0, 0, 30);
		this.addView(table, tableInParamParams);

		lp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		lp.rightMargin = 5;
		lp.topMargin = 5;
		close.setBackgroundDrawable(getResources().getDrawable(
				android.R.drawable.ic_menu_close_clear_cancel));
		
		 
		this.addView(close, lp);
		
		 close.setOnClickListener(new CloseClickListener(this));

		this.setVisibility(VISIBLE);

		handler = new AdSpotHandler(this);
	}


	/**
	 * Restarts the countdown by cancelling any old timer first, so only the new one keeps ticking.
	 * The first tick comes after 1 ms, and the rest come every getSpotTimeout times 1000 divided
	 * by the five frames. For example, a 5 s timeout gives a tick every 1000 ms, and 3 s gives 600
	 * ms.
	 */
	protected void startTimer() {

		if (timer != null) {
			timer.cancel();
		}

		timer = new Timer();
		timer.schedule(new TickTask(this), 1, (AdUtils.getSpotTimeout(context) * 1000)
				/ frameViews.length);
	}

	@Override
	protected void onWindowVisibilityChanged(int visibility) {
		super.onWindowVisibilityChanged(visibility);
		Logger.logInfo("onWindowVisibilityChanged", "visibility:"
				+ visibility);
		// The countdown runs only while the window is visible. Hiding it cancels and drops the
		// timer, and showing it again starts a new timer while AdSpotHandler keeps its frame
		// index.
		if (visibility == VISIBLE) {
			startTimer();
		} else {
			if (timer != null) {
				timer.cancel();
			}
			timer = null;
			Logger.logInfo("onWindowVisibilityChanged",
					"Cancel the timer.");
		}
	}

	public void onClick(View v) {
		Logger.logDebug("AdSpotView", "onClick");

		targetUrl = data.getClickUrl();

		if (targetUrl == null || targetUrl.length() == 0) {
			return;
		}

		// Clicks stay blocked after the action starts, and the ad-wall branch is the only one here
		// that turns them back on.
		this.setClickable(false); 

		// The prefix test ignores case, and substring(4) strips the four-character prefix; for
		// example, web:abc becomes abc.
		if (targetUrl.toLowerCase().startsWith("web:")
				|| targetUrl.toLowerCase().startsWith("scr:")) {
			
			RelativeLayout.LayoutParams relp1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
		
			this.addView(progressBar, relp1);
			
			( (LayoutParams)progressBar.getLayoutParams()).height=8;
			AdWebView.setInstance(new AdWebView(context, progressBar, targetUrl.substring(4),data));
			this.setClickable(false);
			
		} else if (targetUrl.toLowerCase().startsWith("dow:")) { // 下载处理

			// For a URL ending in /dir/game.apk, baseName is game. If AdUtils.extensionStart
			// returns the index of the dot, extension is .apk and fileName is game.apk.
			String url = targetUrl.substring(4);
			String extension = url.substring(AdUtils.extensionStart(url), url.length());
			String rsd = data.getRsd();
			String baseName = url.substring(url.lastIndexOf("/")+1,
					AdUtils.extensionStart(url));
			String fileName = baseName + extension;

			File file = AdUtils.getCacheFile(context, fileName);

			notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

			
			// The download check and the transfer run on a new thread, because download waits for
			// the file fetch to return.
			new Thread(new DownloadTask(this, file, url,
					baseName, extension, fileName, rsd)).start();
			this.setClickable(false);
		} else if (targetUrl.toLowerCase().startsWith("tel:")) { // 拨打电话
			AdUtils.dialPhone(context, targetUrl.substring("tel:".length()));
			this.setClickable(false);
		}else if(targetUrl.toLowerCase().startsWith("wal:")){
			 Intent i = new Intent(context.getApplicationContext(),AdSpotActivity.class);
			 i.setAction("ADWALL_INFO");
			 Bundle bundle = new Bundle();  
			 bundle.putString("url", targetUrl.substring(4));
			 i.putExtras(bundle); 
			 context.startActivity(i);
			 this.setClickable(true);
			 
		}

		new Thread(new SpotClickReportTask(this)).start();

	}

	/**
	 * Called from DownloadTask's thread. It reports the start, posts a notification, fetches the
	 * file, then cancels that notification. For a fetched file with no matching installed package,
	 * the install activity is started; the lookup then runs again, and a package it finds is
	 * launched.
	 */
	final void download(Context context, AdInfo data, String baseName,
			String extension, String url, String fileName, String rsd) {
		new Thread(new ReportDownloadStartTask(this, context, data)).start();
		showNotification(android.R.drawable.stat_sys_download, StringRes.getString("downloading"), baseName + extension, url);

		// The notification was posted under the old id, which is kept before the shared counter
		// moves on so that exactly that notification is cancelled.
		int oldNotificationId = notificationId;
		notificationId = notificationId + 10;

		File file = AdUtils.downloadFile(context, url,
				AdUtils.getCacheFile(context, fileName), rsd);

		notificationManager.cancel(oldNotificationId);

		if (file != null) {

			new Thread(new ReportDownloadTask(this, context, data))
					.start();

			if (AdUtils.findInstalledPackage(context, file) == null
					|| AdUtils.findInstalledPackage(context, file).length() == 0) {
				AdUtils.startInstallActivity(context, file, data);
			}

			if (AdUtils.findInstalledPackage(context, file) != null
					&& AdUtils.findInstalledPackage(context, file).length() != 0) {
				AdUtils.launchApp(context,
						AdUtils.findInstalledPackage(context, file));
			}

		}

	}

	/**
	 * Builds a notification with the given platform icon and ticker text; tapping it opens
	 * AdSpotActivity with action DOWNLOADMNG. notificationManager must already be set, and onClick
	 * sets it before the download thread starts.
	 */
	private void showNotification(int applicationResource,
			String displayText, String notificationText, String showUri) {
		Notification notification = new Notification(applicationResource,
				displayText, System.currentTimeMillis());
		Intent notificationIntent = new Intent(getContext(),
				AdSpotActivity.class);
		notificationIntent.setAction("DOWNLOADMNG");
		PendingIntent pendingIntent = PendingIntent.getActivity(getContext(),
				0, notificationIntent, 0);

		notification.setLatestEventInfo(getContext(), notificationText,
				showUri, pendingIntent);
		notificationManager.notify(notificationId, notification);
	}

}
