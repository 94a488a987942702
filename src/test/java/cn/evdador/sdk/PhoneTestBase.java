package cn.evdador.sdk;

import static org.robolectric.Shadows.shadowOf;

import adserver.AdServerStub;
import android.Manifest;
import android.app.Application;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import org.robolectric.RuntimeEnvironment;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import android.content.Intent;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** The phone's part, once for all tests: the stand-in behind the proxy settings, Wi-Fi up, storage mounted. */
@RunWith(RobolectricTestRunner.class)
public abstract class PhoneTestBase {
    static AdServerStub stub;
    Application app;

    @BeforeClass
    public static void startStandIn() throws Exception {
        if (stub == null) {
            stub = new AdServerStub(0);
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(stub.port()));
        }
    }

    @Before
    public void setUpPhone() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_COARSE_LOCATION);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        setNetwork(true);
        AdManager.init(app, "app00042", "secret42", 30, 5, 0, 7, false);
        AdUtils.registerUuid(app);
    }

    void setNetwork(boolean up) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(ConnectivityManager.class);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(up ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, up, up ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        shadowOf(cm).setActiveNetworkInfo(up ? wifi : null);
    }

    /** Waits until the stand-in has recorded the event. */
    static void awaitEvent(String event) throws Exception {
        await(() -> stub.events().contains(event));
    }

    /** The actions of the activities started since the last call. */
    List<String> startedActions() {
        List<String> actions = new ArrayList<>();
        for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
            actions.add(i.getAction());
        }
        return actions;
    }

    /** Delivers a package event to the receivers that the screen registered, with the screen as their context, as the phone does. */
    static void packageEvent(android.app.Activity screen, String action, String packageName) {
        Intent event = new Intent(action, android.net.Uri.parse("package:" + packageName));
        for (org.robolectric.shadows.ShadowApplication.Wrapper w : shadowOf(screen.getApplication()).getRegisteredReceivers()) {
            if (w.intentFilter.hasAction(action)) {
                w.broadcastReceiver.onReceive(screen, event);
            }
        }
    }

    /** Runs the main looper until the SDK's threads have made the condition true (10 s at most). */
    static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out; the stand-in recorded " + stub.events());
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
