/*
 * Keeps one RewardedVideo. The SDK from setVideoInterface and the activity from the latest
 * getInstance are static and read by the load runnable on the main looper. start queues one load.
 * The listener only logs, so nothing here retries a failed load or shows the video.
 */
package com.ad.wrapper;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.ssd.events.SdkListener;
import com.ssd.utils.Logger;

/**
 * Loads a rewarded video through the SDK set with setVideoInterface. It starts whether or not ads
 * are disabled.
 */
public class RewardedVideo {
    private static final String TAG = "SSDLOG-Wrapper-rewarded";
    private static volatile RewardedVideo instance;

    private static final Handler handler = new Handler(Looper.getMainLooper());

    private static VideoInterface videoInterface;
    private static Activity activity;
    private static SdkListener sdkListener = new SdkListener() {
        @Override
        public void request(String sdkName) {
            Logger.d(TAG, "rewarded video request: " + sdkName);
        }

        @Override
        public void loaded(String sdkName) {
            Logger.d(TAG, "rewarded video loaded: " + sdkName);
        }

        @Override
        public void failed(String sdkName) {
            Logger.d(TAG, "rewarded video failed: " + sdkName);
        }

        @Override
        public void shown(String sdkName) {
            Logger.d(TAG, "rewarded video shown: " + sdkName);
        }

        @Override
        public void clicked(String sdkName) {
            Logger.d(TAG, "rewarded video clicked: " + sdkName);
        }

        @Override
        public void closed(String sdkName) {
            Logger.d(TAG, "rewarded video closed: " + sdkName);
        }
    };

    /**
     * Skipped when no SDK is set, and nothing re-queues it.
     */
    private static Runnable loadRunnable = new Runnable() {
        @Override
        public void run() {
            if (videoInterface != null) {
                videoInterface.loadVideo(activity, sdkListener);
            }
        }
    };

    // singleTones
    public static RewardedVideo getInstance(AdInstance adInstance, Activity activity) {
        // The instance holds no state; every call returns the same one.
        if (instance == null) {
            synchronized (RewardedVideo.class) {
                instance = new RewardedVideo();
            }
        }
        // Updated on every call, unlike the instance, so loads use the most recent activity.
        RewardedVideo.activity = activity;
        return instance;
    }

    public void start() {
        // Removing first means repeated start calls queue only one load.
        handler.removeCallbacks(loadRunnable);
        handler.post(loadRunnable);
    }

    public static void setVideoInterface(VideoInterface videoInterfaceSdk) {
        // Null is ignored, so an earlier SDK stays in place.
        if (videoInterfaceSdk != null) {
            videoInterface = videoInterfaceSdk;
        }
    }
}
