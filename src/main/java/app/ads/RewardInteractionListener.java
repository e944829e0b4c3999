/*
 * Forwards TT reward-video events to the RewardVideoAdController callback through the
 * RewardVideoLoadListener that created it. That listener also supplies the position, the reward
 * type and the one-element reward array shared with its load.
 */
package app.ads;

import android.os.Bundle;

import com.blankj.utilcode.util.LogUtils;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

/**
 * Playback events of a TT reward video. A passed onRewardVerify sets the shared flag, so the later
 * onAdClose reports a reward.
 */
class RewardInteractionListener implements TTRewardVideoAd.RewardAdInteractionListener {

    final RewardVideoLoadListener loadListener;

    RewardInteractionListener(RewardVideoLoadListener loadListener) {
        this.loadListener = loadListener;
    }

    @Override
    public void onAdShow() {

    }

    @Override
    public void onAdVideoBarClick() {

    }

    @Override
    public void onAdClose() {
        // Reports the flag written by onRewardVerify, which stays false if verification never ran
        // or failed.
        loadListener.controller.callback.onClose(loadListener.rewarded[0]);
    }

    @Override
    public void onVideoComplete() {

    }

    @Override
    public void onVideoError() {

    }

    @Override
    public void onRewardVerify(boolean verify, int amount, String name, int code, String msg) {
        // Only a passed verification counts as rewarded.
        loadListener.rewarded[0] = verify;
        // onReward is reported at verification, before onClose.
        if (verify && loadListener.controller.callback != null) {
            loadListener.controller.callback.onReward(loadListener.position, loadListener.rewardType);
        }
        LogUtils.e(loadListener.controller.tag, "onRewardVerify: " + verify);
    }

    @Override
    public void onSkippedVideo() {

    }

    @Override
    public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
        LogUtils.e(loadListener.controller.tag, "onRewardArrived: " + isRewardValid);
    }
}
