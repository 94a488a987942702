package cn.evdador.sdk;

import android.content.Context;

class RedownloadFailToastTask implements Runnable {
    final RedownloadTask task;

    private final Context context;

    RedownloadFailToastTask(final RedownloadTask task, final Context context) {
        this.task = task;
        this.context = context;
    }

    @Override
    public void run() {
        AdUtils.showToast(context, StringRes.getString("downloading"));
    }
}
