package com.bytedance.sdk.dp;

import android.content.Context;

/**
 * Stand-in for the DP content SDK's entry point: start always succeeds.
 */
public class DPSdk {

    private static boolean started;

    public interface StartListener {
        void onStartComplete(boolean isSuccess, String message);
    }

    /**
     * Empty: nothing passed is kept, unlike the SDK's init.
     */
    public static void init(Context context, String configName, DPSdkConfig config) {
    }

    public static void start(StartListener listener) {
        started = true;
        listener.onStartComplete(true, null);
    }

    public static boolean isStartSuccess() {
        return started;
    }
}
