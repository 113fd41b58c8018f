/*
 * Stand-in for the AdMob SDK's banner: a 320x50 dp blue placeholder with the word "Ad".
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {
    private static final String TAG = "AdMob";
    private final String adUnitId;
    private AdListener adListener;

    public AdView(Context context, String adUnitId) {
        super(context);
        this.adUnitId = adUnitId;
        float density = getResources().getDisplayMetrics().density;
        setWidth((int) (320 * density));
        setHeight((int) (50 * density));
        setText("Ad");
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setBackgroundColor(0xFF1565C0);
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd() {
        Log.i(TAG, "banner load: " + adUnitId);
        if (adListener == null) {
            return;
        }
        // Here the result reaches the listener before loadAd returns; the real SDK fetches over
        // the network and calls back later.
        if (MobileAds.noFill) {
            adListener.onAdFailedToLoad(AdListener.ERROR_CODE_NO_FILL);
        } else {
            adListener.onAdLoaded();
        }
    }

    public void destroy() {
        adListener = null;
        Log.i(TAG, "banner destroyed: " + adUnitId);
    }
}
