/*
 * Robolectric test of the ad-removal purchase. It drives the in-app listener's buy through the
 * billing stub's purchase screen and checks that neither a cancelled purchase nor one that fails
 * verification turns ads off. It then drops the billing connection to check that Event gets a new
 * listener. Finally it counts the billing connect and disconnect log lines across pause, resume
 * and recreate.
 */
package com.ad.innerinapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.os.Looper;
import android.util.Log;

import com.android.vending.billing.BillingService;
import com.elnedor.RooftopParkourgp.UnityPlayerActivity;
import com.ssd.events.Event;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class IabTest {

    // the game buys; the purchase screen's result comes back to the activity
    private static ShadowLog.LogItem buy(Activity activity) {
        Event.getInnerInAppAppListener().buy();
        // The buy must start the purchase screen for a result with Iab.REQUEST_CODE, or the
        // assertion fails, so its answer can be routed back by that code.
        ShadowActivity.IntentForResult screen = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Iab.REQUEST_CODE, screen.requestCode);
        Instrumentation.ActivityResult result = BillingService.purchaseScreenResult();
        // receiveResult hands the stub's answer to the activity's onActivityResult, as the system
        // does when the screen closes.
        shadowOf(activity).receiveResult(screen.intent, result.getResultCode(), result.getResultData());
        // Runs anything the result handling posted to the main looper before the checks below.
        shadowOf(Looper.getMainLooper()).idle();
        // Ads stay on whatever the screen returned; both calls in the test expect this.
        assertFalse(Event.getDisableAdAppListener().isAdDisabled());
        // The newest SSDLOG-Iab line is taken as this purchase's outcome; if nothing was logged
        // there, get(-1) throws and the test fails.
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("SSDLOG-Iab");
        return logs.get(logs.size() - 1);
    }

    @Test
    public void noPurchaseDisablesAdsUnlessItVerifies() {
        ActivityController<UnityPlayerActivity> controller = Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        Activity activity = controller.get();
        Iab iab = (Iab) Event.getInnerInAppAppListener();
        // A result with any other request code is not for Iab, so handleActivityResult must return
        // false.
        assertFalse(iab.handleActivityResult(Iab.REQUEST_CODE + 1, Activity.RESULT_OK, null));

        // The stub owns nothing yet, so the screen returns RESULT_CANCELED and Iab must log
        // "Purchase cancelled".
        assertEquals("Purchase cancelled", buy(activity).msg);
        // Now the screen returns RESULT_OK with a remove_ads purchase and this signature, which
        // Iab must reject: it logs at ERROR level and ads stay on.
        BillingService.reportPurchase("{\"productId\":\"remove_ads\"}", "c2lnbmF0dXJl");
        assertEquals(Log.ERROR, buy(activity).type);

        // dropConnection calls onDisconnected on every connected service; after that, Event must
        // hold a different listener, not the old Iab.
        BillingService.dropConnection();
        assertNotNull(Event.getInnerInAppAppListener());
        assertNotSame(iab, Event.getInnerInAppAppListener());

        // resuming or recreating the activity leaves one billing connection open
        controller.pause().resume().recreate();
        // Over the whole test, each "connected" adds one and every other BillingService message
        // (the stub logs only "connected" and "disconnected") subtracts one; dropConnection logs
        // nothing, so the dropped connection is never subtracted.
        int open = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("BillingService")) {
            open += item.msg.equals("connected") ? 1 : -1;
        }
        assertEquals(1, open);
    }
}
