/*
 * Stand-in for the AdMob SDK (with AdListener, AdView and InterstitialAd beside it): loads fill at
 * once, unless a test's call to setNoFill asks for no fill.
 */
package com.google.android.gms.ads;

public class MobileAds {
    static boolean noFill;

    public static void setNoFill(boolean noFill) {
        MobileAds.noFill = noFill;
    }
}
