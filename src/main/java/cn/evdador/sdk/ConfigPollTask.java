package cn.evdador.sdk;

import android.content.Context;

class ConfigPollTask implements Runnable {
        private final Context context;

        ConfigPollTask(Context context) {
            this.context = context;
        }

        @Override
        public void run() {
            if (AdConfig.getEventType() != null) {
                if (AdConfig.getEventType().equals("ADWALL")) {
                    AdHelper.reportWallEvent(context, AdConfig.getEventSource(),
                            AdConfig.getEventData(), AdConfig.getRsd(), 3);
                }

                // 软件安装的事件上报
                if (AdConfig.getEventType().equals("APK_INSTALL")) {
                    // 创建一个广告信息对象，通过广告对象将广告信息上报至服务器
                    AdInfo ai = AdInfo.create();
                    ai.setRsd(AdConfig.getRsd());
                    AdHelper.reportClick(context, ai, 7);
                }
            }
        }
    }
