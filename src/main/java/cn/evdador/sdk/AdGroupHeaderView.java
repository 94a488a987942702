/*
 * Builds the header row for each group in the ad list: a relative layout at least 50 pixels high,
 * with one white title text view of size 20 centred in it.
 */
package cn.evdador.sdk;

import android.content.Context;
import android.graphics.Color;
import android.widget.RelativeLayout;
import android.widget.TextView;

class AdGroupHeaderView extends RelativeLayout {
    final AdSpotActivity activity;
    public TextView titleView;

    public AdGroupHeaderView(AdSpotActivity adspotactivity, Context context) {
        super(context);
        activity = adspotactivity;
        setId(0xc9);
        setMinimumHeight(50);
        titleView = new TextView(context);
        RelativeLayout.LayoutParams layoutparams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutparams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutparams.addRule(RelativeLayout.CENTER_VERTICAL);
        // AdListAdapter.getGroupView looks up the title by the fixed id 0xca with findViewById, so
        // the two ids must stay in step.
        titleView.setId(0xca);
        titleView.setTextSize(20);
        titleView.setTextColor(Color.WHITE);
        addView(titleView, layoutparams);
    }
}
