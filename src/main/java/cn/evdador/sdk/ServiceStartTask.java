/*
 * Runnable that builds the AdNotifyService intent from the push manager's context and starts that
 * service with it.
 */
package cn.evdador.sdk;

import android.content.Intent;

class ServiceStartTask implements Runnable {

        final AdPushManager manager;

        ServiceStartTask(AdPushManager adPushManager) {
            manager = adPushManager;
        }

        @Override
        public void run() {
            Intent notifyIntent = AdNotifyService
                    .createIntent(manager.context);
            manager.context.startService(notifyIntent);
        }
    }
