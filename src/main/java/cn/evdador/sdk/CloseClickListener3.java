package cn.evdador.sdk;

import android.view.View;

class CloseClickListener3 implements View.OnClickListener {

        final AdSpotView2 hx2;

        CloseClickListener3(AdSpotView2 adspotView2) {
            hx2 = adspotView2;
        }
        
        public void onClick(View v) {
            hx2.removeAllViews();
            hx2.setVisibility(View.GONE);
            hx2.setBackgroundDrawable(null);
        }
    }
