/*
 * WebView for an ad landing page that loads the given URL, enables JavaScript and zoom, and wires
 * in AdWebViewClient, AdWebChromeClient and a back-key listener. Its two package-visible flags are
 * state shared with those clients, and a static field holds the most recently registered view.
 */
package cn.evdador.sdk;

import android.content.Context;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

public class AdWebView extends WebView {

	public static AdWebView getInstance() {
		return instance;
	}

	/**
	 * AdSpotView2 stores each newly built view here; getInstance returns null until this has been
	 * called.
	 */
	public static void setInstance(AdWebView webView) {
		instance = webView;
	}

	public AdWebView(Context context, ProgressBar progressBar, String url,
			AdInfo ai) {
		super(context);
		setHorizontalScrollBarEnabled(true);
		setVerticalScrollBarEnabled(true);
		
		this.loadUrl(url);
		
		this.setOnKeyListener(new WebViewKeyListener(this));
		this.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		this.requestFocus(View.FOCUS_DOWN);
		this.getSettings().setBuiltInZoomControls(true);
		this.getSettings().setJavaScriptEnabled(true);
		this.getSettings().setDefaultTextEncodingName("utf-8");
		AdWebViewClient webViewClient = new AdWebViewClient(this, context, ai);
		AdWebChromeClient webChromeClient = new AdWebChromeClient(this, progressBar, ai,
				context);
		this.setWebViewClient(webViewClient);
		this.setWebChromeClient(webChromeClient);
		this.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
	}
	
	/**
	 * Both flags start true, and the shown clients only ever set them to false, so each milestone
	 * fires at most once per view.
	 */
	boolean loadingActive = true;
	boolean progressStarted = true;
	private static AdWebView instance = null;
	
}
