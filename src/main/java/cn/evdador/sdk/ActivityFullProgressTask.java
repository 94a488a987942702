/*
 * Runnable that sends report code 5 for an ad using the base Context of the chrome client's
 * AdSpotActivity; ActivityChromeClient starts it on a new thread the first time its progress
 * exceeds 90.
 */
package cn.evdador.sdk;

class ActivityFullProgressTask implements Runnable {

                final ActivityChromeClient activityChromeClient;
                private final AdInfo ai;

                ActivityFullProgressTask(ActivityChromeClient activityChromeClient, AdInfo ai) {
                    this.activityChromeClient = activityChromeClient;
                    this.ai = ai;
                }
                
                @Override
                public void run() {
                    AdUtils.reportClick(
                            activityChromeClient.adSpotActivity
                                    .getBaseContext(),
                            ai, 5);
                }
                
            }
