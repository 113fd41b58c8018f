/*
 * Checks the fallback used when the settings can't be read. AdInstance must then keep auto
 * interstitials on, place the banner bottom-center and leave cross promo off with nothing cached.
 * Reading the real file afterwards gives its values, and the same AdInstance then reports cross
 * promo on. NoFillTest reuses the activity defined here.
 */
package com.ad.wrapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.res.AssetManager;

import com.elnedor.RooftopParkourgp.UnityPlayerActivity;
import com.ssd.ssdconfigsparser.ProjectParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    // the app, with a settings file that can't be read
    public static class NoSettingsActivity extends UnityPlayerActivity {
        @Override
        public AssetManager getAssets() {
            // Every getAssets call returns this new AssetManager instead of the app's own, so the
            // settings read fails.
            return new AssetManager();
        }
    }

    @Test
    public void fallsBackWhenUnreadableThenReadsTheFile() throws Exception {
        Robolectric.buildActivity(NoSettingsActivity.class).setup();
        AdInstance adInstance = AdInstance.getInstance(null);
        assertFalse(adInstance.isDisableAutoInterstitial());
        assertEquals("bottom", adInstance.verticalBannerPosition());
        assertEquals("center", adInstance.horizontalBannerPosition());
        // cross promo falls back to off, so the kinds that the keys want are not cached
        assertFalse(adInstance.enableCross());
        assertFalse(CacheCrossPromo.hasCachedVideo() || CacheCrossPromo.hasCachedBanner());

        // A failed read leaves ProjectParser's instance unset, so this call parses the file with
        // the application's own assets.
        ProjectParser settings = ProjectParser.getInstance(RuntimeEnvironment.getApplication());
        assertFalse(settings.getAdvertisingAtTheStart());
        assertFalse(settings.getDisableAutoInterstitial());
        assertTrue(settings.getCrossAd());
        assertEquals("bottom", settings.getVerticalBannerPosition());
        assertEquals("center", settings.getHorizontalBannerPosition());
        // Same AdInstance, opposite answer: enableCross is not fixed at the fallback chosen above.
        assertTrue(adInstance.enableCross());
    }
}
