package cn.evdador.sdk;

import android.view.View;

class CloseClickListener2 implements View.OnClickListener {
    final AdBannerView adView;

    CloseClickListener2(AdBannerView adBannerView) {
        this.adView = adBannerView;
    }

    public void onClick(View view) {
        this.adView.removeAllViews();
        this.adView.setVisibility(View.GONE);
    }
}
