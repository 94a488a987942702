package cn.evdador.sdk;

import android.content.Context;

class ReportViewTask implements Runnable {
	final AdSpotView view;
	private final Context context;
	private final AdInfo data;

	ReportViewTask(AdSpotView adspotview, Context context, AdInfo data) {
		view = adspotview;
		this.context = context;
		this.data = data;
	}

	public void run() {
		AdUtils.reportClick(context, data, 2);
	}
}
