/*
 * OK-button handler for the download dialog when the target file does not exist yet. It carries
 * every value the dialog derived from the URL and passes them to a DownloadConfirmTask on a new
 * thread. That task may download the file synchronously, so it must not block the UI thread.
 */
package cn.evdador.sdk;

import android.content.Context;
import android.content.DialogInterface;

import java.io.File;

class DownloadConfirmListener implements DialogInterface.OnClickListener {
    final DownloadDialog dialog;

    private final File file;

    private final Context context;

    private final String url;

    private final AdInfo adInfo;

    private final String baseName;

    private final String extension;

    private final String fileName;

    private final String adId;

    DownloadConfirmListener(final DownloadDialog dialog, final File file, final Context context, final String url,
            final AdInfo adInfo, final String baseName, final String extension, final String fileName,
            final String adId) {
        this.dialog = dialog;
        this.file = file;
        this.context = context;
        this.url = url;
        this.adInfo = adInfo;
        this.baseName = baseName;
        this.extension = extension;
        this.fileName = fileName;
        this.adId = adId;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The dialog closes at once while the task keeps working with its own copies of the
        // values.
        new Thread(new DownloadConfirmTask(this, file, context, url, adInfo, baseName, extension, fileName, adId)).start();
        dialogInterface.dismiss();
    }
}
