/*
 * Reports an install event according to AdConfig.getInstallFrom(). "ADWALL" sends a wall event
 * with code 3, using the configured pid, uuid and ad id. "APK_INSTALL" puts the ad id into a fresh
 * AdInfo as its rsd and reports code 7. A null or any other value reports nothing.
 */
package cn.evdador.sdk;

import android.content.Context;

class InstallReportTask implements Runnable {
        private final Context context;

        InstallReportTask(Context context) {
            this.context = context;
        }

        @Override
        public void run() {
            if (AdConfig.getInstallFrom() != null) {
                if (AdConfig.getInstallFrom().equals("ADWALL")) {
                    AdUtils.reportWallEvent(context, AdConfig.getPid(),
                            AdConfig.getUuid(), AdConfig.getAdId(), 3);
                }

                // 软件安装的事件上报
                if (AdConfig.getInstallFrom().equals("APK_INSTALL")) {
                    // 创建一个广告信息对象，通过广告对象将广告信息上报至服务器
                    AdInfo ai = AdInfo.create();
                    ai.setRsd(AdConfig.getAdId());
                    AdUtils.reportClick(context, ai, 7);
                }
            }
        }
    }
