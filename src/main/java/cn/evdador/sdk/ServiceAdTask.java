/*
 * Runnable that reports an impression for one AdInfo using the notify service's base Context,
 * keeping the report off the caller's thread.
 */
package cn.evdador.sdk;

class ServiceAdTask implements Runnable {

            final AdNotifyService service;
            private final AdInfo ai;

            ServiceAdTask(AdNotifyService adNotifyService, AdInfo ai) {
                service = adNotifyService;
                this.ai = ai;
            }
            
            @Override
            public void run() {
                
                // 上报广告信息状态
                AdUtils.reportShow(service.getBaseContext(),
                        ai);
            }
        }
