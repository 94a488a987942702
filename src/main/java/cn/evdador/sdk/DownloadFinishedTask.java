/*
 * Background task that reports click code 4 for an ad. DownloadDialog starts it once a download
 * has completed.
 */
package cn.evdador.sdk;

import android.content.Context;

class DownloadFinishedTask implements Runnable {
    final DownloadDialog dialog;

    private final Context context;

    private final AdInfo adInfo;

    DownloadFinishedTask(final DownloadDialog dialog, final Context context, final AdInfo adInfo) {
        this.dialog = dialog;
        this.context = context;
        this.adInfo = adInfo;
    }

    @Override
    public void run() {
        AdUtils.reportClick(context, adInfo, 4);
    }
}
