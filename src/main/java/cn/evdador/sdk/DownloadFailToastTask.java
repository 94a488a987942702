package cn.evdador.sdk;

import android.content.Context;

class DownloadFailToastTask implements Runnable {
    final DownloadTask2 task;

    private final Context context;

    DownloadFailToastTask(final DownloadTask2 task, final Context context) {
        this.task = task;
        this.context = context;
    }

    @Override
    public void run() {
        AdUtils.showToast(context, StringRes.getString("downloading"));
    }
}
