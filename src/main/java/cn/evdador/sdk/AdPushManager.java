package cn.evdador.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

/**
 * Host-side control for AdNotifyService. Settings written here are read again on every
 * notification, so a change applies to the next one.
 */
public final class AdPushManager {

    Context context = null;
    private SharedPreferences prefs = null;

    /**
     * AdPushManager Constructor
     *
     * @param context
     *            Context of host Activity - must not be null
     */
    public AdPushManager(Context context) {
        this.context = context;
        // The prefs name must match the one AdNotifyService passes to AdUtils.getPrefs.
        this.prefs = this.context.getSharedPreferences("AduuAdNotifiction", Context.MODE_PRIVATE);
    }

    /**
     * Starts the Ad service
     */
    public void startService() {
        
        // Starts the service from a background thread, so this returns before the service exists.
        Thread startServiceTask = new Thread(new ServiceStartTask(this));
        startServiceTask.start();
    }

    /**
     * Stops the AdService running in background
     */
    public void stopService() {
        Intent intent = AdNotifyService.createIntent(this.context);
        context.stopService(intent);

    }

    /**
     * Set the notification icon
     *
     * @param icon
     *            Resource ID of icon
     */
    public void setNotificationIcon(int icon) {
        SharedPreferences.Editor editor = this.prefs.edit();
        editor.putInt("NOTIFICATION_ICON", icon);
        editor.commit();
    }

    /**
     * Set the total number of notifications visible in the status bar
     *
     * @param total
     *            Number of notifications (1-3)
     */
    public void setNotificationTotal(int total) {
        // Values outside 1 to 3 are ignored silently, and the previous setting stays.
        if (total < 1 || total > 3) {
            return;
        }

        SharedPreferences.Editor editor = this.prefs.edit();
        editor.putInt("NOTIFICATION_TOTAL", total);
        editor.commit();
    }

    /**
     * Set if sound should play when receiving Ad
     *
     * @param isEnabled
     *            Enable/disable notification sound
     */
    public void setNotificationSound(boolean isEnabled) {
        SharedPreferences.Editor editor = this.prefs.edit();
        editor.putBoolean("SETTINGS_SOUND_ENABLED", isEnabled);
        editor.commit();
    }
}
