/*
 * Shows one ad as a single scrolling line of bold text on a coloured strip, and routes taps by the
 * prefix of its click URL. Callers get a fresh view through getInstance and may set the text
 * colour, background colour and alpha as strings. They then call buildLayout, which reads those
 * settings, adds a vertical container holding a MarqueeTextView, and starts a background show
 * report. A tap with a non-empty URL opens a web view, a download dialog, the dialer or the ad
 * wall activity, and then starts a background click report.
 */
package cn.evdador.sdk;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

public class AdTextView extends AnimatedAdBase implements View.OnClickListener {
    private MarqueeTextView textLabel = null;
    private String clickUrl = null;
    private LinearLayout container = null;
    AdInfo adInfo = null;
    float density;
    String text = null;
    private String textColor = null;
    private String backgroundColor = null;
    private String alphaValue = null;
    private ProgressBar progressBar;
    private static AdTextView instance = null;

    /**
     * Clears the stored view first, so each call builds and stores a new one for the given ad.
     */
    static AdTextView getInstance(Context context, AdInfo adInfo) {
        instance = null;
        if (instance == null) {
            synchronized (AdTextView.class) {
                if (instance == null) {
                    instance = new AdTextView(context, adInfo);
                }
            }
        }
        return instance;
    }

    /**
     * The progress bar is made here, once per view. A null ad hides the view and leaves both
     * adInfo and the progress bar null.
     */
    private AdTextView(Context context, AdInfo adInfo) {
        super(context);
        if (adInfo == null) {
            setVisibility(View.GONE);
            return;
        }
        this.adInfo = adInfo;
        this.progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
    }

    public void buildLayout() {
        this.textLabel = new MarqueeTextView(getContext());
        this.clickUrl = this.adInfo.getClickUrl();
        // Any non-null title, even an empty one, becomes the text, because length() is never
        // negative.
        if (this.adInfo.getTitle() != null && this.adInfo.getTitle().length() >= 0) {
            this.text = this.adInfo.getTitle();
        }
        // When both parts are non-null they are joined with no separator: the title Sale and the
        // subtitle " today" give "Sale today". With a null title, text keeps its earlier value,
        // which is null on the first build.
        if (!(this.adInfo.getTitle() == null || this.adInfo.getTitle().length() < 0 || this.adInfo.getSubtitle() == null || this.adInfo.getSubtitle().length() < 0)) {
            this.text = new StringBuilder(String.valueOf(this.adInfo.getTitle())).append(this.adInfo.getSubtitle()).toString();
        }
        this.density = this.context.getResources().getDisplayMetrics().density;
        boolean hasBackground = false;
        // An unparsable colour string throws inside Color.parseColor and is ignored, which leaves
        // hasBackground false, so black is used.
        if (!(this.backgroundColor == null || this.backgroundColor.length() <= 0)) {
            try {
                setBackgroundColor(Color.parseColor(this.backgroundColor));
                hasBackground = true;
            } catch (Exception e) {
            }
        }
        if (!hasBackground) {
            setBackgroundColor(Color.BLACK);
        }
        // The alpha applies to the colour drawable just set, and a non-integer string is ignored.
        if (!(this.alphaValue == null || this.alphaValue.length() <= 0)) {
            try {
                getBackground().setAlpha(Integer.parseInt(this.alphaValue));
            } catch (Exception e) {
            }
        }
        // The text stays white unless a parsable colour string was set.
        int color = Color.WHITE;
        if (!(this.textColor == null || this.textColor.length() <= 0)) {
            try {
                color = Color.parseColor(this.textColor);
            } catch (Exception e) {
            }
        }
        this.textLabel.setTextColor(color);
        this.container = new LinearLayout(getContext());
        this.container.setOrientation(LinearLayout.VERTICAL);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = AdUtils.dpToPx(getContext(), 2.0f);
        this.textLabel.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD));
        this.textLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, this.density * AdUtils.pxToDp(getContext(), 15.0f));
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        this.textLabel.setLayoutParams(layoutParams2);
        this.textLabel.setMarqueeText(this.text);
        this.container.addView(this.textLabel);
        // Old children are cleared only at this point, so a rebuild replaces the previous
        // container instead of stacking a second one.
        removeAllViews();
        addView(this.container, layoutParams);
        setOnClickListener(this);
        setFocusable(true);
        setClickable(true);
        new Thread(new TextShowReportTask(this)).start();
    }

    /**
     * The three setters only store strings, and the values take effect on the next buildLayout
     * call.
     */
    public void setTextColorHex(String str) {
        this.textColor = str;
    }

    public void setBackgroundColorHex(String str) {
        this.backgroundColor = str;
    }

    public void setAlphaValue(String str) {
        this.alphaValue = str;
    }

    /**
     * Routes by the same four-character prefixes as the banner, stripped before use, so tel:123
     * dials 123.
     */
    public void onClick(View view) {
        this.clickUrl = this.adInfo.getClickUrl();
        if (this.clickUrl == null || this.clickUrl.length() == 0) {
            Logger.logWarn("IAD", "no click url");
            return;
        }
        Logger.logDebug("IAD", new StringBuilder("clickurl is:").append(this.clickUrl).toString());
        if (this.clickUrl.toLowerCase().startsWith("web:") || this.clickUrl.toLowerCase().startsWith("scr:")) {
            // The bar spans the width, and its height is forced to 3 px through its layout params
            // after it is added. The web view then gets the bar, and the strip stops taking taps.
            addView(this.progressBar, new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
            ((RelativeLayout.LayoutParams) this.progressBar.getLayoutParams()).height = 3;
            AdWebView.setInstance(new AdWebView(this.context, this.progressBar, this.clickUrl.substring(4), this.adInfo));
            setClickable(false);
        } else if (this.clickUrl.toLowerCase().startsWith("dow:")) {
            // A download here goes through a confirmation dialog rather than an inline view.
            new DownloadDialog(this.context, this.adInfo, this.clickUrl.substring(4)).show();
            setClickable(true);
        } else if (this.clickUrl.toLowerCase().startsWith("tel:")) {
            AdUtils.dialPhone(this.context, this.clickUrl.substring(4));
            setClickable(true);
        } else if (this.clickUrl.toLowerCase().startsWith("wal:")) {
            Intent intent = new Intent(this.context.getApplicationContext(), AdSpotActivity.class);
            intent.setAction("ADWALL_INFO");
            Bundle bundle = new Bundle();
            bundle.putString("url", this.clickUrl.substring(4));
            intent.putExtras(bundle);
            this.context.startActivity(intent);
            setClickable(true);
        }
        // Reported for every non-empty URL, whether or not a prefix matched.
        new Thread(new TextClickReportTask(this)).start();
    }
}
