/*
 * A read-only holder with getters only, covering the VIP flag and expiry, the gold balance, the
 * sign-in rewards and the sign-in state.
 */
package com.ui.user.bean;

/**
 * The user's figures as the backend keeps them.
 */
public class User {
    private int vip;
    /**
     * Milliseconds, which UserCenterActivity formats with TimeUtils.millis2String.
     */
    private long vipTime;
    private int gold;
    private int signGold;
    private int signGoldVideo;
    private int registerGold;
    /**
     * The tests read 0 before today's sign-in and 1 after it.
     */
    private int isSign;

    public int getVip() {
        return vip;
    }

    public long getVipTime() {
        return vipTime;
    }

    public int getGold() {
        return gold;
    }

    public int getSignGold() {
        return signGold;
    }

    public int getSignGoldVideo() {
        return signGoldVideo;
    }

    public int getRegisterGold() {
        return registerGold;
    }

    public int getIsSign() {
        return isSign;
    }
}
