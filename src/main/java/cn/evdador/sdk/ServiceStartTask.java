package cn.evdador.sdk;

import android.content.Intent;

class ServiceStartTask implements Runnable {

        final AdPushManager apm;

        ServiceStartTask(AdPushManager adPushManager) {
            apm = adPushManager;
        }

        @Override
        public void run() {
            Intent notifyIntent = AdNotifyService
                    .createIntent(apm.context);
            apm.context.startService(notifyIntent);
        }
    }
