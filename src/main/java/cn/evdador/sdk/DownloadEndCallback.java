/*
 * Runnable that calls the page's downEnd function with the stored id in the shared bridge WebView,
 * and does nothing when no WebView is set.
 */
package cn.evdador.sdk;

class DownloadEndCallback implements Runnable {
    final AdWallBridge bridge;
    private final String id;

    DownloadEndCallback(AdWallBridge adWallBridge, String str) {
        this.bridge = adWallBridge;
        this.id = str;
    }

    public void run() {
        if (AdWallBridge.webView != null) {
            AdWallBridge.webView.loadUrl(new StringBuilder("javascript:downEnd('").append(this.id).append("')").toString());
        }
    }
}
