/*
 * Overlay view that offers to download an ad's file, the in-layout counterpart of DownloadDialog.
 * The constructor derives the file name and the cached target file from the URL. buildLayout then
 * draws a translucent black overlay with one button, labelled for either a first or a repeat
 * download. Its click listeners lead to startDownload, which reports the start and shows a
 * notification while AdUtils downloads the file. Once the file is downloaded, it reports the
 * finish and installs or launches the app.
 */
package cn.evdador.sdk;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Environment;
import android.os.Handler;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import java.io.File;

public class DownloadView extends RelativeLayout {
    private RelativeLayout overlay = null;

    Button actionButton = null;

    AdInfo adInfo = null;

    String url = null;

    String extension = null;

    String adId = null;

    String baseName = null;

    String fileName = null;

    File targetFile = null;

    Context context = null;

    /**
     * Static, so every DownloadView shares the counter. Each download takes the current value and
     * then advances it by 10.
     */
    private static int notificationId = 2;

    private NotificationManager notificationManager = null;

    private String externalStorageState = null;

    private Handler handler = null;

    public DownloadView(final Context context, AdInfo adInfo, String url) {
        super(context);
        this.context = context;
        // Bound to the constructing thread's looper and used to post the network-error toast from
        // a worker thread.
        this.handler = new Handler();
        this.adInfo = adInfo;
        this.url = url;
        externalStorageState = Environment.getExternalStorageState();
        extension = url.substring(AdUtils.extensionStart(url), url.length());
        adId = adInfo.getRsd();
        // baseName is the text between the last slash and AdUtils.extensionStart, and extension is
        // the remainder. Together they rebuild the URL's last path segment as fileName.
        baseName = url.substring(url.lastIndexOf("/") + 1, AdUtils.extensionStart(url));
        fileName = baseName + extension;
        targetFile = AdUtils.getCacheFile(context, fileName);
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        buildLayout();
    }

    // 创建弹出的界面布局
    private void buildLayout() {
        // With no mounted external storage, only a toast is shown, the view stays empty and
        // actionButton remains null.
        if (!Environment.MEDIA_MOUNTED.equals(externalStorageState)) {
            Toast.makeText(context, StringRes.getString("no_SDCard"), Toast.LENGTH_SHORT).show();
        } else {
            overlay = new RelativeLayout(context);
            LayoutParams lp = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
            overlay.setBackgroundColor(Color.BLACK);
            // Alpha 100 of 255 leaves the black overlay about 39% opaque. Tapping it goes to
            // RemoveViewClickListener.
            overlay.getBackground().setAlpha(100); // 0~255透明度值
            overlay.setOnClickListener(new RemoveViewClickListener(this));
            addView(overlay, lp);

            actionButton = new Button(context);
            LayoutParams lp1 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // The button is pinned to the right and aligned to both top and bottom with 3 px
            // vertical margins and a 5 px right margin. CENTER_HORIZONTAL is added after the right
            // alignment.
            lp1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            lp1.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            lp1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            lp1.bottomMargin = 3;
            lp1.topMargin = 3;
            lp1.rightMargin = 5;
            lp1.addRule(RelativeLayout.CENTER_HORIZONTAL);
            actionButton.getBackground().setAlpha(200); // 0~255透明度值
            actionButton.setMinWidth(100);
            overlay.addView(actionButton, lp1);

            // The label and listener depend on whether the cached file already exists: free
            // download when it is absent, download again when it is present.
            if (!targetFile.exists()) {
                actionButton.setText(StringRes.getString("freedow"));
                actionButton.setOnClickListener(new FreeDownloadClickListener(this));
            } else if (targetFile.exists()) {
                actionButton.setText(StringRes.getString("download_again"));
                actionButton.setOnClickListener(new DownloadAgainClickListener(this));
            }
            ((LayoutParams) actionButton.getLayoutParams()).height = 50;
        }
    }

    /**
     * Blocks the calling thread during AdUtils.downloadFile. It makes the button clickable again
     * at the end, both when the network is available and when it is not.
     */
    final void startDownload(Context context, AdInfo adInfo, String baseName, String extension, String url,
            String fileName, String adId) {
        if (AdUtils.isNetworkAvailable(context)) {
            new Thread(new DownloadStartedRunnable(this, context, adInfo)).start();
            showNotification(android.R.drawable.stat_sys_download, StringRes.getString("downloading"), baseName
                    + extension, url);
            // The id is read after showNotification has used it, so currentId matches the posted
            // notification. For example, the first download posts and later cancels id 2, and the
            // next uses 12.
            int currentId = notificationId;
            notificationId += 10;

            File file = AdUtils.downloadFile(context, url, AdUtils.getCacheFile(context, fileName), adId);
            // Only a download that AdUtils reports as downloaded reports code 4, removes the
            // notification and goes on to install or launch.
            if (AdUtils.isDownloaded(context, url)) {
                new Thread(new DownloadFinishedRunnable(this, context, adInfo)).start();
                notificationManager.cancel(currentId);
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
            // The error toast is posted so that it runs on the handler's thread rather than the
            // worker thread.
            handler.post(new NetworkErrorNotifier(this, context));
        }
        actionButton.setClickable(true);
    }

    /**
     * Tapping the notification opens AdSpotActivity with action DOWNLOADMNG, and it is posted
     * under the current shared id.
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
