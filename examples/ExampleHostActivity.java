/*
 * Host screen that sets the SDK up, puts a banner AdView in a plain LinearLayout, asks for the
 * spot ad and starts the push service, logging each banner callback to standard output.
 */
import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;

import cn.evdador.sdk.AdManager;
import cn.evdador.sdk.AdPushManager;
import cn.evdador.sdk.AdView;
import cn.evdador.sdk.AdViewListener;

/** What a host app does with the SDK: init, a banner in its layout, the spot ad and push ads. */
public class ExampleHostActivity extends Activity {
    /**
     * Package-visible so ExampleLauncher can read the banner's children.
     */
    AdView banner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before the AdView is built, since its constructor reads the change mode and
        // attaching reads the interval; the arguments are app id, secret, interval 30, spot
        // timeout 5, change mode 0, channel 1 and debug off.
        AdManager.init(this, "exampleApp", "exampleSecret", 30, 5, 0, 1, false);

        LinearLayout layout = new LinearLayout(this);
        banner = new AdView(this);
        banner.setAdViewListener(new AdViewListener() {
            public void onReceiveSuccess() {
                System.out.println("banner listener: onReceiveSuccess");
            }

            public void onReceiveFail(int reason) {
                System.out.println("banner listener: onReceiveFail(" + reason + ")");
            }

            public void onAdSwitch() {
                System.out.println("banner listener: onAdSwitch");
            }
        });
        layout.addView(banner);
        setContentView(layout);

        AdManager.ShowAd(this, () -> System.out.println("spot ad listener: onAdActivityFinished"));
        new AdPushManager(this).startService();
    }
}
