package cn.evdador.sdk;

class ErrorRunnable implements Runnable {
    final AdWallBridge bridge;
    private final String id;

    ErrorRunnable(AdWallBridge adWallBridge, String str) {
        this.bridge = adWallBridge;
        this.id = str;
    }

    public void run() {
        if (AdWallBridge.webView != null) {
            AdWallBridge.webView.loadUrl(new StringBuilder("javascript:installEnd('").append(this.id).append("')").toString());
        }
    }
}
