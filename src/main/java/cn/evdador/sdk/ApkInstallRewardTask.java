/*
 * Runnable that reports click event 7 for an AdInfo fixed at construction, unlike ApkInstallTask,
 * which reads its AdInfo from the receiver.
 */
package cn.evdador.sdk;

import android.content.Context;

class ApkInstallRewardTask implements Runnable {
    final PackageReceiver receiver;
    private final AdInfo info;
    private final Context context;

    ApkInstallRewardTask(PackageReceiver packageReceiver, Context context, AdInfo adInfo) {
        this.receiver = packageReceiver;
        this.context = context;
        this.info = adInfo;
    }

    public void run() {
        AdUtils.reportClick(this.context, this.info, 7);
    }
}
