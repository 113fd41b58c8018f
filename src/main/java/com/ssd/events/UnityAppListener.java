package com.ssd.events;

/**
 * Scene and app-state notices; in the tests, a new scene triggers an ad.
 */
public interface UnityAppListener {
    void onNewScene();

    void onPauseScene();

    void onResumeScene();

    void onApplicationInactive();
}
