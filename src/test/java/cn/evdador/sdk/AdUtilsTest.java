/*
 * Checks AdUtils, AdInfo, StringRes and DesUtil against the stub server under Robolectric. It
 * covers how init and meta-data settings are read and held in range, uuid registration, and how
 * missing ids and debug mode stop requests. It also covers ad parsing, the six-hour report window,
 * score calls and the small helpers. Server traffic is counted by prefix through the stub's event
 * log.
 */
package cn.evdador.sdk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Locale;
import org.junit.Test;

/** Jobs 1, 2, 12 and 13: settings, registration, score and helpers, with the rules they rest on. */
public class AdUtilsTest extends PhoneTestBase {

    /**
     * Counts the stub events that start with kind, such as "req" or "s/", so a test can compare
     * the count before and after a call.
     */
    static long count(String kind) {
        return stub.events().stream().filter(e -> e.startsWith(kind)).count();
    }

    @Test
    public void initStoresTheSettingsAndTheGettersReturnThem() {
        // In argument order: context, app id, secret, interval, spot timeout, change mode, channel
        // and debug flag.
        AdManager.init(app, "app1", "sec1", 45, 12, 1, 9, false);
        // With the two cached values cleared, the asserts below see what init stored elsewhere:
        // change mode 1 reads back as "true" and channel 9 as "9".
        AdUtils.setChangeMode(null);
        AdUtils.setChannelId(null);
        assertEquals("app1", AdUtils.getAppId(app));
        assertEquals("sec1", AdUtils.getAppSecret(app));
        assertEquals(45, AdUtils.getInterval(app));
        assertEquals(12, AdUtils.getSpotTimeout(app));
        assertEquals("true", AdUtils.getChangeMode(app));
        assertEquals("9", AdUtils.getChannelId(app));

        // With debug on, the given id and secret are replaced by fixed debug values.
        AdManager.init(app, "app1", "sec1", 45, 12, 1, 9, true);
        assertEquals("debug00001", AdUtils.getAppId(app));
        assertEquals("debugdebug", AdUtils.getAppSecret(app));
    }

    @Test
    public void metaDataGivesTheSettingsWhenInitDidNot() {
        // The package's meta-data is edited in place and the cached statics cleared, so the
        // getters have to read the meta-data.
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        info.applicationInfo.metaData = new Bundle();
        info.applicationInfo.metaData.putString("ADUU_SDK_APP_ID", "metaApp");
        info.applicationInfo.metaData.putInt("ADUU_SDK_SPOT_TM", 8);
        AdUtils.setAppId(null);
        AdUtils.setSpotTimeout(0);
        AdUtils.setAppSecret(null);
        assertEquals("metaApp", AdUtils.getAppId(app));
        assertEquals(8, AdUtils.getSpotTimeout(app));
        // a key that the meta-data lacks falls back to the prefs
        assertEquals("secret42", AdUtils.getAppSecret(app));
    }

    @Test
    public void intervalAndSpotTimeStayInTheirBounds() {
        // -9 is kept as it is, while 5 is raised to 20. The spot timeout stays between 5 and 60,
        // so 2 becomes 5 and 99 becomes 60.
        AdUtils.setInterval(-9);
        assertEquals(-9, AdUtils.getInterval(app));
        AdUtils.setInterval(5);
        assertEquals(20, AdUtils.getInterval(app));
        AdUtils.setSpotTimeout(2);
        assertEquals(5, AdUtils.getSpotTimeout(app));
        AdUtils.setSpotTimeout(99);
        assertEquals(60, AdUtils.getSpotTimeout(app));
    }

    @Test
    public void registrationSavesTheServersUuidAndReusesIt() throws Exception {
        // a fresh process of a host that targets Android 7 or later, which may not open world-readable prefs
        app.getApplicationInfo().targetSdkVersion = android.os.Build.VERSION_CODES.N;
        // Clearing ContextImpl's prefs cache and the uuid that AdUtils caches makes the next call
        // act like a fresh process.
        org.robolectric.util.ReflectionHelpers.setStaticField(Class.forName("android.app.ContextImpl"), "sSharedPrefsCache", null);
        Field cached = AdUtils.class.getDeclaredField("uuid");
        cached.setAccessible(true);
        cached.set(null, null);
        long registrations = count("reg");
        String uuid = AdUtils.registerUuid(app);
        // The uuid has 32 characters and is stored under "uuid" in ADUU_PREFS; a second call
        // returns it without a new reg request.
        assertEquals(32, uuid.length());
        assertEquals(uuid, app.getSharedPreferences("ADUU_PREFS", 0).getString("uuid", null));
        assertEquals(uuid, AdUtils.registerUuid(app));
        assertEquals(registrations + 1, count("reg"));
    }

    @Test
    public void initReportsTheStartOnACdmaPhone() {
        android.telephony.TelephonyManager phone = app.getSystemService(android.telephony.TelephonyManager.class);
        // An empty CDMA location gives four null parts joined by underscores, and initSdk must
        // still succeed.
        shadowOf(phone).setCellLocation(new android.telephony.cdma.CdmaCellLocation());
        assertEquals("null_null_null_null", AdUtils.getCellInfo(app));
        assertTrue(AdUtils.initSdk(app));
    }

    @Test
    public void noRequestWithoutAppIdOrSecret() {
        AdUtils.registerUuid(app);
        long before = count("req");
        // With an empty id and secret there is no ad request and no show report, and no req event
        // reaches the stub.
        AdManager.init(app, "", "", 30, 5, 0, 0, false);
        assertNull(AdUtils.requestAd(app));
        assertFalse(AdUtils.reportShow(app, AdInfo.create()));
        assertEquals(before, count("req"));
    }

    @Test
    public void anAnswerThatIsNotOkGivesNoAd() {
        AdUtils.registerUuid(app);
        // The stub doesn't know this id, so its answer isn't OK and both the ad and the score come
        // back null.
        AdUtils.setAppId("notRegisteredHere");
        assertNull(AdUtils.requestAd(app));
        assertNull(AdUtils.getScore(app));
    }

    @Test
    public void parseAdRefusesAnAdThatLacksWhatItsStyleNeeds() throws Exception {
        Method parseAd = AdUtils.class.getDeclaredMethod("parseAd", String.class);
        parseAd.setAccessible(true);
        // Rejected in turn: style 1 without a title, style 2 without a picture, style 3 without a
        // full-screen picture, an ad with no rsd, and the unknown style 4.
        assertNull(parseAd.invoke(null, "{\"c\":\"0\",\"rsd\":\"r1\",\"st\":\"1\"}"));
        assertNull(parseAd.invoke(null, "{\"c\":\"0\",\"rsd\":\"r1\",\"st\":\"2\",\"t\":\"x\"}"));
        assertNull(parseAd.invoke(null, "{\"c\":\"0\",\"rsd\":\"r1\",\"st\":\"3\"}"));
        assertNull(parseAd.invoke(null, "{\"c\":\"0\",\"st\":\"1\",\"t\":\"x\"}"));
        assertNull(parseAd.invoke(null, "{\"c\":\"0\",\"rsd\":\"r1\",\"st\":\"4\"}"));
        // t is split at "<p>" into title "a" and subtitle "b"; stc becomes the text color and o
        // the click URL.
        AdInfo ad = (AdInfo) parseAd.invoke(null, "{\"c\":\"0\",\"rsd\":\"r1\",\"st\":\"1\",\"o\":\"tel:1\",\"t\":\"a<p>b\",\"stc\":\"2\"}");
        assertEquals("a", ad.getTitle());
        assertEquals("b", ad.getSubtitle());
        assertEquals("2", ad.getTextColor());
        assertEquals("tel:1", ad.getClickUrl());
    }

    @Test
    public void isValidAsksWhatEachStyleNeeds() {
        AdInfo ad = AdInfo.create();
        ad.setStyle("1");
        assertFalse(ad.isValid());
        ad.setTitle("t");
        assertTrue(ad.isValid());
        ad.setStyle("2");
        assertFalse(ad.isValid());
        ad.putBitmap("p_bm", android.graphics.Bitmap.createBitmap(2, 2, android.graphics.Bitmap.Config.ARGB_8888));
        assertTrue(ad.isValid());
        ad.setStyle("3");
        assertFalse(ad.isValid());
    }

    @Test
    public void stringsFollowTheLocale() {
        Locale before = Locale.getDefault();
        try {
            // Simplified Chinese, traditional Chinese and US English each get their own strings;
            // the finally block restores the default so later tests keep their locale.
            Locale.setDefault(Locale.CHINA);
            assertEquals("确定", StringRes.getString("ok"));
            Locale.setDefault(Locale.TAIWAN);
            assertEquals("確定重新下載?", StringRes.getString("sure_dow_again"));
            Locale.setDefault(Locale.US);
            assertEquals("OK", StringRes.getString("ok"));
        } finally {
            Locale.setDefault(before);
        }
    }

    @Test
    public void reportsAtMostEverySixHours() {
        // The first call opens the window and records the time, so a second call right away is
        // refused. Setting lasttm back 6 h plus 1 s, that is 21,601,000 ms, opens it again.
        assertTrue(AdUtils.isTimeToReport(app));
        assertFalse(AdUtils.isTimeToReport(app));
        SharedPreferences prefs = app.getSharedPreferences("ADUU_PREFS", 0);
        prefs.edit().putLong("lasttm", System.currentTimeMillis() - 6 * 3600 * 1000L - 1000).commit();
        assertTrue(AdUtils.isTimeToReport(app));
    }

    @Test
    public void theServerKeepsTheScore() {
        // Submitting 30 gives a total of 30, subtracting 12 leaves 18, and a read returns that 18.
        assertEquals("30", AdUtils.submitScore(app, 30));
        assertEquals("18", AdUtils.subtractScore(app, 12));
        assertEquals("18", AdUtils.getScore(app));
    }

    @Test
    public void theDebugAppIsNeverScored() {
        // With debug on, score calls return null and send no s/ request.
        AdManager.init(app, "app1", "sec1", 30, 5, 0, 0, true);
        long before = count("s/");
        assertNull(AdUtils.submitScore(app, 5));
        assertNull(AdUtils.getScore(app));
        assertEquals(before, count("s/"));
    }

    @Test
    public void checkInstalledPackagesTellsMissingOlderAndSame() {
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.game";
        installed.versionCode = 3;
        installed.versionName = "1.3";
        // The package is installed at versionCode 3. A missing package reports 0, a listed version
        // 2 reports 2 and the equal version 3 reports 1, and each entry ends in a semicolon.
        shadowOf(app.getPackageManager()).installPackage(installed);
        assertEquals("com.example.none,0;com.example.game,2;com.example.game,1;",
                AdUtils.checkInstalledPackages(app, "com.example.none,1,1.0;com.example.game,2,1.2;com.example.game,3,1.3"));
    }

    @Test
    public void helpersDialTextAndDescribeTheScreen() throws Exception {
        android.app.Activity host = org.robolectric.Robolectric.buildActivity(android.app.Activity.class).setup().get();
        // Dialing and texting start intents, but an empty SMS body starts none.
        AdUtils.dialPhone(host, "10086");
        Intent dial = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:10086", dial.getDataString());
        AdUtils.sendSms(host, "10086", "hello");
        Intent sms = shadowOf(app).getNextStartedActivity();
        assertEquals("smsto:10086", sms.getDataString());
        assertEquals("hello", sms.getStringExtra("sms_body"));
        AdUtils.sendSms(host, "10086", "");
        assertNull(shadowOf(app).getNextStartedActivity());
        // The screen text starts with the width in pixels and a newline.
        assertTrue(AdUtils.getScreenInfo(app).startsWith("The absolute width:" + AdUtils.getScreenWidth(app) + "pixels\n"));
        byte[] key = "8bytekey".getBytes();
        // A DES round trip with an 8-byte key, then a round trip through the hex encoding.
        byte[] secret = DesUtil.encrypt("points=20".getBytes(), key);
        assertEquals("points=20", new String(DesUtil.decrypt(secret, key)));
        assertArrayEquals(secret, DesUtil.fromHexString(DesUtil.toHexString(secret).getBytes()));
    }

    @Test
    public void launchingAnAppThatIsNotThereDoesNotThrow() {
        // A package that isn't installed still gives true and starts no activity.
        assertTrue(AdUtils.launchApp(app, "com.example.none"));
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
