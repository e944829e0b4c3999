/*
 * Handles the render result of a TT express ad. It reads the group, the controller and the
 * fallback visibility from the NativeAdShowTask held by its load listener. Clicks and impressions
 * are ignored.
 */
package app.ads;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

/**
 * Render events of a TT express ad: the rendered view replaces the group's content and shows the
 * group; a render failure collapses it to the task's visibility.
 */
class NativeAdExpressInteractionListener implements TTNativeExpressAd.ExpressAdInteractionListener {
    final NativeAdLoadListener loadListener;

    NativeAdExpressInteractionListener(NativeAdLoadListener loadListener) {
        this.loadListener = loadListener;
    }

    @Override
    public void onAdClicked(View view, int type) {

    }

    @Override
    public void onAdShow(View view, int type) {

    }

    @Override
    public void onRenderFail(View view, String msg, int code) {
        NativeAdShowTask task = loadListener.task;
        // Both render callbacks skip all view work once the activity is missing or finishing.
        if (task.activity != null && !task.activity.isFinishing()) {
            task.controller.setGroupVisibility(task.group, task.visibility);
        }
    }

    @Override
    public void onRenderSuccess(View view, float width, float height) {
        NativeAdShowTask task = loadListener.task;
        if (task.activity != null && !task.activity.isFinishing()) {
            // Removing the old views first leaves the rendered view as the group's only child.
            task.group.removeAllViews();
            task.group.addView(view);
            task.controller.setGroupVisibility(task.group, View.VISIBLE);
        }
    }
}
