/*
 * Mirrors page-load progress into a progress bar and reports load milestones for one ad to the
 * server, each on its own thread, through AdUtils.reportClick. Two flags on the owning
 * AdSpotActivity, wallReady and wallPending, gate the code-2 and code-4 reports. A per-client flag
 * allows the code-5 report once per client. For example, with both activity flags set, progress
 * 10, then 70, then 100 sends reports 2, 4 and 5 in that order.
 */
package cn.evdador.sdk;

import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

class ActivityChromeClient extends WebChromeClient {
        
        final AdSpotActivity adSpotActivity;
        private final ProgressBar progressBar;
        private final AdInfo ai;
        /**
         * Set when the code-5 report is sent, so later callbacks above 90 on this client do not
         * send it again.
         */
        private boolean loadReported = false;
        
        ActivityChromeClient(AdSpotActivity adSpotActivity, ProgressBar progressBar,
                AdInfo ai) {
            this.adSpotActivity = adSpotActivity;
            this.progressBar = progressBar;
            this.ai = ai;
        }
        
        public void onProgressChanged(WebView view,
                int newProgress) {
            super.onProgressChanged(view, newProgress);
            progressBar.setProgress(newProgress);
            if (adSpotActivity.wallReady) {
                // wallPending is cleared right after the thread starts, so the code-2 report goes
                // out once for each time the activity sets it.
                if (adSpotActivity.wallPending) {

                    // 上报访问情况到服务器
                    new Thread(new ActivityProgressTask(
                            ActivityChromeClient.this, ai))
                            .start();
                    adSpotActivity.wallPending = false;
                }
                // Clearing wallReady here holds back further code-2 and code-4 reports until the
                // activity sets the flag again. A jump from 0 straight to 70 with both flags set
                // sends 2 and 4 in the same callback.
                if (newProgress > 60) {
                    adSpotActivity.wallReady = false;
                    new Thread(new ActivityClosePageTask(
                            ActivityChromeClient.this, ai))
                            .start();
                }
            }
            if(newProgress > 90 && !loadReported) {
                // 表示页面加载已经完成
                loadReported = true;
                new Thread(new ActivityFullProgressTask(
                        ActivityChromeClient.this, ai))
                        .start();
            }
        }
        
        public boolean onJsAlert(WebView view, String url,
                String message, JsResult result) {

            return super.onJsAlert(view, url, message, result);
        }
        
        public boolean onJsConfirm(WebView view, String url,
                String message, JsResult result) {

            return super.onJsConfirm(view, url, message,
                    result);
        }
        
        public boolean onJsPrompt(WebView view, String url,
                String message, String defaultValue,
                JsPromptResult result) {

            return super.onJsPrompt(view, url, message,
                    defaultValue, result);
        }
        
    }
