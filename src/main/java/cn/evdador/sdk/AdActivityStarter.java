/*
 * Runnable that asks AdUtils for an ad of type 2 and opens AdSpotActivity with action SHOWAD when
 * the ad exists and is valid. Otherwise it tells the listener the ad activity finished. The shared
 * AdManager.adShowing flag is set for the whole attempt and cleared only on the failure path.
 */
package cn.evdador.sdk;

import android.app.Activity;
import android.content.Intent;

class AdActivityStarter implements Runnable {
    private final Activity activity;

    private final AdActivityListener listener;

    AdActivityStarter(final Activity activity, final AdActivityListener listener) {
        super();
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void run() {
        AdManager.adShowing = true;
        AdManager.currentAd = AdUtils.requestAdOfType(activity.getApplicationContext(), 2);
        // A null ad and an invalid ad are both treated as no ad.
        if (AdManager.currentAd == null || !AdManager.currentAd.isValid()) {
            if (listener != null) {
                listener.onAdActivityFinished();
            }
            AdManager.adShowing = false;
            return;
        }

        Intent intent = new Intent(activity, AdSpotActivity.class);
        intent.setAction("SHOWAD");
        activity.startActivity(intent);
        AdManager.adShowing = true;
    }
}
