/*
 * Makes a back key-down step back through the web view's history when it has any, consuming that
 * event.
 */
package cn.evdador.sdk;

import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

class WebViewKeyListener implements View.OnKeyListener {

        final WebView webView;

        WebViewKeyListener(WebView adwebView) {
            webView = adwebView;
        }
        
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
                    webView.goBack();
                    return true;
                }
            }

            // Other keys, key-up events and a back press with no history fall through, so the view
            // and activity handle them as usual.
            return false;
        }
    }
