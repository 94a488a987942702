/*
 * Runnable that sends report code 1 for the activity's currentAd, which is read when run()
 * executes rather than when the task is built.
 */
package cn.evdador.sdk;

class ActivityReportTask implements Runnable {

            final AdSpotActivity adSpotActivity;

            ActivityReportTask(AdSpotActivity adSpotActivity) {
                this.adSpotActivity = adSpotActivity;
            }
            
            @Override
            public void run() {
                // 上报服务器这条消息被点击过
                AdUtils.reportClick(adSpotActivity.getBaseContext(),
                        adSpotActivity.currentAd, 1);
            }
        }
