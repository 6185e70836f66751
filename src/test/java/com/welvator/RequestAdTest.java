/*
 * Robolectric tests for how RequestAd chooses ad unit ids. With the default or a disabled status
 * it returns the resource ids. With an enabled status it rotates according to a rate stored
 * through PrefManager.
 */
package com.welvator;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RequestAdTest {

    private final Application application = RuntimeEnvironment.getApplication();
    private final RequestAd requestAd = new RequestAd(application);
    /**
     * PrefManager is built without a context, yet values set through it change what RequestAd
     * returns, so both use the same stored settings.
     */
    private final PrefManager prefManager = new PrefManager();
    private final String banner = application.getString(R.string.banner);
    private final String inter = application.getString(R.string.inter);

    @Test
    public void resourceIdsWhileStatusIsDefaultOrDisabled() {
        assertEquals(banner, requestAd.requestBanner());
        assertEquals(inter, requestAd.requestInter());
        prefManager.setStatus("disabled");
        prefManager.setBanner("pref-banner");
        prefManager.setInter("pref-inter");
        prefManager.setRate("1:2");
        assertEquals(banner, requestAd.requestBanner());
        assertEquals(inter, requestAd.requestInter());
    }

    @Test
    public void rateRotatesBannerAndInterApart() {
        prefManager.setStatus("enabled");
        prefManager.setBanner("pref-banner");
        prefManager.setInter("pref-inter");
        prefManager.setRate("1:2");
        // With rate 1:2, banner calls alternate between the stored id and the resource id.
        // Interstitial calls alternate the same way, but each kind keeps its own count.
        assertEquals("pref-banner", requestAd.requestBanner());
        assertEquals(banner, requestAd.requestBanner());
        assertEquals("pref-banner", requestAd.requestBanner());
        assertEquals("pref-inter", requestAd.requestInter());
        assertEquals(banner, requestAd.requestBanner());
        assertEquals(inter, requestAd.requestInter());
    }
}
