package com.bytedance.sdk.dp;

/**
 * Stand-in for the DP content SDK's start config: the debug switch is dropped.
 */
public class DPSdkConfig {

    public static class Builder {
        public Builder debug(boolean debug) {
            return this;
        }

        public DPSdkConfig build() {
            return new DPSdkConfig();
        }
    }
}
