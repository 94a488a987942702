/*
 * Background loop that runs while the service's running flag is set. Whenever
 * AdUtils.isTimeToReport allows, it waits 30 seconds and requests an ad of type 3. A non-null
 * result goes to the service handler as message 1; otherwise the view listener, if any, gets
 * failure code 1. Any exception, including an interrupt during the sleep, clears running and ends
 * the thread.
 */
package cn.evdador.sdk;

import android.os.Message;

class PollThread extends Thread {
        final AdNotifyService service;
        
        PollThread(AdNotifyService service) {
            this.service = service;
        }
        
        @Override
        public void run() {
            try {
                // Thread.run with no Runnable target does nothing.
                super.run();

                while (service.running) {
                    if (AdUtils.isTimeToReport(service.context)) {
                        sleep(30000);
                        service.currentAd = AdUtils.requestAdOfType(
                                service.getBaseContext(), 3);
                        // 若获得的广告信息不为空，则将该广告交给handler处理
                        if (service.currentAd != null) {
                            Message msg = service.handler.obtainMessage(
                                    1, service.currentAd);
                            service.handler.sendMessage(msg);
                        } else {
                            // 通知上层在广告申请的过程出现了失败信息
                            if (service.viewListener != null)
                                service.viewListener.onReceiveFail(1);
                        }
                    }
                }
            } catch (Exception ioe) {
                service.running = false;
            }
        }
    }
