package cn.evdador.sdk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

/** Jobs 5 and 6: the full-screen spot ad and the push ads. */
public class SpotAndPushTest extends PhoneTestBase {
    final List<String> heard = new ArrayList<>();

    @Test
    public void spotAdShowsCountsDownAndTellsTheListener() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AdManager.ShowAd(host, () -> heard.add("finished"));
        await(() -> shadowOf(host).peekNextStartedActivity() != null);
        Intent showAd = shadowOf(host).getNextStartedActivity();
        assertEquals("SHOWAD", showAd.getAction());

        ActivityController<AdSpotActivity> spot = Robolectric.buildActivity(AdSpotActivity.class, showAd).setup();
        AdSpotView view = (AdSpotView) ((android.view.ViewGroup) spot.get().findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(5, view.frameViews.length);
        // the window shows, as the phone's window manager tells it (Robolectric's windows stay GONE)
        spot.get().getWindow().getDecorView().dispatchWindowVisibilityChanged(android.view.View.VISIBLE);
        awaitEvent("shw " + AdManager.currentAd.getRsd());
        await(() -> spot.get().isFinishing());
        spot.pause().stop().destroy();
        assertEquals(List.of("finished"), heard);
    }

    @Test
    public void noSpotAdTellsTheListener() throws Exception {
        setNetwork(false);
        AdManager.ShowAd(Robolectric.buildActivity(Activity.class).setup().get(), () -> heard.add("finished"));
        await(() -> !heard.isEmpty());
        assertFalse(AdManager.adShowing);
    }

    @Test
    public void pushServicePostsTheAdItPolled() throws Exception {
        stub.nextAction("web:");
        AdPushManager push = new AdPushManager(app);
        push.setNotificationSound(false);
        push.startService();
        await(() -> shadowOf(app).peekNextStartedService() != null);
        Intent start = shadowOf(app).getNextStartedService();
        ServiceController<AdNotifyService> service = Robolectric.buildService(AdNotifyService.class, start).create();
        NotificationManager nm = (NotificationManager) app.getSystemService(Activity.NOTIFICATION_SERVICE);
        try {
            long end = System.currentTimeMillis() + 40000;
            while (shadowOf(nm).getAllNotifications().isEmpty() && System.currentTimeMillis() < end) {
                await(() -> true);
                Thread.sleep(200);
            }
            Notification n = shadowOf(nm).getAllNotifications().get(0);
            assertEquals(service.get().currentAd.getTitle(), shadowOf(n).getContentTitle().toString());
            assertEquals(0, n.defaults & Notification.DEFAULT_SOUND);
            Intent tap = shadowOf(n.contentIntent).getSavedIntent();
            assertEquals("WEB", tap.getAction());
            assertEquals(service.get().currentAd.getRsd(), tap.getStringExtra("rsd"));
            awaitEvent("shw " + service.get().currentAd.getRsd());
        } finally {
            push.stopService();
            service.destroy();
        }
        assertFalse(service.get().running);
    }

    @Test
    public void stoppingThePushServiceEndsItsPolling() throws Exception {
        ServiceController<AdNotifyService> service = Robolectric.buildService(AdNotifyService.class).create();
        Thread poll = org.robolectric.util.ReflectionHelpers.getField(service.get(), "pollThread");
        await(() -> poll.getState() == Thread.State.TIMED_WAITING); // the 30 s before its first request
        service.destroy();
        poll.join(5000);
        assertFalse(poll.isAlive());
    }

    @Test
    public void notificationSettingsAndTotal() {
        AdPushManager push = new AdPushManager(app);
        push.setNotificationTotal(2);
        push.setNotificationTotal(9);
        push.setNotificationIcon(android.R.drawable.star_on);
        AdNotifyService service = Robolectric.buildService(AdNotifyService.class).get();
        NotificationManager nm = (NotificationManager) app.getSystemService(Activity.NOTIFICATION_SERVICE);
        for (String action : new String[] {"dow:http://apps.example/apk/a.apk", "tel:10086", "wal:http://appwall.example/x"}) {
            AdInfo ad = AdInfo.create();
            ad.setRsd("rsdPush");
            ad.setTitle("Push");
            ad.setClickUrl(action);
            service.showNotification(ad);
        }
        List<Notification> shown = shadowOf(nm).getAllNotifications();
        assertEquals(2, shown.size());
        assertEquals(android.R.drawable.star_on, shown.get(0).icon);
        assertTrue((shown.get(0).defaults & Notification.DEFAULT_SOUND) != 0);
        List<String> taps = new ArrayList<>();
        for (Notification n : shown) {
            taps.add(shadowOf(n.contentIntent).getSavedIntent().getAction());
        }
        assertTrue(taps.containsAll(List.of("ADWALL_INFO", "TEL")));
    }
}
