/*
 * One-shot ad fetch for an AdView: a returned ad goes to the view's handler as message 0, and a
 * null result reports failure code 1 to the listener.
 */
package cn.evdador.sdk;

class AdFetchRunnable implements Runnable {
    final AdView adView;

    AdFetchRunnable(final AdView adView) {
        this.adView = adView;
    }

    @Override
    public void run() {
        adView.adInfo = AdUtils.requestAd(adView.getContext());
        if (adView.adInfo != null) {
            adView.message = adView.handler.obtainMessage(0, adView.adInfo);
            adView.handler.sendMessage(adView.message);
        } else {
            if (adView.listener != null) {
                adView.listener.onReceiveFail(1);
                adView.failed = true;
            }
        }
    }
}
