/*
 * Downloads one ad-wall app file and keeps the page and the notification in step with it. It
 * reports wall event 2, shows a downloading notification, posts downStart, and fetches the file
 * into the cache. When AdUtils reports the url downloaded, it reports event 4, cancels the
 * notification, posts downEnd, and then either starts the install or launches the app if a package
 * for that file is already installed. It blocks for the length of the download.
 */
package cn.evdador.sdk;

import java.io.File;

class WallDownloadTask implements Runnable {
    private final String pid;
    final AdWallBridge bridge;
    private final String uuid;
    private final String title;
    private final String fileName;
    private final String points;
    private final String size;
    private final String url;
    private final String rewardType;
    private final String oid;

    WallDownloadTask(AdWallBridge adWallBridge, String pid, String uuid, String oid, String title, String size, String url, String fileName, String points, String rewardType) {
        this.bridge = adWallBridge;
        this.pid = pid;
        this.uuid = uuid;
        this.oid = oid;
        this.title = title;
        this.size = size;
        this.url = url;
        this.fileName = fileName;
        this.points = points;
        this.rewardType = rewardType;
    }

    public void run() {
        AdUtils.reportWallEvent(this.bridge.context, this.pid, this.uuid, this.oid, 2);
        // The notification text joins title and size with no separator, so Game and 3MB give
        // Game3MB.
        AdUtils.showNotification(this.bridge.context, android.R.drawable.stat_sys_download, StringRes.getString("downloading"), new StringBuilder(String.valueOf(this.title)).append(this.size).toString(), this.url);
        // The id is read before it is raised by 10, and this saved value is the one cancelled
        // after the download.
        int i = AdUtils.notificationId;
        AdUtils.notificationId += 10;
        File cacheFile = AdUtils.getCacheFile(this.bridge.context, this.fileName);
        this.bridge.postDownloadStart(this.uuid);
        File downloadFile = AdUtils.downloadFile(this.bridge.context, this.url, cacheFile, this.oid);
        if (AdUtils.isDownloaded(this.bridge.context, this.url)) {
            AdUtils.reportWallEvent(this.bridge.context, this.pid, this.uuid, this.oid, 4);
            AdUtils.notificationManager.cancel(i);
            this.bridge.postDownloadEnd(this.uuid);
            // If no installed package is found for the file (null or empty), the install flow
            // starts with the reward fields; otherwise the app is launched by that package name.
            if (AdUtils.findInstalledPackage(this.bridge.context, downloadFile) == null || AdUtils.findInstalledPackage(this.bridge.context, downloadFile).length() == 0) {
                this.bridge.startInstallActivity(downloadFile, this.pid, this.uuid, this.oid, this.points, this.rewardType);
            }
            if (AdUtils.findInstalledPackage(this.bridge.context, downloadFile) != null && AdUtils.findInstalledPackage(this.bridge.context, downloadFile).length() != 0) {
                AdUtils.launchApp(this.bridge.context, AdUtils.findInstalledPackage(this.bridge.context, downloadFile));
            }
        }
    }
}
