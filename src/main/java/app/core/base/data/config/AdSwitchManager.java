/*
 * A single instance whose getters and setters read and write the default SPUtils preferences on
 * every call. Nothing is cached, so values survive restarts.
 */
package app.core.base.data.config;

import com.blankj.utilcode.util.SPUtils;

/**
 * The user's state kept on the device: token, first-run login state, VIP and the sound switch.
 * Ads are off for VIP users.
 */
public class AdSwitchManager {

    private static final AdSwitchManager INSTANCE = new AdSwitchManager();

    public static AdSwitchManager getInstance() {
        return INSTANCE;
    }

    public String getToken() {
        return SPUtils.getInstance().getString("token", "");
    }

    public void setToken(String token) {
        // A null token is stored as an empty string, so it reads back as empty.
        SPUtils.getInstance().put("token", token == null ? "" : token);
    }

    /**
     * -1 until the first-use guide is finished, 0 after it.
     */
    public int getLoginState() {
        return SPUtils.getInstance().getInt("loginState", -1);
    }

    public void setLoginState(int state) {
        SPUtils.getInstance().put("loginState", state);
    }

    public void setVip(int vip) {
        SPUtils.getInstance().put("vip", vip);
    }

    public boolean isVip() {
        // Only the value 1 means VIP. A missing key reads as 0.
        return SPUtils.getInstance().getInt("vip", 0) == 1;
    }

    public boolean isSoundEnabled() {
        // Sound is on until the user turns it off.
        return SPUtils.getInstance().getBoolean("switchSound", true);
    }

    public void setSoundEnabled(boolean enabled) {
        SPUtils.getInstance().put("switchSound", enabled);
    }

    public boolean isAdDisabled() {
        return isVip();
    }
}
