/*
 * Holds the gold added by one daily sign.
 */
package com.ui.main.bean;

/**
 * Result of a daily sign: the gold it added.
 */
public class Sign {
    private int gold;

    public int getGold() {
        return gold;
    }
}
