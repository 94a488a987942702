package cn.evdador.sdk;

import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

class WebViewKeyListener implements View.OnKeyListener {

        final WebView hvebview;

        WebViewKeyListener(WebView adwebView) {
            hvebview = adwebView;
        }
        
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (keyCode == KeyEvent.KEYCODE_BACK && hvebview.canGoBack()) {
                    hvebview.goBack();
                    return true;
                }
            }

            return false;
        }
    }
