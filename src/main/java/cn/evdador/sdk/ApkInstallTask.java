/*
 * Reports click event 6 for the receiver's apkInstallInfo, which is read when run starts, so that
 * field must be set before the thread starts.
 */
package cn.evdador.sdk;

import android.content.Context;

class ApkInstallTask implements Runnable {
    final PackageReceiver receiver;
    private final Context context;

    ApkInstallTask(PackageReceiver packageReceiver, Context context) {
        this.receiver = packageReceiver;
        this.context = context;
    }

    public void run() {
        AdUtils.reportClick(this.context, this.receiver.apkInstallInfo, 6);
    }
}
