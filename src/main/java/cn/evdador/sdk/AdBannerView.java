/*
 * Builds a 320x50 dp image banner for one ad, with a close button at its right edge, and routes
 * taps on the banner by the prefix of the ad's click URL. A caller gets a view from getInstance,
 * may set an alpha string, and then calls buildLayout. That call adds the children and starts a
 * background impression report. onClick uses the progress bar that buildLayout creates, so a tap
 * before buildLayout has no bar to add. Each tap with a non-empty URL also starts a background
 * click report, and the close button's listener clears and hides this same view.
 */
package cn.evdador.sdk;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

public class AdBannerView extends AnimatedAdBase implements View.OnClickListener {
    AdInfo adInfo = null;
    private String alphaValue = null;
    private ImageView imageView = null;
    private String clickUrl = null;
    private ProgressBar progressBar = null;
    private float density;
    private Button button = null;
    private RelativeLayout.LayoutParams imageParams = null;
    private Drawable background = null;
    private RelativeLayout.LayoutParams clickParams = null;
    private RelativeLayout.LayoutParams closeParams = null;
    private Intent intent = null;
    private Bundle bundle = null;
    /**
     * Holds the view most recently made by getInstance and is shared by all callers.
     */
    private static AdBannerView instance = null;

    /**
     * Clears the static reference before the null checks, so each call builds a new view for the
     * given ad and replaces the one held before.
     */
    public static AdBannerView getInstance(Context context, AdInfo adInfo) {
        instance = null;
        if (instance == null) {
            synchronized (AdBannerView.class) {
                if (instance == null) {
                    instance = new AdBannerView(context, adInfo);
                }
            }
        }
        return instance;
    }

    /**
     * A null ad hides the view at once and leaves adInfo null, so buildLayout and onClick must not
     * be called on such a view.
     */
    private AdBannerView(Context context, AdInfo adInfo) {
        super(context);
        if (adInfo == null) {
            setVisibility(View.GONE);
            return;
        }
        this.adInfo = adInfo;
    }

    public void buildLayout() {
        removeAllViews();
        this.imageView = new ImageView(getContext());
        this.button = new Button(getContext());
        this.progressBar = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleHorizontal);
        this.background = null;
        // The image comes from the ad's bitmap stored under the key p_bm.
        this.background = new BitmapDrawable(this.adInfo.getBitmap("p_bm"));
        // The alpha string is parsed as an integer. A non-numeric string, or a view with no
        // background, throws inside the try and leaves the alpha as it was.
        if (!(this.alphaValue == null || this.alphaValue.length() <= 0)) {
            try {
                getBackground().setAlpha(Integer.valueOf(this.alphaValue).intValue());
            } catch (Exception e) {
            }
        }
        this.density = this.context.getResources().getDisplayMetrics().density;
        this.imageParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        this.imageParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        this.imageParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // Converts dp to pixels, rounded to the nearest pixel: at density 1.5 the banner is
        // (int)480.5 = 480 by (int)75.5 = 75 px.
        this.imageParams.width = (int) ((320.0f * this.density) + 0.5f);
        this.imageParams.height = (int) ((50.0f * this.density) + 0.5f);
        this.imageView.setBackgroundDrawable(this.background);
        this.background = null;
        if (!(this.alphaValue == null || this.alphaValue.length() <= 0)) {
            try {
                this.imageView.setAlpha(Integer.valueOf(this.alphaValue).intValue());
            } catch (Exception e) {
            }
        }
        this.imageView.setLayoutParams(this.imageParams);
        addView(this.imageView, this.imageParams);
        this.closeParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        this.closeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        this.closeParams.addRule(RelativeLayout.CENTER_VERTICAL);
        // Uses the same conversion for the close button: at density 1.5 this gives a 23 px right
        // margin and a 38 by 38 px square.
        this.closeParams.rightMargin = (int) ((15.0f * this.density) + 0.5f);
        this.closeParams.height = (int) ((25.0f * this.density) + 0.5f);
        this.closeParams.width = (int) ((25.0f * this.density) + 0.5f);
        // The close icon is read from the class-path resource i/X, relative to this class's
        // package.
        this.button.setBackgroundDrawable(new BitmapDrawable(BitmapFactory.decodeStream(getClass().getResourceAsStream("i/X"))));
        this.button.setOnClickListener(new BannerCloseClickListener(this));
        addView(this.button, this.closeParams);
        setOnClickListener(this);
        setFocusable(true);
        setClickable(true);
        // The impression is reported off the UI thread, once per layout build.
        new Thread(new ImpressionReporter(this)).start();
    }

    public void onClick(View view) {
        this.clickUrl = this.adInfo.getClickUrl();
        if (this.clickUrl != null && this.clickUrl.length() != 0) {
            Logger.logDebug("IAD", new StringBuilder("clickurl is:").append(this.clickUrl).toString());
            if (this.clickUrl.toLowerCase().startsWith("web:") || this.clickUrl.toLowerCase().startsWith("scr:")) {
                this.clickParams = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
                // The bar spans the full width at a fixed 3 px height and is handed to the web
                // view, after which the banner stops taking taps.
                this.clickParams.height = 3;
                addView(this.progressBar, this.clickParams);
                AdWebView.setInstance(new AdWebView(this.context, this.progressBar, this.clickUrl.substring(4), this.adInfo));
                setClickable(false);
                this.clickParams = null;
            } else if (this.clickUrl.toLowerCase().startsWith("dow:")) {
                this.clickParams = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
                addView(new DownloadView(this.context, this.adInfo, this.clickUrl.substring(4)), this.clickParams);
                setClickable(true);
            } else if (this.clickUrl.toLowerCase().startsWith("tel:")) {
                AdUtils.dialPhone(this.context, this.clickUrl.substring(4));
                setClickable(true);
            } else if (this.clickUrl.toLowerCase().startsWith("wal:")) {
                this.intent = new Intent(this.context.getApplicationContext(), AdSpotActivity.class);
                this.intent.setAction("ADWALL_INFO");
                this.bundle = new Bundle();
                this.bundle.putString("url", this.clickUrl.substring(4));
                this.intent.putExtras(this.bundle);
                this.context.startActivity(this.intent);
                setClickable(true);
            }
            // Runs for every non-empty URL, including one whose prefix matched no branch.
            new Thread(new ClickReporter(this)).start();
            return;
        }
        Logger.logWarn("IAD", "no click url");
    }

    /**
     * Only buildLayout reads this value, so it must be set before that call to take effect.
     */
    public void setAlphaValue(String str) {
        this.alphaValue = str;
    }
}
