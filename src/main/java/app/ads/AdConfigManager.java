/*
 * Keeps a static copy of the configured ad entries and finds one by its position string. setAdList
 * replaces the whole list, release empties it, and getAdBean scans the entries in list order.
 */
package app.ads;

import com.ui.main.bean.AdConfigBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the ad list of the app config that the launcher fetched, looked up by position.
 */
public class AdConfigManager {

    /**
     * The reward video position of the gated features.
     */
    public static final String AD_POSITION = "rewardVideo";

    /**
     * Shared by all callers. setAdList adds the entries into this list rather than keeping the
     * caller's list, so later changes to that list do not reach here.
     */
    private static final List<AdConfigBean.AdListBean> adList = new ArrayList<>();

    public static void setAdList(List<AdConfigBean.AdListBean> list) {
        adList.clear();
        if (list != null) {
            adList.addAll(list);
        }
    }

    /**
     * Null when the config has no entry for the position.
     */
    public static AdConfigBean.AdListBean getAdBean(String position) {
        for (AdConfigBean.AdListBean bean : adList) {
            // When positions repeat, the first matching entry wins. Entries whose position is null
            // are skipped.
            if (bean.getPosition() != null && bean.getPosition().equals(position)) {
                return bean;
            }
        }
        return null;
    }

    public static void release() {
        adList.clear();
    }
}
