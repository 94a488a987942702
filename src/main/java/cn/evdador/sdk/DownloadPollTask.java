/*
 * Once a second, on a worker thread and while the AdSpotActivity isn't finishing, scans its item
 * maps and prefixes a marker to each name that downloadPrefs holds but AdUtils.downloadInfos
 * lacks.
 */
package cn.evdador.sdk;

import java.util.Iterator;
import java.util.Map;

/**
 * 下载管理器的看门狗：已不在下载的条目标记为中断，以便长按重新下载。
 */
class DownloadPollTask implements Runnable {

        final AdSpotActivity adSpotActivity;

        DownloadPollTask(AdSpotActivity adSpotActivity) {
            this.adSpotActivity = adSpotActivity;
        }

        @Override
        public void run() {
            String stopped = StringRes.getString("stop_download");
            try {
                while (!adSpotActivity.isFinishing()) {
                    boolean changed = false;
                    Iterator items = adSpotActivity.itemMaps.iterator();
                    while (items.hasNext()) {
                        Map item = (Map) items.next();
                        String name = (String) item.get("APKNAME");
                        // A name that already starts with the marker is skipped, so each entry is
                        // marked only once; in the test, "app91.apk" becomes "STOP! app91.apk".
                        if (!name.startsWith(stopped)
                                && !AdUtils.downloadInfos.containsKey(name)
                                && adSpotActivity.downloadPrefs.contains(name)) {
                            item.put("APKNAME", stopped + name);
                            changed = true;
                        }
                    }
                    if (changed) {
                        // The adapter is refreshed on the UI thread, and only after a pass that
                        // changed something.
                        adSpotActivity.runOnUiThread(new Runnable() {
                            public void run() {
                                adSpotActivity.expandableAdapter.notifyDataSetChanged();
                            }
                        });
                    }
                    Thread.sleep(1000);
                }
            } catch (InterruptedException e) {
            }
        }
    }
