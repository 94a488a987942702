/*
 * Drives the progress bar of an AdWebView and turns its load progress into one-off actions, using
 * two flags on that view. While loadingActive is set, the first callback reports code 2 and clears
 * progressStarted. The first callback above 60 opens AdSpotActivity with action WAPAD and the ad's
 * rsd, clears loadingActive and reports code 4. AdWebViewClient also clears loadingActive on a
 * load error, so an error before progress passes 60 stops both actions.
 */
package cn.evdador.sdk;

import android.content.Context;
import android.content.Intent;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

class AdWebChromeClient extends WebChromeClient {

        final AdWebView webView;
        private final ProgressBar progressBar;
        private final AdInfo ai;
        private final Context context;

        AdWebChromeClient(AdWebView adWebView, ProgressBar progressBar,
                AdInfo ai,
                Context context) {
            webView = adWebView;
            this.progressBar = progressBar;
            this.ai = ai;
            this.context = context;
        }

        public void onProgressChanged(WebView view, int newProgress) {
            progressBar.setProgress(newProgress);
            if (webView.loadingActive) {
                if (webView.progressStarted) {
                    new Thread(new ProgressReportTask(
                            AdWebChromeClient.this, context, ai))
                            .start();
                    webView.progressStarted = false;
                }
                // Clearing loadingActive here keeps the activity from being started again on later
                // callbacks such as 80 or 100.
                if (newProgress > 60) {

                    // The intent is built from the web view's Context but started through the
                    // Context passed to this client.
                    Intent appIntent = new Intent(webView.getContext(),
                            AdSpotActivity.class);
                    appIntent.setAction("WAPAD");
                    appIntent.putExtra("rsd", ai.getRsd());
                    context.startActivity(appIntent);
                    webView.loadingActive = false;
                    new Thread(new ClosePageReportTask(
                            AdWebChromeClient.this, context, ai))
                            .start();
                }

            }
        }

        public boolean onJsAlert(WebView view, String url, String message,
                JsResult result) {

            return super.onJsAlert(view, url, message, result);
        }

        public boolean onJsConfirm(WebView view, String url, String message,
                JsResult result) {

            return super.onJsConfirm(view, url, message, result);
        }

        public boolean onJsPrompt(WebView view, String url, String message,
                String defaultValue, JsPromptResult result) {

            return super.onJsPrompt(view, url, message, defaultValue, result);
        }

    }
