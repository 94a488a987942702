/*
 * Runnable that calls the page's actEnd function with the stored id in the bridge's shared
 * WebView, and does nothing when no WebView is set.
 */
package cn.evdador.sdk;

class ActEndCallback implements Runnable {
    final AdWallBridge bridge;
    private final String id;

    ActEndCallback(AdWallBridge adWallBridge, String str) {
        this.bridge = adWallBridge;
        this.id = str;
    }

    public void run() {
        if (AdWallBridge.webView != null) {
            AdWallBridge.webView.loadUrl(new StringBuilder("javascript:actEnd('").append(this.id).append("')").toString());
        }
    }
}
