/*
 * Runnable that reports a click on the AdSpotView's ad through AdUtils.reportClick with code 1.
 */
package cn.evdador.sdk;

class SpotClickReportTask implements Runnable {
    final AdSpotView view;

    SpotClickReportTask(AdSpotView adspotview) {
        this.view = adspotview;
    }

    public void run() {
        AdUtils.reportClick(this.view.getContext(), this.view.data, 1);
    }
}
