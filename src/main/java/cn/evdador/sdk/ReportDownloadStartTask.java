/*
 * Runnable that passes the ad to AdUtils.reportClick with code 2, the code download sends when a
 * download starts.
 */
package cn.evdador.sdk;

import android.content.Context;

class ReportDownloadStartTask implements Runnable {
	final AdSpotView view;
	private final Context context;
	private final AdInfo data;

	ReportDownloadStartTask(AdSpotView adspotview, Context context, AdInfo data) {
		view = adspotview;
		this.context = context;
		this.data = data;
	}

	public void run() {
		AdUtils.reportClick(context, data, 2);
	}
}
