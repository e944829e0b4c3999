/*
 * Runs one GDT express load for a slot and drives the group from its listener. A loaded ad becomes
 * controller.gdtAdView, and any earlier one is destroyed first; the new view is then rendered.
 * Only a successful render puts the view in the group and shows the group. hide applies the
 * fallback visibility unless the activity is finishing.
 */
package app.ads;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;
import com.ui.main.bean.AdConfigBean;

import java.util.List;

/**
 * Loads the GDT express view of a type 4 slot and keeps it in controller.gdtAdView. The rendered
 * view replaces the group's content; no ad, a render failure or closing collapses the group to
 * the given visibility.
 */
class GdtNativeAdShowTask implements Runnable {
    final NativeAdController controller;
    final ViewGroup group;
    final Activity activity;
    final AdConfigBean.AdListBean bean;
    /**
     * The visibility the group falls back to when no ad is shown, for example View.GONE.
     */
    final int visibility;

    GdtNativeAdShowTask(NativeAdController controller, ViewGroup group, Activity activity,
                     AdConfigBean.AdListBean bean, int visibility) {
        this.controller = controller;
        this.group = group;
        this.activity = activity;
        this.bean = bean;
        this.visibility = visibility;
    }

    @Override
    public void run() {
        new NativeExpressAD(activity, bean.getId(), new NativeExpressAD.NativeExpressADListener() {
            @Override
            public void onNoAD(AdError adError) {
                hide();
            }

            @Override
            public void onADLoaded(List<NativeExpressADView> list) {
                // An empty result leaves the group as it was. A finishing activity gets no new
                // view.
                if (list == null || list.isEmpty() || activity.isFinishing())
                    return;
                // Destroying the previous view first keeps only one live express view per
                // controller.
                if (controller.gdtAdView != null)
                    controller.gdtAdView.destroy();
                // Only the first view of the list is used, and loadAD(1) asks for just one.
                controller.gdtAdView = list.get(0);
                controller.gdtAdView.render();
            }

            @Override
            public void onRenderFail(NativeExpressADView view) {
                hide();
            }

            @Override
            public void onRenderSuccess(NativeExpressADView view) {
                if (activity.isFinishing())
                    return;
                group.removeAllViews();
                group.addView(view);
                controller.setGroupVisibility(group, View.VISIBLE);
            }

            @Override
            public void onADClosed(NativeExpressADView view) {
                // Closing both empties the group and collapses it, so the closed ad's view is not
                // left behind.
                group.removeAllViews();
                hide();
            }
        }).loadAD(1);
    }

    private void hide() {
        if (!activity.isFinishing())
            controller.setGroupVisibility(group, visibility);
    }
}
