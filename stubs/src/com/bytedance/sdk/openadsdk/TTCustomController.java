package com.bytedance.sdk.openadsdk;

/**
 * Stand-in for the TT ad SDK's privacy switches, the ones the app overrides.
 */
public abstract class TTCustomController {
    public boolean alist() { return true; }

    public boolean isCanUseWifiState() { return true; }

    public boolean isCanUseWriteExternal() { return true; }

    public boolean isCanUseAndroidId() { return true; }

    public boolean isCanUseLocation() { return true; }

    public boolean isCanUsePhoneState() { return true; }

    public boolean isCanUsePermissionRecordAudio() { return true; }
}
