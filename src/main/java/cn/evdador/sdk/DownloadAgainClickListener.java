/*
 * Each click starts a DownloadAgainClickTask on a new thread, so the task's work stays off the UI
 * thread.
 */
package cn.evdador.sdk;

import android.view.View;

class DownloadAgainClickListener implements View.OnClickListener {
    final DownloadView adContainer;

    DownloadAgainClickListener(DownloadView downloadView) {
        this.adContainer = downloadView;
    }

    public void onClick(View view) {
        new Thread(new DownloadAgainClickTask(this)).start();
    }
}
