/*
 * Checks the start of UnityPlayerActivity. It expects no title bar and the Unity player as the
 * first, focused child of the content view, taking key input. The interstitial and video units
 * must be loaded and the banner must be the second child, placed bottom-center. A Flurry session
 * must be open only while the activity is started.
 */
package com.elnedor.RooftopParkourgp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import com.ad.wrapper.Interstitial;
import com.ad.wrapper.Video;
import com.flurry.android.FlurryAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void startsThePlayerAndTheModules() {
        ActivityController<UnityPlayerActivity> controller = Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        UnityPlayerActivity activity = controller.get();

        assertTrue(activity.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertSame(activity.mUnityPlayer, content.getChildAt(0));
        assertTrue(activity.mUnityPlayer.isFocused());
        // The stub player's injectEvent returns true for every event, so a handled key is expected
        // here.
        assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));

        // the ad modules heard onCreate and set their SDKs, which AdInstance's units loaded
        assertTrue(Interstitial.isReady());
        assertTrue(Video.isReady());
        View banner = content.getChildAt(1);
        // Bottom and horizontal center match the file's vertical_banner_position and
        // horizontal_banner_position, which SettingsTest reads.
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);

        // Flurry's session runs while the activity is started
        assertTrue(FlurryAgent.isSessionActive());
        // Pause and stop must end the session that start opened; the stub's onEndSession clears
        // the flag.
        controller.pause().stop();
        assertFalse(FlurryAgent.isSessionActive());
    }
}
