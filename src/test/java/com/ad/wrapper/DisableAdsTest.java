/*
 * Checks turning ads off. disableAd must store the flag in the ad preferences, take the banner out
 * so only the player view is left, and stop a new scene from showing a dialog. A fresh AdInstance
 * must then read the flag and log nothing for its banner, interstitial and video units, while the
 * rewarded unit still loads.
 */
package com.ad.wrapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.ViewGroup;

import com.ssd.events.Event;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class DisableAdsTest {

    @Test
    public void disablingIsStoredStopsTheUnitsAndALaterStartSkipsThem() {
        Activity activity = Robolectric.buildActivity(com.elnedor.RooftopParkourgp.UnityPlayerActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        Event.getDisableAdAppListener().disableAd(null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSharedPreferences(AdInstance.AD_PREFERENCE, Context.MODE_PRIVATE)
                .getBoolean(AdInstance.DISABLE_AD_KEY, false));
        // One child left in the content view: the player, since the banner was removed.
        assertEquals(1, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildCount());
        Event.getUnityAppListener().onNewScene();
        shadowOf(Looper.getMainLooper()).idle();
        // No ad dialog was ever shown, so the latest dialog is null.
        assertNull(ShadowDialog.getLatestDialog());

        // Clearing the log here means only the new AdInstance's output is checked below.
        ShadowLog.clear();
        assertTrue(new AdInstance(activity).isAdDisabled());
        shadowOf(Looper.getMainLooper()).idle();
        for (String unit : new String[]{"banner", "interstitial", "video"}) {
            assertTrue(ShadowLog.getLogsForTag("SSDLOG-Wrapper-" + unit).isEmpty());
        }
        // The rewarded unit still loads; its second log line names the SDK that filled it.
        assertEquals("rewarded video loaded: vungle", ShadowLog.getLogsForTag("SSDLOG-Wrapper-rewarded").get(1).msg);
    }
}
