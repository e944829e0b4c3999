/*
 * Holds the application context in a static field from onCreate on, and hands it out through
 * getContext.
 */
package com.mier.common.app;

import android.content.Context;

/**
 * Base application: keeps the application context for code that has no other at hand.
 */
public class App extends android.app.Application {

    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }

    /**
     * Returns null until onCreate has run.
     */
    public static Context getContext() {
        return context;
    }
}
