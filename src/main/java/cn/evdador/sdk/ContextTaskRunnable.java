/*
 * Runnable that calls AdUtils.initSdk with the held context, so SDK setup can run on its own
 * thread.
 */
package cn.evdador.sdk;

import android.content.Context;

class ContextTaskRunnable implements Runnable {
    private final Context context;

    ContextTaskRunnable(final Context context) {
        super();
        this.context = context;
    }

    @Override
    public void run() {
        AdUtils.initSdk(context);
    }
}
