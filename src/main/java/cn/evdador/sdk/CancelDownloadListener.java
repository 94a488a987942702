/*
 * Cancel-button handler for the first-download dialog. It reports click code 3 on a new thread,
 * which keeps the report off the UI thread, then dismisses the dialog.
 */
package cn.evdador.sdk;

import android.content.Context;
import android.content.DialogInterface;

class CancelDownloadListener implements DialogInterface.OnClickListener {
	final DownloadDialog dialog;

	private final Context context;

	private final AdInfo adInfo;

	CancelDownloadListener(final DownloadDialog dialog, final Context context, final AdInfo adInfo) {
		this.dialog = dialog;
		this.context = context;
		this.adInfo = adInfo;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int i) {
		new Thread(new CancelDownloadTask(this, context, adInfo)).start();
		dialogInterface.dismiss();
	}
}
