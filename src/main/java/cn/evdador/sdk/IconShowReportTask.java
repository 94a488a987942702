/*
 * Runnable that reports an impression for the banner's adInfo; AdSpotView2 starts it at the end of
 * initViews.
 */
package cn.evdador.sdk;

class IconShowReportTask implements Runnable {

            final AdSpotView2 view;

            IconShowReportTask(AdSpotView2 adspotView2) {
                view = adspotView2;
            }

            @Override
            public void run() {
                // 上报服务器这条消息被显示过
                AdUtils.reportShow(view.getContext(), view.adInfo);
            }
        }
