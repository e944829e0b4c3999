package app.ads;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

/**
 * Handles the TT reward load result for one loadRewardVideo call. It holds the shared reward flag
 * plus position and reward type, so RewardInteractionListener can report them.
 */
class RewardVideoLoadListener implements TTAdNative.RewardVideoAdListener {

    final String position;
    final String rewardType;
    final boolean[] rewarded;
    final AdSlot slot;
    final RewardVideoAdController controller;

    RewardVideoLoadListener(RewardVideoAdController controller, AdSlot slot,
                            boolean[] recordRewardResult,
                            String position, String rewardType) {
        this.controller = controller;
        this.slot = slot;
        this.rewarded = recordRewardResult;
        this.position = position;
        this.rewardType = rewardType;
    }

    @Override
    public void onError(int code, String message) {
        LogUtils.e(controller.tag, "onError: " + message);
        // Reports the SDK error code together with the slot's code id.
        controller.callback.onError(slot.getCodeId(), code);
        ToastUtils.showShort("加载失败");
    }

    @Override
    public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {
        LogUtils.e(controller.tag, "onRewardVideoAdLoad: ");
        // onLoaded is reported even while the activity is finishing. The ad is shown only when
        // there is one and the activity is alive.
        controller.callback.onLoaded(slot.getCodeId(), ttRewardVideoAd == null);

        if (ttRewardVideoAd != null && controller.activity != null && !controller.activity.isFinishing()) {
            ttRewardVideoAd.setRewardAdInteractionListener(new RewardInteractionListener(this));
            ttRewardVideoAd.showRewardVideoAd(controller.activity);
        }
    }

    @Override
    public void onRewardVideoCached(TTRewardVideoAd ttRewardVideoAd) {

    }

    @Override
    public void onRewardVideoCached() {
        LogUtils.e(controller.tag, "onRewardVideoCached: ");
        controller.callback.onCached(slot.getCodeId());
    }
}
