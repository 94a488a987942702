/*
 * Keeps every link inside the WebView, drops the AduuJS bridge on any page that isn't the wall,
 * and on a load error reports the ad and swaps in the error view.
 */
package cn.evdador.sdk;

import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

class PageWebViewClient extends WebViewClient {

        final AdSpotActivity activity;
        private final AdInfo ai;
        private final RelativeLayout layout;

        PageWebViewClient(AdSpotActivity adSpotActivity, AdInfo ai, RelativeLayout layout) {
            this.activity = adSpotActivity;
            this.ai = ai;
            this.layout = layout;
        }

        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // This client never adds the bridge back, so it stays gone after the first page that
            // isn't the wall.
            if (!AdUtils.isWallPage(url)) {
                view.removeJavascriptInterface("AduuJS");
            }
            view.loadUrl(url);

            // Returning true tells the WebView the load was handled here.
            return true;
        }

        public void onReceivedError(WebView view, int errorCode,
                String description, String failingUrl) {
            // The error report needs an ad, but the error view is posted to the activity's handler
            // either way.
            if (ai != null) {
                new Thread(new ErrorReportTask(null, activity, ai)).start();
            }
            activity.handler.post(new ErrorViewUpdater(this, layout));
        }

    }
