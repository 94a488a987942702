/*
 * One activity serves several ad screens, chosen by the launching intent's action: spot ads,
 * landing pages, a download list, APK installs, wall pages, web pages opened from notifications,
 * APK downloads and phone calls. onCreate branches on that action, and most branches build their
 * own content. onStop, onRestart and onDestroy check the same action to decide when to finish and
 * what to clean up. Ad data comes from AdManager.currentAd or is rebuilt from intent extras. Each
 * shown, clicked, dialled or installed ad is reported by a task on its own thread.
 */
package cn.evdador.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class AdSpotActivity extends Activity {
	
	Context hostContext = null;
	Handler handler = null;

	/**
	 * Registered only for INSTALL_RUN in handleInstall, and unregistered in onDestroy for the same
	 * action.
	 */
	private PackageReceiver packageReceiver = null;

	private Intent intent = null;
	/**
	 * Read once in onCreate and compared with equals by every lifecycle method below, so each
	 * launching intent needs an action.
	 */
	private String action = null;

	AdInfo currentAd = null;
	private AdWebView adView = null;

	private String url = null;
	
	// Download manager

	protected SharedPreferences downloadPrefs = null;
	/**
	 * Raw contents of the "downloadinfo" preferences, filled by loadDownloadManager.
	 */
	protected Map downloadInfos = null;
	protected Map cacheMap = null;

	protected List headerList = null;
	protected List childList = null;

	protected AdListAdapter expandableAdapter = null;

	protected Map headerMap = null;
	protected List itemMaps = null;
	protected Map itemMap = null;
	
	protected AdSpotLayout listLayout = null;
	protected ExpandableListView listView = null;
	protected Button closeButton = null;

	protected Collection downloadValues = null;
	protected Iterator valueIterator = null;
	protected String currentEntry = null;
	protected String[] entryParts = null;

	protected int longPressedPosition = 0;
	
	/**
	 * onDestroy sets both flags for the ADWALL and ADWALL_INFO actions.
	 */
	boolean wallReady = true;
	boolean wallPending = true;
	
	WebView webView = null;

	protected void onActivityResult (int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Closes once any activity started for a result returns, whatever the result.
		finish();
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.handler = new Handler();
		this.hostContext = this;

		this.intent = this.getIntent();
		this.action = this.intent.getAction();
		
		// The actions are checked with separate ifs. One intent carries one action, so only one
		// branch runs.
		if (this.action.equals("SHOWAD")) {
			Logger.logInfo("DDD", "ADSPOTVIEW_MODE_OK......");			
			// The spot ad comes from the static field, which must be set before launch, not from
			// extras.
			this.currentAd = AdManager.currentAd;
			showAdPage(this.currentAd);
		}
		
		if (this.action.equals("WAPAD")) {
			Logger.logInfo("DDD", "ADSPOTVIEW_MODE_OK......");
			this.currentAd = AdInfo.create();
			// Only the rsd extra is copied. The page itself comes from the shared AdWebView
			// instance.
			this.currentAd.setRsd(this.intent.getExtras().getString("rsd"));
			showLandingPage(this.currentAd);
		}
	
		if (action.equals("DOWNLOADMNG")) {
			Logger.logInfo("DDD", "DOWNLAOD_MANAGER_MODE_OK......");
			loadDownloadManager();
		}
		
		if (this.action.equals("INSTALL_RUN")) {
			// Hands the wall bridge's static WebView to the package receiver set up in
			// handleInstall.
			handleInstall(AdWallBridge.webView);
		}
		
		if (this.action.equals("ADWALL")) {
			// AdUtils builds the wall URL from this context instead of taking it from extras.
			String url = AdUtils.getWallUrl(this.hostContext);
			loadUrlPage(url);
		}
		
		if (this.action.equals("ADWALL_INFO")) {
			loadUrlPage(this.intent.getExtras().getString("url"));
		}
		
		if (this.action.equals("WEB")) {
			url = this.intent.getExtras().getString("url");
			this.currentAd = AdInfo.create();
			this.currentAd.setClickUrl(url);
			this.currentAd.setRsd(this.intent.getExtras().getString("rsd"));
			Thread t = new Thread(new ActivityReportTask(this));
			t.start();
			// The ad is built before the report thread starts, so the activity handed to it
			// already holds the ad. Cutting four characters removes either the "web:" or the
			// "scr:" prefix.
			openWebPage(this.currentAd, url.substring("web:".length()));
		}
		if (this.action.equals("DOW")) {
			url = this.intent.getExtras().getString("url");
			this.currentAd = AdInfo.create();
			this.currentAd.setClickUrl(url);
			this.currentAd.setRsd(this.intent.getExtras().getString("rsd"));
			Thread t = new Thread(new ActivityReportTask(this));
			t.start();
			// Only the part after "dow:" reaches downloadApk as the file reference.
			downloadApk(this.currentAd, url.substring("dow:".length()));
		}
		if (this.action.equals("TEL")) {
			url = this.intent.getExtras().getString("url");
			this.currentAd = AdInfo.create();
			this.currentAd.setClickUrl(url);
			this.currentAd.setRsd(this.intent.getExtras().getString("rsd"));
			Thread t = new Thread(new ActivityReportTask(this));
			t.start();
			Logger.logInfo("DDD", "CALLTEL_MODE_OK......");			
			// Dials what is left after the "tel:" prefix, and callPhone then finishes the
			// activity.
			callPhone(currentAd, url.substring("tel:".length()));
		}

	}

	private void showLandingPage(AdInfo currentAd) {
		// Android requires requestWindowFeature before any content is added and throws otherwise,
		// so each page builder calls it first.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		RelativeLayout.LayoutParams webViewLayout = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
		this.adView = AdWebView.getInstance();
		addContentView(this.adView, webViewLayout);
		Thread t = new Thread(new FullPageReportTask(this,currentAd));
		t.start();
		
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();

		// The install screen closes itself when it is shown again, for example after the package
		// installer returns.
		if (this.action.equals("INSTALL_RUN")) {
			this.finish();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();

		if (this.action.equals("SHOWAD")) {
		}

		// The download list closes as soon as it stops being visible.
		if (this.action.equals("DOWNLOADMNG")) {
			this.finish();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		
		if (this.action.equals("SHOWAD")) {

			// adShowing is cleared only together with the listener callback, so a SHOWAD page
			// closed without a listener leaves the flag set.
			if (AdManager.activityListener != null) {
				AdManager.adShowing = false;
				AdManager.activityListener.onAdActivityFinished();
			}
		}
		
		if (this.action.equals("DOWNLOADMNG")) {	
			
		}
		
		if (this.action.equals("INSTALL_RUN")) {
            // Matches the registration made in handleInstall.
            unregisterReceiver(this.packageReceiver);
		}
		
		if (this.action.equals("ADWALL")) {	
			this.wallReady = true;
			this.wallPending = false;
		}
		
		if (this.action.equals("WAPAD")) {
			
		}
		
		if (this.action.equals("ADWALL_INFO")) {	
			this.wallReady = true;
			this.wallPending = false;
		}

	}
	
	private void callPhone(AdInfo currentAd, String number) {
		AdUtils.dialPhone(this.hostContext, number);
		Thread t = new Thread(new PhoneDialReportTask(this,currentAd));
		t.start();
		// Finishes right after starting the dial and the report, without waiting for the call.
		finish();
	}
	
	private void downloadApk(AdInfo info, String file) {
		Logger.logInfo("DDD", "DOWNLOAD_APK_MODE_OK......");
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// AdUtils prepares the download from the ad and file reference, and the activity closes
		// straight after.
		AdUtils.prepareApkInstall(this.hostContext,info,file);
		finish();
	}
	
	private void handleInstall(WebView webView) {
		
		// Install details are copied from extras into static AdConfig fields. A missing
		// "install_from" skips both branches below.
		AdConfig.installFrom = this.intent.getExtras().getString("install_from");

		if (AdConfig.getInstallFrom() != null) {

			if (AdConfig.getInstallFrom().equals("ADWALL")) {
				
				// The extras map to differently named fields: "ext" to pid, "adId" to uuid, "rsd"
				// to adId, "plusCent" to points and "type" to rewardEnabled.
				AdConfig.pid = this.intent.getExtras().getString("ext");
				AdConfig.uuid = this.intent.getExtras().getString("adId");
				AdConfig.adId = this.intent.getExtras().getString("rsd");
				AdConfig.points = this.intent.getExtras().getString("plusCent");
				AdConfig.rewardEnabled = this.intent.getExtras().getString("type");
				
			}
			
			if (AdConfig.getInstallFrom().equals("APK_INSTALL")) {
				AdConfig.adId = this.intent.getExtras().getString("rsd");
			}
		}
		
		this.packageReceiver = new PackageReceiver(this.handler, webView);

		IntentFilter downloadFilter = new IntentFilter();
		
		downloadFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
		downloadFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
		downloadFilter.addAction(Intent.ACTION_PACKAGE_CHANGED);
		downloadFilter.addAction(Intent.ACTION_BOOT_COMPLETED);
		// Package broadcasts carry package: data URIs, so the filter needs this scheme to match
		// them.
		downloadFilter.addDataScheme("package");
		this.registerReceiver(this.packageReceiver, downloadFilter);

		// The APK is looked up in the cache by the "file" extra.
		File cacheFile = AdUtils.getCacheFile(this.hostContext, this.intent.getExtras().getString("file"));
		
		if(AdConfig.installFrom!=null){
	
		
			if (AdConfig.installFrom.equals("ADWALL")) {
				
				// Wall installs are reported only when the type extra is "0". APK_INSTALL installs
				// are always reported.
				if(AdConfig.rewardEnabled.equals("0")){
					Thread installTask = new Thread(new InstallReportTask(this));
					installTask.start();
				}
		
			}
			
			if (AdConfig.getInstallFrom().equals("APK_INSTALL")) {
				this.currentAd = AdInfo.create();
				this.currentAd.setRsd(AdConfig.getAdId());
				Thread installTask = new Thread(new InstallReportTask(this));
				installTask.start();

			}
			
		}
	
		// The install starts only after the receiver is registered, so the package events it
		// causes can be received.
		AdUtils.installApk(this.hostContext, cacheFile);
	}

	// this method is called from WEB
	private void openWebPage(AdInfo adInfo, String url) {
		
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		RelativeLayout webLayout = new RelativeLayout(this.hostContext);
        RelativeLayout.LayoutParams webLayoutParams = new RelativeLayout.LayoutParams(
                         RelativeLayout.LayoutParams.FILL_PARENT,
                         RelativeLayout.LayoutParams.FILL_PARENT);
        webLayout.setBackgroundColor(Color.WHITE);
        this.addContentView(webLayout, webLayoutParams);
        ProgressBar progressBar = new ProgressBar(this.hostContext,null,
                         android.R.attr.progressBarStyleHorizontal);
        webLayout.addView(progressBar, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        RelativeLayout.LayoutParams pbLayoutParams = (RelativeLayout.LayoutParams)progressBar.getLayoutParams();
        // Makes the progress bar an 8-pixel strip across the top of the white layout.
        pbLayoutParams.height = 8;
        
        RelativeLayout.LayoutParams webViewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,
        		RelativeLayout.LayoutParams.WRAP_CONTENT);

        this.webView = new WebView(this.hostContext);
        webLayout.addView(this.webView, webViewParams);
        this.webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        this.webView.requestFocus(View.FOCUS_DOWN);
        this.webView.getSettings().setBuiltInZoomControls(true);
        this.webView.setHorizontalScrollBarEnabled(true);
        this.webView.setVerticalScrollBarEnabled(true);
        this.webView.loadUrl(url);
        this.webView.setOnKeyListener(new WebViewKeyListener(this.webView));
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.getSettings().setDefaultTextEncodingName("utf-8");
        // The "AduuJS" bridge is exposed only to pages that AdUtils recognises as wall pages.
        if (AdUtils.isWallPage(url)) {
            this.webView.addJavascriptInterface(new AdWallBridge(this, this.handler, webView), "AduuJS");
        }
        // Both clients get the ad here. loadUrlPage passes none.
        PageWebViewClient webViewClient = new PageWebViewClient(this, adInfo, webLayout);
        ActivityChromeClient webChromeClient = new ActivityChromeClient(this, progressBar, adInfo);
        this.webView.setWebViewClient(webViewClient);
        this.webView.setWebChromeClient(webChromeClient);
        this.webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);

	}

	private void loadDownloadManager() {
		this.downloadPrefs = this.getSharedPreferences("downloadinfo", Context.MODE_PRIVATE);
		this.downloadInfos = this.downloadPrefs.getAll();

		this.setTitle(StringRes.getString("download_manager"));

		this.headerList = new ArrayList();
		this.headerMap = new HashMap();
		// With three stored entries, the header text ends in "(3)".
		this.headerMap.put("titel", StringRes.getString("downloading") + "(" + String.valueOf(this.downloadInfos.size()) + ")");
		this.headerList.add(headerMap);
		this.itemMaps = new ArrayList();

		// Each stored entry is split on '#' into name, url, progress, size and rsd
		this.downloadValues = this.downloadInfos.values();
		this.valueIterator = this.downloadValues.iterator();
		while(this.valueIterator.hasNext()) {
			this.itemMap = new HashMap();

			this.currentEntry = (String)this.valueIterator.next();
			// Each value must be a String with at least five parts. For example,
			// "app#u#40#1024#r1" gives name app, url u, progress 40, size 1024 and rsd r1. With
			// fewer parts, the log line below throws.
			this.entryParts = this.currentEntry.split("#");

			Logger.logInfo("DDD",this.entryParts[0] + "#" +this.entryParts[1] + "#" +this.entryParts[2] + "#" +this.entryParts[3] + "#" + this.entryParts[4] + "#");

			this.itemMap.put("APKNAME", this.entryParts[0]);
			this.itemMap.put("APKURL", this.entryParts[1]);
			this.itemMap.put("APKPRO", this.entryParts[2]);
			this.itemMap.put("APKSIZE", this.entryParts[3]);	
			this.itemMap.put("APKRSD", this.entryParts[4]);

			this.itemMaps.add(itemMap);
		}

		this.childList = new ArrayList();
		// All items go into the single group under the one header.
		this.childList.add(this.itemMaps);

		this.expandableAdapter = new AdListAdapter(this, this.hostContext, this.headerList, this.childList);
		this.listLayout = new AdSpotLayout(this, this.hostContext);
		this.listView = this.listLayout.listView;
		this.listView.setAdapter(this.expandableAdapter);
		this.listView.setOnItemLongClickListener(new ItemLongClickListener(this));
		this.listView.setOnCreateContextMenuListener(new ContextMenuBuilder(this));
		this.setContentView(this.listLayout);
		this.closeButton = this.listLayout.closeButton;
		this.closeButton.setOnClickListener(new FinishClickListener(this));

		// Starts polling only after the list and its listeners are in place.
		Thread watchDogTask = new Thread(new DownloadPollTask(this));
		watchDogTask.start();

	}

	private void showAdPage(AdInfo ad) {
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		// The view AdSpotView builds for this ad replaces the whole content.
		View adView = AdSpotView.getInstance(this,ad);

		this.setContentView(adView);
		// The display is reported after the view is set.
		new Thread(new SpotShowReportTask(this,ad)).start();
	}
	
	private void loadUrlPage(String url) {
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		RelativeLayout webLayout = new RelativeLayout(this.hostContext);
        RelativeLayout.LayoutParams webLayoutParams = new RelativeLayout.LayoutParams(
                         RelativeLayout.LayoutParams.FILL_PARENT,
                         RelativeLayout.LayoutParams.FILL_PARENT);
        webLayout.setBackgroundColor(Color.WHITE);
        this.addContentView(webLayout, webLayoutParams);
        ProgressBar progressBar = new ProgressBar(this.hostContext,null,
                         android.R.attr.progressBarStyleHorizontal);
        webLayout.addView(progressBar, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        RelativeLayout.LayoutParams pbLayoutParams = (RelativeLayout.LayoutParams)progressBar.getLayoutParams();
        pbLayoutParams.height = 8;
        
        RelativeLayout.LayoutParams webViewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,
        		RelativeLayout.LayoutParams.WRAP_CONTENT);

        this.webView = new WebView(this.hostContext);
        webLayout.addView(this.webView, webViewParams);
        
        // Unlike openWebPage, scroll bars are hidden and no zoom controls are enabled.
        this.webView.setHorizontalScrollBarEnabled(false);
        this.webView.setVerticalScrollBarEnabled(false);
        this.webView.loadUrl(url);
        this.webView.setOnKeyListener(new WebViewKeyListener(this.webView));
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.getSettings().setDefaultTextEncodingName("utf-8");
        if (AdUtils.isWallPage(url)) {
            this.webView.addJavascriptInterface(new AdWallBridge(this, this.handler, webView), "AduuJS");
        }
        // No ad exists for these pages, so the page client gets null and WapChromeClient takes
        // only the progress bar.
        PageWebViewClient webViewClient = new PageWebViewClient(this, null, webLayout);
        WapChromeClient webChromeClient = new WapChromeClient(this, progressBar);
        this.webView.setWebViewClient(webViewClient);
        this.webView.setWebChromeClient(webChromeClient);
        this.webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        
        
	}
	
}
