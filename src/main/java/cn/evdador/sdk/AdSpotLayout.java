package cn.evdador.sdk;

import android.content.Context;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;

class AdSpotLayout extends RelativeLayout {
    public Button closeButton;
    private RelativeLayout footer;
    final AdSpotActivity activity;
    public ExpandableListView listView;

    public AdSpotLayout(AdSpotActivity adspotactivity, Context context) {
        super(context);
        activity = adspotactivity;
        setId(0x65);
        setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
        RelativeLayout.LayoutParams layoutparams = new RelativeLayout.LayoutParams(-1, -2);
        layoutparams.addRule(10);
        layoutparams.addRule(14);
        listView = new ExpandableListView(context);
        listView.setId(0x66);
        addView(listView, layoutparams);
        footer = new RelativeLayout(context);
        RelativeLayout.LayoutParams layoutparams1 = new RelativeLayout.LayoutParams(-1, -2);
        layoutparams1.addRule(12);
        layoutparams1.addRule(14);
        addView(footer, layoutparams1);
        RelativeLayout.LayoutParams layoutparams2 = new RelativeLayout.LayoutParams(-2, -2);
        layoutparams2.addRule(11);
        layoutparams2.addRule(15);
        closeButton = new Button(context);
        closeButton.setId(0x67);
        closeButton.setBackgroundResource(0x1080038);
        footer.addView(closeButton, layoutparams2);
    }
}
