/*
 * Builds the full-screen ad wall layout: an expandable list along the top and a footer bar along
 * the bottom, with a close button at the footer's right edge. The list and the button are public
 * fields and serve as the handles other code uses to reach them.
 */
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
        // Its own params fill the parent, so the list and the footer can anchor to its top and
        // bottom edges.
        setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
        RelativeLayout.LayoutParams layoutparams = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        layoutparams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        layoutparams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        listView = new ExpandableListView(context);
        listView.setId(0x66);
        addView(listView, layoutparams);
        footer = new RelativeLayout(context);
        RelativeLayout.LayoutParams layoutparams1 = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        layoutparams1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutparams1.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // The footer is a plain container whose only child is the close button.
        addView(footer, layoutparams1);
        RelativeLayout.LayoutParams layoutparams2 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutparams2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutparams2.addRule(RelativeLayout.CENTER_VERTICAL);
        closeButton = new Button(context);
        closeButton.setId(0x67);
        // The button's background is the platform close icon, so no app resource is needed.
        closeButton.setBackgroundResource(android.R.drawable.ic_menu_close_clear_cancel);
        footer.addView(closeButton, layoutparams2);
    }
}
