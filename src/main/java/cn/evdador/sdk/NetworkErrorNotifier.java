/*
 * Runnable that shows the localized network-failure text from StringRes as a toast for the given
 * context; run does not read the DownloadView field.
 */
package cn.evdador.sdk;

import android.content.Context;

class NetworkErrorNotifier implements Runnable {
    final DownloadView adContainer;
    private final Context context;

    NetworkErrorNotifier(DownloadView downloadView, Context context) {
        this.adContainer = downloadView;
        this.context = context;
    }

    public void run() {
        AdUtils.showToast(this.context, StringRes.getString("networkingfails"));
    }
}
