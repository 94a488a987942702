/*
 * Runnable that passes the AdView's context to AdUtils.initSdk when run.
 */
package cn.evdador.sdk;

class AdViewInitTask implements Runnable {
    final AdView view;

    AdViewInitTask(AdView adview) {
        this.view = adview;
    }

    public void run() {
        AdUtils.initSdk(this.view.getContext());
    }
}
