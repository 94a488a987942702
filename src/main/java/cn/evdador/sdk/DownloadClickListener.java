package cn.evdador.sdk;

import android.view.View;

class DownloadClickListener implements View.OnClickListener {
    final DownloadView adContainer;

    DownloadClickListener(DownloadView downloadView) {
        this.adContainer = downloadView;
    }

    public void onClick(View view) {
        new Thread(new DownloadClickTask(this)).start();
    }
}
