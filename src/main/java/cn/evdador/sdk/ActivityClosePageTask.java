/*
 * Runnable that sends report code 4 for an ad, using the base Context of the AdSpotActivity held
 * by the given chrome client; ActivityChromeClient starts it once load progress passes 60.
 */
package cn.evdador.sdk;

class ActivityClosePageTask implements Runnable {

                /**
                 * Package-visible so that run() can reach adSpotActivity through it.
                 */
                final ActivityChromeClient activityChromeClient;
                private final AdInfo ai;

                ActivityClosePageTask(
                        ActivityChromeClient activityChromeClient,
                        AdInfo ai) {
                    this.activityChromeClient = activityChromeClient;
                    this.ai = ai;
                }
                
                @Override
                public void run() {
                    AdUtils.reportClick(
                            activityChromeClient.adSpotActivity
                                    .getBaseContext(),
                            ai, 4);
                }
                
            }
