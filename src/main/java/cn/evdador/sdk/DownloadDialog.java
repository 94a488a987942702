/*
 * Confirmation dialog that downloads an ad's file from a URL into the cache, then installs or
 * launches it. The constructor splits the URL into base name and extension, picks the cached
 * target file and wires the buttons. An absent file gets a first-download prompt, and an existing
 * file gets a re-download prompt. The listeners start worker threads that call back into
 * startDownload. That method shows a progress notification, downloads synchronously and, on
 * completion, installs or launches the app.
 */
package cn.evdador.sdk;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.widget.Toast;

import java.io.File;

public class DownloadDialog extends AlertDialog {

    /**
     * Shared by all dialogs and advanced by 10 per download, so each download gets its own
     * notification id.
     */
    private static int notificationId = 2;

    /**
     * Bound to the looper of the thread that builds the dialog, so runnables posted from worker
     * threads run there.
     */
    Handler handler = new Handler();

    private NotificationManager notificationManager = null;

    protected DownloadDialog(final Context context, final AdInfo adInfo, String url) {
        super(context);
        String externalStorageState = Environment.getExternalStorageState();
        String extension = url.substring(AdUtils.extensionStart(url), url.length());
        String adId = adInfo.getRsd();
        // baseName is the text between the last slash and AdUtils.extensionStart, and extension is
        // the rest. When extensionStart lies after the last slash, fileName rejoins them into the
        // URL's last path segment.
        String baseName = url.substring(url.lastIndexOf("/") + 1, AdUtils.extensionStart(url));
        String fileName = baseName + extension;
        final File targetFile = AdUtils.getCacheFile(context, fileName);
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Without mounted external storage, the dialog only shows a toast and gets no message,
        // title or buttons.
        if (!Environment.MEDIA_MOUNTED.equals(externalStorageState)) // invalid sdcard
        {
            Toast.makeText(context, StringRes.getString("no_SDCard"), Toast.LENGTH_LONG).show();
        } else {
            if (!targetFile.exists()) {
                setMessage(StringRes.getString("sure_dow"));
                setTitle(StringRes.getString("tip"));
                setButton(StringRes.getString("ok"), new DownloadConfirmListener(this, targetFile, context, url,
                        adInfo, baseName, extension, fileName, adId));

                setButton2(StringRes.getString("cancel"), new CancelDownloadListener(this, context, adInfo));
            } else {
                setMessage(StringRes.getString("sure_dow_again"));
                setTitle(StringRes.getString("tip"));
                setButton(StringRes.getString("ok"), new RedownloadConfirmListener(this, targetFile, context,
                        url, adInfo, baseName, extension, fileName, adId));

                setButton2(StringRes.getString("cancel"), new DismissListener(this));
            }
        }
    }

    /**
     * Runs on a confirm task's worker thread and blocks while AdUtils.downloadFile works. Without
     * a network, it only posts a failure toast to the handler's thread.
     */
    final void startDownload(Context context, AdInfo adInfo, String baseName, String extension, String url,
            String fileName, String adId) {
        if (AdUtils.isNetworkAvailable(context)) {
            new Thread(new DownloadStartedTask(this, context, adInfo)).start();

            int currentId;
            // The class lock makes posting the notification and taking its id one step. For
            // example, the first download uses id 2 and the next one uses 12.
            synchronized (DownloadDialog.class) {
                showNotification(android.R.drawable.stat_sys_download, StringRes.getString("downloading"), baseName
                        + extension, url);

                currentId = notificationId;
                notificationId += 10;
            }

            File file = AdUtils.downloadFile(context, url, AdUtils.getCacheFile(context, fileName), adId);
            // isDownloading being false after downloadFile returns is taken as completion. Click
            // code 4 is then reported and this download's notification is removed.
            if (!AdUtils.isDownloading(context, url)) // download complete
            {
                new Thread(new DownloadFinishedTask(this, context, adInfo)).start();
                notificationManager.cancel(currentId);

                // The app is installed when no package matches the file and launched otherwise.
                // The package lookup is repeated for each check.
                if (AdUtils.findInstalledPackage(context, file) == null
                        || AdUtils.findInstalledPackage(context, file).length() == 0) // app not exists
                {
                    AdUtils.startInstallActivity(context, file, adInfo);
                }

                if (AdUtils.findInstalledPackage(context, file) != null
                        && AdUtils.findInstalledPackage(context, file).length() != 0) // app exists
                {
                    AdUtils.launchApp(context, AdUtils.findInstalledPackage(context, file));
                }
            }
        } else {
            // The toast is posted so that it shows on the handler's thread rather than the worker
            // thread.
            handler.post(new NetworkFailToastTask(this, context));
        }
    }

    /**
     * Tapping the notification opens AdSpotActivity with action DOWNLOADMNG. It is posted under
     * the current shared id, which startDownload reads right afterwards.
     */
    private void showNotification(int icon, String tickerText, String title, String text) {
        Notification notification = new Notification(icon, tickerText, System.currentTimeMillis());

        // 设置点击通知后的动作
        Intent intent = new Intent(getContext(), AdSpotActivity.class);
        intent.setAction("DOWNLOADMNG");
        PendingIntent contentIntent = PendingIntent.getActivity(getContext(), 0, intent, 0);
        notification.setLatestEventInfo(getContext(), title, text, contentIntent);
        notificationManager.notify(notificationId, notification);
    }

}
