/*
 * Runs one session of the app from start to finish, with no assertions. It creates and starts the
 * activity and lets one second of main-looper time pass. It reports a new scene if the scene
 * listener is registered, then pauses, stops and destroys the activity.
 */
package com.elnedor.RooftopParkourgp;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ssd.events.Event;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The start: runs the app in Robolectric, its host here, as Android would, with its log on stdout.
 * README: mvn -q test -Dtest=Launcher
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    @Test
    public void start() {
        ActivityController<UnityPlayerActivity> controller = Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        // A second of looper time lets the startup work posted on the main thread run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // a new scene, as the game's script reports it, unless the settings disable auto interstitials
        if (Event.getUnityAppListener() != null) {
            Event.getUnityAppListener().onNewScene();
            shadowOf(Looper.getMainLooper()).idle();
        }

        // Teardown runs the activity's pause, stop and destroy callbacks, so their log lines
        // appear as well.
        controller.pause().stop().destroy();
    }
}
