package cn.evdador.sdk;

class NotifyQueueTask implements Runnable {

            final AdNotifyService ans;

            NotifyQueueTask(AdNotifyService adNotifyService) {
                ans = adNotifyService;
            }

            @Override
            public void run() {
                if (AdNotifyService.notificationQueue.size() > 0) {
                    for (int i = 0; i < AdNotifyService.notificationQueue.size(); i++) {
                        ans.cancelNotification((Integer) AdNotifyService.notificationQueue
                                .get(i));
                    }
                    AdNotifyService.notificationQueue.clearAll();
                }
            }
        }
