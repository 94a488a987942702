package cn.evdador.sdk;

class ViewRefreshTask implements Runnable {

    final AdTextView view;

    ViewRefreshTask(AdTextView adTextView) {
        view = adTextView;
    }

    @Override
    public void run() {
        // 上报服务器该条消息被显示过
        AdUtils.reportShow(view.getContext(), view.adInfo);
    }
}
