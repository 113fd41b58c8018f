/*
 * Holds one listener of each kind in a volatile static field, so a listener set on one thread is
 * seen by reads on another. Setting a kind replaces the earlier listener, and passing null clears
 * it. Each getter returns null until its setter runs, so callers such as Iab must check before
 * use. Nothing here calls the listeners; it only stores and hands them out.
 */
package com.ssd.events;

/**
 * The bridge to the game's scripts: the app registers a listener of each kind here, and the
 * scripts take it with the matching getter.
 */
public class Event {
    private static volatile UnityAppListener unityAppListener;
    private static volatile InterstitialAppListener interstitialAppListener;
    private static volatile VideoAppListener videoAppListener;
    /**
     * Read by Iab after a verified purchase; while it is null, a purchase disables nothing.
     */
    private static volatile DisableAdAppListener disableAdAppListener;
    private static volatile InnerInAppAppListener innerInAppAppListener;

    public static void setUnityAppListener(UnityAppListener listener) {
        unityAppListener = listener;
    }

    public static UnityAppListener getUnityAppListener() {
        return unityAppListener;
    }

    public static void setInterstitialAppListener(InterstitialAppListener listener) {
        interstitialAppListener = listener;
    }

    public static InterstitialAppListener getInterstitialAppListener() {
        return interstitialAppListener;
    }

    public static void setVideoAppListener(VideoAppListener listener) {
        videoAppListener = listener;
    }

    public static VideoAppListener getVideoAppListener() {
        return videoAppListener;
    }

    public static void setDisableAdAppListener(DisableAdAppListener listener) {
        disableAdAppListener = listener;
    }

    public static DisableAdAppListener getDisableAdAppListener() {
        return disableAdAppListener;
    }

    public static void setInnerInAppAppListener(InnerInAppAppListener listener) {
        innerInAppAppListener = listener;
    }

    public static InnerInAppAppListener getInnerInAppAppListener() {
        return innerInAppAppListener;
    }
}
