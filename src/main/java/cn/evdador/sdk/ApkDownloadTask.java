package cn.evdador.sdk;

import android.content.Context;

import java.io.File;

class ApkDownloadTask implements Runnable {
        private final Context context;
        private final String adName;
        private final String suffix;
        private final String apkUrl;
        private final String cacheDirName;
        private final AdInfo adInfo;

        ApkDownloadTask(Context context, String adName, String suffix,
                String apkUrl, String cacheDirName,

                AdInfo adInfo) {
            this.context = context;
            this.adName = adName;
            this.suffix = suffix;
            this.apkUrl = apkUrl;
            this.cacheDirName = cacheDirName;
            this.adInfo = adInfo;
        }

        @Override
        public void run() {
            String msg = StringResources.getString("downloading");
            AdHelper.showNotification(this.context,
                    android.R.drawable.stat_sys_download, msg, this.adName
                            + this.suffix, apkUrl);
            final int nid = AdHelper.notificationId;
            AdHelper.notificationId += 10;
            File cacheDir = AdHelper.getCacheFile(this.context, cacheDirName);
            AdHelper.reportClick(context, adInfo, 2);
            File apkFile = AdHelper.downloadFile(this.context, apkUrl, cacheDir,
                    this.adInfo.getRsd());

            if (AdHelper.isDownloaded(context, apkUrl)) {
                AdHelper.reportClick(context, adInfo, 4);
                AdHelper.notificationManager.cancel(nid);
                // 若未安装该应用，则立即弹出安装画面
                if (AdHelper.findInstalledPackage(this.context, apkFile) == null
                        || AdHelper.findInstalledPackage(this.context, apkFile)
                                .length() == 0)
                    AdHelper.startInstallActivity(this.context, apkFile,
                            this.adInfo);

                // 若已经安装应用，则直接启动应用
                if (AdHelper.findInstalledPackage(this.context, apkFile) != null
                        && AdHelper.findInstalledPackage(this.context, apkFile)
                                .length() != 0)
                    AdHelper.launchApp(this.context,
                            AdHelper.findInstalledPackage(this.context, apkFile));
            }
        }
    }
