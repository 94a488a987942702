/*
 * Runnable posted by RedownloadTask to the dialog's handler. It shows the downloading toast while
 * a download for the URL is in progress.
 */
package cn.evdador.sdk;

import android.content.Context;

class RedownloadingToastTask implements Runnable {
    final RedownloadTask task;

    private final Context context;

    RedownloadingToastTask(final RedownloadTask task, final Context context) {
        this.task = task;
        this.context = context;
    }

    @Override
    public void run() {
        AdUtils.showToast(context, StringRes.getString("downloading"));
    }
}
