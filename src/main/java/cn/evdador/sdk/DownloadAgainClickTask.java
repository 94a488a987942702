/*
 * Handles a repeat download tap for the view in listener.adContainer. It disables the action
 * button and then, when a target file is set, restarts the download, installs a finished file, or
 * only shows a toast. Every decision comes from AdUtils state for the view's url and its cached
 * file.
 */
package cn.evdador.sdk;

class DownloadAgainClickTask implements Runnable {
    final DownloadAgainClickListener listener;

    DownloadAgainClickTask(DownloadAgainClickListener downloadAgainClickListener) {
        this.listener = downloadAgainClickListener;
    }

    public void run() {
        boolean shouldDownload = true;
        this.listener.adContainer.actionButton.setClickable(false);
        // With no target file the task ends here, and the button stays unclickable.
        if (this.listener.adContainer.targetFile != null) {
            boolean cacheMissing;
            // The cached copy counts as missing when it is absent or zero bytes long.
            if (AdUtils.getCacheFile(this.listener.adContainer.context, this.listener.adContainer.fileName) == null || AdUtils.getCacheFile(this.listener.adContainer.context, this.listener.adContainer.fileName).length() == 0) {
                cacheMissing = true;
            } else {
                cacheMissing = false;
            }
            // The download starts again unless the last one was not interrupted and AdUtils says
            // no download is needed. For example, interrupted=false, needsDownload=false,
            // downloading=false and a non-empty cache lead to installApk on the cached file.
            if (!AdUtils.isDownloadInterrupted(this.listener.adContainer.context, this.listener.adContainer.url)) {
                if (!AdUtils.needsDownload(this.listener.adContainer.context, this.listener.adContainer.url)) {
                    shouldDownload = false;
                }
            }
            if (shouldDownload) {
                this.listener.adContainer.startDownload(this.listener.adContainer.context, this.listener.adContainer.adInfo, this.listener.adContainer.baseName, this.listener.adContainer.extension, this.listener.adContainer.url, this.listener.adContainer.fileName, this.listener.adContainer.adId);
            } else if (!AdUtils.isDownloading(this.listener.adContainer.context, this.listener.adContainer.url)) {
                if (cacheMissing) {
                    AdUtils.startInstallActivity(this.listener.adContainer.context, this.listener.adContainer.targetFile, this.listener.adContainer.adInfo);
                }
                if (!cacheMissing) {
                    AdUtils.installApk(this.listener.adContainer.context, AdUtils.getCacheFile(this.listener.adContainer.context, this.listener.adContainer.fileName));
                }
            }
            // Checked after the branch above, so any download reported as running at this point
            // shows the toast.
            if (AdUtils.isDownloading(this.listener.adContainer.context, this.listener.adContainer.url)) {
                AdUtils.showToast(this.listener.adContainer.context, StringRes.getString("downloading"));
            }
        }
    }
}
