package cn.evdador.sdk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWebView;

/** Jobs 3 and 4: the banner in a host's layout, and its clicks. */
public class BannerTest extends PhoneTestBase {
    ActivityController<Activity> host;
    FrameLayout layout;
    final List<String> heard = new ArrayList<>();

    final AdViewListener listener = new AdViewListener() {
        public void onReceiveSuccess() { heard.add("success"); }
        public void onReceiveFail(int reason) { heard.add("fail " + reason); }
        public void onAdSwitch() { heard.add("switch"); }
    };

    @Before
    public void openHost() {
        AdUtils.setInterval(-9);
        AdUtils.setChangeMode("false");
        host = Robolectric.buildActivity(Activity.class).setup();
        layout = new FrameLayout(host.get());
        host.get().setContentView(layout);
    }

    @After
    public void closeHost() {
        host.pause().stop().destroy();
    }

    AdView addBanner() {
        AdView adView = new AdView(host.get());
        adView.setAdViewListener(listener);
        layout.addView(adView);
        return adView;
    }

    AnimatedAdBase showBanner(String kind, String action) throws Exception {
        stub.nextBanner(kind);
        stub.nextAction(action);
        AdView adView = addBanner();
        await(() -> adView.getChildCount() > 0);
        return (AnimatedAdBase) adView.getChildAt(0);
    }

    static String rsd(AnimatedAdBase banner) {
        if (banner instanceof AdBannerView) return ((AdBannerView) banner).adInfo.getRsd();
        if (banner instanceof AdTextView) return ((AdTextView) banner).adInfo.getRsd();
        return ((AdSpotView2) banner).adInfo.getRsd();
    }

    @Test
    public void showsEachKindOfBannerAndReportsIt() throws Exception {
        AnimatedAdBase text = showBanner("text", "web:");
        assertTrue(text instanceof AdTextView);
        assertTrue(((AdTextView) text).text.matches("Ad title \\d+Ad subtitle \\d+"));
        awaitEvent("shw " + rsd(text));

        AnimatedAdBase icon = showBanner("icon", "web:");
        assertTrue(icon instanceof AdSpotView2);
        awaitEvent("shw " + rsd(icon));

        AnimatedAdBase picture = showBanner("picture", "web:");
        assertTrue(picture instanceof AdBannerView);
        awaitEvent("shw " + rsd(picture));
        awaitEvent("init");
        assertEquals(List.of("success", "switch", "success", "switch", "success", "switch"), heard);
        assertNull(text.getAnimation());
    }

    @Test
    public void autoSwitchPlaysADifferentAnimationEachSwitch() throws Exception {
        AdManager.init(app, "app00042", "secret42", 30, 5, 1, 7, false);
        AdUtils.setInterval(-9);
        AnimatedAdBase first = showBanner("text", "web:");
        AdView adView = (AdView) first.getParent();
        adView.showBanner(((AdTextView) first).adInfo);
        AnimatedAdBase second = (AnimatedAdBase) adView.getChildAt(0);
        assertSame(second.animationSets.get(1), second.getAnimation());
        adView.showBanner(((AdTextView) first).adInfo);
        AnimatedAdBase third = (AnimatedAdBase) adView.getChildAt(0);
        assertSame(third.animationSets.get(2), third.getAnimation());
    }

    @Test
    public void noNetworkTellsTheListener() throws Exception {
        setNetwork(false);
        AdView adView = addBanner();
        await(() -> heard.contains("fail 1"));
        assertEquals(0, adView.getChildCount());
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "hdpi")
    public void bannerTextSizeScalesWithTheScreenDensity() {
        MarqueeTextView label = new MarqueeTextView(host.get());
        label.setTextSize(10);
        assertEquals(15f, label.getPaint().getTextSize(), 0.01f);
    }

    @Test
    public void closeButtonHidesTheBanner() throws Exception {
        AnimatedAdBase banner = showBanner("picture", "web:");
        for (int i = 0; i < banner.getChildCount(); i++) {
            if (banner.getChildAt(i) instanceof Button) banner.getChildAt(i).performClick();
        }
        assertEquals(View.GONE, banner.getVisibility());
    }

    @Test
    public void webClickLoadsTheLandingPageThenShowsItFull() throws Exception {
        AnimatedAdBase banner = showBanner("picture", "web:");
        banner.performClick();
        AdWebView page = AdWebView.getInstance();
        ShadowWebView shadow = shadowOf(page);
        assertTrue(shadow.getLastLoadedUrl().startsWith("http://landing.example/ad/"));
        shadow.getWebChromeClient().onProgressChanged(page, 70);
        awaitEvent("evt 1 " + rsd(banner));
        awaitEvent("evt 2 " + rsd(banner));
        awaitEvent("evt 4 " + rsd(banner));
        assertEquals(List.of("WAPAD"), startedActions());
    }

    @Test
    public void downloadClickDownloadsTheApkAndOpensTheInstaller() throws Exception {
        AnimatedAdBase banner = showBanner("picture", "dow:");
        banner.performClick();
        DownloadView overlay = (DownloadView) banner.getChildAt(banner.getChildCount() - 1);
        assertEquals("Free Download", overlay.actionButton.getText().toString());
        overlay.actionButton.performClick();
        awaitEvent("evt 4 " + rsd(banner));
        await(() -> startedActions().contains("INSTALL_RUN"));
        assertEquals(4096, overlay.targetFile.length());
        awaitEvent("evt 2 " + rsd(banner));
    }

    @Test
    public void downloadDialogAsksThenDownloads() throws Exception {
        AnimatedAdBase banner = showBanner("text", "dow:");
        banner.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure download?", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        awaitEvent("evt 4 " + rsd(banner));
        await(() -> startedActions().contains("INSTALL_RUN"));
    }

    @Test
    public void telAndWallClicksStartTheirScreens() throws Exception {
        AnimatedAdBase tel = showBanner("icon", "tel:");
        tel.performClick();
        Intent dial = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertTrue(dial.getData().toString().startsWith("tel:1000"));
        awaitEvent("evt 1 " + rsd(tel));

        AnimatedAdBase wall = showBanner("icon", "wal:");
        wall.performClick();
        Intent info = shadowOf(app).getNextStartedActivity();
        assertEquals("ADWALL_INFO", info.getAction());
        assertTrue(info.getStringExtra("url").startsWith("http://appwall.example/"));
    }
}
