/*
 * Drives ExampleHostActivity under Robolectric against a local AdServerStub and prints what the
 * SDK shows and reports. run points the JVM's HTTP proxy at the stub, fakes mounted storage, a
 * connected Wi-Fi network and two granted permissions, then sets the host up. A polling loop idles
 * the main looper, logs the banner, plays each SHOWAD screen and creates the push service that
 * Robolectric only records. It stops once a banner and a notification exist or 45 s pass, then
 * logs the notifications and the stub's events and tears everything down.
 */
import static org.robolectric.Shadows.shadowOf;

import adserver.AdServerStub;
import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import cn.evdador.sdk.AdNotifyService;
import cn.evdador.sdk.AdPushManager;
import cn.evdador.sdk.AdSpotActivity;
import cn.evdador.sdk.MarqueeTextView;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

/**
 * Runs ExampleHostActivity on Robolectric's phone against the ad network stand-in, and prints what
 * the SDK showed and reported. Not a test: run it with `mvn -B -q test-compile exec:exec`.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleLauncher {

    public static void main(String[] args) {
        // Goes through JUnit so that Robolectric's runner builds the Android environment for
        // run(); the exit code is 0 on success and 1 otherwise.
        System.exit(JUnitCore.runClasses(ExampleLauncher.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        AdServerStub stub = new AdServerStub(0);
        // java.net HTTP connections honour these proxy properties, so requests to any host name
        // reach the stub on localhost.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(stub.port()));

        // what a phone has: storage, Wi-Fi, the permissions the manifest asks for
        Application app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        shadowOf(cm).setActiveNetworkInfo(wifi);
        // Robolectric reports runtime permissions as denied unless the shadow grants them.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_COARSE_LOCATION);

        // setup() takes the activity through create, start and resume and makes it visible, so the
        // banner gets attached to a window and begins fetching.
        ActivityController<ExampleHostActivity> host = Robolectric.buildActivity(ExampleHostActivity.class).setup();
        NotificationManager nm = app.getSystemService(NotificationManager.class);
        ServiceController<AdNotifyService> push = null;
        boolean bannerShown = false;
        // Wall-clock deadline of 45 s; the loop also ends as soon as the banner was seen and at
        // least one notification was posted.
        long end = System.currentTimeMillis() + 45000;
        while (System.currentTimeMillis() < end && (!bannerShown || shadowOf(nm).getAllNotifications().isEmpty())) {
            // Runs whatever the SDK's worker threads have posted to the main thread since the last
            // pass.
            shadowOf(Looper.getMainLooper()).idle();
            // A child means showAdView has put an ad in the banner; it is logged only the first
            // time.
            if (!bannerShown && host.get().banner.getChildCount() > 0) {
                View shown = host.get().banner.getChildAt(0);
                System.out.println("banner shown: " + shown.getClass().getSimpleName() + " \"" + textOf(shown).trim() + "\"");
                bannerShown = true;
            }
            // Drains every activity started since the last pass, not just one.
            for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
                System.out.println("screen started: " + i.getAction() + " " + i.getComponent().getClassName());
                // Robolectric only records startActivity, so the spot screen is built from its
                // intent by hand, set up and closed straight away.
                if ("SHOWAD".equals(i.getAction())) {
                    ActivityController<AdSpotActivity> spot = Robolectric.buildActivity(AdSpotActivity.class, i).setup();
                    spot.pause().stop().destroy();
                }
            }
            // Started services are only recorded as well; create() is what calls onCreate on
            // AdNotifyService, and at most one is taken per pass.
            Intent service = shadowOf(app).getNextStartedService();
            if (service != null) {
                System.out.println("service started: " + service.getComponent().getClassName() + " (first poll in 30 s)");
                push = Robolectric.buildService(AdNotifyService.class, service).create();
            }
            // Gives the SDK's worker threads and the stub time between passes.
            Thread.sleep(100);
        }
        for (Notification n : shadowOf(nm).getAllNotifications()) {
            // Prints the title and the action of the intent that the notification's PendingIntent
            // wraps.
            System.out.println("push notification: \"" + shadowOf(n).getContentTitle() + "\", tap opens "
                    + shadowOf(n.contentIntent).getSavedIntent().getAction());
        }
        // Lets reports sent after the last notification reach the stub before its events are
        // printed.
        Thread.sleep(1000);
        System.out.println("the stand-in recorded: " + stub.events());

        // The service is stopped through the same manager type the host used to start it, then the
        // controller destroys the instance it created.
        new AdPushManager(app).stopService();
        if (push != null) {
            push.destroy();
        }
        host.pause().stop().destroy();
        stub.stop();
    }

    /**
     * A MarqueeTextView gives its private text field plus a space, a ViewGroup gives its
     * children's text in order, and any other view gives an empty string; for example, a group
     * holding marquees "A" and "B" gives "A B ", which the caller trims.
     */
    static String textOf(View view) {
        if (view instanceof MarqueeTextView) {
            return ReflectionHelpers.getField(view, "text") + " ";
        }
        StringBuilder text = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                text.append(textOf(((ViewGroup) view).getChildAt(i)));
            }
        }
        return text.toString();
    }
}
