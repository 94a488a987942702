/*
 * Cancels every notification id held in AdNotifyService.notificationQueue through the service,
 * then empties the queue. Each entry must be an Integer, since it is cast before
 * cancelNotification.
 */
package cn.evdador.sdk;

class NotifyQueueTask implements Runnable {

            final AdNotifyService service;

            NotifyQueueTask(AdNotifyService adNotifyService) {
                service = adNotifyService;
            }

            @Override
            public void run() {
                if (AdNotifyService.notificationQueue.size() > 0) {
                    for (int i = 0; i < AdNotifyService.notificationQueue.size(); i++) {
                        service.cancelNotification((Integer) AdNotifyService.notificationQueue
                                .get(i));
                    }
                    AdNotifyService.notificationQueue.clearAll();
                }
            }
        }
