/*
 * Runnable that reports an impression for an AdTextView's adInfo.
 */
package cn.evdador.sdk;

class TextShowReportTask implements Runnable {

    final AdTextView view;

    TextShowReportTask(AdTextView adTextView) {
        view = adTextView;
    }

    @Override
    public void run() {
        // 上报服务器该条消息被显示过
        AdUtils.reportShow(view.getContext(), view.adInfo);
    }
}
