/*
 * Closes the banner by removing its children, hiding it and dropping its background drawable; the
 * view itself stays in its parent.
 */
package cn.evdador.sdk;

import android.view.View;

class IconBannerCloseClickListener implements View.OnClickListener {

        final AdSpotView2 view;

        IconBannerCloseClickListener(AdSpotView2 adspotView2) {
            view = adspotView2;
        }
        
        public void onClick(View v) {
            view.removeAllViews();
            view.setVisibility(View.GONE);
            view.setBackgroundDrawable(null);
        }
    }
