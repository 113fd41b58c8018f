/*
 * Checks the order and spacing of full-screen ads. The first new scene shows the video rather than
 * an interstitial, and interstitials then stay unavailable for the default 60 s and later for a
 * shorter block time set by the game. Each ad is ended by dismissing the latest dialog, which is
 * how the ad stubs present it.
 */
package com.ad.wrapper;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import com.elnedor.RooftopParkourgp.UnityPlayerActivity;
import com.ssd.events.Event;
import com.ssd.events.InterstitialAppListener;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CooldownTest {

    /**
     * idleFor advances the main looper's clock and runs the tasks due by then; idle(0) runs only
     * what is already due.
     */
    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    // shows the next ad, which the player then closes
    private static Dialog showAndClose(Runnable request) {
        request.run();
        // Runs what the request posted, so the ad's dialog exists before it is fetched.
        idle(0);
        Dialog ad = ShadowDialog.getLatestDialog();
        // Dismissing fires the stub's dismiss listener, which reports the close; the second idle
        // runs what that close posts.
        ad.dismiss();
        idle(0);
        return ad;
    }

    @Test
    public void aSceneShowsTheVideoFirstAndTheCooldownBlocksTheNext() {
        Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        idle(0);
        InterstitialAppListener game = Event.getInterstitialAppListener();

        Dialog video = showAndClose(() -> Event.getUnityAppListener().onNewScene());
        assertTrue(Video.isShow);
        assertFalse(Interstitial.isShow);

        // 60 s of cooldown by default
        assertFalse(game.isInterstitialLoaded());
        // A show asked for during the cooldown brings up nothing: 59 s later the latest dialog is
        // still the video.
        game.showInterstitial();
        idle(59);
        assertSame(video, ShadowDialog.getLatestDialog());
        assertFalse(game.isInterstitialLoaded());
        // At 61 s after the close the block has passed, so an interstitial counts as loaded again.
        idle(2);
        assertTrue(game.isInterstitialLoaded());

        // The 30 s block applies from the next close: the show now gives a new dialog, blocked 29
        // s after its close and available again at 31 s.
        game.setInterstitialBlockTime(30);
        assertNotSame(video, showAndClose(game::showInterstitial));
        idle(29);
        assertFalse(game.isInterstitialLoaded());
        idle(2);
        assertTrue(game.isInterstitialLoaded());
    }
}
