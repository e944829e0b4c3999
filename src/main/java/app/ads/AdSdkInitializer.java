/*
 * Starts the ad SDKs in a fixed order. The TT ad SDK is initialized and started first, and the DJX
 * and DP SDKs are started only after it reports success or is found already ready. init is the
 * public entry point and routes to initTtSdk, whose TTAdSdk.Callback forwards success or failure
 * to an optional AdSdkInitCallback. startDjxSdk and startDpSdk return early once their SDK reports
 * a successful start, so repeated init calls do not restart them; both pass the name config.json
 * and App.getContext(). getAdManager returns null until TTAdSdk is ready, so callers must check
 * for null.
 */
package app.ads;

import android.content.Context;

import com.bytedance.sdk.djx.DJXSdk;
import com.bytedance.sdk.djx.DJXSdkConfig;
import com.bytedance.sdk.dp.DPSdk;
import com.bytedance.sdk.dp.DPSdkConfig;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTCustomController;
import com.mier.common.app.App;
import com.qq.e.R;

public class AdSdkInitializer {

    /**
     * Package-private hook called after TT succeeds; the real work and the already-started guard
     * are in startDjxSdk.
     */
    static void initDjxSdk() {
        startDjxSdk();
    }

    static void initDpSdk() {
        startDpSdk();
    }

    public static TTAdManager getAdManager() {
        // Null means the SDK has not finished starting; TTAdSdk.getAdManager is not reached before
        // that.
        if (!TTAdSdk.isSdkReady()) {
            return null;
        }

        return TTAdSdk.getAdManager();
    }

    private static void startDjxSdk() {
        // Only a successful earlier start is skipped; after a failed or unfinished start, init and
        // start run again on the next call.
        if (DJXSdk.isStartSuccess())
            return;

        DJXSdkConfig config = new DJXSdkConfig.Builder()
                .build();
        DJXSdk.init(App.getContext(), "config.json", config);
        DJXSdk.start(new DJXSdk.StartListener() {
            @Override
            public void onStartComplete(boolean isSuccess, String errMsg) {

            }
        });
    }

    private static void startDpSdk() {
        if (DPSdk.isStartSuccess())
            return;

        DPSdkConfig.Builder builder = new DPSdkConfig.Builder();
        builder.debug(false);
        DPSdk.init(App.getContext(), "config.json", builder.build());
        DPSdk.start(new DPSdk.StartListener() {
            @Override
            public void onStartComplete(boolean isSuccess, String errorMesg) {

            }
        });

    }


    /**
     * Initializes the TT ad SDK and, once it has started, the DJX and DP SDKs.
     */
    private static void initTtSdk(Context context, AdSdkInitCallback callback) {

        // When TT is already ready, success is reported at once and DJX and DP are started if
        // they are not yet. On success the callback fires before DJX and DP are started, so those
        // may not be ready when success() returns.
        if (!TTAdSdk.isSdkReady()) {
            // init has to come before start. buildTtConfig reads the app_name string through the
            // given Context.
            TTAdSdk.init(context, buildTtConfig(context));
            TTAdSdk.start(new TTAdSdk.Callback() {
                @Override
                public void success() {
                    if (callback != null)
                        callback.success();
                    initDjxSdk();
                    initDpSdk();
                }

                @Override
                public void fail(int code, String msg) {
                    if (callback != null)
                        callback.fail(code, msg);
                }
            });
        } else {
            if (callback != null)
                callback.success();
            initDjxSdk();
            initDpSdk();
        }
    }

    public static void init(Context context) {
        init(context, null);
    }

    public static void init(Context context, AdSdkInitCallback callback) {
        initTtSdk(context, callback);
    }

    /**
     * Builds the TT config with mediation off, video in a TextureView, notifications allowed and
     * one process. Every override in the custom controller returns false, so the SDK is told it
     * may not use any of the capabilities it asks about.
     */
    private static TTAdConfig buildTtConfig(Context context) {
        return new TTAdConfig.Builder()
                .appId("YOUR_APP_ID")
                .useMediation(false)
                .useTextureView(true) //使用TextureView控件播放视频
                .appName(context.getString(R.string.app_name))
                .titleBarTheme(1)//落地页主题
                .allowShowNotify(true) //是否允许sdk展示通知栏提示
                .debug(false)
                .directDownloadNetworkType(4)
                .supportMultiProcess(false) //是否支持多进程
                .customController(new TTCustomController() {
                    @Override
                    public boolean alist() {
                        return false;
                    }

                    @Override
                    public boolean isCanUseWifiState() {
                        return false;
                    }

                    @Override
                    public boolean isCanUseWriteExternal() {
                        return false;
                    }

                    @Override
                    public boolean isCanUseAndroidId() {
                        return false;
                    }

                    @Override
                    public boolean isCanUseLocation() {
                        return false;
                    }

                    @Override
                    public boolean isCanUsePhoneState() {
                        return false;
                    }

                    @Override
                    public boolean isCanUsePermissionRecordAudio() {
                        return false;
                    }
                })
                .build();
    }


    /**
     * success comes once TT is ready; fail carries the code and message from TT's failed start.
     */
    public interface AdSdkInitCallback {
        void success();

        void fail(int errorCode, String errorMessage);
    }

}
