/*
 * Runnable that sends report code 2 for an ad with the Context it was given; AdWebChromeClient
 * starts it on the first progress callback while loading is active.
 */
package cn.evdador.sdk;

import android.content.Context;

class ProgressReportTask implements Runnable {

                final AdWebChromeClient client;
                private final Context context;
                private final AdInfo ai;

                ProgressReportTask(AdWebChromeClient adWebChromeClient,
                        Context context,
                        AdInfo ai) {
                    client = adWebChromeClient;
                    this.context = context;
                    this.ai = ai;
                }

                @Override
                public void run() {
                    AdUtils.reportClick(context, ai, 2);
                }

            }
