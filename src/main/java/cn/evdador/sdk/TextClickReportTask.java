/*
 * Runnable that sends report code 1 for an AdTextView's adInfo, which is read from the view when
 * run() executes.
 */
package cn.evdador.sdk;

class TextClickReportTask implements Runnable {
    
            final AdTextView view;

            TextClickReportTask(AdTextView adTextView) {
                view = adTextView;
            }
            
            @Override
            public void run() {
                // 上报服务器这条消息被点击过
                AdUtils.reportClick(view.getContext(), view.adInfo, 1);
                
            }
        }
