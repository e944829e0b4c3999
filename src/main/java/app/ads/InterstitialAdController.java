/*
 * Shows at most one interstitial-style ad per calendar day for a configured position. prepare
 * checks the global ad switch, the position's config and a stored timestamp, keeps the views, and
 * posts a delayed message. When that message arrives, dispatchAd picks a path by config type: a TT
 * full-screen video for 1, an image bound into the given container for 2 and 3, and a
 * UnifiedInterstitialAD for 4. Each path writes the interaction_ad_show_time_stamp key that
 * prepare reads on later calls. The destroyed flag is checked at dispatch and again before each
 * SDK ad is shown, so a late message or callback does nothing after teardown.
 */
package app.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;
import com.ui.main.bean.AdConfigBean;

import app.core.base.data.config.AdSwitchManager;
import app.core.base.data.image.ImageLoader;
import app.download.ApkDownloader;

public class InterstitialAdController {
    /**
     * Used only as the message code that triggers dispatchAd.
     */
    public static final int STATE_IDLE = 0;

    /**
     * The no-argument Handler binds to the Looper of the thread that builds this object, so
     * dispatchAd runs on that thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == STATE_IDLE) {
                dispatchAd();
            }
        }
    };

    /**
     * Set by prepare and read by dispatchAd. The view fields below are assigned only when prepare
     * gets past all its checks, which is also the only case where the message is posted.
     */
    private AdConfigBean.AdListBean adBean;
    private Activity activity;
    private ViewGroup container;
    private ImageView imageView;
    private Button closeButton;

    /**
     * Holds the TT ad between the load and cache callbacks; it is cleared once shown.
     */
    private TTFullScreenVideoAd fullScreenAd;

    public void prepare(String position, Activity activity, ViewGroup container, ImageView imageView, Button closeButton) {
        if (AdSwitchManager.getInstance().isAdDisabled())
            return;

        adBean = AdConfigManager.getAdBean(position);
        if (adBean == null)
            return;

        // A negative showtime turns the ad off; zero dispatches on the next message-loop turn.
        if (!adBean.isShow() || adBean.getShowtime() < 0)
            return;

        // skip when an ad was already shown today
        long showTimeStamp = SPUtils.getInstance().getLong("interaction_ad_show_time_stamp", -1);
        // -1 is the default when nothing was stored. For example, a timestamp written this morning
        // makes isToday true and nothing is scheduled until the next day.
        if (showTimeStamp != -1 && TimeUtils.isToday(showTimeStamp))
            return;

        this.activity = activity;
        this.imageView = imageView;
        this.closeButton = closeButton;
        this.container = container;

        // showtime is in seconds, so 5 becomes a 5000 ms delay.
        handler.sendEmptyMessageDelayed(STATE_IDLE, adBean.getShowtime() * 1000);
    }


    private void dispatchAd() {
        if (destroyed)
            return;

        // Type values other than 1 to 4 do nothing.
        if (1 == adBean.getType()) {
            loadFullScreenAd(activity, adBean.getId());
        } else if (2 == adBean.getType()) {
            bindAdView(activity, adBean, container, imageView, closeButton);
        } else if (3 == adBean.getType()) {
            bindAdView(activity, adBean, container, imageView, closeButton);
        } else if (4 == adBean.getType()) {
            loadInterstitialAd(activity, adBean.getId());
        }
    }


    private boolean destroyed;

    /**
     * Lets the host mark teardown without removing the pending message; dispatchAd still runs but
     * returns at once.
     */
    public void setDestroyed(boolean destroyed) {
        this.destroyed = destroyed;
    }

    /**
     * The flag is set first so callbacks already in flight bail out. Then the pending dispatch is
     * removed, the full-screen reference is dropped and the interstitial is released.
     */
    public void destroy() {
        destroyed = true;

        handler.removeMessages(STATE_IDLE);

        if (fullScreenAd != null)
            fullScreenAd = null;

        if (interstitialAd != null)
            interstitialAd.destroy();
    }


    /**
     * The ad is stored when it loads but shown only from the cached callback, so playback starts
     * from cached video.
     */
    private void loadFullScreenAd(final Activity activity, String adId) {

        AdSlot slot = new AdSlot.Builder()
                .setCodeId(adId)
                .setSupportDeepLink(true)
                .setOrientation(1)
                .build();

        TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(activity);
        adNative.loadFullScreenVideoAd(slot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {

            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd fullScreenVideoAd) {
                // A load that arrives while the activity is finishing is dropped, so the cached
                // callback finds null and shows nothing.
                if (activity != null && !activity.isFinishing()) {
                    InterstitialAdController.this.fullScreenAd = fullScreenVideoAd;
                }
            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ttFullScreenVideoAd) {

            }

            @Override
            public void onFullScreenVideoCached() {
                if (activity != null && !activity.isFinishing() && !destroyed) {
                    if (fullScreenAd != null) {
                        fullScreenAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                            @Override
                            public void onAdShow() {
                                // The daily timestamp is written when the video actually shows,
                                // not when it loads.
                                SPUtils.getInstance().put("interaction_ad_show_time_stamp", System.currentTimeMillis());
                            }

                            @Override
                            public void onAdVideoBarClick() {

                            }

                            @Override
                            public void onAdClose() {

                            }

                            @Override
                            public void onVideoComplete() {

                            }

                            @Override
                            public void onSkippedVideo() {

                            }
                        });
                        fullScreenAd.showFullScreenVideoAd(activity);
                        // Cleared so another cached callback cannot show the same ad a second
                        // time.
                        fullScreenAd = null;
                    }
                }
            }
        });
    }

    private UnifiedInterstitialAD interstitialAd;

    private void loadInterstitialAd(Activity activity, String adId) {
        // The listener reads interstitialAd, which this statement assigns before loadAD starts the
        // request.
        interstitialAd = new UnifiedInterstitialAD(activity, adId, new UnifiedInterstitialADListener() {
            @Override
            public void onADReceive() {

            }

            @Override
            public void onVideoCached() {

            }

            @Override
            public void onNoAD(AdError adError) {

            }

            @Override
            public void onADOpened() {

            }

            @Override
            public void onADExposure() {

            }

            @Override
            public void onADClicked() {

            }

            @Override
            public void onADLeftApplication() {

            }

            @Override
            public void onADClosed() {

            }

            @Override
            public void onRenderSuccess() {
                // Shows only after rendering succeeds and while the activity is alive and not
                // destroyed; the daily timestamp follows the show call.
                if (activity != null && !activity.isFinishing()) {
                    if (destroyed)
                        return;

                    if (interstitialAd != null) {
                        interstitialAd.show();
                        SPUtils.getInstance().put("interaction_ad_show_time_stamp", System.currentTimeMillis());
                    }
                }
            }

            @Override
            public void onRenderFail() {

            }
        });

        interstitialAd.loadAD();
    }

    private void showContainer() {
        container.setVisibility(View.VISIBLE);
    }


    /**
     * The daily timestamp is written before the image loads, so a failed image still counts as
     * today's show. The container and close button become visible only once the image listener
     * reports the resource ready.
     */
    private void bindAdView(Activity activity, AdConfigBean.AdListBean adBean, ViewGroup container,
                            ImageView imageView, Button closeButton) {

        if (destroyed)
            return;

        SPUtils.getInstance().put("interaction_ad_show_time_stamp", System.currentTimeMillis());

        ImageLoader.load(adBean.getImg(), imageView, new RequestListener() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
                // Returning false leaves the request's normal target handling in place.
                return false;
            }

            @Override
            public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                showContainer();
                InterstitialAdController.this.closeButton.setVisibility(View.VISIBLE);
                return false;
            }
        });

        // Closing hides both the container and the button; nothing resets the daily timestamp.
        this.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                container.setVisibility(View.GONE);
                InterstitialAdController.this.closeButton.setVisibility(View.GONE);
            }
        });

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 2 opens the URL in the web view route, and type 3 downloads the APK
                // described by the config.
                if (2 == adBean.getType()) {
                    ARouter.getInstance().build("/main/CommonWebViewActivity").withString("url", adBean.getUrl()).navigation();
                } else if (3 == adBean.getType()) {
                    ApkDownloader.download(activity, adBean.getApkpackagename(), adBean.getApkname(), adBean.getUrl(), adBean.getApkpackage());
                }
            }
        });
    }
}
