/*
 * Builds an ad banner from one AdInfo: a text column with a title and an optional subtitle,
 * optional square images at the left and right, and a close button. It then reports the impression
 * on a background thread. The color, background and alpha strings set through the setters are read
 * by initViews, so they must be set before it runs. A click looks at the four-character prefix of
 * the ad's click URL and opens a web view, a download view, the dialer or the AdSpotActivity wall.
 * It then reports the click on another thread.
 */
package cn.evdador.sdk;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

public class AdSpotView2 extends AnimatedAdBase implements
		View.OnClickListener {
	private ImageView img1 = null;
	private ImageView img2 = null;
	private MarqueeTextView textView = null;
	private MarqueeTextView textsub = null;
	private String clickurl = null; // 点击事件需要执行的动作代码
	private LinearLayout linearLayout = null;
	private int imgHeight = 0;
	private int imgWidth = 0;
	AdInfo adInfo = null;

	/**
	 * Each call clears the cached instance first, so both null checks pass and a new view is built
	 * and stored every time.
	 */
	static AdSpotView2 getInstance(Context context, AdInfo ai) {
		instance = null;
		if (instance == null)
			synchronized (AdSpotView2.class) {
				if (instance == null)
					instance = new AdSpotView2(context, ai);
			}
		return instance;
	}

	private AdSpotView2(Context context, AdInfo ai) {
		super(context);

		// With no AdInfo the view hides itself and leaves adInfo and progressBar unset.
		if (ai == null) {
			setVisibility(GONE);
			return;
		}

		adInfo = ai;
		progressBar = new ProgressBar(context, null,
				android.R.attr.progressBarStyleHorizontal);
	}

	public void initViews() {
		img2 = new ImageView(getContext());
		img1 = new ImageView(getContext());
		textView = new MarqueeTextView(getContext());
		textsub = new MarqueeTextView(getContext());
		closebtn = new Button(getContext());
		img1.setScaleType(ImageView.ScaleType.FIT_XY);
		img2.setScaleType(ImageView.ScaleType.FIT_XY);

		RelativeLayout.LayoutParams layoutParams = null;
		// density feeds the close button sizing and the text sizes set below.
		density = context.getResources().getDisplayMetrics().density;
		imgHeight = AdUtils.dpToPx(getContext(), 50);
		imgWidth = imgHeight; // 按1:1设置图片的长和宽
		// 初始化背景图资源
		bm_bg = adInfo.getBitmap("bg_bm");

		// 初始化左侧图资源
		bm_img1 = adInfo.getBitmap("i_bm");

		// 初始化右侧图资源
		bm_img2 = adInfo.getBitmap("r_bm");
		clickurl = adInfo.getClickUrl();
		textStr = adInfo.getSubtitle();
		backColor = false;
		// A bgColor that Color.parseColor accepts, such as "#FF0000", is used instead of the
		// background bitmap. A rejected value is ignored and backColor stays false.
		if (bgColor != null && bgColor.length() > 0)
			try {
				setBackgroundColor(Color.parseColor(bgColor));
				backColor = true;
			} catch (Exception e) {
			}

		if (backColor == false) {
			// 设置背景
			if (bm_bg != null) {
				setBackgroundDrawable(new BitmapDrawable(bm_bg));
			} else {
				setBackgroundColor(Color.BLACK);
			}
		}
		// alphaColor is parsed as a decimal integer and applied to whichever background was set
		// above. For example, "128" makes it about half transparent, and a non-numeric value
		// leaves the alpha unchanged.
		if (alphaColor != null && alphaColor.length() > 0)
			try {
				getBackground().setAlpha(Integer.parseInt(alphaColor));
			} catch (Exception e) {
			}

		linearLayout = new LinearLayout(getContext());
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		layoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		// The 50 dp left margin matches the left image width. The right margin is added only when
		// a right image exists, so the text column clears both images.
		layoutParams.leftMargin = AdUtils.dpToPx(getContext(), 50);
		if (bm_img2 != null)
			layoutParams.rightMargin = AdUtils.dpToPx(getContext(), 50);
		layoutParams.topMargin = AdUtils.dpToPx(getContext(), 2);
		textView = new MarqueeTextView(getContext());
		textView.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD));

		int fontColor = Color.BLACK;
		textColor = adInfo.getTextColor();
		// Codes "0" to "3" select black, white, red and blue; any other value, including null,
		// keeps black.
		if ("0".equals(textColor))
			fontColor = Color.BLACK;

		if ("1".equals(textColor))
			fontColor = Color.WHITE;
		if ("2".equals(textColor))
			fontColor = Color.RED;
		if ("3".equals(textColor))
			fontColor = Color.BLUE;
		
		textView.setTextColor(fontColor);
		
		// With no subtitle the title is drawn larger, from 20 rather than 15 before the pxToDp
		// conversion and density scaling.
		if (textStr == null || textStr.length() == 0)
			textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
					density
							* AdUtils.pxToDp(getContext(),
									20f));
		else
			textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
					density
							* AdUtils
									.pxToDp(getContext(), 15f));

		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		textView.setLayoutParams(param);

		textView.setMarqueeText(adInfo.getTitle());
		// Clearing children first lets initViews run again without stacking a second copy of every
		// view.
		this.removeAllViews();
		linearLayout.addView(textView);
		if (textStr != null && textStr.length() > 0) {

			textsub = new MarqueeTextView(getContext());
			textsub.setTypeface(Typeface.create(Typeface.SANS_SERIF,
					Typeface.BOLD));
			textsub.setTextColor(fontColor);
			textsub.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
					density
							* AdUtils.pxToDp(getContext(),
									18f));

			LinearLayout.LayoutParams param0 = new LinearLayout.LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
			textsub.setLayoutParams(param0);

			textsub.setMarqueeText(textStr);
			linearLayout.addView(textsub);
		}
		addView(linearLayout, layoutParams);

		if (bm_img1 != null) {
			img1.setImageBitmap(bm_img1);
			layoutParams = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
			layoutParams.height = imgHeight; // 设置图片的长和宽
			layoutParams.width = imgWidth;
			addView(img1, layoutParams);
		}
		if (bm_img2 != null) {
			img2.setImageBitmap(bm_img2);
			layoutParams = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
			layoutParams.height = imgHeight; // 设置图片的长和宽
			layoutParams.width = imgWidth;
			addView(img2, layoutParams);
		}

		// 初始化关闭按钮
		int w = 25;
		int h = 25;

		// The 25 by 25 dp button and its 15 dp right margin are converted to pixels with rounding.
		// At density 2.0, 25 * 2 + 0.5 truncates to 50 px and 15 * 2 + 0.5 to 30 px.
		layoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		layoutParams.rightMargin = (int) (15 * density + 0.5f);
		layoutParams.height = (int) (h * density + 0.5f); // 设置图片的长和宽
		layoutParams.width = (int) (w * density + 0.5f);
		// The close icon is decoded from the classpath resource i/X, looked up relative to this
		// class's package.
		closebtn.setBackgroundDrawable(new BitmapDrawable(
				BitmapFactory.decodeStream(this.getClass().getResourceAsStream(
						"i/X"))));

		addView(closebtn, layoutParams);// 将关闭按钮添加进去
		closebtn.setOnClickListener(new IconBannerCloseClickListener(this));

		setOnClickListener(this);
		setFocusable(true);
		setClickable(true);

		// The impression is reported on a new thread once all views are in place.
		new Thread(new IconShowReportTask(AdSpotView2.this))
				.start();
	}

	public void setTextColor(String textColorStr) {
		this.textColor = textColorStr;
	}

	public void setBgcolor(String bgcolorStr) {
		this.bgColor = bgcolorStr;
	}

	public void setAlphaColor(String alphaColorStr) {
		this.alphaColor = alphaColorStr;
	}

	/**
	 * Re-reads the click URL on each click; a null or empty one only logs a warning and neither
	 * opens anything nor reports a click.
	 */
	public void onClick(View v) {
		clickurl = adInfo.getClickUrl();
		if (clickurl == null || clickurl.length() == 0) {
			Logger.logWarn("IAD", "no click url");
			return;
		}
		Logger.logDebug("IAD", "clickurl is:" + clickurl);
		// Prefixes are matched case-insensitively, while substring(4) cuts the original string, so
		// "TEL:123" dials "123".
		if (clickurl.toLowerCase().startsWith("web:")
				|| clickurl.toLowerCase().startsWith("scr:")) {
			RelativeLayout.LayoutParams layoutParams = null;
			layoutParams = new RelativeLayout.LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
			// The progress bar is laid out 3 px tall across the banner and handed to the new
			// AdWebView, whose chrome client updates it.
			this.addView(progressBar, layoutParams);
			((RelativeLayout.LayoutParams) progressBar.getLayoutParams())
					.height = 3;
			AdWebView.setInstance(new AdWebView(context, progressBar,
					clickurl.substring(4), adInfo));
			// After opening the web view the banner stops taking clicks; the other branches leave
			// it clickable.
			this.setClickable(false);
		} else if (clickurl.toLowerCase().startsWith("dow:")) {
			RelativeLayout.LayoutParams layoutParams = null;
			layoutParams = new RelativeLayout.LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
			this.addView(new DownloadView(context, adInfo, clickurl.substring(4)),
					layoutParams);
			this.setClickable(true);
		} else if (clickurl.toLowerCase().startsWith("tel:")) {

			AdUtils.dialPhone(context, clickurl.substring(4));
			this.setClickable(true);
		} else if (clickurl.toLowerCase().startsWith("wal:")) {
			// 通过广告墙展现，将访问的地址通过广告墙解析链接
			Intent appIntent = new Intent(context.getApplicationContext(),
					AdSpotActivity.class);
			// The wall branch passes the address after the prefix to AdSpotActivity under the
			// "url" extra, with action ADWALL_INFO.
			appIntent.setAction("ADWALL_INFO");
			Bundle bb = new Bundle();
			bb.putString("url", clickurl.substring(4));
			appIntent.putExtras(bb);
			context.startActivity(appIntent);
			this.setClickable(true);
		}

		// Runs for any non-empty click URL, including one with an unmatched prefix, so the click
		// is reported even when no branch acted.
		new Thread(new IconClickReportTask(AdSpotView2.this))
				.start();
	}

	/**
	 * Set in initViews from the display metrics.
	 */
	private float density;

	private String textColor = null;
	private String bgColor = null;
	private String alphaColor = null;
	private ProgressBar progressBar;
	private Bitmap bm_bg;
	private Bitmap bm_img1;
	private Bitmap bm_img2;
	private String textStr;
	private boolean backColor;

	/**
	 * Holds the view built by the latest getInstance call.
	 */
	private static AdSpotView2 instance = null;
	private Button closebtn;
}
