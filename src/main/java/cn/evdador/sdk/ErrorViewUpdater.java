/*
 * Replaces a layout's contents with a network-failure screen: a centred image read from a bundled
 * resource and, below it, the text StringRes returns for networkingfails. It reaches the activity
 * through the PageWebViewClient it was given, both for the host context and for the display size.
 */
package cn.evdador.sdk;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.InputStream;

class ErrorViewUpdater implements Runnable {
    final PageWebViewClient owner;
    private final RelativeLayout layout;

    ErrorViewUpdater(PageWebViewClient client, RelativeLayout relativelayout) {
        owner = client;
        layout = relativelayout;
    }

    public void run() {
        RelativeLayout.LayoutParams layoutparams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutparams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutparams.addRule(RelativeLayout.CENTER_VERTICAL);
        ImageView imageview = new ImageView(owner.activity.hostContext);
        InputStream picture = getClass().getResourceAsStream("i/wait_bg");
        Bitmap bitmap = BitmapFactory.decodeStream(picture);
        // Errors on close are swallowed, so the screen is still built.
        try {
            picture.close();
        } catch (Exception e) {
        }
        imageview.setId(0x382);
        imageview.setImageBitmap(bitmap);
        RelativeLayout.LayoutParams layoutparams1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The text sits below the image through the image's id 0x382.
        layoutparams1.addRule(RelativeLayout.BELOW, 0x382);
        layoutparams1.addRule(RelativeLayout.CENTER_VERTICAL);
        layoutparams1.addRule(RelativeLayout.CENTER_HORIZONTAL);
        TextView textview = new TextView(owner.activity.hostContext);
        textview.setText(StringRes.getString("networkingfails"));
        textview.setTextSize(15);
        // Old children are removed first, which leaves the image and the text as the only views.
        layout.removeAllViews();
        layout.addView(imageview, layoutparams);
        layoutparams = (RelativeLayout.LayoutParams)imageview.getLayoutParams();
        DisplayMetrics displaymetrics = new DisplayMetrics();
        owner.activity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        // The image is made square at 70% of the screen width; for example, a width of 720 px
        // gives 504 by 504.
        layoutparams.height = (int)(displaymetrics.widthPixels * 0.7);
        layoutparams.width = (int)(displaymetrics.widthPixels * 0.7);
        layout.addView(textview, layoutparams1);
    }
}
