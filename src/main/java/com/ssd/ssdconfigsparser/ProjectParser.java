/*
 * Parses one JSON asset into five immutable settings and hands out a single shared instance, built
 * lazily on the first request. getInstance uses double-checked locking over a volatile field, so
 * concurrent first callers parse the file only once, and every later call returns the same object
 * and never uses its Context. A missing asset, missing key or wrong type throws out of getInstance
 * before instance is assigned, so it stays null and the next call tries again.
 */
package com.ssd.ssdconfigsparser;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The project's settings, read from assets/project_config.json once per process.
 */
public class ProjectParser {
    private static final String CONFIG_FILE = "project_config.json";

    /**
     * Volatile because the double-checked locking in getInstance needs the unlocked read to see a
     * fully built object.
     */
    private static volatile ProjectParser instance;

    private final boolean advertisingAtTheStart;
    private final boolean disableAutoInterstitial;
    private final boolean crossAd;
    private final String verticalBannerPosition;
    private final String horizontalBannerPosition;

    // constructors
    private ProjectParser(JSONObject config) throws JSONException {
        // Every key is required: a missing one throws JSONException here, so no partly filled
        // object is ever published.
        advertisingAtTheStart = config.getBoolean("advertising_at_the_start");
        disableAutoInterstitial = config.getBoolean("disable_auto_interstitial");
        crossAd = config.getBoolean("cross_ad");
        verticalBannerPosition = config.getString("vertical_banner_position");
        horizontalBannerPosition = config.getString("horizontal_banner_position");
    }

    // singleTones
    public static ProjectParser getInstance(Context context) throws IOException, JSONException {
        // Fast path without the lock once built; the second check inside the lock stops two
        // threads that both saw null from each parsing the file.
        if (instance == null) {
            synchronized (ProjectParser.class) {
                if (instance == null) {
                    // Try-with-resources closes the asset stream even when parsing throws.
                    try (InputStream in = context.getAssets().open(CONFIG_FILE)) {
                        byte[] buffer = new byte[in.available()];
                        in.read(buffer);
                        instance = new ProjectParser(new JSONObject(new String(buffer, "UTF-8")));
                    }
                }
            }
        }
        return instance;
    }

    public boolean getAdvertisingAtTheStart() {
        return advertisingAtTheStart;
    }

    public boolean getDisableAutoInterstitial() {
        return disableAutoInterstitial;
    }

    public boolean getCrossAd() {
        return crossAd;
    }

    public String getVerticalBannerPosition() {
        return verticalBannerPosition;
    }

    public String getHorizontalBannerPosition() {
        return horizontalBannerPosition;
    }
}
