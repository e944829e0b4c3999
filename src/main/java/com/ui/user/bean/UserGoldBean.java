/*
 * A reward's answer. The tests expect gold to equal the previous balance plus addGold.
 */
package com.ui.user.bean;

/**
 * Gold added by a reward, and the user's gold after it.
 */
public class UserGoldBean {
    private int addGold;
    private int gold;

    public int getAddGold() {
        return addGold;
    }

    public int getGold() {
        return gold;
    }
}
