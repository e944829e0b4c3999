/*
 * A Runnable that starts a TT express load for one configured slot. The task itself is handed to
 * NativeAdLoadListener, whose render listener later reads the task's group, controller and
 * visibility.
 */
package app.ads;

import android.app.Activity;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.ui.main.bean.AdConfigBean;

/**
 * Loads the TT express ad of a type 1 slot; NativeAdLoadListener takes the result. Until TT has
 * started there is no ad manager, and the slot collapses as on a load error.
 */
class NativeAdShowTask implements Runnable {
    final NativeAdController controller;
    final ViewGroup group;
    final Activity activity;
    final AdConfigBean.AdListBean bean;
    final int visibility;
    final boolean withDislike;

    NativeAdShowTask(NativeAdController controller, ViewGroup group, Activity activity,
                     AdConfigBean.AdListBean bean, int visibility, boolean withDislike) {
        this.controller = controller;
        this.group = group;
        this.activity = activity;
        this.bean = bean;
        this.visibility = visibility;
        this.withDislike = withDislike;
    }

    @Override
    public void run() {
        TTAdManager adManager = AdSdkInitializer.getAdManager();
        // Without an ad manager nothing loads, so the group goes straight to its fallback
        // visibility.
        if (adManager == null) {
            controller.setGroupVisibility(group, visibility);
            return;
        }

        // The slot carries only the code id from the config entry, plus deep-link support.
        AdSlot slot = new AdSlot.Builder()
                .setCodeId(bean.getId())
                .setSupportDeepLink(true)
                .build();
        adManager.createAdNative(activity).loadNativeExpressAd(slot, new NativeAdLoadListener(this));
    }
}
