/*
 * Each click starts a FreeDownloadClickTask on a new thread, so the task's work stays off the UI
 * thread.
 */
package cn.evdador.sdk;

import android.view.View;

class FreeDownloadClickListener implements View.OnClickListener {
    final DownloadView adContainer;

    FreeDownloadClickListener(DownloadView downloadView) {
        this.adContainer = downloadView;
    }

    public void onClick(View view) {
        new Thread(new FreeDownloadClickTask(this)).start();
    }
}
