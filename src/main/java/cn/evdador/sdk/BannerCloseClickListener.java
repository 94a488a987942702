/*
 * Close-button listener that removes all of the banner's children and sets the banner to GONE, so
 * it takes no layout space.
 */
package cn.evdador.sdk;

import android.view.View;

class BannerCloseClickListener implements View.OnClickListener {
    final AdBannerView adView;

    BannerCloseClickListener(AdBannerView adBannerView) {
        this.adView = adBannerView;
    }

    public void onClick(View view) {
        this.adView.removeAllViews();
        this.adView.setVisibility(View.GONE);
    }
}
