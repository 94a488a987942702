/*
 * Runnable that sends report code 4 for an ad with the Context it was given; AdWebChromeClient
 * starts it after opening AdSpotActivity once progress passes 60.
 */
package cn.evdador.sdk;

import android.content.Context;

class ClosePageReportTask implements Runnable {

                final AdWebChromeClient client;
                private final Context context;
                private final AdInfo ai;

                ClosePageReportTask(AdWebChromeClient adWebChromeClient,
                        Context context,
                        AdInfo ai) {
                    client = adWebChromeClient;
                    this.context = context;
                    this.ai = ai;
                }

                @Override
                public void run() {
                    AdUtils.reportClick(context, ai, 4);
                }

            }
