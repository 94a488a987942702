/*
 * Runnable that reports click event 4 for the given ad and context through AdUtils.reportClick;
 * run does not read the DownloadView field.
 */
package cn.evdador.sdk;

import android.content.Context;

class DownloadFinishedRunnable implements Runnable {
    final DownloadView adContainer;
    private final AdInfo adInfo;
    private final Context context;

    DownloadFinishedRunnable(DownloadView downloadView, Context context, AdInfo adInfo) {
        this.adContainer = downloadView;
        this.context = context;
        this.adInfo = adInfo;
    }

    public void run() {
        AdUtils.reportClick(this.context, this.adInfo, 4);
    }
}
