package cn.evdador.sdk;

class ViewRefreshTask implements Runnable {

    final AdTextView hst;

    ViewRefreshTask(AdTextView adTextView) {
        hst = adTextView;
    }

    @Override
    public void run() {
        // 上报服务器该条消息被显示过
        AdUtils.reportShow(hst.getContext(), hst.adInfo);
    }
}
