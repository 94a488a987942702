/*
 * Receives the ticks that TickTask posts. On each message it marks one more countdown frame of the
 * AdSpotView with the done image, and after the last frame it stops the timer and finishes the
 * hosting activity.
 */
package cn.evdador.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

class AdSpotHandler extends Handler {
    int frameIndex;
    final AdSpotView view;

    AdSpotHandler(AdSpotView adspotview) {
    	super();
        frameIndex = 0;
        this.view = adspotview;
    }

    public void handleMessage(Message message) {
        super.handleMessage(message);
        // With five frames, messages one to five mark frames 0 to 4, and the fifth message also
        // finishes the activity.
        if (frameIndex < view.frameViews.length && view.doneBitmap != null) {
            view.frameViews[frameIndex].setImageBitmap(view.doneBitmap);
        }
        frameIndex = 1 + frameIndex;
        if (frameIndex >= view.frameViews.length) {
            if (view.timer != null) {
                view.timer.cancel();
            }
            view.timer = null;
            ((Activity)view.context).finish();
        }
    }
}
