package cn.evdador.sdk;

class ServiceConfigTask implements Runnable {

            final AdNotifyService service;

            ServiceConfigTask(AdNotifyService adNotifyService) {
                service = adNotifyService;
            }
            
            @Override
            public void run() {
                AdUtils.initSdk(service.context);
            }
        }
