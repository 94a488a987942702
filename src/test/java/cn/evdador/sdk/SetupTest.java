package cn.evdador.sdk;

import static org.junit.Assert.*;

import org.junit.Test;

public class SetupTest extends PhoneTestBase {
    @Test
    public void registersDevice() throws Exception {
        AdUtils.saveUuid(app, null);
        String uuid = AdUtils.registerUuid(app);
        assertNotNull(uuid);
        assertTrue(stub.events().contains("reg"));
        AdInfo ad = AdUtils.requestAd(app);
        assertNotNull(ad);
        System.out.println("AD " + ad.getStyle() + " " + ad.getClickUrl() + " " + ad.isValid());
    }
}
