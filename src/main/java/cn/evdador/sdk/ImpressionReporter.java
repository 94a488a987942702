/*
 * Runnable that reports a show for the banner's ad, using the banner's context.
 */
package cn.evdador.sdk;

class ImpressionReporter implements Runnable {
    final AdBannerView adView;

    ImpressionReporter(AdBannerView adBannerView) {
        this.adView = adBannerView;
    }

    public void run() {
        AdUtils.reportShow(this.adView.getContext(), this.adView.adInfo);
    }
}
