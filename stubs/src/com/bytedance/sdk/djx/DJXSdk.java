package com.bytedance.sdk.djx;

import android.content.Context;

/**
 * Stand-in for the DJX content SDK's entry point: start always succeeds.
 */
public class DJXSdk {

    private static boolean started;

    public interface StartListener {
        void onStartComplete(boolean isSuccess, String message);
    }

    /**
     * Empty: nothing passed is kept, unlike the SDK's init.
     */
    public static void init(Context context, String configName, DJXSdkConfig config) {
    }

    public static void start(StartListener listener) {
        started = true;
        listener.onStartComplete(true, null);
    }

    public static boolean isStartSuccess() {
        return started;
    }
}
