package cn.evdador.sdk;

import android.content.Context;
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
        RelativeLayout.LayoutParams layoutparams = new RelativeLayout.LayoutParams(-2, -2);
        layoutparams.addRule(14);
        layoutparams.addRule(15);
        titleView.setId(0xca);
        titleView.setTextSize(20);
        titleView.setTextColor(-1);
        addView(titleView, layoutparams);
    }
}
