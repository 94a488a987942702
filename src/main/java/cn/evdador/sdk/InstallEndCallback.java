/*
 * Runnable that calls the page's installEnd function with the stored id in the shared bridge
 * WebView, and skips the call when no WebView is set.
 */
package cn.evdador.sdk;

class InstallEndCallback implements Runnable {
    final AdWallBridge bridge;
    private final String id;

    InstallEndCallback(AdWallBridge adWallBridge, String str) {
        this.bridge = adWallBridge;
        this.id = str;
    }

    public void run() {
        if (AdWallBridge.webView != null) {
            AdWallBridge.webView.loadUrl(new StringBuilder("javascript:installEnd('").append(this.id).append("')").toString());
        }
    }
}
