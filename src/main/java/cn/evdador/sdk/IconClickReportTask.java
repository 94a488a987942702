/*
 * Runnable that sends report code 1 for the banner's adInfo; AdSpotView2 starts it after handling
 * each non-empty click URL.
 */
package cn.evdador.sdk;

class IconClickReportTask implements Runnable {

            final AdSpotView2 view;

            IconClickReportTask(AdSpotView2 adspotView2) {
                view = adspotView2;
            }
            
            @Override
            public void run() {
                // 上报服务器这条消息被点击过
                AdUtils.reportClick(view.getContext(), view.adInfo, 1);
                
            }
        }
