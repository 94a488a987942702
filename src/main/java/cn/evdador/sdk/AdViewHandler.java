/*
 * Main-thread handler that receives fetched AdInfo objects in msg.obj and decides how the AdView
 * shows them. A missing ad or style hides the view, and an invalid ad reports failure code 2.
 * Otherwise it signals success, displays the ad, signals a switch and clears the view's per-ad
 * fields.
 */
package cn.evdador.sdk;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class AdViewHandler extends Handler {
    final AdView adView;

    AdViewHandler(final AdView adView) {
        this.adView = adView;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        Logger.logInfo("AdView Handler", "recv msg,visibility:" + adView.getVisibility());
        if (msg.obj == null) {
            adView.setVisibility(View.GONE);
            return;
        }

        adView.adType = ((AdInfo) msg.obj).getStyle();
        if (adView.adType == null || adView.adType.length() == 0) {
            adView.setVisibility(View.GONE);
            return;
        }

        if (!((AdInfo) msg.obj).isValid()) {
            if (adView.listener != null) {
                adView.listener.onReceiveFail(2);
            }
            adView.failed = true;
            return;
        }

        if (adView.listener != null) {
            adView.listener.onReceiveSuccess();
        }

        // When autoSwitch is "true" the ad always goes to the banner, and the style checks below
        // are skipped.
        if ("true".equals(adView.autoSwitch)) {
            adView.showBanner((AdInfo) msg.obj);
        }

        // Style "1" shows an interstitial and style "2" opens the landing page. Any other style
        // displays nothing here.
        if ("1".equals(adView.adType) && !"true".equals(adView.autoSwitch))
        {
            adView.showInterstitial((AdInfo) msg.obj);
        } else if ("2".equals(adView.adType) && !"true".equals(adView.autoSwitch))
        {
            adView.openLandingPage((AdInfo) msg.obj);
        }

        if (adView.listener != null) {
            adView.listener.onAdSwitch();
        }

        // Clearing these fields stops the next message from seeing stale values.
        msg.obj = null;
        adView.adType = null;
        adView.adTitle = null;
        adView.adUrl = null;
        adView.adContent = null;
    }
}
