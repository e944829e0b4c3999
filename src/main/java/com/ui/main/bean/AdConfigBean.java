/*
 * A data holder for the fetched config, with getters only. MainActivity copies showAdTime and the
 * two switches into SPUtils and passes adList on unchanged. AdListBean describes one ad position.
 */
package com.ui.main.bean;

import java.util.List;

/**
 * The app config the launcher fetches: the reward-ad interval, the two tip switches and the ad
 * list, one entry per position.
 */
public class AdConfigBean {
    /**
     * Hours between reward videos; OpenVipActivity reads it back from SPUtils with 1 as its
     * default.
     */
    private int showAdTime;
    /**
     * A String, while is_show_hot is an int; both are stored in SPUtils as given.
     */
    private String is_show_tan;
    private int is_show_hot;
    private List<AdListBean> adList;

    public int getShowAdTime() {
        return showAdTime;
    }

    public String getIs_show_tan() {
        return is_show_tan;
    }

    public int getIs_show_hot() {
        return is_show_hot;
    }

    public List<AdListBean> getAdList() {
        return adList;
    }

    /**
     * One ad position: type 1 TT, 2 image opening url, 3 image downloading an APK, 4 GDT.
     */
    public static class AdListBean {
        private String position;
        private int type;
        private String id;
        private boolean show;
        private int showtime;
        private String img;
        private String url;
        private String apkpackagename;
        private String apkname;
        private String apkpackage;

        public String getPosition() {
            return position;
        }

        public int getType() {
            return type;
        }

        public String getId() {
            return id;
        }

        public boolean isShow() {
            return show;
        }

        public int getShowtime() {
            return showtime;
        }

        public String getImg() {
            return img;
        }

        public String getUrl() {
            return url;
        }

        public String getApkpackagename() {
            return apkpackagename;
        }

        public String getApkname() {
            return apkname;
        }

        public String getApkpackage() {
            return apkpackage;
        }
    }
}
