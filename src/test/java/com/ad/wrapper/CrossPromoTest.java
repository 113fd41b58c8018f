/*
 * Checks cross promotion with the settings file read. It covers which promo kinds are cached on
 * disk, how the video banner and the banner switch sizes, and that a tap opens the promo's link.
 * It also checks that a shown promo blocks other ads until 60 s after it closes.
 */
package com.ad.wrapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.elnedor.RooftopParkourgp.UnityPlayerActivity;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CrossPromoTest {

    @Test
    public void theWantedKindsAreCachedAndShown() {
        Activity activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        AdInstance ads = AdInstance.getInstance(activity);
        // The video and banner kinds must be cached but not the interstitial; banner_2.png is one
        // cached file in the crosspromo folder under the cache dir.
        assertTrue(ads.hasCrossPromoVideoCached());
        assertTrue(ads.hasCrossPromoBannerCached());
        assertFalse(ads.hasCrossPromoInterstitialCached());
        assertTrue(new File(activity.getCacheDir(), "crosspromo/banner_2.png").isFile());

        // Each ChangeCrossPromoVideoBanner moves to the next video banner and the size follows it:
        // 320x180, then 240x320, and after two changes 320x180 again.
        assertEquals("320x180", ads.GetCrossPromoVideoWidth() + "x" + ads.GetCrossPromoVideoHeight());
        ads.ChangeCrossPromoVideoBanner();
        assertEquals("240x320", ads.GetCrossPromoVideoWidth() + "x" + ads.GetCrossPromoVideoHeight());
        ads.ChangeCrossPromoVideoBanner();
        assertEquals("320x180", ads.GetCrossPromoVideoWidth() + "x" + ads.GetCrossPromoVideoHeight());
        // ChangeCrossPromoBanner does the same for the plain banner, here reaching 468x60.
        ads.ChangeCrossPromoBanner();
        assertEquals("468x60", ads.GetCrossPromoBannerWidth() + "x" + ads.GetCrossPromoBannerHeight());

        // A click on the banner view must start an ACTION_VIEW intent for the promo's link, which
        // Robolectric records instead of launching.
        ads.GetCrossPromoBanner().performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://crosspromo.example/go/5", opened.getDataString());

        // a show clears canShow, and its close starts the cooldown
        ads.ShowCrossPromoVideoBanner();
        // canShow drops at once on show, but the cooldown runs from the dismiss: it is still false
        // 59 s later and true at 61 s.
        assertFalse(ShowInterstitial.canShow);
        ShadowDialog.getLatestDialog().dismiss();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59));
        assertFalse(ShowInterstitial.canShow);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(ShowInterstitial.canShow);
    }
}
