package com.ssd.events;

/**
 * Calls into the video unit: check load state, show, register callbacks.
 */
public interface VideoAppListener {
    boolean isVideoLoaded();

    void showVideo();

    void showMandatoryVideo();

    void setVideoListener(VideoListener videoListener);
}
