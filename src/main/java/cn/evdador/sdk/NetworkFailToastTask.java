/*
 * Runnable posted by DownloadDialog to its handler when no network is available. It shows the
 * network-failure toast on that handler's thread.
 */
package cn.evdador.sdk;

import android.content.Context;

class NetworkFailToastTask implements Runnable {
    final DownloadDialog dialog;

    private final Context context;

    NetworkFailToastTask(final DownloadDialog dialog, final Context context) {
        this.dialog = dialog;
        this.context = context;
    }

    @Override
    public void run() {
        AdUtils.showToast(context, StringRes.getString("networkingfails"));
    }
}
