package cn.evdador.sdk;

import android.content.Context;

class DownloadStarter implements Runnable {
    final DownloadView adContainer;
    private final AdInfo adInfo;
    private final Context context;

    DownloadStarter(DownloadView downloadView, Context context, AdInfo adInfo) {
        this.adContainer = downloadView;
        this.context = context;
        this.adInfo = adInfo;
    }

    public void run() {
        AdUtils.reportClick(this.context, this.adInfo, 4);
    }
}
