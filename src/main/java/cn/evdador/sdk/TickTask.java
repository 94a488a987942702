/*
 * Timer task that posts one empty message to the AdSpotView's handler on each tick.
 */
package cn.evdador.sdk;

import java.util.TimerTask;

class TickTask extends TimerTask {
    final AdSpotView view;

    TickTask(AdSpotView adspotview) {
    	super();
        this.view = adspotview;
    }

    public void run() {
        view.handler.sendEmptyMessage(1);
    }
}
