/*
 * Keeps every link inside the ad web view. On the first load error while loading is still active,
 * it reports code 3 and replaces the page with a local error message. It shares the loadingActive
 * flag with AdWebChromeClient, so after an error the chrome client no longer opens AdSpotActivity
 * for this view.
 */
package cn.evdador.sdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class AdWebViewClient extends WebViewClient {

        final AdWebView wv;
        private final Context context;
        private final AdInfo ai;

        AdWebViewClient(AdWebView adWebView, Context context, AdInfo ai) {
            wv = adWebView;
            this.context = context;
            this.ai = ai;
        }

        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
        }

        /**
         * Loading the URL into the same view and returning true stops links from opening in
         * another app.
         */
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);

            return true;
        }

        public void onPageStarted(WebView view, String url, Bitmap favicon) {

            super.onPageStarted(view, url, favicon);
        }

        public void onReceivedError(WebView view, int errorCode,
                String description, String failingUrl) {

            // Clearing loadingActive before loading the error page means later errors do not
            // report again or replace the page.
            if (wv.loadingActive) {
                new Thread(new ErrorReportTask(
                        AdWebViewClient.this, context, ai))
                        .start();
                wv.loadingActive = false;
                String message = StringRes.getString("networkingfails");
                String data = "<html><body>" + message + "</body></html>";
                // The message text comes from StringRes under "networkingfails", and history is
                // cleared so the back key cannot return to the failed page.
                wv.loadDataWithBaseURL(null, data, "text/html", "utf-8", null);
                wv.clearFormData();
                wv.clearHistory();
            }
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

    }
