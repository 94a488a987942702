/*
 * Runnable that calls AdUtils.reportClick with code 4 for one ad, using the activity as context,
 * so the report can run on a worker thread.
 */
package cn.evdador.sdk;

class PhoneDialReportTask implements Runnable {

            final AdSpotActivity activity;
            private final AdInfo ai;

            PhoneDialReportTask(AdSpotActivity adSpotActivity, AdInfo ai) {
                this.activity = adSpotActivity;
                this.ai = ai;
            }

            @Override
            public void run() {
                // 电话已拨出
                AdUtils.reportClick(activity, ai, 4);
            }
        }
