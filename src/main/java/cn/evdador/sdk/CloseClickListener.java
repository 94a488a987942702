/*
 * Finishes the activity that hosts the AdSpotView when clicked; the view's context must be an
 * Activity, or the cast throws.
 */
package cn.evdador.sdk;

import android.app.Activity;
import android.view.View;

class CloseClickListener implements android.view.View.OnClickListener {
    final AdSpotView view;

    CloseClickListener(AdSpotView adspotview) {
        this.view = adspotview;
    }

    public void onClick(View v) {
        ((Activity)this.view.context).finish();

    }
}
