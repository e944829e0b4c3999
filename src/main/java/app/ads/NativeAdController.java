/*
 * Fills a container with the ad configured for a position, or sets the container to a
 * caller-chosen fallback visibility when ads are off, the position has no config, the config is
 * switched off, or loading fails. showAd picks a path by config type: 1 posts a NativeAdShowTask
 * for a TT express ad, 2 and 3 bind an image into the given ImageView, and 4 posts a
 * GdtNativeAdShowTask. The package-private ttNativeAd and gdtAdView fields keep loaded ads.
 * Package classes such as NativeAdLoadListener set them and call back into setGroupVisibility and
 * setDislikeListener, and destroy releases whichever of them is non-null.
 */
package app.ads;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.ui.main.bean.AdConfigBean;

import app.core.base.data.config.AdSwitchManager;
import app.core.base.data.image.ImageLoader;
import app.download.ApkDownloader;

public class NativeAdController {
    public static final int STATE_NONE = -1;
    public static final int STATE_HIDDEN = -2;
    public static final int STATE_SKIP = -3;
    int adPosition;
    int adIndex;
    private String tag = NativeAdController.class.getSimpleName();

    NativeExpressADView gdtAdView;

    TTNativeExpressAd ttNativeAd;

    public NativeAdController(int adPosition, int adIndex) {
        this.adPosition = adPosition;
        this.adIndex = adIndex;
    }


    /**
     * visibility is what the container gets on every fallback path. showAutoClose is passed on
     * only for type 1. Any type other than 1 to 4 leaves the container untouched.
     */
    public void showAd(String position, Activity activity, ViewGroup container, ImageView imageView, int visibility, boolean showAutoClose) {

        if (AdSwitchManager.getInstance().isAdDisabled()) {
            setGroupVisibility(container, visibility);
            return;
        }

        AdConfigBean.AdListBean adBean = AdConfigManager.getAdBean(position);

        if (adBean == null) {
            setGroupVisibility(container, visibility);
            return;
        }

        if (!adBean.isShow()) {
            setGroupVisibility(container, visibility);
            return;
        }

        if (1 == adBean.getType()) {
            postNativeAd(activity, adBean, container, visibility, showAutoClose);
        } else if (2 == adBean.getType()) {
            bindImageAd(activity, adBean, container, imageView, visibility);
        } else if (3 == adBean.getType()) {
            bindImageAd(activity, adBean, container, imageView, visibility);
        } else if (4 == adBean.getType()) {
            postAdView(activity, adBean, container, visibility);
        }
    }


    private void postNativeAd(Activity activity, AdConfigBean.AdListBean adBean, ViewGroup container, int visibility, boolean showAutoClose) {
        // A null container makes type 1 return without any visibility change.
        if (container == null) {
            return;
        }

        // The task runs later on the UI thread through the container's post.
        container.post(new NativeAdShowTask(this, container, activity, adBean, visibility, showAutoClose));
    }

    /**
     * Choosing any dislike option applies the fallback visibility; cancelling leaves the ad in
     * place.
     */
    void setDislikeListener(Activity activity, TTNativeExpressAd ttNativeAd, ViewGroup container, int visibility) {
        ttNativeAd.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value, boolean enforce) {
                setGroupVisibility(container, visibility);
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onShow() {

            }

        });
    }


    /**
     * 绑定图片广告
     */
    private void bindImageAd(Activity activity, AdConfigBean.AdListBean adBean, ViewGroup container, ImageView imageView, int visibility) {
        // A failed image applies the fallback visibility. On success the container's visibility is
        // left as the caller set it.
        ImageLoader.load(adBean.getImg(), imageView, new RequestListener() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
                LogUtils.e(tag, "onLoadFailed: " + (e != null ? e.getMessage() : null));
                setGroupVisibility(container, visibility);
                return false;
            }

            @Override
            public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {

                LogUtils.e(tag, "onResourceReady");

                return false;
            }
        });

        // Type 2 opens the URL in the web view route, and type 3 downloads the APK described by
        // the config.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (2 == adBean.getType()) {
                    ARouter.getInstance().build("/main/CommonWebViewActivity").withString("url", adBean.getUrl()).navigation();
                } else if (3 == adBean.getType()) {
                    ApkDownloader.download(activity, adBean.getApkpackagename(), adBean.getApkname(), adBean.getUrl(), adBean.getApkpackage());
                }
            }
        });
    }


    private void postAdView(Activity activity, AdConfigBean.AdListBean adBean, ViewGroup container, int visibility) {
        // Type 4 is handled by GdtNativeAdShowTask on the container's UI thread.
        container.post(new GdtNativeAdShowTask(this, container, activity, adBean, visibility));
    }


    /**
     * Package-visible so the load and dislike listeners can apply the same fallback.
     */
    final void setGroupVisibility(ViewGroup container, int visibility) {
        container.setVisibility(visibility);
    }

    /**
     * Releases whichever loaded ad is set.
     */
    public void destroy() {
        if (ttNativeAd != null)
            ttNativeAd.destroy();
        if (gdtAdView != null)
            gdtAdView.destroy();
    }
}
