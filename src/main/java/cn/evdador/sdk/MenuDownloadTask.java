/*
 * Downloads the APK for one list row on a background thread and, if a file comes back, starts
 * installing it. The row map supplies APKNAME, APKURL and APKRSD. On success, the activity's
 * shared currentAd is replaced with a new AdInfo holding the rsd. MenuInstallReportTask reads that
 * field when it runs and sends code 4.
 */
package cn.evdador.sdk;

import java.io.File;
import java.util.Map;

class MenuDownloadTask implements Runnable {

                final DownloadMenuItemListener downloadMenuItemListener;
                private final Map map;

                MenuDownloadTask(
                        DownloadMenuItemListener downloadMenuItemListener,
                        Map map) {
                    this.downloadMenuItemListener = downloadMenuItemListener;
                    this.map = map;
                }

                @Override
                public void run() {
                    // The cache file name is APKNAME with the "stop_download" marker text removed.
                    // A row labelled with the marker followed by the app name therefore downloads
                    // to a file named after the app alone.
                    File cacheFile = AdUtils
                            .getCacheFile(
                                    downloadMenuItemListener.contextMenuBuilder.adSpotActivity.hostContext,
                                    ((String) (map.get("APKNAME"))).replace(StringRes.getString("stop_download"),
                                            ""));
                    File apkFile = AdUtils.downloadFile(
                            downloadMenuItemListener.contextMenuBuilder.adSpotActivity.hostContext,
                            (String) (map.get("APKURL")), cacheFile,
                            (String) map.get("APKRSD"));
                    // 若下载文件成功，则创建一个广告信息对象并触发软件安装操作
                    if (apkFile != null) {
                        // Nothing is reported or installed when downloadFile returns null. The
                        // report thread reads currentAd later, so it reports whatever AdInfo the
                        // field holds at that moment.
                        downloadMenuItemListener.contextMenuBuilder.adSpotActivity.currentAd = AdInfo.create();
                        downloadMenuItemListener.contextMenuBuilder.adSpotActivity.currentAd.setRsd((String) map.get("APKRSD"));
                        // 上报下载完成状态
                        new Thread(new MenuInstallReportTask(
                                MenuDownloadTask.this))
                                .start();
                        AdUtils.startInstallActivity(
                                downloadMenuItemListener.contextMenuBuilder.adSpotActivity.hostContext,
                                apkFile,
                                downloadMenuItemListener.contextMenuBuilder.adSpotActivity.currentAd);
                    }
                }
            }
