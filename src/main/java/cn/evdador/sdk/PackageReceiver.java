/*
 * Reacts to package broadcasts after an install driven by an ad. On PACKAGE_ADDED it reads
 * AdConfig.getInstallFrom. For ADWALL it reports wall events 6 and then 7 on background threads,
 * posts installEnd and actEnd to the page through new AdWallBridge objects, and may add local
 * points. For APK_INSTALL it reports click events 6 and then 7 for an AdInfo carrying the
 * configured ad id. Between the two phases it launches the added package and finishes the
 * receiving Activity. PACKAGE_CHANGED under ADWALL, with rewards on, also launches the package,
 * finishes the Activity and adds points.
 */
package cn.evdador.sdk;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.webkit.WebView;

public class PackageReceiver extends BroadcastReceiver {
    AdInfo apkInstallInfo = null;
    private Handler handler = null;
    private WebView webView = null;

    /**
     * Null arguments keep the fields null; these fields are handed to each AdWallBridge this
     * receiver creates.
     */
    public PackageReceiver(Handler handler, WebView webView) {
        if (handler != null) {
            this.handler = handler;
        }
        if (webView != null) {
            this.webView = webView;
        }
    }

    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("android.intent.action.BOOT_COMPLETED")) {
        }
        if (intent.getAction().equals("android.intent.action.PACKAGE_ADDED")) {
            if (AdConfig.getInstallFrom() != null) {
                if (AdConfig.getInstallFrom().equals("ADWALL")) {
                    new Thread(new AdwallInfoTask(this, context)).start();
                    new AdWallBridge(context, this.handler, this.webView).postInstallEnd(AdConfig.getUuid());
                }
                if (AdConfig.getInstallFrom().equals("APK_INSTALL")) {
                    // Kept in a field because ApkInstallTask reads it when its thread runs.
                    this.apkInstallInfo = AdInfo.create();
                    this.apkInstallInfo.setRsd(AdConfig.getAdId());
                    new Thread(new ApkInstallTask(this, context)).start();
                }
            }
            // The data string starts with the 8-character package: scheme, so
            // package:com.example.app yields com.example.app. The next line requires context to be
            // an Activity and otherwise throws ClassCastException.
            AdUtils.launchApp(context, intent.getDataString().substring(8));
            ((Activity) context).finish();
            if (AdConfig.getInstallFrom() != null) {
                if (AdConfig.getInstallFrom().equals("ADWALL")) {
                    new Thread(new AdwallRewardTask(this, context)).start();
                    new AdWallBridge(context, this.handler, this.webView).postActEnd(AdConfig.getUuid());
                    // Points are added only when the reward flag equals 1. getPoints must hold a
                    // decimal long, such as 50, or parseLong throws.
                    if (AdConfig.getRewardEnabled().equals("1")) {
                        AdWallManager.plusUserLocalPoints(context, Long.parseLong(AdConfig.getPoints()));
                    }
                }
                if (AdConfig.getInstallFrom().equals("APK_INSTALL")) {
                    AdInfo installInfo = AdInfo.create();
                    installInfo.setRsd(AdConfig.getAdId());
                    new Thread(new ApkInstallRewardTask(this, context, installInfo)).start();
                }
            }
        }
        if (intent.getAction().equals("android.intent.action.PACKAGE_REMOVED")) {
        }
        // A changed package earns points under the same ADWALL and reward conditions, with no
        // report and no page callback.
        if (intent.getAction().equals("android.intent.action.PACKAGE_CHANGED") && AdConfig.getInstallFrom() != null && AdConfig.getInstallFrom().equals("ADWALL") && AdConfig.getRewardEnabled().equals("1")) {
            AdUtils.launchApp(context, intent.getDataString().substring(8));
            ((Activity) context).finish();
            AdWallManager.plusUserLocalPoints(context, Long.parseLong(AdConfig.getPoints()));
        }
    }
}
