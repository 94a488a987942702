/*
 * Handler through which the push service shows its current ad: message 1 shows the notification
 * and then saves the ad's text.
 */
package cn.evdador.sdk;

import android.os.Handler;
import android.os.Message;

class NotifyHandler extends Handler {
    final AdNotifyService service;

    NotifyHandler(AdNotifyService adNotifyService) {
        this.service = adNotifyService;
    }

    public void handleMessage(Message message) {
        switch (message.what) {
            case 1:
                this.service.showNotification(this.service.currentAd);
                this.service.prefs = AdUtils.getPrefs(this.service.context, "AdPushService");
                // Stores the title, subtitle and click URL under the keys T, Td and O in the
                // AdPushService preferences; commit writes them before returning.
                this.service.prefs.edit().putString("T", this.service.currentAd.getTitle()).putString("Td", this.service.currentAd.getSubtitle()).putString("O", this.service.currentAd.getClickUrl()).commit();
                return;
            // Any other message code is ignored.
            default:
                return;
        }
    }
}
