/*
 * VIP sales data: the purchasable packages, each with id, name, price text, length in days,
 * description and discount text, and the VIP benefits as plain strings.
 */
package com.ui.user.bean;

import java.util.List;

/**
 * The VIP packages on sale and what VIP gives.
 */
public class VipBean {
    public List<VipPackage> packages;
    public List<String> equities;

    public static class VipPackage {
        public int id;
        public String name;
        public String price;
        public int days;
        public String dec;
        public String discount;
    }
}
