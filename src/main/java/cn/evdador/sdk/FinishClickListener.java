/*
 * Finishes the AdSpotActivity it was built with whenever the view it listens to is clicked.
 */
package cn.evdador.sdk;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final AdSpotActivity activity;

    FinishClickListener(AdSpotActivity adSpotActivity) {
        this.activity = adSpotActivity;
    }

    public void onClick(View view) {
        this.activity.finish();
    }
}
