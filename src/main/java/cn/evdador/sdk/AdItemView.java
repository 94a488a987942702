/*
 * Builds the row for one list entry: a name line, a smaller URL line under it, then a progress
 * count and a size text side by side, and a thin horizontal progress bar at the bottom. Each child
 * gets a fixed id so AdListAdapter can find and fill it. Later children are placed by rules that
 * point at earlier ids, so the ids must stay unique within the row.
 */
package cn.evdador.sdk;

import android.content.Context;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

class AdItemView extends RelativeLayout {
    final AdSpotActivity activity;
    public TextView nameView;
    public TextView proView;
    public ProgressBar progressBar;
    public TextView sizeView;
    public TextView urlView;

    public AdItemView(AdSpotActivity adspotactivity, Context context) {
        super(context);
        activity = adspotactivity;
        setId(0x12d);
        setMinimumHeight(40);
        RelativeLayout.LayoutParams layoutparams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutparams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        layoutparams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        nameView = new TextView(context);
        nameView.setId(0x12e);
        nameView.setTextSize(15);
        nameView.setPadding(10, 5, 0, 0);
        nameView.setSingleLine();
        addView(nameView, layoutparams);
        RelativeLayout.LayoutParams layoutparams1 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Stacking depends on the name view's id 0x12e, so an id changed without the rules that
        // refer to it breaks the order of the lines.
        layoutparams1.addRule(RelativeLayout.BELOW, 0x12e);
        urlView = new TextView(context);
        urlView.setId(0x12f);
        urlView.setTextSize(10);
        urlView.setPadding(10, 0, 0, 0);
        urlView.setSingleLine();
        addView(urlView, layoutparams1);
        RelativeLayout.LayoutParams layoutparams2 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutparams2.addRule(RelativeLayout.BELOW, 0x12f);
        proView = new TextView(context);
        proView.setId(0x130);
        proView.setTextSize(15);
        proView.setPadding(10, 0, 0, 0);
        proView.setSingleLine();
        // The row starts at 0 and shows a count until the adapter writes the real progress value.
        proView.setText("0");
        addView(proView, layoutparams2);
        RelativeLayout.LayoutParams layoutparams3 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutparams3.addRule(RelativeLayout.BELOW, 0x12f);
        // Placed right of the progress text, so the row reads as the progress followed by the
        // slash and size that the adapter writes, for example 512/2048.
        layoutparams3.addRule(RelativeLayout.RIGHT_OF, 0x130);
        sizeView = new TextView(context);
        sizeView.setId(0x131);
        sizeView.setTextSize(15);
        sizeView.setPadding(2, 0, 0, 0);
        sizeView.setSingleLine();
        addView(sizeView, layoutparams3);
        RelativeLayout.LayoutParams layoutparams4 = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        layoutparams4.addRule(RelativeLayout.BELOW, 0x131);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setId(0x132);
        progressBar.setPadding(10, 0, 5, 0);
        progressBar.setBackgroundDrawable(null);
        // Once added, the bar's attached params get a height of 5, which leaves a thin strip
        // across the row under the size text.
        addView(progressBar, layoutparams4);
        ((RelativeLayout.LayoutParams)progressBar.getLayoutParams()).height = 5;
    }
}
