package cn.evdador.sdk;

class AdViewRefreshTask implements Runnable {
    final AdView view;

    AdViewRefreshTask(AdView adview) {
        this.view = adview;
    }

    public void run() {
        AdUtils.initSdk(this.view.getContext());
    }
}
