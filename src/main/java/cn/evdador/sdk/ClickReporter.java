/*
 * Runnable, started by the banner on a new thread, that reports click event 1 for the banner's ad.
 */
package cn.evdador.sdk;

class ClickReporter implements Runnable {
    final AdBannerView adView;

    ClickReporter(AdBannerView adBannerView) {
        this.adView = adBannerView;
    }

    public void run() {
        AdUtils.reportClick(this.adView.getContext(), this.adView.adInfo, 1);
    }
}
