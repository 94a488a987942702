/*
 * Runnable that reports ad-wall event 7 from AdConfig's current values; PackageReceiver starts it
 * after launching the newly added package.
 */
package cn.evdador.sdk;

import android.content.Context;

class AdwallRewardTask implements Runnable {
    final PackageReceiver receiver;
    private final Context context;

    AdwallRewardTask(PackageReceiver packageReceiver, Context context) {
        this.receiver = packageReceiver;
        this.context = context;
    }

    public void run() {
        AdUtils.reportWallEvent(this.context, AdConfig.getPid(), AdConfig.getUuid(), AdConfig.getAdId(), 7);
    }
}
