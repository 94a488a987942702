/*
 * Drives AdSpotActivity through each intent action under Robolectric and checks what it loads,
 * starts, shows and reports to the stub server. The helpers build the screen from an action and
 * extra pairs, register a launchable package and announce an installed package. Waits on
 * background threads go through the inherited await and awaitEvent. Robolectric records started
 * activities without running them, so the tests read them back from the shadow application.
 */
package cn.evdador.sdk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.webkit.WebView;
import java.util.Map;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

/** Jobs 7 to 11: the SDK's own screen for each action. */
public class AdSpotActivityTest extends PhoneTestBase {

    /**
     * Extras come as key, value pairs, so open("WEB", "url", u, "rsd", r) sets url and rsd;
     * setup() takes the activity to resumed and visible.
     */
    ActivityController<AdSpotActivity> open(String action, String... extras) {
        Intent intent = new Intent(app, AdSpotActivity.class).setAction(action);
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return Robolectric.buildActivity(AdSpotActivity.class, intent).setup();
    }

    /**
     * Adds a launcher entry whose activity is packageName + ".Main", so launching that package
     * resolves to an activity.
     */
    void installLaunchable(String packageName) {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(packageName);
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = packageName;
        info.activityInfo.name = packageName + ".Main";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(launch, info);
    }

    /**
     * Hands the screen an ACTION_PACKAGE_ADDED event for the package through the inherited
     * packageEvent.
     */
    void addPackage(ActivityController<AdSpotActivity> screen, String packageName) {
        packageEvent(screen.get(), Intent.ACTION_PACKAGE_ADDED, packageName);
    }

    @Test
    public void landingPageReportsItsProgressAndShowsLoadErrors() throws Exception {
        // The "web:" prefix is stripped before loading, as the next assert shows.
        AdSpotActivity screen = open("WEB", "url", "web:http://landing.example/ad/70.html", "rsd", "rsd70").get();
        ShadowWebView page = shadowOf(screen.webView);
        assertEquals("http://landing.example/ad/70.html", page.getLastLoadedUrl());
        // the bridge is the app wall's: an advertiser's page does not get it
        assertNull(page.getJavascriptInterface("AduuJS"));
        // After these two progress steps, the four events are awaited one after another on the
        // stub.
        page.getWebChromeClient().onProgressChanged(screen.webView, 75);
        page.getWebChromeClient().onProgressChanged(screen.webView, 95);
        for (String event : new String[] {"evt 1 rsd70", "evt 2 rsd70", "evt 4 rsd70", "evt 5 rsd70"}) {
            awaitEvent(event);
        }

        page.getWebViewClient().shouldOverrideUrlLoading(screen.webView, "http://landing.example/ad/71.html");
        assertEquals("http://landing.example/ad/71.html", page.getLastLoadedUrl());
        // WebView keeps its history and hands its keys to the listener through its engine, which Robolectric leaves out
        page.setCanGoBack(true);
        // getListenerInfo and mOnKeyListener are View internals, read by reflection to reach the
        // key listener that the screen set.
        Object listeners = ReflectionHelpers.callInstanceMethod(screen.webView, "getListenerInfo");
        View.OnKeyListener keys = ReflectionHelpers.getField(listeners, "mOnKeyListener");
        assertTrue(keys.onKey(screen.webView, KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        // With canGoBack true, BACK is consumed and turns into exactly one goBack.
        assertEquals(1, page.getGoBackInvocations());

        RelativeLayout layout = (RelativeLayout) screen.webView.getParent();
        // After a load error the screen reports evt 3 and puts an image at index 0 of the page's
        // layout.
        page.getWebViewClient().onReceivedError(screen.webView, -2, "offline", "http://landing.example/ad/70.html");
        awaitEvent("evt 3 rsd70");
        assertTrue(layout.getChildAt(0) instanceof ImageView);
    }

    @Test
    public void downloadActionDownloadsTheApkThenOpensTheInstallScreen() throws Exception {
        // Same flow as the landing page, but the "dow:" prefix leads to a download instead of a
        // page.
        ActivityController<AdSpotActivity> screen = open("DOW", "url", "dow:http://apps.example/apk/app80.apk", "rsd", "rsd80");
        awaitEvent("evt 4 rsd80");
        // The cached APK must hold all 4096 bytes the stub serves.
        assertEquals(4096, AdUtils.getCacheFile(app, "app80.apk").length());
        // The install screen is started from a worker thread, so the test polls until Robolectric
        // has recorded it.
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals("INSTALL_RUN", install.getAction());
        assertEquals("app80.apk", install.getStringExtra("file"));
        assertEquals("APK_INSTALL", install.getStringExtra("install_from"));
        assertTrue(stub.events().containsAll(java.util.List.of("evt 1 rsd80", "evt 2 rsd80")));
        // Once it hands over to the install screen, the download screen finishes itself.
        assertTrue(screen.get().isFinishing());
    }

    @Test
    public void noNetworkOrNoStorageShowsAToast() throws Exception {
        // Without network, the DOW screen shows the networking toast.
        setNetwork(false);
        open("DOW", "url", "dow:http://apps.example/apk/app81.apk", "rsd", "rsd81");
        assertEquals("Networking fails, check the network settings!", ShadowToast.getTextOfLatestToast());
        setNetwork(true);
        // With storage removed, just constructing a DownloadView shows the toast, and no file is
        // written.
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_REMOVED);
        AdInfo ad = AdInfo.create();
        new DownloadView(open("WEB", "url", "web:http://landing.example/", "rsd", "r").get(), ad, "http://apps.example/apk/app82.apk");
        assertEquals("Removed SD card", ShadowToast.getTextOfLatestToast());
        assertFalse(AdUtils.getCacheFile(app, "app82.apk").exists());
    }

    @Test
    public void aDownloadUrlWithoutAnExtensionNamesTheFileAfterItsLastSegment() throws Exception {
        // The name of a download URL with no extension is its last segment, "app83", with nothing
        // added; only that file is checked.
        AdInfo ad = AdInfo.create();
        ad.setRsd("rsd83");
        ad.setClickUrl("dow:http://apps.example/apk/app83");
        android.app.Activity host = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        new DownloadDialog(host, ad, "http://apps.example/apk/app84");
        AdSpotView.getInstance(host, ad).performClick();
        awaitEvent("evt 4 rsd83");
        assertTrue(AdUtils.getCacheFile(app, "app83").exists());
    }

    @Test
    public void installWatchReportsTheInstallAndLaunchesTheApp() throws Exception {
        // Registered first so the app can be launched once it counts as installed.
        installLaunchable("com.example.game");
        ActivityController<AdSpotActivity> screen = open("INSTALL_RUN", "file", "app90.apk", "install_from", "APK_INSTALL", "rsd", "rsd90");
        // The first activity started is the system installer, viewing the cached APK.
        Intent installer = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        assertTrue(installer.getData().getPath().endsWith("aduucache/app90.apk"));
        addPackage(screen, "com.example.game");
        // One install yields evt 6 once and evt 7 twice.
        await(() -> stub.events().contains("evt 6 rsd90") && stub.events().stream().filter("evt 7 rsd90"::equals).count() == 2);
        assertEquals("com.example.game", shadowOf(app).getNextStartedActivity().getPackage());
        assertTrue(screen.get().isFinishing());
        screen.pause().stop().destroy();
    }

    @Test
    public void downloadManagerMarksStoppedDownloadsAndOffersThemAgain() throws Exception {
        // The saved entry's fields are joined by '#': file name, URL, two numbers and the rsd.
        app.getSharedPreferences("downloadinfo", 0).edit()
                .putString("app91.apk", "app91.apk#http://apps.example/apk/app91.apk#0#4096#rsd91").commit();
        ActivityController<AdSpotActivity> screen = open("DOWNLOADMNG");
        AdSpotActivity manager = screen.get();
        // Expanding group 0 creates the rows as child views, so row 1 can be read.
        manager.listView.expandGroup(0);
        // No download is running for app91.apk, so DownloadPollTask marks it within about a
        // second.
        await(() -> ((String) ((Map) manager.itemMaps.get(0)).get("APKNAME")).startsWith("STOP! "));
        assertEquals("STOP! app91.apk", ((android.widget.TextView) manager.listView.getChildAt(1).findViewById(0x12e)).getText().toString());

        // Long-clicking row 1 and then building the context menu puts "Download Again" at item 0;
        // running it leads to evt 4 and another install screen.
        new ItemLongClickListener(manager).onItemLongClick(manager.listView, null, 1, 1);
        com.android.internal.view.menu.ContextMenuBuilder menu = new com.android.internal.view.menu.ContextMenuBuilder(manager);
        new ContextMenuBuilder(manager).onCreateContextMenu(menu, manager.listView, null);
        MenuItem again = menu.getItem(0);
        assertEquals("Download Again", again.getTitle().toString());
        menu.performItemAction(again, 0);
        awaitEvent("evt 4 rsd91");
        await(() -> "INSTALL_RUN".equals(shadowOf(app).peekNextStartedActivity() == null ? null : shadowOf(app).peekNextStartedActivity().getAction()));

        // The close button finishes the manager.
        manager.closeButton.performClick();
        assertTrue(manager.isFinishing());
    }

    @Test
    public void appWallDownloadCreditsThePointsOnInstall() throws Exception {
        installLaunchable("com.example.wallapp");
        AdSpotActivity wall = open("ADWALL").get();
        String uuid = AdUtils.getUuid(app);
        ShadowWebView page = shadowOf(wall.webView);
        // The wall URL carries the registered uuid and the pid app00042 from the test setup.
        assertEquals("http://appwall.example/appwall/list.do?uuid=" + uuid + "&pid=app00042", page.getLastLoadedUrl());

        AdWallBridge bridge = (AdWallBridge) page.getJavascriptInterface("AduuJS");
        // In bridge order: pid, uuid, oid, title, size, url, file name, points 20 and reward type
        // 1.
        bridge.download("app00042", uuid, "offer1", "Wall app", "4KB", "http://apps.example/apk/wall1.apk", "wall1.apk", "20", "1");
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals("INSTALL_RUN", install.getAction());
        assertEquals("ADWALL", install.getStringExtra("install_from"));
        // The page's last call is downEnd with the uuid the bridge was handed.
        assertEquals("javascript:downEnd('" + uuid + "')", page.getLastLoadedUrl());
        assertTrue(stub.events().containsAll(java.util.List.of("wallevt 2", "wallevt 4")));

        // The INSTALL_RUN intent that the wall sent is opened as a real screen, which watches for
        // the install.
        ActivityController<AdSpotActivity> watch = Robolectric.buildActivity(AdSpotActivity.class, install).setup();
        addPackage(watch, "com.example.wallapp");
        await(() -> stub.events().containsAll(java.util.List.of("wallevt 6", "wallevt 7")));
        assertEquals("javascript:actEnd('" + uuid + "')", page.getLastLoadedUrl());
        // The points "20" from the download call end up as 20 in localpoints.
        assertEquals(20, app.getSharedPreferences("ADUU_PREFS", 0).getLong("localpoints", 0));
        assertTrue(AdUtils.getCacheFile(app, "wall1.apk").exists());

        // a link off the wall leaves the bridge behind
        page.getWebViewClient().shouldOverrideUrlLoading(wall.webView, "http://landing.example/ad/72.html");
        assertNull(page.getJavascriptInterface("AduuJS"));
    }
}
