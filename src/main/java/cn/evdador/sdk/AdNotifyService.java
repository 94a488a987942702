/*
 * Runs in the background, polling for ads and posting each one as a status-bar notification that
 * opens AdSpotActivity. Creation starts an init task and a PollThread, and destruction stops
 * polling through the running flag and an interrupt. showNotification picks the intent action from
 * the ad's click URL prefix and limits visible notifications with a shared id queue and the
 * "AduuAdNotifiction" settings. It then posts the notification and reports it on a separate
 * thread.
 */
package cn.evdador.sdk;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;

public class AdNotifyService extends Service {

    /**
     * Rolling notification id. The constructor and a full queue both reset it to 999, and each ad
     * shown raises it by 9.
     */
    private static int notificationId = 0;

    private int getNotificationIcon() {
        SharedPreferences prefs = AdUtils.getPrefs(this.context, "AduuAdNotifiction");
        // Falls back to a built-in star drawable when the host has set no icon.
        return prefs.getInt("NOTIFICATION_ICON", android.R.drawable.btn_star_big_on);
    }
    
    private int getNotificationTotal() {
        SharedPreferences prefs = AdUtils.getPrefs(this.context, "AduuAdNotifiction");
        // Defaults to 1, and showNotification also treats a stored 0 as 1.
        return prefs.getInt("NOTIFICATION_TOTAL", 1);
    }

    private boolean isSoundEnabled() {
        SharedPreferences prefs = AdUtils.getPrefs(this.context, "AduuAdNotifiction");
        return prefs.getBoolean("SETTINGS_SOUND_ENABLED", true);
    }

    void cancelNotification(int id) {
        try {
            // Any failure while cancelling is ignored.
            this.notificationManager.cancel(id);
        } catch (Exception ex) {
        }
    }

    public static Intent createIntent(Context context) {
        return new Intent(context, AdNotifyService.class);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The init task runs on its own thread while polling starts at once, so the two are not
        // ordered against each other.
        new Thread(new ServiceInitTask(this)).start();

        this.startPolling();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // running is volatile, so other threads can see the cleared flag. The interrupt wakes the
        // poll thread if it is blocked.
        this.running = false;
        this.pollThread.interrupt();
    }

    @Override
    public void onRebind(Intent intent) {
        super.onRebind(intent);
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    AdInfo currentAd = null;
    private PollThread pollThread;
    AdViewListener viewListener = null;
    private NotificationManager notificationManager = null;
    Context context = null;
    /**
     * This field is static, so every instance shares it, and each new service instance replaces it
     * with an empty queue.
     */
    static NotifyQueue notificationQueue = null;
    volatile boolean running = false;
    final String logTag = "Service";
    SharedPreferences prefs = null;
    Handler handler = null;

    public AdNotifyService() {
        handler = new NotifyHandler(this);

        // The service is its own context, and the preference readers above use it.
        this.context = this;
        AdNotifyService.notificationId = 999;
        notificationQueue = new NotifyQueue(this);

        new NotifyQueueTask(this);
    }

    protected void startPolling() {
        this.running = true;
        this.pollThread = new PollThread(this);
        this.pollThread.start();
    }

    @SuppressWarnings("deprecation")
    protected void showNotification(AdInfo ad) {
        Intent adIntent = new Intent(this.context, AdSpotActivity.class);

        this.notificationManager = (NotificationManager) this.context.getSystemService(NOTIFICATION_SERVICE);
        String title = null;
        String contentText = null;
        int notificationTotal = 1;

        title = ad.getTitle();
        String eventTitle = ad.getTitle();
        contentText = ad.getSubtitle();
        notificationTotal = getNotificationTotal();

        if (notificationTotal == 0) {
            notificationTotal = 1;
        }

        // Each ad takes the next id, so with 999 as the base the first one is 1008.
        AdNotifyService.notificationId += 9;

        notificationQueue.enqueue(Integer.valueOf(AdNotifyService.notificationId));

        // The icon comes from the host's setting, and the title is also used as the ticker text.
        Notification n = new Notification(getNotificationIcon(), title, System.currentTimeMillis());

        // The LED colour is only set when the VIBRATE permission is granted
        if (this.context.getPackageManager().checkPermission(Manifest.permission.VIBRATE, getApplicationContext().getPackageName()) == PackageManager.PERMISSION_GRANTED) {
            n.ledARGB = Color.RED;
        }

        n.ledOffMS = 300;
        n.ledOnMS = 300;
        // Tapping the notification removes it.
        n.flags |= Notification.FLAG_AUTO_CANCEL;

        n.defaults = Notification.DEFAULT_LIGHTS;

        if (isSoundEnabled()) {
            n.defaults |= Notification.DEFAULT_SOUND;
        }

        // Action prefixes are matched ignoring case
        String action = ad.getClickUrl();
        String rsd=ad.getRsd();
        
        // "web:" and "scr:" both open the WEB page. The full URL keeps its prefix, and
        // AdSpotActivity strips the first four characters.
        if (action.toLowerCase().startsWith("web:") || action.toLowerCase().startsWith("scr:")) {
            adIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            adIntent.setAction("WEB");
            Bundle data = new Bundle();
            data.putString("url", action);
            data.putString("rsd", rsd);
            adIntent.putExtras(data);
        }
        else if (action.toLowerCase().startsWith("dow:")) {
            adIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            adIntent.setAction("DOW");
            Bundle data = new Bundle();
            data.putString("url", action);
            data.putString("rsd", rsd);
            adIntent.putExtras(data);
        }
        else if (action.toLowerCase().startsWith("tel:")) {
            adIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            adIntent.setAction("TEL");
            Bundle data = new Bundle();
            data.putString("url", action);
            data.putString("rsd", rsd);
            adIntent.putExtras(data);
        }
        else if (action.toLowerCase().startsWith("wal:")) {
            adIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            adIntent.setAction("ADWALL_INFO");
            Bundle data = new Bundle();
            // Only the wall branch strips the prefix here, and it sends no rsd, so "wal:" plus a
            // URL passes just the URL.
            data.putString("url", action.substring("wal:".length()));
            adIntent.putExtras(data);
        }

        // The current id doubles as the request code. With FLAG_UPDATE_CURRENT, each id keeps its
        // own PendingIntent and extras instead of sharing one.
        PendingIntent contentIntent = PendingIntent.getActivity(this.context.getApplicationContext(), AdNotifyService.notificationId, adIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        n.contentIntent = contentIntent;

        n.setLatestEventInfo(this.context, eventTitle, contentText, contentIntent);

        // Example with a total of 2, if size counts the ids enqueued since the last clear: the
        // first ad gets 1008 and size 1, so it posts as 1008. The second gets 1017, size reaches
        // 2, and the id resets to 999 and the queue clears, so it posts as 999. Later ads
        // alternate between these two ids and replace earlier ones. With a total of 1, every ad
        // posts as 999.
        if (notificationQueue.size() > notificationTotal) {
            this.cancelNotification(((Integer) notificationQueue.dequeue()).intValue());
        }

        if (notificationQueue.size() == notificationTotal) {
            AdNotifyService.notificationId = 999;
            notificationQueue.clear();
        }

        // Uses the id after any reset above, which can differ from the request code given to the
        // PendingIntent.
        this.notificationManager.notify(notificationId, n);
        
        // The shown ad is reported off the calling thread.
        Thread reportTask = new Thread(new ServiceAdTask(this, ad));
        reportTask.start();
    }

}
