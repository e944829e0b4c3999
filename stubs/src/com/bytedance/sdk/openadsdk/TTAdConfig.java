package com.bytedance.sdk.openadsdk;

/**
 * Stand-in for the TT ad SDK's start config: the builder's setters accept and drop their values.
 */
public class TTAdConfig {

    public static class Builder {
        public Builder appId(String appId) { return this; }

        public Builder useMediation(boolean use) { return this; }

        public Builder useTextureView(boolean use) { return this; }

        public Builder appName(String name) { return this; }

        public Builder titleBarTheme(int theme) { return this; }

        public Builder allowShowNotify(boolean allow) { return this; }

        public Builder debug(boolean debug) { return this; }

        public Builder directDownloadNetworkType(int type) { return this; }

        public Builder supportMultiProcess(boolean support) { return this; }

        public Builder customController(TTCustomController controller) { return this; }

        /**
         * The SDK's config carries the values set; this one is always blank.
         */
        public TTAdConfig build() { return new TTAdConfig(); }
    }
}
