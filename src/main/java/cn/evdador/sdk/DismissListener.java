/*
 * Dialog button handler that only dismisses the dialog it belongs to. DownloadDialog uses it as
 * the cancel action when the cached file already exists.
 */
package cn.evdador.sdk;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnClickListener {
    final DownloadDialog dialog;

    DismissListener(final DownloadDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
