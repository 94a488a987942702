package cn.evdador.sdk;

class ProgressRunnable implements Runnable {
    final AdWallBridge bridge;
    private final String id;

    ProgressRunnable(AdWallBridge adWallBridge, String str) {
        this.bridge = adWallBridge;
        this.id = str;
    }

    public void run() {
        if (AdWallBridge.webView != null) {
            AdWallBridge.webView.loadUrl(new StringBuilder("javascript:downEnd('").append(this.id).append("')").toString());
        }
    }
}
