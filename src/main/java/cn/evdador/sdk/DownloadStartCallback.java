/*
 * Runnable that runs downStart with the stored id in the shared bridge WebView. The id is placed
 * inside single quotes as is, and nothing happens without a WebView.
 */
package cn.evdador.sdk;

class DownloadStartCallback implements Runnable {
    final AdWallBridge bridge;
    private final String id;

    DownloadStartCallback(AdWallBridge adWallBridge, String str) {
        this.bridge = adWallBridge;
        this.id = str;
    }

    public void run() {
        if (AdWallBridge.webView != null) {
            AdWallBridge.webView.loadUrl(new StringBuilder("javascript:downStart('").append(this.id).append("')").toString());
        }
    }
}
