/*
 * Runnable that calls AdUtils.reportShow for one ad on whatever thread runs it; the boolean that
 * reportShow returns is dropped.
 */
package cn.evdador.sdk;

class SpotShowReportTask implements Runnable {

            final AdSpotActivity activity;
            private final AdInfo ai;

            SpotShowReportTask(AdSpotActivity adSpotActivity, AdInfo ai) {
                this.activity = adSpotActivity;
                this.ai = ai;
            }

            @Override
            public void run() {
                // 上报服务器这条广告被显示过
                AdUtils.reportShow(activity, ai);
            }
        }
