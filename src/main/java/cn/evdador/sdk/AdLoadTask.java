package cn.evdador.sdk;

class AdLoadTask implements Runnable {
    final AdSpotView view;

    AdLoadTask(AdSpotView adspotview) {
        this.view = adspotview;
    }

    public void run() {
        AdUtils.reportClick(this.view.getContext(), this.view.data, 1);
    }
}
