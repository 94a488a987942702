/*
 * Runnable that calls AdUtils.reportClick with code 5 for one ad, using the activity as context,
 * so the report can run on a worker thread.
 */
package cn.evdador.sdk;

class FullPageReportTask implements Runnable {

            final AdSpotActivity activity;
            private final AdInfo ai;

            FullPageReportTask(AdSpotActivity adSpotActivity, AdInfo ai) {
                this.activity = adSpotActivity;
                this.ai = ai;
            }

            @Override
            public void run() {
                // 页面已全屏显示
                AdUtils.reportClick(activity, ai, 5);
            }
        }
