/*
 * Background task that reports click code 2 for an ad. DownloadView starts it when a download
 * begins, and the constructor parameter named dialog is that view.
 */
package cn.evdador.sdk;

import android.content.Context;

class DownloadStartedRunnable implements Runnable {
    final DownloadView view;

    private final Context context;

    private final AdInfo adInfo;

    DownloadStartedRunnable(final DownloadView dialog, final Context context, final AdInfo adInfo) {
        this.view = dialog;
        this.context = context;
        this.adInfo = adInfo;
    }

    @Override
    public void run() {
        AdUtils.reportClick(context, adInfo, 2);
    }
}
