/*
 * Runnable that calls AdUtils.initSdk with the notify service's context on whichever thread runs
 * it.
 */
package cn.evdador.sdk;

class ServiceInitTask implements Runnable {

            final AdNotifyService service;

            ServiceInitTask(AdNotifyService adNotifyService) {
                service = adNotifyService;
            }
            
            @Override
            public void run() {
                AdUtils.initSdk(service.context);
            }
        }
