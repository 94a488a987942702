/*
 * Runnable posted by DownloadConfirmTask to the dialog's handler. It shows the downloading toast
 * while a download for the URL is still in progress.
 */
package cn.evdador.sdk;

import android.content.Context;

class DownloadingToastTask implements Runnable {
    final DownloadConfirmTask task;

    private final Context context;

    DownloadingToastTask(final DownloadConfirmTask task, final Context context) {
        this.task = task;
        this.context = context;
    }

    @Override
    public void run() {
        AdUtils.showToast(context, StringRes.getString("downloading"));
    }
}
