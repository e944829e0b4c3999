/*
 * Starts the app's libraries in a fixed order: the base class first, then utilcode, the router and
 * the ad SDK.
 */
package com.app;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.Utils;
import com.mier.common.app.App;

import app.ads.AdSdkInitializer;

/**
 * The app's start: utilcode, the router and the ad SDK.
 */
public class Application extends App {

    /**
     * True until the one-off update check after start has run.
     */
    public static boolean IS_LEGAL_VERSION = true;

    @Override
    public void onCreate() {
        // Runs first so that App.getContext is already set while the libraries below start.
        super.onCreate();
        Utils.init(this);
        ARouter.init(this);
        AdSdkInitializer.init(this);
    }
}
