/*
 * Each call reopens the named preferences file. putBoolean uses apply, so it returns at once and
 * the write reaches disk in the background, while reads in this process see the new value
 * immediately.
 */
package com.ssd.utils;

import android.content.Context;

/**
 * Booleans kept in named private preferences; an absent key reads as false.
 */
public class SharedPreferenceUtils {

    public static boolean getBoolean(Context context, String preferences, String key) {
        return context.getSharedPreferences(preferences, Context.MODE_PRIVATE).getBoolean(key, false);
    }

    public static void putBoolean(Context context, String preferences, String key, boolean value) {
        context.getSharedPreferences(preferences, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }
}
