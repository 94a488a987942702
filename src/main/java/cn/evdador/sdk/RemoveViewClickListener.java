/*
 * Click listener that removes every child of its download view but, unlike the banner close
 * button, leaves the view itself visible.
 */
package cn.evdador.sdk;

import android.view.View;

class RemoveViewClickListener implements View.OnClickListener {
    final DownloadView adContainer;

    RemoveViewClickListener(DownloadView downloadView) {
        this.adContainer = downloadView;
    }

    public void onClick(View view) {
        this.adContainer.removeAllViews();
    }
}
