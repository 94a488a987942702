/*
 * Decides, on its own thread, what a download-ad click does. If AdUtils reports the URL as
 * interrupted or needing a download, it calls AdSpotView.download. Otherwise, when no download is
 * running, it starts the install activity or launches the package already installed.
 */
package cn.evdador.sdk;

import java.io.File;

class DownloadTask implements Runnable {
    private final File file;
    private final String url;
    private final String baseName;
    private final String extension;
    private final String fileName;
    private final String rsd;
    final AdSpotView view;

    DownloadTask(AdSpotView adspotview, File targetFile, String downloadUrl, String name, String ext, String targetFileName, String adRsd) {
        this.view = adspotview;
        file = targetFile;
        url = downloadUrl;
        baseName = name;
        extension = ext;
        fileName = targetFileName;
        rsd = adRsd;
    }

    public void run() {
        boolean pending = true;
        boolean notInstalled;
        // A null target file ends the task with no action.
        if (file == null) {
            return;
        }
        boolean shouldDownload;
        // The installed-package lookup runs before any download, so this flag does not cover a
        // fresh download; download repeats the check itself.
        if (AdUtils.findInstalledPackage(view.context, file) != null && AdUtils.findInstalledPackage(view.context, file).length() != 0) {
            notInstalled = false;
        } else {
            notInstalled = true;
        }
        if (AdUtils.isDownloadInterrupted(view.context, url) || AdUtils.needsDownload(view.context, url)) {
            shouldDownload = pending;
        } else {
            shouldDownload = false;
        }
        if (!shouldDownload) {
            pending = false;
        }
        if (shouldDownload) {
            view.download(view.context, view.data, baseName, extension, url, fileName, rsd);
        } else if (!AdUtils.isDownloading(view.context, url)) {
            if (notInstalled) {
                AdUtils.startInstallActivity(view.getContext(), file, view.data);
            }
            if (!notInstalled) {
                AdUtils.launchApp(view.context, AdUtils.findInstalledPackage(view.context, file));
            }
        }
        // The toast shows after either branch whenever AdUtils still reports this URL as
        // downloading.
        if (AdUtils.isDownloading(view.context, url)) {
            AdUtils.showToast(view.context, "正在下载...");
        }
    }
}
