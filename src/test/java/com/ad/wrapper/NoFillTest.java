/*
 * Checks what happens when no SDK fills. The AdMob and Vungle stubs are set to no fill and the
 * settings can't be read. A new scene must then show the hard promo, which clears canShow. Failed
 * loads must be retried, so once fill returns both units are ready 15 s later.
 */
package com.ad.wrapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;

import com.google.android.gms.ads.MobileAds;
import com.ssd.events.Event;
import com.vungle.publisher.VunglePub;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NoFillTest {

    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void withNothingLoadedTheHardPromoShowsAndLoadsAreRetried() {
        // The no-fill switches are set before the activity starts, so its first loads already
        // fail.
        MobileAds.setNoFill(true);
        VunglePub.setNoFill(true);
        // no cross promo either, as the settings can't be read
        Activity activity = Robolectric.buildActivity(SettingsTest.NoSettingsActivity.class).setup().get();
        idle(0);
        assertFalse(Interstitial.isReady() || Video.isReady());

        boolean[] shown = {false};
        // The hard promo's listener sets this flag, which proves the promo was shown.
        HardPromo.setListener(() -> shown[0] = true);
        Event.getUnityAppListener().onNewScene();
        idle(0);
        assertTrue(shown[0]);
        // The hard promo clears canShow, as an ad show does.
        assertFalse(ShowInterstitial.canShow);

        MobileAds.setNoFill(false);
        VunglePub.setNoFill(false);
        // With fill back, nothing is loaded at 14 s; at 15 s the retry has loaded both units, and
        // the banner is the content view's second child.
        idle(14);
        assertFalse(Interstitial.isReady() || Video.isReady());
        idle(1);
        assertTrue(Interstitial.isReady() && Video.isReady());
        assertEquals(2, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildCount());
    }
}
