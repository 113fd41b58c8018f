/*
 * Keeps one static list of every module Wrapper.create registered. Each activity callback goes to
 * the modules whose activity field is that same instance, compared by identity. Each call copies
 * the matching modules under the class lock, then runs their hooks outside it. Because of that, a
 * hook that adds modules neither blocks nor changes the list being iterated. onDestroy drops the
 * activity's modules after their hooks run, so later callbacks for that activity reach none.
 */
package com.ad.wrapper;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Passes each of an activity's callbacks on to the modules made for it, in the order they were
 * made.
 */
public class ActivityLifecycle {
    /**
     * Guarded by the class lock, which add, of and the removal in onDestroy all hold.
     */
    private static final List<Wrapper> wrappers = new ArrayList<>();

    static synchronized void add(Wrapper wrapper) {
        wrappers.add(wrapper);
    }

    /**
     * Returns a new list, so callers iterate a copy that later adds or removes can't change.
     * Because matching is by identity, a recreated activity gets none of the old activity's
     * modules.
     */
    private static synchronized List<Wrapper> of(Activity activity) {
        List<Wrapper> modules = new ArrayList<>();
        for (Wrapper wrapper : wrappers) {
            if (wrapper.activity == activity) {
                modules.add(wrapper);
            }
        }
        return modules;
    }

    public static void onCreate(Activity activity, Bundle savedInstanceState) {
        for (Wrapper wrapper : of(activity)) {
            wrapper.onCreate(savedInstanceState);
        }
    }

    public static void onStart(Activity activity) {
        for (Wrapper wrapper : of(activity)) {
            wrapper.onStart();
        }
    }

    public static void onResume(Activity activity) {
        for (Wrapper wrapper : of(activity)) {
            wrapper.onResume();
        }
    }

    public static void onPause(Activity activity) {
        for (Wrapper wrapper : of(activity)) {
            wrapper.onPause();
        }
    }

    public static void onStop(Activity activity) {
        for (Wrapper wrapper : of(activity)) {
            wrapper.onStop();
        }
    }

    public static void onDestroy(Activity activity) {
        List<Wrapper> modules = of(activity);
        for (Wrapper wrapper : modules) {
            wrapper.onDestroy();
        }
        // Removal comes after the hooks so every module sees onDestroy. removeAll matches by
        // equals, which Wrapper does not override, so only these exact modules go.
        synchronized (ActivityLifecycle.class) {
            wrappers.removeAll(modules);
        }
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        for (Wrapper wrapper : of(activity)) {
            wrapper.onActivityResult(requestCode, resultCode, data);
        }
    }

    public static void onBackPressed(Activity activity) {
        for (Wrapper wrapper : of(activity)) {
            wrapper.onBackPressed();
        }
    }

    public static void onConfigurationChanged(Activity activity, Configuration newConfig) {
        for (Wrapper wrapper : of(activity)) {
            wrapper.onConfigurationChanged(newConfig);
        }
    }
}
