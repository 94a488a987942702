package cn.evdador.sdk;

class ServiceConfigTask implements Runnable {

            final AdNotifyService ans;

            ServiceConfigTask(AdNotifyService adNotifyService) {
                ans = adNotifyService;
            }
            
            @Override
            public void run() {
                AdUtils.initSdk(ans.context);
            }
        }
