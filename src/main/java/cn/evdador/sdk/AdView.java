/*
 * A RelativeLayout that holds at most one ad view at a time. The constructor makes the handler and
 * starts an init thread. Attaching to a window sets running and starts fetching: once through
 * AdFetchRunnable when the interval is -9, otherwise through AdRefreshThread. Detaching clears
 * running, and the show methods build the view for the ad's style and swap it in.
 */
package cn.evdador.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

/**
 * 横幅广告，由宿主应用放进布局。
 */
public class AdView extends RelativeLayout {
	AdInfo adInfo = null;
	Message message = null;
	Handler handler = null;
	AdViewListener listener = null;
	boolean failed = false;
	boolean running = false;
	/**
	 * Read once, when the view is constructed.
	 */
	String autoSwitch = null;
	String adType = null;
	String adTitle = null;
	String adUrl = null;
	String adContent = null;
	/**
	 * Counts the banners shown, so successive showBanner calls step through animationSets.
	 */
	private int switchCount = 0;

	public AdView(Context context) {
		this(context, null);
	}

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.handler = new AdViewHandler(this);
		this.autoSwitch = AdUtils.getChangeMode(context);
		new Thread(new AdViewInitTask(this)).start();
	}

	public void setAdViewListener(AdViewListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		this.running = true;
		// The interval is read on every attach, so a value set after construction still applies.
		if (AdUtils.getInterval(getContext()) == -9) {
			new Thread(new AdFetchRunnable(this)).start();
		} else {
			new AdRefreshThread(this).start();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		this.running = false;
		super.onDetachedFromWindow();
	}

	/**
	 * showInterstitial and openLandingPage do the same as showBanner, only without an animation.
	 */
	void showInterstitial(AdInfo ad) {
		showAdView(createBanner(ad));
	}

	void openLandingPage(AdInfo ad) {
		showAdView(createBanner(ad));
	}

	void showBanner(AdInfo ad) {
		AnimatedAdBase banner = createBanner(ad);
		showAdView(banner);
		// Animations are prepared after the banner is added; the index cycles, so with three sets
		// the banners get sets 0, 1, 2, 0 and so on.
		banner.prepareAnimations();
		banner.startAnimation((Animation) banner.animationSets.get(switchCount++ % banner.animationSets.size()));
	}

	// 样式2为图片横幅；样式1有图标时为图文横幅，否则为文字横幅
	private AnimatedAdBase createBanner(AdInfo ad) {
		if ("2".equals(ad.getStyle())) {
			AdBannerView banner = AdBannerView.getInstance(getContext(), ad);
			banner.buildLayout();
			return banner;
		}
		if (ad.getBitmap("i_bm") != null) {
			AdSpotView2 banner = AdSpotView2.getInstance(getContext(), ad);
			banner.initViews();
			return banner;
		}
		AdTextView banner = AdTextView.getInstance(getContext(), ad);
		banner.buildLayout();
		return banner;
	}

	private void showAdView(AnimatedAdBase banner) {
		// Clearing first keeps the banner to a single child, which ExampleLauncher relies on when
		// it reads child 0; the ad fills the banner both ways.
		removeAllViews();
		addView(banner, new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
	}
}
