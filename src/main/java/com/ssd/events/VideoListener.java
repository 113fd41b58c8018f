package com.ssd.events;

/**
 * Callbacks a video unit makes as its ad loads, shows and closes.
 */
public interface VideoListener {
    void onVideoLoaded();

    void onVideoShown();

    void onVideoClosed();
}
