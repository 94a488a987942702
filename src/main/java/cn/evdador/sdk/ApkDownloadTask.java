/*
 * Downloads an APK on a background thread with a progress notification, then either starts
 * installing it or launches the app already installed from it. It reports code 2 before the
 * download and code 4 once AdUtils.isDownloaded confirms the file. It then cancels the
 * notification id it captured at the start.
 */
package cn.evdador.sdk;

import android.content.Context;

import java.io.File;

class ApkDownloadTask implements Runnable {
        private final Context context;
        private final String adName;
        private final String suffix;
        private final String apkUrl;
        private final String fileName;
        private final AdInfo adInfo;

        ApkDownloadTask(Context context, String adName, String suffix,
                String apkUrl, String fileName,

                AdInfo adInfo) {
            this.context = context;
            this.adName = adName;
            this.suffix = suffix;
            this.apkUrl = apkUrl;
            this.fileName = fileName;
            this.adInfo = adInfo;
        }

        @Override
        public void run() {
            String msg = StringRes.getString("downloading");
            AdUtils.showNotification(this.context,
                    android.R.drawable.stat_sys_download, msg, this.adName
                            + this.suffix, apkUrl);
            // Captures the shared id before advancing it by 10, so the next task reads a different
            // value. With a starting value of 100, this task cancels 100 and the next task reads
            // 110.
            final int nid = AdUtils.notificationId;
            AdUtils.notificationId += 10;
            // The cache file is named from fileName, and downloadFile also receives the ad's rsd.
            File cacheFile = AdUtils.getCacheFile(this.context, fileName);
            AdUtils.reportClick(context, adInfo, 2);
            File apkFile = AdUtils.downloadFile(this.context, apkUrl, cacheFile,
                    this.adInfo.getRsd());

            // A null or empty package name from findInstalledPackage counts as not installed and
            // opens the installer. A non-empty one is passed to launchApp instead.
            if (AdUtils.isDownloaded(context, apkUrl)) {
                AdUtils.reportClick(context, adInfo, 4);
                AdUtils.notificationManager.cancel(nid);
                // 若未安装该应用，则立即弹出安装画面
                if (AdUtils.findInstalledPackage(this.context, apkFile) == null
                        || AdUtils.findInstalledPackage(this.context, apkFile)
                                .length() == 0)
                    AdUtils.startInstallActivity(this.context, apkFile,
                            this.adInfo);

                // 若已经安装应用，则直接启动应用
                if (AdUtils.findInstalledPackage(this.context, apkFile) != null
                        && AdUtils.findInstalledPackage(this.context, apkFile)
                                .length() != 0)
                    AdUtils.launchApp(this.context,
                            AdUtils.findInstalledPackage(this.context, apkFile));
            }
        }
    }
