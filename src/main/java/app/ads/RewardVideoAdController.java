/*
 * Loads and shows a reward video for a configured position and reports through the
 * RewardAdCallback set by setCallback. When the position's config is on, loadAd sends type 1 to a
 * TT reward video, whose events reach RewardVideoLoadListener and RewardInteractionListener, and
 * type 4 to a RewardVideoAD that is shown as soon as its video is cached. Each load gets its own
 * one-element reward flag; it is set when the reward arrives and then passed to onClose.
 * setCallback has to be called before loadAd, because several events call callback without a null
 * check.
 */
package app.ads;

import android.app.Activity;

import com.blankj.utilcode.util.ToastUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;
import com.ui.main.bean.AdConfigBean;

import java.util.Map;

public class RewardVideoAdController {

    /**
     * Kept so onVideoCached can call showAD on the same instance that was loaded.
     */
    private RewardVideoAD rewardVideoAd;
    String tag = RewardVideoAdController.class.getSimpleName();
    Activity activity;

    public RewardVideoAdController(Activity activity) {
        this.activity = activity;
    }

    private void loadRewardVideo(final String adId, String position, String rewardType) {

        // A fresh array for each load lets the listeners write the reward result without carrying
        // it over from earlier loads.
        boolean[] recordRewardResult = new boolean[]{false};

        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adId)
                .build();

        TTAdNative ttAdNative = TTAdSdk.getAdManager().createAdNative(activity);
        ttAdNative.loadRewardVideoAd(adSlot, new RewardVideoLoadListener(this,
                adSlot, recordRewardResult, position, rewardType));
    }

    public interface RewardAdCallback {
        void onCached(String adId);

        void onError(String adId, int errorCode);

        void onReward(String position, String rewardType);

        void onLoaded(String adId, boolean isEmpty);

        void onClose(boolean rewarded);
    }


    RewardAdCallback callback;

    public void setCallback(RewardAdCallback callback) {
        this.callback = callback;
    }

    public void loadAd(String position, String rewardType) {

        AdConfigBean.AdListBean adBean = AdConfigManager.getAdBean(position);

        // A missing config, a switched-off config or a type other than 1 or 4 does nothing, and no
        // callback fires.
        if (adBean == null)
            return;

        if (adBean != null && adBean.isShow()) {
            if (1 == adBean.getType()) {
                loadRewardVideo(adBean.getId(), position, rewardType);
            } else if (4 == adBean.getType()) {
                showRewardVideo(adBean.getId(), position, rewardType);
            }
        }
    }


    private void showRewardVideo(String adId, String position, String rewardType) {
        boolean[] recordRewardResult = new boolean[]{false};

        rewardVideoAd = new RewardVideoAD(activity, adId, new RewardVideoADListener() {
            @Override
            public void onADLoad() {
                callback.onLoaded(null, false);
            }

            @Override
            public void onVideoCached() {
                callback.onCached(null);
                // Shown only after caching; onLoaded has already been reported by then.
                rewardVideoAd.showAD();
            }

            @Override
            public void onADShow() {

            }

            @Override
            public void onADExpose() {

            }

            @Override
            public void onReward(Map<String, Object> map) {
                // Set before the callback so the later onADClose reports true.
                recordRewardResult[0] = true;
                if (callback != null) {
                    callback.onReward(position, rewardType);
                }
            }

            @Override
            public void onADClick() {

            }

            @Override
            public void onVideoComplete() {

            }

            @Override
            public void onADClose() {
                callback.onClose(recordRewardResult[0]);
            }

            @Override
            public void onError(AdError adError) {
                callback.onError(null, adError.getErrorCode());
                ToastUtils.showShort("加载失败");
            }
        }, false);

        rewardVideoAd.loadAD();
    }
}
