package cn.evdador.sdk;

import java.io.File;

class WallDownloadTask implements Runnable {
    private final String url;
    final AdWallBridge bridge;
    private final String fileName;
    private final String title;
    private final String downloadKey;
    private final String packageName;
    private final String size;
    private final String path;
    private final String extra;
    private final String mimeType;

    WallDownloadTask(AdWallBridge adWallBridge, String str, String str2, String str3, String str4, String str5, String str6, String str7, String str8, String str9) {
        this.bridge = adWallBridge;
        this.url = str;
        this.fileName = str2;
        this.mimeType = str3;
        this.title = str4;
        this.size = str5;
        this.path = str6;
        this.downloadKey = str7;
        this.packageName = str8;
        this.extra = str9;
    }

    public void run() {
        AdUtils.reportWallEvent(this.bridge.context, this.url, this.fileName, this.mimeType, 2);
        AdUtils.showNotification(this.bridge.context, android.R.drawable.stat_sys_download, StringRes.getString("downloading"), new StringBuilder(String.valueOf(this.title)).append(this.size).toString(), this.path);
        int i = AdUtils.notificationId;
        AdUtils.notificationId += 10;
        File cacheFile = AdUtils.getCacheFile(this.bridge.context, this.downloadKey);
        this.bridge.postStatusUpdate(this.fileName);
        File downloadFile = AdUtils.downloadFile(this.bridge.context, this.path, cacheFile, this.mimeType);
        if (AdUtils.isDownloaded(this.bridge.context, this.path)) {
            AdUtils.reportWallEvent(this.bridge.context, this.url, this.fileName, this.mimeType, 4);
            AdUtils.notificationManager.cancel(i);
            this.bridge.postProgressUpdate(this.fileName);
            if (AdUtils.findInstalledPackage(this.bridge.context, downloadFile) == null || AdUtils.findInstalledPackage(this.bridge.context, downloadFile).length() == 0) {
                this.bridge.startInstallActivity(downloadFile, this.url, this.fileName, this.mimeType, this.packageName, this.extra);
            }
            if (AdUtils.findInstalledPackage(this.bridge.context, downloadFile) != null && AdUtils.findInstalledPackage(this.bridge.context, downloadFile).length() != 0) {
                AdUtils.launchApp(this.bridge.context, AdUtils.findInstalledPackage(this.bridge.context, downloadFile));
            }
        }
    }
}
