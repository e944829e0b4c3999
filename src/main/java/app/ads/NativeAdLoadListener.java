/*
 * Receives the TT express ad load result for one NativeAdShowTask and reads its controller,
 * container, activity and fallback visibility. On error it applies the fallback visibility. On
 * success it keeps only the first ad on the controller, attaches the interaction listener and, if
 * requested, the dislike listener, then calls render. Both results are ignored once the activity
 * is finishing.
 */
package app.ads;

import com.blankj.utilcode.util.LogUtils;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

class NativeAdLoadListener implements TTAdNative.NativeExpressAdListener {
    final NativeAdShowTask task;

    NativeAdLoadListener(NativeAdShowTask task) {
        this.task = task;
    }

    @Override
    public void onError(int code, String message) {
        LogUtils.e("TTAD", "广告加载失败: " + message + " ,id: " + task.bean.getId());
        if (task.activity != null && !task.activity.isFinishing()) {
            task.controller.setGroupVisibility(task.group, task.visibility);
        }
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
        LogUtils.e("TTAD", "广告加载成功: " + (list != null ? list.size() : 0));

        if (task.activity != null && !task.activity.isFinishing()) {
            // An empty or null list leaves the container as it is.
            if (list != null && list.size() > 0) {
                task.controller.ttNativeAd = list.get(0);
                task.controller.ttNativeAd
                        .setExpressInteractionListener(new NativeAdExpressInteractionListener(this));

                if (task.withDislike)
                    task.controller.setDislikeListener(task.activity,
                            task.controller.ttNativeAd, task.group, task.visibility);

                list.get(0).render();
            }
        }
    }
}
