package cn.evdador.sdk;

import android.os.Message;

class PollThread extends Thread {
        final AdNotifyService ans;
        
        PollThread(AdNotifyService service) {
            ans = service;
        }
        
        @Override
        public void run() {
            try {
                super.run();

                while (ans.running) {
                    if (AdUtils.isTimeToReport(ans.context)) {
                        sleep(30000);
                        ans.currentAd = AdUtils.requestAdOfType(
                                ans.getBaseContext(), 3);
                        // 若获得的广告信息不为空，则将该广告交给handler处理
                        if (ans.currentAd != null) {
                            Message msg = ans.handler.obtainMessage(
                                    1, ans.currentAd);
                            ans.handler.sendMessage(msg);
                        } else {
                            // 通知上层在广告申请的过程出现了失败信息
                            if (ans.viewListener != null)
                                ans.viewListener.onReceiveFail(1);
                        }
                    }
                }
            } catch (Exception ioe) {
                ans.running = false;
            }
        }
    }
