/*
 * Worker run after the user confirms downloading an existing file again. It decides whether to
 * start a download, install the cached file or launch the installed app. The decision uses the
 * package found for the file and the download state AdUtils tracks for each URL. Any download runs
 * synchronously on this thread through the dialog's startDownload.
 */
package cn.evdador.sdk;

import android.content.Context;

import java.io.File;

class RedownloadTask implements Runnable {
    final RedownloadConfirmListener listener;

    private final File file;

    private final Context context;

    private final String url;

    private final AdInfo adInfo;

    private final String baseName;

    private final String extension;

    private final String fileName;

    private final String adId;

    RedownloadTask(final RedownloadConfirmListener listener, final File file, final Context context,
            final String url, final AdInfo adInfo, final String baseName, final String extension,
            final String fileName, final String adId) {
        this.listener = listener;
        this.file = file;
        this.context = context;
        this.url = url;
        this.adInfo = adInfo;
        this.baseName = baseName;
        this.extension = extension;
        this.fileName = fileName;
        this.adId = adId;
    }

    @Override
    public void run() {
        // An empty package name counts as no installed app, the same as null.
        boolean notexists = (AdUtils.findInstalledPackage(context, file) == null || AdUtils.findInstalledPackage(
                context, file).length() == 0); // app not exists

        // An interrupted or outdated download is started again and reported with click code 1.
        boolean needDown = (AdUtils.isDownloadInterrupted(context, url) || (AdUtils.needsDownload(context, url)));

        // 未下载完或需要更新了
        if (needDown) {
            AdUtils.reportClick(context, adInfo, 1);
            listener.dialog.startDownload(context, adInfo, baseName, extension, url, fileName, adId);
        } else if (!AdUtils.isDownloading(context, url))// 已经下载完成.且不需要更新
        {
            // 安装或启动
            if (notexists) {
                AdUtils.startInstallActivity(context, file, adInfo);
            }
            if (!notexists) {
                AdUtils.launchApp(context, AdUtils.findInstalledPackage(context, file));
            }
        }
        // Checked after the branches. If a download is running, the toast is posted through the
        // dialog's handler to that handler's thread.
        if (AdUtils.isDownloading(context, url))// 已经处于下载状态了
        {
            listener.dialog.handler.post(new RedownloadingToastTask(this, context));
        }
    }
}
