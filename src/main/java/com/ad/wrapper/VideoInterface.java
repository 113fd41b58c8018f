/*
 * Implemented by video modules for both Video and RewardedVideo; loads report through the
 * listener.
 */
package com.ad.wrapper;

import android.app.Activity;

import com.ssd.events.SdkListener;

/**
 * A video SDK, as an ad module sets it for Video or RewardedVideo.
 */
public interface VideoInterface {
    void loadVideo(Activity activity, SdkListener sdkListener);

    void showVideo();

    void disableAd();
}
