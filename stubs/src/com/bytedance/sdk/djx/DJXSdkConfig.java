package com.bytedance.sdk.djx;

/**
 * Stand-in for the DJX content SDK's start config.
 */
public class DJXSdkConfig {

    public static class Builder {
        public DJXSdkConfig build() {
            return new DJXSdkConfig();
        }
    }
}
