/*
 * The page calls download, which starts a WallDownloadTask on its own thread. Each post method
 * queues its callback object on the given handler, so it runs on that handler's thread.
 * startInstallActivity sends the downloaded file to AdSpotActivity as INSTALL_RUN.
 */
package cn.evdador.sdk;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import java.io.File;

/**
 * 积分墙页面的 JS 接口（AduuJS），以及对页面的回调。
 */
public class AdWallBridge {

	/**
	 * Static: building a second bridge replaces the view for every instance.
	 */
	static WebView webView = null;
	Context context = null;
	private Handler handler = null;

	public AdWallBridge(Context context, Handler handler, WebView webView) {
		this.context = context;
		this.handler = handler;
		AdWallBridge.webView = webView;
	}

	/**
	 * The annotation is what lets page scripts call this method on Android 4.2 and later; each
	 * call starts its own thread, so two downloads can run at once.
	 */
	@JavascriptInterface
	public void download(String pid, String uuid, String oid, String title, String size,
			String url, String fileName, String points, String rewardType) {
		new Thread(new WallDownloadTask(this, pid, uuid, oid, title, size, url, fileName, points, rewardType)).start();
	}

	void postDownloadStart(String id) {
		handler.post(new DownloadStartCallback(this, id));
	}

	void postDownloadEnd(String id) {
		handler.post(new DownloadEndCallback(this, id));
	}

	void postActEnd(String id) {
		handler.post(new ActEndCallback(this, id));
	}

	void postInstallEnd(String id) {
		handler.post(new InstallEndCallback(this, id));
	}

	void startInstallActivity(File file, String pid, String uuid, String oid, String points, String rewardType) {
		Intent i = new Intent(context, AdSpotActivity.class);
		i.setAction("INSTALL_RUN");
		Bundle bundle = new Bundle();
		// Only the file name is passed, not its path. The other values are renamed: oid goes as
		// rsd, pid as ext, uuid as adId, points as plusCent and rewardType as type. The wall test
		// passes points "20" and later finds 20 local points.
		bundle.putString("file", file.getName());
		bundle.putString("install_from", "ADWALL");
		bundle.putString("rsd", oid);
		bundle.putString("ext", pid);
		bundle.putString("adId", uuid);
		bundle.putString("plusCent", points);
		bundle.putString("type", rewardType);
		i.putExtras(bundle);
		context.startActivity(i);
	}
}
