/*
 * Runnable that sends report code 3 for an ad with the Context it was given; AdWebViewClient
 * starts it on the first load error while loading is still active.
 */
package cn.evdador.sdk;

import android.content.Context;

class ErrorReportTask implements Runnable {

                final AdWebViewClient client;
                private final Context context;
                private final AdInfo ai;

                ErrorReportTask(AdWebViewClient adWebViewClient,
                        Context context,
                        AdInfo ai) {
                    client = adWebViewClient;
                    this.context = context;
                    this.ai = ai;
                }

                @Override
                public void run() {
                    AdUtils.reportClick(context, ai, 3);
                }

            }
