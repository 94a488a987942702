package cn.evdador.sdk;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
    final DownloadView adContainer;

    RetryClickListener(DownloadView downloadView) {
        this.adContainer = downloadView;
    }

    public void onClick(View view) {
        new Thread(new RetryClickTask(this)).start();
    }
}
