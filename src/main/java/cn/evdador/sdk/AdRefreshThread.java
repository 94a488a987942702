/*
 * Background loop that keeps requesting ads for an AdView while its running flag stays set. Each
 * result is posted to the view's handler as message 0, or failure code 1 is reported.
 */
package cn.evdador.sdk;

class AdRefreshThread extends Thread {
    final AdView adView;

    AdRefreshThread(final AdView adView) {
        this.adView = adView;
    }

    @Override
    public void run() {
        try {
            super.run();

            while ((adView.running)) {
                adView.adInfo = AdUtils.requestAd(adView.getContext());
                if (adView.adInfo != null) {
                    adView.message = adView.handler.obtainMessage(0, adView.adInfo);
                    adView.handler.sendMessage(adView.message);
                } else {
                    if (adView.listener != null) {
                        adView.listener.onReceiveFail(1);
                    }
                }

                // The interval from AdUtils is in seconds. An interrupt or any other exception
                // ends the loop silently.
                Thread.sleep(AdUtils.getInterval(adView.getContext()) * 1000);
            }
        } catch (Exception e) {
            // quit cause of exception
        }
    }
}
