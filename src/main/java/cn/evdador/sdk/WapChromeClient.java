/*
 * Mirrors the WebView's load progress on a ProgressBar.
 */
package cn.evdador.sdk;

import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

class WapChromeClient extends WebChromeClient {

        final AdSpotActivity adSpotActivity;
        private final ProgressBar progressBar;

        WapChromeClient(AdSpotActivity adSpotActivity, ProgressBar progressBar) {
            this.adSpotActivity = adSpotActivity;
            this.progressBar = progressBar;
        }

        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // newProgress runs from 0 to 100, which matches a ProgressBar's default maximum.
            progressBar.setProgress(newProgress);
        }

    }
