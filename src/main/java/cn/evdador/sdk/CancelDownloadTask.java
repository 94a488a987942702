/*
 * Background task that reports click code 3 for the ad. It is started when the user cancels the
 * download dialog.
 */
package cn.evdador.sdk;

import android.content.Context;

class CancelDownloadTask implements Runnable {
	final CancelDownloadListener listener;

	private final Context context;

	private final AdInfo adInfo;

	CancelDownloadTask(final CancelDownloadListener listener, final Context context, final AdInfo adInfo) {
		super();
		this.listener = listener;
		this.context = context;
		this.adInfo = adInfo;
	}

	@Override
	public void run() {
		AdUtils.reportClick(context, adInfo, 3);
	}
}
