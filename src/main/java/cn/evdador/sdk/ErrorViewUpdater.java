package cn.evdador.sdk;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.InputStream;

class ErrorViewUpdater implements Runnable {
    final AdSpotHolder owner;
    private final RelativeLayout layout;

    ErrorViewUpdater(AdSpotHolder adspotholder, RelativeLayout relativelayout) {
        owner = adspotholder;
        layout = relativelayout;
    }

    public void run() {
        RelativeLayout.LayoutParams layoutparams = new RelativeLayout.LayoutParams(-2, -2);
        layoutparams.addRule(14);
        layoutparams.addRule(15);
        ImageView imageview = new ImageView(owner.activity.hostContext);
        InputStream picture = getClass().getResourceAsStream("i/" + "wait_bg");
        Bitmap bitmap = BitmapFactory.decodeStream(picture);
        try {
            picture.close();
        } catch (Exception e) {
        }
        imageview.setId(0x382);
        imageview.setImageBitmap(bitmap);
        RelativeLayout.LayoutParams layoutparams1 = new RelativeLayout.LayoutParams(-2, -2);
        layoutparams1.addRule(3, 0x382);
        layoutparams1.addRule(15);
        layoutparams1.addRule(14);
        TextView textview = new TextView(owner.activity.hostContext);
        textview.setText(StringRes.getString("networkingfails"));
        textview.setTextSize(15);
        layout.removeAllViews();
        layout.addView(imageview, layoutparams);
        layoutparams = (RelativeLayout.LayoutParams)imageview.getLayoutParams();
        DisplayMetrics displaymetrics = new DisplayMetrics();
        owner.activity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        layoutparams.height = (int)((double)displaymetrics.widthPixels * 0.69999999999999996D);
        layoutparams.width = (int)((double)displaymetrics.widthPixels * 0.69999999999999996D);
        layout.addView(textview, layoutparams1);
    }
}
