/*
 * Runs the main camera screen. It binds a CameraX preview and image capture, plus video capture
 * where the device accepts it, to a GL view, and adds zoom, exposure, torch, a night-vision
 * filter, skin overlays, photo saving and recording on top. Start-up runs through initData and the
 * agreement or permission path into prepareCamera, which creates the view and then binds the
 * camera, and into initCamera, which a flag limits to one run. For non-VIP users, premium features
 * go through a reward-ad gate keyed by a preference name. After a rewarded ad, loadRewardAd stores
 * the watch time under that key and replays the feature by matching the key. Presenter callbacks
 * update VIP state and show the sign-in and reward dialogs.
 */
package com.ui.camera.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.annotation.NonNull;
import androidx.camera.core.Camera;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.FocusMeteringAction;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageCaptureException;
import androidx.camera.core.MeteringPoint;
import androidx.camera.core.Preview;
import androidx.camera.core.SurfaceOrientedMeteringPointFactory;
import androidx.camera.core.TorchState;
import androidx.camera.core.VideoCapture;
import androidx.camera.core.impl.utils.Exif;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.app.Application;
import com.app.mier.camera.R;
import com.app.mier.camera.databinding.CameraActivityBinding;
import com.base.BaseActivity;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.BrightnessUtils;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.UtilsTransActivity;
import com.blankj.utilcode.util.VibrateUtils;
import com.blankj.utilcode.util.ViewUtils;
import com.google.common.util.concurrent.ListenableFuture;
import com.jaygoo.widget.OnRangeChangedListener;
import com.jaygoo.widget.RangeSeekBar;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.mier.common.net.bean.Result;
import com.ui.camera.dialog.AgreeDialog;
import com.ui.camera.dialog.CameraSkinDialog;
import com.ui.camera.dialog.ExitDialog;
import com.ui.camera.dialog.FirstGuideDialog;
import com.ui.camera.dialog.RegisterSuccessDialog;
import com.ui.camera.dialog.SignDialog;
import com.ui.camera.dialog.SignNoLoginDialog;
import com.ui.camera.view.GLCameraView;
import com.ui.main.bean.AdConfigBean;
import com.ui.main.bean.Sign;
import com.ui.recommend.activity.RecommendActivity;
import com.ui.user.bean.EventBusLoginBean;
import com.ui.user.bean.User;
import com.ui.user.bean.UserGoldBean;
import com.ui.user.dialog.OpenVipDialog;

import app.ads.AdConfigManager;
import app.ads.BannerAdController;
import app.ads.InterstitialAdController;
import app.ads.RewardCallbackUtils;
import app.ads.RewardVideoAdController;

import app.lib.core.util.AdTimeUtils;
import app.lib.core.util.ListUtils;
import app.core.base.data.config.AdSwitchManager;
import app.core.base.data.image.ImageLoader;
import app.lib.core.rx.SchedulerProvider;
import app.config.CameraConfig;
import app.camera.mvp.contract.CameraContract;
import app.camera.mvp.listener.OnButtonClickListener;
import app.camera.mvp.presenter.CameraPresenter;
import app.camera.net.util.NetworkUtils;
import app.util.AnalyticsUtils;
import app.download.ApkDownloader;
import app.util.BitmapUtils;
import app.util.CameraFileUtils;
import app.util.DialogUtils;
import app.util.SensorDataManager;
import app.util.SoundPlayer;
import app.util.TimeFormatter;
import app.util.UiUtils;
import app.util.UserManager;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.FileFilter;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * Main camera activity reached through the ARouter path. Camera state lives in fields that the UI
 * thread, the CameraX listener on the main executor and the image-capture executor thread all
 * touch. Nearly every camera action first checks isCameraReady, which is false until bindCamera
 * has both a GL view and a bound Camera.
 */
@Route(path = "/camera/CameraActivity")
public class CameraActivity extends BaseActivity<CameraPresenter> implements
        CameraContract.View {
    /**
     * Set in getContentView. Every view in this activity is reached through this binding.
     */
    private CameraActivityBinding binding;
    /**
     * Null until the bindCamera listener binds the use cases. onRestart resets it to null, so
     * isCameraReady stays false until the rebind finishes.
     */
    private Camera camera;
    /**
     * Rebuilt on every bindCamera in maximize-quality mode. captureImageToFile uses it for shots
     * taken inside the optical zoom range.
     */
    private ImageCapture imageCapture;
    /**
     * Built and bound in bindCamera when the device accepts four use cases. Recording in this
     * class goes through glCameraView.startRecording, not through this use case.
     */
    private VideoCapture videoCapture;
    /**
     * Login result, taken from the launching intent's "loginBean" extra and replaced by
     * "logInSuccess" events. handleLoginResult acts on it once and then nulls it.
     */
    private EventBusLoginBean loginBean;
    private FirstGuideDialog firstGuideDialog;
    private int unusedInt;
    private boolean unusedFlag;

    /**
     * Single-shot latch. takePhoto clears it, and each capture callback sets it back, so a second
     * tap while a photo is still saving shows a toast instead of starting another capture.
     */
    private boolean readyToCapture = true;


    /**
     * The part of the zoom above the camera's optical maximum, passed to glCameraView.setZoom. A
     * value of 1 means no digital zoom.
     */
    private float digitalZoom = 1.0F;
    /**
     * Requested total zoom, which setZoom clamps to 1..50. Above 1 the on-screen label shows 1.5
     * times this value.
     */
    private float zoomRatio = 1;
    private CameraSkinDialog skinDialog = CameraSkinDialog.newInstance();
    /**
     * True for photo mode, false for video. ivTakePhotoSwitch flips it, and the shutter button
     * reads it to choose takePhoto or recording.
     */
    private boolean isPhotoMode = true;

    /**
     * Set by startRecording and cleared by stopRecording. onStop checks it to end a running
     * recording at once.
     */
    private boolean isRecording;
    /**
     * Target file of the latest recording. stopRecording loads it as the album thumbnail.
     */
    private File videoFile;

    /**
     * Becomes true after the first successful onVipZoomCheck. Until then, zooming past the optical
     * maximum asks the presenter again for a logged-in user.
     */
    private boolean hasCheckedVip;
    private SignDialog signDialog;
    /**
     * Time of the last back press for the VIP double-press exit, which uses a 2500 ms window.
     */
    private long lastBackPressTime;
    private ExitDialog exitDialog = ExitDialog.newInstance();
    private InterstitialAdController interstitialAdController = new InterstitialAdController();
    private BannerAdController bannerAdController;
    private BannerAdController.BannerCallback bannerCallback;

    /**
     * Guard that makes initCamera a one-time setup. It matters because both the granted and the
     * denied permission paths call initCamera.
     */
    private boolean initialized;
    /**
     * True while the GL filter is on. takePhoto also reads it, to capture the rendered GL frame so
     * the photo includes the filter.
     */
    private boolean nightVisionOn;

    /**
     * Brightness read from BrightnessUtils before night vision raises the window to full
     * brightness. disableNightVision restores it.
     */
    private int savedBrightness;
    /**
     * True when no ad config exists for AD_POSITION or when the config says to show ads. When
     * false, every reward-ad gate is skipped and the feature runs directly.
     */
    private boolean adEnabled;
    /**
     * Interval from the "showAdTime" preference, default 1. It is passed to AdTimeUtils.isAdDue
     * together with each feature's last-watch time to decide whether the ad gate applies.
     */
    private int adIntervalTime;

    /**
     * Created in initCamera and null until then. playShutterSound picks among them by skinIndex,
     * takePhoto plays the shutter sound, and the exposure listener plays the exposure sound.
     */
    private SoundPlayer soundTakePhoto;
    private SoundPlayer soundExposure;
    private SoundPlayer soundZoom;
    private SoundPlayer soundShooting;
    private SoundPlayer soundSniping;
    private SoundPlayer soundSound01;
    private SoundPlayer soundSound04;
    private SoundPlayer soundSound05;
    private SoundPlayer soundSound08;
    private SoundPlayer soundSound09;
    private SoundPlayer soundSound10;
    /**
     * Amount each zoom button press adds to or subtracts from zoomRatio. Starting from 1.0,
     * presses give 1.5, 2.0, 2.5 and so on.
     */
    private float zoomStep = 0.5F;

    /**
     * Current lens. switchCameraFacing toggles it. With the front lens, toggleFlash does nothing
     * and ImageCapture photos are mirrored.
     */
    private int lensFacing = CameraSelector.LENS_FACING_BACK;


    /**
     * Lists .jpg and .mp4 files in the save directory, sorts them newest first, and loads the
     * first one into ivAlbum. With no matching files the thumbnail is left as it is. Runs at
     * start-up and on each "delPic" event, so a deleted newest file is replaced by the next one.
     */
    private void loadLatestThumbnail() {
        List<File> files = FileUtils.listFilesInDirWithFilter(CameraFileUtils.getSaveDir(), new FileFilter() {
            @Override
            public boolean accept(File pathname) {
                return pathname.getName().endsWith(".jpg") ||
                        pathname.getName().endsWith(".mp4");
            }
        });

        if (ListUtils.size(files) > 0) {
            // Newest file first
            Collections.sort(files, new Comparator<File>() {
                @Override
                public int compare(File o1, File o2) {
                    // Descending order by lastModified. An older o1 returns 1 and moves later, so
                    // files modified at 100 and 200 sort as [200, 100].
                    if (o1.lastModified() < o2.lastModified()) {
                        return 1;
                    } else if (o1.lastModified() > o2.lastModified()) {
                        return -1;
                    }
                    return 0;
                }
            });
            ImageLoader.load(files.get(0), binding.ivAlbum);
        }
    }

    @Override
    protected void initData() {
        firstGuideDialog = new FirstGuideDialog();
        if (SPUtils.getInstance().getBoolean("isFirstShowAgreement", true)) {
            agreeDialog.show(getSupportFragmentManager());
        } else {
            // Permission already granted: the GL view is created and binding starts before
            // initCamera, so the camera is ready as early as possible.
            if (PermissionUtils.isGranted("android.permission.CAMERA")) {
                prepareCamera(false);
                initCamera();
            } else if (!SPUtils.getInstance().getBoolean("get_camera_permission_only_once_dialog_showed", false)) {
                SPUtils.getInstance().put("get_camera_permission_only_once_dialog_showed", true);
                DialogUtils.showDialog(getResources().getString(R.string.permission_apply),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Accepting requests the camera without the settings prompt for
                                // permanent denial, because openSettingsIfDenied is false.
                                requestCamera(false, false);
                            }
                        },
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Declining still runs initCamera so sounds, fonts and observers
                                // exist. showPermissionView then offers a button to retry.
                                initCamera();
                                showPermissionView();
                                ToastUtils.showLong("\u8bf7\u68c0\u67e5\u76f8\u673a\u6743\u9650\u662f\u5426\u6b63\u5e38\u5f00\u542f");
                            }
                        });
            } else {
                initCamera();
                showPermissionView();
            }
            initBanner();
        }
    }

    /**
     * Request started by the user, so openSettingsIfDenied is true and a permanent denial leads to
     * the app-settings dialog.
     */
    private void requestCameraOnClick() {
        requestCamera(true, false);
    }

    /**
     * Pushes the preview down on tall screens. The top margin is the screen height minus 1920 px,
     * plus dp2px(0), which is 0. For example, 2400 px gives 480 px, and 1920 px or less gives 0.
     */
    private void adjustPreviewHeight() {
        int topMargin = SizeUtils.dp2px(0);
        int screenHeight = ScreenUtils.getScreenHeight();
        if (screenHeight > 1920) {
            UiUtils.setTopMargin(binding.topSpace, topMargin + screenHeight - 1920);
        } else {
            UiUtils.setTopMargin(binding.topSpace, topMargin);
        }
    }

    private AgreeDialog agreeDialog = AgreeDialog.newInstance();
    /**
     * Created by createCameraView and replaced on every lens switch or rebind. The camera
     * container holds only the current instance.
     */
    private GLCameraView glCameraView;
    /**
     * Setup that does not depend on the camera permission, guarded by initialized. Without the
     * guard, both permission paths would register duplicate observers, sound players and handler
     * messages.
     */
    private void initCamera() {
        if (initialized) return;
        initialized = true;
        loadLatestThumbnail();
        AdConfigBean.AdListBean adConfig = AdConfigManager.getAdBean(AdConfigManager.AD_POSITION);
        // A missing config counts as enabled, so the ad gates apply unless the config explicitly
        // says not to show.
        adEnabled = adConfig == null || adConfig.isShow();
        adIntervalTime = SPUtils.getInstance().getInt("showAdTime", 1);
        soundTakePhoto = new SoundPlayer("sound/takePhoto.mp3");
        soundExposure = new SoundPlayer("sound/exposure.wav");
        soundZoom = new SoundPlayer("sound/zoom.mp3");
        soundShooting = new SoundPlayer("sound/Shooting.mp3");
        soundSniping = new SoundPlayer("sound/Sniping.mp3");
        soundSound01 = new SoundPlayer("sound/Sound_01.mp3");
        soundSound04 = new SoundPlayer("sound/Sound_04.mp3");
        soundSound05 = new SoundPlayer("sound/Sound_05.mp3");
        soundSound08 = new SoundPlayer("sound/Sound_08.mp3");
        soundSound09 = new SoundPlayer("sound/Sound_09.mp3");
        soundSound10 = new SoundPlayer("sound/Sound_10.mp3");
        Typeface font = Typeface.createFromAsset(getAssets(), "font/Digital.ttf");
        binding.tvZoom.setTypeface(font);
        binding.tvDigital.setTypeface(font);
        binding.tvRecordTime.setTypeface(font);
        adjustPreviewHeight();
        binding.exposureSeekBar.setIndicatorTextDecimalFormat("0.0X");
        binding.ivZoomUp.setIntervalTime(80L);
        binding.ivZoomDown.setIntervalTime(80L);
        // Login result passed in by the launching screen. It is handled later in onResume by
        // handleLoginResult.
        if (getIntent() != null) {
            loginBean = getIntent().getParcelableExtra("loginBean");
        }

        // Each sensor update redraws the scale view. SensorDataManager is started in onResume and
        // stopped in onStop and onDestroy.
        SensorDataManager.getInstance().setOnValueChanged(value -> {
            binding.scaleView.setValue(value, 0.0f, 460.f, 1.0f);
        });
        checkSignIn();
        // Observed with this activity as lifecycle owner. The bean is stored here and acted on by
        // handleLoginResult in the next onResume.
        LiveEventBus.get("logInSuccess", EventBusLoginBean.class).observe(this, new Observer<EventBusLoginBean>() {
            @Override
            public void onChanged(EventBusLoginBean eventBusLoginBean) {
                loginBean = eventBusLoginBean;
            }
        });
        // A deletion elsewhere refreshes the thumbnail, so a removed file is no longer shown.
        LiveEventBus.get("delPic", Integer.class).observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer o) {
                loadLatestThumbnail();
            }
        });
        loadTimingBanner();
        // Schedules the one-time update check 2000 ms after setup. onDestroy removes the message
        // if it has not run yet.
        handler.sendEmptyMessageDelayed(clearMessageWhat, clearMessageDelay);
        // The recommend entry is visible only when "switchRecommend" (default true) is on and
        // "is_show_hot" is 1. onRestart repeats the same check.
        boolean isOpenHot = SPUtils.getInstance().getBoolean("switchRecommend", true);
        binding.tvRecommend.setVisibility(isOpenHot && SPUtils.getInstance().getInt("is_show_hot") == 1 ? View.VISIBLE : View.GONE);
    }

    // Runs the pending update check once, shortly after start
    Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // After the check, the static flag is cleared, so later messages in this process do
            // not start another update check.
            if (msg.what == clearMessageWhat && Application.IS_LEGAL_VERSION) {
                ApkDownloader.checkUpdate();
                Application.IS_LEGAL_VERSION = false;
            }
        }
    };

    private final int clearMessageWhat = -1;
    private final int clearMessageDelay = 2000;


    /**
     * Chooses the ad key by the displayed zoom, which is zoomRatio × 1.5. zoomRatio 40 shows 60
     * and uses "currentDayAdZoom60"; 20 shows 30 and uses "currentDayAdZoom30"; 10 shows 15 and
     * uses "currentDayAdZoom". Each key keeps its own watch time, so an ad watched at one tier
     * does not unlock another.
     */
    private void showMemberZoomDialog() {
        AnalyticsUtils.trackEvent("member_large", "\u4f1a\u5458\u653e\u5927\u5f39\u6846");
        if (zoomRatio * 1.5 >= 60) {
            checkZoomAd("currentDayAdZoom60");
        } else if (zoomRatio * 1.5 >= 30) {
            checkZoomAd("currentDayAdZoom30");
        } else {
            checkZoomAd("currentDayAdZoom");
        }
    }


    /**
     * Loads the bottom banner. Its callbacks swap skin 3's image in the shared CameraConfig.skins
     * list between a small variant while the banner shows and the full one when it hides. ivSkin
     * is reloaded only if skin 3 is the current skin. onResume also calls onHide when it hides the
     * banner for VIP users.
     */
    private void initBanner() {
        bannerAdController = new BannerAdController();
        bannerCallback = new BannerAdController.BannerCallback() {
            @Override
            public void show() {
                // The size check ensures index 3 exists before it is mutated.
                if (CameraConfig.skins != null && CameraConfig.skins.size() > 3) {
                    CameraConfig.skins.get(3).setSkinOriginal(R.mipmap.camera_main_pre3_small);
                    if (skinIndex == 3) {
                        ImageLoader.load(CameraConfig.skins.get(3).getSkinOriginal(), binding.ivSkin);
                    }
                }
            }

            @Override
            public void onHide() {
                if (CameraConfig.skins != null && CameraConfig.skins.size() > 3) {
                    CameraConfig.skins.get(3).setSkinOriginal(R.mipmap.camera_main_pre3);
                    if (skinIndex == 3) {
                        ImageLoader.load(CameraConfig.skins.get(3).getSkinOriginal(), binding.ivSkin);
                    }
                }
            }
        };
        bannerAdController.setCallback(bannerCallback);
        bannerAdController.loadBanner(this, "indexBottom", binding.bottomBannerContainer, binding.bottomBannerLayout);
    }

    /**
     * Shown when a camera action is tapped before the camera is ready. Accepting requests the
     * permission with the settings fallback; declining does nothing.
     */
    private void showPermissionDialog() {
        DialogUtils.showDialog(R.string.permission_apply,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        requestCameraOnClick();
                    }
                },
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
    }

    /**
     * Runs in onResume. It acts only on a successful login with a stored token: a new registration
     * gets the register dialog, and an existing user not yet signed in gets the sign dialog unless
     * one is already visible. loginBean is nulled only inside this branch, so each successful
     * login is handled once.
     */
    private void handleLoginResult() {
        if (loginBean != null && loginBean.isLoginSuccess && !TextUtils.isEmpty(AdSwitchManager.getInstance().getToken())) {
            if (loginBean.isRegister) {
                showRegisterSuccess(loginBean.registerGold, loginBean.registerGoldVideo);
            } else if (!loginBean.isSigned) {
                if (signDialog == null || signDialog.isHidden()) {
                    showSignDialog();
                }
            }

            loginBean = null;
        }
    }

    /**
     * Shows the registration reward dialog. Its button starts a reward video for "indexPopVideo"
     * with reward type "7". The reward is passed to the presenter's rewardSucceeded, and
     * onRewardGold shows the coin message for any type other than "8".
     */
    private void showRegisterSuccess(int registerGold, int registerGoldVideo) {
        if (isFinishing()) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("registerGold", registerGold);
        bundle.putInt("registerGoldVideo", registerGoldVideo);
        RegisterSuccessDialog registerSuccessDialog = RegisterSuccessDialog.newInstance(bundle);
        registerSuccessDialog.setOnButtonClickListener(new OnButtonClickListener() {
            @Override
            public void onButtonClick(int id) {
                registerSuccessDialog.dismiss();
                RewardVideoAdController rewardVideoAdController = new RewardVideoAdController(CameraActivity.this);
                rewardVideoAdController.setCallback(new RewardVideoAdController.RewardAdCallback() {
                    @Override
                    public void onReward(String position, String rewardType) {
                        LogUtils.e("onReward", position + "  , rewardType: " + rewardType);
                        mPresenter.rewardSucceeded(rewardType);
                    }

                    @Override
                    public void onCached(String adId) {
                        // this here is the anonymous ad callback, not the activity. The load,
                        // error, cache and close events are forwarded unchanged to
                        // RewardCallbackUtils.
                        RewardCallbackUtils.notifyCached(this, adId);
                    }

                    @Override
                    public void onError(String adId, int code) {
                        RewardCallbackUtils.notifyError(this, adId, code);
                    }

                    @Override
                    public void onLoaded(String adId, boolean isEmpty) {
                        RewardCallbackUtils.notifyLoaded(this, adId, isEmpty);
                    }

                    @Override
                    public void onClose(boolean rewarded) {
                        RewardCallbackUtils.notifyClose(this, rewarded);
                    }
                });
                rewardVideoAdController.loadAd("indexPopVideo", "7");
            }
        });
        registerSuccessDialog.show(getSupportFragmentManager());
    }

    /**
     * Login state -1 shows the first-run guide, whose finish listener calls loadData(0) later. Any
     * other state loads the user data at once.
     */
    private void checkSignIn() {
        if (AdSwitchManager.getInstance().getLoginState() == -1) {
            firstGuideDialog.show(getSupportFragmentManager());
        } else {
            mPresenter.loadData(0);
        }
    }

    private void loadTimingBanner() {
        interstitialAdController.prepare("timingBanner", this, binding.timingBannerContainer, binding.ivTimingBanner, binding.timingBannerLayout);
    }

    /**
     * Shows the in-layout permission panel. Its button runs the same user-initiated request as
     * showPermissionDialog, including the settings fallback.
     */
    private void showPermissionView() {
        binding.permissionLayout.setVisibility(View.VISIBLE);
        binding.btnRequestPermission.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestCameraOnClick();
            }
        });
    }

    /**
     * Reward amounts stored by onUserInfo. signGoldVideo is passed to the sign dialog, and
     * signGold is shown after a plain sign-in succeeds.
     */
    private int signGold, signGoldVideo;

    @Override
    public void onUserInfo(Result<User> result) {
        if (result == null) {
            return;
        }
        if (result.isSuccess()) {
            User user = result.getData();
            if (user != null) {
                signGoldVideo = user.getSignGoldVideo();
                signGold = user.getSignGold();
                AdSwitchManager.getInstance().setVip(user.getVip());
                if (TextUtils.isEmpty(AdSwitchManager.getInstance().getToken())) {
                    if (isFinishing()) {
                        return;
                    }
                    if (!isTipShown()) {
                        return;
                    }
                    Bundle args = new Bundle();
                    args.putInt("gold", user.getRegisterGold());
                    SignNoLoginDialog.newInstance(args).show(getSupportFragmentManager());
                } else if (user.getIsSign() == 0) {
                    EventBusLoginBean eventBusLoginBean = null;
                    if (getIntent() != null) {
                        eventBusLoginBean = getIntent().getParcelableExtra("loginBean");
                    }
                    if (eventBusLoginBean == null || !eventBusLoginBean.isLoginSuccess) {
                        showSignDialog();
                    }
                }
            }
        }
    }

    private void showSignDialog() {
        // Shown only while the activity is alive and "is_show_tan" is "1". Each call creates a new
        // dialog and stores it in signDialog, which handleLoginResult checks. The senior button
        // plays a reward video with type "8"; the plain button signs in through the presenter,
        // whose result reaches onSignResult.
        if (isFinishing()) {
            return;
        }
        if (!isTipShown()) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("gold", signGoldVideo);
        signDialog = SignDialog.newInstance(bundle);
        signDialog.setOnButtonClickListener(new OnButtonClickListener() {
            @Override
            public void onButtonClick(int id) {
                signDialog.dismiss();
                if (id == R.id.btn_sign_senior) {
                    RewardVideoAdController rewardVideoAdController = new RewardVideoAdController(CameraActivity.this);
                    rewardVideoAdController.setCallback(new RewardVideoAdController.RewardAdCallback() {
                        @Override
                        public void onLoaded(String adId, boolean isEmpty) {
                            RewardCallbackUtils.notifyLoaded(this, adId, isEmpty);
                        }

                        @Override
                        public void onReward(String position, String rewardType) {
                            LogUtils.e("onReward", position + "  , rewardType: " + rewardType);
                            mPresenter.rewardSucceeded(rewardType);
                        }

                        @Override
                        public void onClose(boolean rewarded) {
                            RewardCallbackUtils.notifyClose(this, rewarded);
                        }

                        @Override
                        public void onError(String adId, int code) {
                            RewardCallbackUtils.notifyError(this, adId, code);
                        }

                        @Override
                        public void onCached(String adId) {
                            RewardCallbackUtils.notifyCached(this, adId);
                        }
                    });
                    rewardVideoAdController.loadAd("signPopVideo", "8");
                } else if (id == R.id.btn_sign) {
                    mPresenter.signIn();
                }
            }
        });
        signDialog.show(getSupportFragmentManager());
    }

    @Override
    public void onSignResult(Result<Sign> result) {
        if (result == null) {
            return;
        }
        if (result.isSuccess()) {
            DialogUtils.showDialog(this, signGold, "\u606d\u559c\u4f60\u7b7e\u5230\u6210\u529f");
        } else if (!TextUtils.isEmpty(result.getMessage())) {
            DialogUtils.showDialog(this, 0, result.getMessage());
        }
    }

    /**
     * False until the exposure bar's first change, which only sets it and plays no sound.
     */
    private boolean exposureInited;
    private Disposable exposureTimerDisposable;
    private Disposable videoTimerDisposable;


    /**
     * Restarts a 5-second countdown that hides the exposure layout. Each call disposes the
     * previous timer, so the layout hides 5 s after the last interaction. The hide runs on the
     * main thread through observeOn.
     */
    private void startExposureHideTimer() {
        cancelExposureTimer();
        exposureTimerDisposable = Observable.timer(5, TimeUnit.SECONDS).observeOn(SchedulerProvider.mainThread()).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                binding.exposureLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Lens switching and mode switching are disabled during recording, so the GL view is not
     * replaced mid-recording. The timer starts before the GL view begins writing the new file at
     * screen width and height.
     */
    private void startRecording() {
        if (!isCameraReady()) return;
        isRecording = true;
        binding.ivChange.setEnabled(false);
        binding.ivTakePhotoSwitch.setEnabled(false);
        startRecordTimer();
        videoFile = CameraFileUtils.createVideoFile();
        glCameraView.startRecording(videoFile.getAbsolutePath(), ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight());
    }

    /**
     * Length limit in seconds for the current recording, set by startRecordTimer.
     */
    private int recordSeconds = 12;

    /**
     * The last recording-ad watch time is read once here and reused when the timer ends.
     * intervalRange(0, n, 0, 1 s) emits 0 to n−1 one second apart, starting immediately, and tick
     * n−1 stops the recording. With n = 12, ticks 0 to 11 arrive and tick 11 ends it.
     */
    private void startRecordTimer() {
        cancelRecordTimer();
        String lastRecordTime = SPUtils.getInstance().getString("currentDayAdRecordVideo");
        // Non-VIP recordings are cut after 12 seconds while the ad is due
        if (!AdSwitchManager.getInstance().isVip() && AdTimeUtils.isAdDue(AdTimeUtils.parseTime(lastRecordTime), adIntervalTime)) {
            recordSeconds = 12;
        } else {
            // 60 × 20 × 6 = 7200 seconds, a two-hour limit for VIP users or when no ad is due.
            recordSeconds = 60 * 20 * 6;
        }
        videoTimerDisposable = Observable.intervalRange(0, recordSeconds, 0, 1, TimeUnit.SECONDS).observeOn(SchedulerProvider.mainThread()).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long tick) throws Exception {
                if (recordSeconds - 1 == tick.intValue()) {
                    stopRecording(false);
                    // When a non-VIP recording ends at the limit, the record-video ad dialog is
                    // offered, but only if ads are enabled, the ad is due and the network is up.
                    // Watching it stores the time under "currentDayAdRecordVideo", so the next
                    // recording gets the long limit until the interval runs out again.
                    if (!AdSwitchManager.getInstance().isVip()) {
                        AnalyticsUtils.trackEvent("member_video", "\u4f1a\u5458\u89c6\u9891\u5f39\u6846");
                        if (adEnabled && AdTimeUtils.isAdDue(AdTimeUtils.parseTime(lastRecordTime), adIntervalTime)) {
                            if (NetworkUtils.isConnected(getApplicationContext())) {
                                OpenVipDialog.newInstance("currentDayAdRecordVideo", CameraConfig.AdIds.RECORD_VIDEO).setOnAdWatchedListener(new OpenVipDialog.OnAdWatchedListener() {
                                    @Override
                                    public void onAdWatched(String adId) {
                                        loadRewardAd(adId);
                                    }
                                }).show(getSupportFragmentManager());
                                mPresenter.reportAdShown(CameraConfig.AdIds.RECORD_VIDEO);
                            }
                        }
                    }
                } else {
                    // The red dot blinks: visible on even seconds and hidden on odd ones. The time
                    // label shows the elapsed seconds formatted by TimeFormatter.
                    if (tick % 2 == 0) {
                        binding.ivRecordDot.setVisibility(View.VISIBLE);
                    } else {
                        binding.ivRecordDot.setVisibility(View.INVISIBLE);
                    }
                    binding.tvRecordTime.setText(TimeFormatter.format(tick.intValue()));
                }
            }
        });
    }

    /**
     * Does nothing when no timer was started. Disposing an already finished timer has no effect.
     */
    private void cancelExposureTimer() {
        if (exposureTimerDisposable != null) {
            exposureTimerDisposable.dispose();
        }
    }

    private void cancelRecordTimer() {
        if (videoTimerDisposable != null) {
            videoTimerDisposable.dispose();
        }
    }

    /**
     * The front lens is left alone. A torch state of TorchState.ON turns the torch off; any
     * other state turns it on.
     */
    @SuppressLint("RestrictedApi")
    private void toggleFlash() {
        if (!isCameraReady()) return;
        if (lensFacing == CameraSelector.LENS_FACING_FRONT) {
            return;
        }
        if (TorchState.ON == camera.getCameraInfo().getTorchState().getValue()) {
            camera.getCameraControl().enableTorch(false);
            binding.ivFlash.setImageResource(R.mipmap.camera_flash_off);
        } else {
            camera.getCameraControl().enableTorch(true);
            binding.ivFlash.setImageResource(R.mipmap.camera_flash_on);
        }
    }


    private void takePhoto() {
        if (!isCameraReady()) return;
        // Latch check. Only one capture may be in flight, and the flag is restored in the capture
        // callbacks.
        if (readyToCapture) {
            readyToCapture = false;
        } else {
            ToastUtils.showShort("正在保存图片");
            return;
        }
        if (camera != null) {
            // The shutter sound depends on the app sound setting. Vibration depends on
            // "switchVibrate", default true, and lasts 100 ms.
            if (AdSwitchManager.getInstance().isSoundEnabled()) {
                soundTakePhoto.play();
            }
            if (SPUtils.getInstance().getBoolean("switchVibrate", true)) {
                VibrateUtils.vibrate(100);
            }
            // Read from the camera's current zoom state. A zoomRatio above this value means part
            // of the zoom is digital and exists only in the GL rendering.
            float maxZoomRatio = camera.getCameraInfo().getZoomState().getValue().getMaxZoomRatio();
            // Beyond the optical range or with the filter on, grab the rendered GL frame instead
            if (zoomRatio > maxZoomRatio || nightVisionOn) {
                captureGlFrame();
            } else {
                captureImageToFile();
            }
        }
    }

    /**
     * Writes the full-quality ImageCapture shot to a temporary file in the cache dir. It is then
     * rotated by its EXIF orientation, mirrored for the front lens and passed to saveBitmap with
     * preview true. The callback runs on a newly created single-thread executor, not the main
     * thread, and shuts that executor down.
     */
    private void captureImageToFile() {
        File photo = new File(getCacheDir(), System.currentTimeMillis() + ",jpg");
        ImageCapture.OutputFileOptions options = new ImageCapture.OutputFileOptions.Builder(photo).build();
        final ExecutorService executor = Executors.newSingleThreadExecutor();
        imageCapture.takePicture(options, executor, new ImageCapture.OnImageSavedCallback() {
            @SuppressLint("RestrictedApi")
            @Override
            public void onImageSaved(@NonNull ImageCapture.OutputFileResults outputFileResults) {
                // The executor is created per shot, so both callbacks shut it down to end its
                // thread.
                executor.shutdown();
                // Cleared before decoding, so a failed decode or rotation still allows the next
                // shot.
                readyToCapture = true;
                Bitmap bitmapTemp = BitmapFactory.decodeFile(photo.getAbsolutePath());
                if (bitmapTemp == null) {
                    return;
                }
                Bitmap bitmap = null;
                try {
                    Exif exif = Exif.createFromFile(photo);
                    // Rotates by the EXIF rotation in degrees and recycles the source, which is
                    // the last argument. If EXIF reading throws, bitmap stays null and the
                    // unrotated decode is used.
                    bitmap = ImageUtils.rotate(bitmapTemp, exif.getRotation(), 0, 0, true);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (bitmap != null) {
                    bitmapTemp = bitmap;
                }
                if (lensFacing == CameraSelector.LENS_FACING_FRONT) {
                    Bitmap copy = BitmapUtils.mirror(bitmapTemp);
                    if (copy == null) {
                        return;
                    }
                    saveBitmap(copy, true);
                } else {
                    saveBitmap(bitmapTemp, true);
                }
                photo.delete();
            }

            @Override
            public void onError(@NonNull ImageCaptureException e) {
                executor.shutdown();
                readyToCapture = true;
            }
        });
    }

    /**
     * Saves the frame as the GL view renders it, including digital zoom and the filter. preview
     * false tells saveBitmap to crop in screen pixels rather than scaling from the container.
     */
    private void captureGlFrame() {
        if (!isCameraReady()) return;
        glCameraView.takePicture(new GLCameraView.OnCaptureListener() {
            @Override
            public void onCapture(Bitmap bitmap) {
                readyToCapture = true;
                saveBitmap(bitmap, false);
            }
        });
    }


    /**
     * Clamps the request to 1..50. For example, 50.5 becomes 50 and 0.5 becomes 1. digitalZoom is
     * set provisionally to the full ratio, and applyZoom replaces it unless its camera query
     * throws.
     */
    public void setZoom(float newZoom) {
        if (!isCameraReady()) return;
        zoomRatio = newZoom;
        if (zoomRatio > 50) {
            zoomRatio = 50;
        } else if (zoomRatio < 1) {
            zoomRatio = 1;
        }
        digitalZoom = zoomRatio;
        applyZoom();
    }

    /**
     * Splits zoomRatio into an optical part up to the camera maximum and a digital remainder for
     * the GL view. With a maximum of 10: zoomRatio 25 sets optical 10 (skipped if already 10) and
     * digital 2.5, while zoomRatio 4 sets optical 4 and digital 1. The label shows "1.0" at 1, and
     * zoomRatio × 1.5 above it, so 2 shows "3.0".
     */
    private void applyZoom() {
        if (!isCameraReady()) return;
        try {
            float maxZoomRatio = camera.getCameraInfo().getZoomState().getValue().getMaxZoomRatio();
            if (zoomRatio > maxZoomRatio) {
                if (camera.getCameraInfo().getZoomState().getValue().getZoomRatio() != maxZoomRatio) {
                    camera.getCameraControl().setZoomRatio(maxZoomRatio);
                }
            } else {
                camera.getCameraControl().setZoomRatio(zoomRatio);
            }
            // The part above the optical maximum is done digitally by the GL view
            if (zoomRatio <= maxZoomRatio) {
                digitalZoom = 1;
            } else {
                digitalZoom = zoomRatio / maxZoomRatio;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        glCameraView.setZoom(digitalZoom);
        if (zoomRatio <= 1) {
            binding.tvZoom.setText(String.format(Locale.US, "%.1f", zoomRatio));
        } else {
            binding.tvZoom.setText(String.format(Locale.US, "%.1f", zoomRatio * 1.5));
        }
    }

    @Override
    public void onBackPressed() {
        if (AdSwitchManager.getInstance().isVip()) {
            if (System.currentTimeMillis() - lastBackPressTime > 2500) {
                showToast("\u518d\u6309\u4e00\u6b21\u9000\u51fa\u7a0b\u5e8f");
                lastBackPressTime = System.currentTimeMillis();
            } else {
                ActivityUtils.finishAllActivities();
            }
        } else {
            if (!exitDialog.isAdded()) {
                exitDialog.show(getSupportFragmentManager());
            }
        }

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ivTakePhotoSwitch:
                AnalyticsUtils.trackEvent("switch_button", "\u5207\u6362\u6309\u94ae");
                // Swaps the shutter and switch icons and shows the record-time layout in video
                // mode. isPhotoMode flips after the icons are set.
                if (isPhotoMode) {
                    binding.ivTakePhoto.setImageResource(R.mipmap.camera_record_video_n);
                    binding.ivTakePhotoSwitch.setImageResource(R.mipmap.camera_record_video_switch);
                    binding.recordTimeLayout.setVisibility(View.VISIBLE);
                } else {
                    binding.ivTakePhoto.setImageResource(R.mipmap.camera_take_photo_n);
                    binding.ivTakePhotoSwitch.setImageResource(R.mipmap.camera_take_photo_switch);
                    binding.recordTimeLayout.setVisibility(View.GONE);
                }
                isPhotoMode = !isPhotoMode;

                break;
            case R.id.ivFlash:
                AnalyticsUtils.trackEvent("flashlight_button", "\u95ea\u5149\u706f");
                toggleFlash();
                break;
            case R.id.ivTakePhoto:
                if (!isCameraReady()) {
                    showPermissionDialog();
                    return;
                }
                // Without storage permission, an explanation dialog leads to a request. When the
                // request is granted, the same photo or video action runs.
                if (PermissionUtils.isGranted("STORAGE")) {
                    if (isPhotoMode) {
                        AnalyticsUtils.trackEvent("takephoto_button", "\u62cd\u7167");
                        takePhoto();
                    } else {
                        AnalyticsUtils.trackEvent("video_button", "\u5f55\u50cf\u6309\u94ae");
                        checkMicrophoneAndRecord();
                    }
                } else {
                    DialogUtils.showDialog(getResources().getString(R.string.storage_permission_apply),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    PermissionUtils.permission("STORAGE")
                                            .rationale(new PermissionUtils.OnRationaleListener() {
                                                @Override
                                                public void rationale(@NonNull UtilsTransActivity activity, @NonNull ShouldRequest shouldRequest) {
                                                    // again(true) repeats the system request after the
                                                    // rationale without asking the user again.
                                                    shouldRequest.again(true);
                                                }
                                            })
                                            .callback(new PermissionUtils.SimpleCallback() {
                                                @Override
                                                public void onGranted() {
                                                    if (isPhotoMode) {
                                                        AnalyticsUtils.trackEvent("takephoto_button", "\u62cd\u7167");
                                                        takePhoto();
                                                    } else {
                                                        AnalyticsUtils.trackEvent("video_button", "\u5f55\u50cf\u6309\u94ae");
                                                        checkMicrophoneAndRecord();
                                                    }
                                                }

                                                @Override
                                                public void onDenied() {
                                                    UiUtils.showMessage("\u8bf7\u68c0\u67e5\u5b58\u50a8\u6743\u9650\u662f\u5426\u6b63\u5e38\u5f00\u542f");
                                                }
                                            }).request();
                                }
                            },
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            });
                }
                break;
            case R.id.ivZoomUp:
                AdSwitchManager.getInstance().isSoundEnabled();
                HashMap<String, Object> zoomUpValues = new HashMap<>();
                zoomUpValues.put("focus_big", "放大");
                AnalyticsUtils.trackEvent("focus_button", zoomUpValues);

                if (!isCameraReady()) {
                    showPermissionDialog();
                    return;
                }
                // At or above the optical maximum, further zoom is gated. After a VIP check, VIP
                // users zoom and others see the ad dialog. Before any check, a user without a
                // token sees the ad dialog directly, and a logged-in user causes the presenter's
                // loadData(1). Below the maximum, zooming is free.
                if (zoomRatio >= 0) {
                    if (zoomRatio >= camera.getCameraInfo().getZoomState().getValue().getMaxZoomRatio()) {
                        if (hasCheckedVip) {
                            if (AdSwitchManager.getInstance().isVip()) {
                                setZoom(zoomRatio + zoomStep);
                            } else {
                                showMemberZoomDialog();
                            }
                        } else {
                            if (StringUtils.isEmpty(AdSwitchManager.getInstance().getToken())) {
                                showMemberZoomDialog();
                            } else {
                                mPresenter.loadData(1);
                            }
                        }
                        return;
                    }
                    setZoom(zoomRatio + zoomStep);
                } else {
                    setZoom(zoomRatio + zoomStep);
                }
                break;
            case R.id.ivZoomDown:
                AdSwitchManager.getInstance().isSoundEnabled();
                HashMap<String, Object> zoomDownValues = new HashMap<>();
                zoomDownValues.put("focus_small", "缩小");
                AnalyticsUtils.trackEvent("focus_button", zoomDownValues);
                if (!isCameraReady()) {
                    showPermissionDialog();
                    return;
                }
                // Zooming out is never gated; setZoom stops it at 1.
                setZoom(zoomRatio - zoomStep);
                break;
            case R.id.tvUserCenter:
                AnalyticsUtils.trackEvent("person_button", "\u9996\u9875_\u4e2a\u4eba\u4e2d\u5fc3");
                // Without a token the user goes to the auth screen, otherwise to the user center.
                if (StringUtils.isEmpty(AdSwitchManager.getInstance().getToken())) {
                    ARouter.getInstance().build("/user/OneKeyAuthActivity").navigation();
                } else {
                    ARouter.getInstance().build("/user/UserCenterActivity").navigation();
                }
                break;
            case R.id.ivOpenFire:
                playShutterSound();
                break;
            case R.id.tvExposure:
                AnalyticsUtils.trackEvent("brightness_button", "\u9996\u9875\u4eae\u5ea6\u6309\u94ae");
                if (!isCameraReady()) {
                    showPermissionDialog();
                    return;
                } else if (binding.exposureLayout.getVisibility() == View.VISIBLE) {
                    binding.exposureLayout.setVisibility(View.GONE);
                } else {
                    binding.exposureLayout.setVisibility(View.VISIBLE);
                    startExposureHideTimer();
                }
                break;
            case R.id.tvSkin:
                AnalyticsUtils.trackEvent("telescope_button", "\u7784\u51c6\u955c");
                skinDialog.dismiss();
                skinDialog.show(getSupportFragmentManager());
                break;
            case R.id.ivChange:
                // Lens switching runs only with a network connection. Offline taps do nothing.
                if (NetworkUtils.isConnected(getApplicationContext())) {
                    AnalyticsUtils.trackEvent("reversal_button", "\u955c\u5934\u53cd\u8f6c");
                    switchCameraFacing();
                }
                break;
            case R.id.tv_no_ad:
                ARouter.getInstance().build("/user/OpenVipActivity").navigation();
                break;
            case R.id.tvDistance:
                SensorManager manager = (SensorManager) getSystemService(SENSOR_SERVICE);
                Sensor sensor = manager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
                // Ranging needs an orientation sensor; without one, an info dialog is shown and
                // nothing else happens.
                if (sensor == null) {
                    DialogUtils.showDialog("您的手机不支持方向传感器，无法使用测距功能", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    return;
                }
                if (!isCameraReady()) {
                    showPermissionDialog();
                    return;
                }
                AnalyticsUtils.trackEvent("range_button", "\u6d4b\u8ddd\u6309\u94ae");
                // VIP users open ranging directly. For others, when the distance ad is due and the
                // network is up, the ad dialog opens, and after a rewarded ad loadRewardAd
                // navigates to ranging. When due but offline, nothing happens. When not due,
                // ranging opens directly.
                if (AdSwitchManager.getInstance().isVip()) {
                    ARouter.getInstance().build("/camera/CameraDistanceActivity").navigation();
                } else {
                    String lastTime = SPUtils.getInstance().getString("currentDayAdDistance");
                    if (adEnabled && AdTimeUtils.isAdDue(AdTimeUtils.parseTime(lastTime), adIntervalTime)) {
                        if (NetworkUtils.isConnected(getApplicationContext())) {
                            OpenVipDialog.newInstance("currentDayAdDistance", CameraConfig.AdIds.DISTANCE).setOnAdWatchedListener(new OpenVipDialog.OnAdWatchedListener() {
                                @Override
                                public void onAdWatched(String adId) {
                                    loadRewardAd(adId);
                                }
                            }).show(getSupportFragmentManager());
                            mPresenter.reportAdShown(CameraConfig.AdIds.DISTANCE);
                        }
                    } else {
                        ARouter.getInstance().build("/camera/CameraDistanceActivity").navigation();
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // The pending update-check message is removed first, so it cannot run after the activity
        // is destroyed. Then the ad controllers, record timer and sensor are released.
        handler.removeMessages(clearMessageWhat);
        super.onDestroy();
        interstitialAdController.destroy();
        cancelRecordTimer();
        SensorDataManager.getInstance().stop();
        if (bannerAdController != null) {
            bannerAdController.destroy();
        }
        AdConfigManager.release();

    }

    @Override
    protected void onPause() {
        super.onPause();
        if (isCameraReady()) {
            glCameraView.setState(true);
        }
        interstitialAdController.setDestroyed(true);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        boolean isOpenHot = SPUtils.getInstance().getBoolean("switchRecommend", true);
        binding.tvRecommend.setVisibility(isOpenHot && SPUtils.getInstance().getInt("is_show_hot") == 1 ? View.VISIBLE : View.GONE);
        if (PermissionUtils.isGranted("android.permission.CAMERA")) {
            camera = null;
            requestCamera(false, true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isCameraReady()) {
            glCameraView.setState(false);
        }
        interstitialAdController.setDestroyed(false);
        UserManager.getInstance().update(false);
        SensorDataManager.getInstance().start();
        applyNightVisionState();
        handleLoginResult();

        if (AdSwitchManager.getInstance().isVip()) {
            if (binding.bottomBannerContainer.getVisibility() == View.VISIBLE) {
                binding.bottomBannerContainer.setVisibility(View.GONE);
                if (bannerCallback != null) {
                    bannerCallback.onHide();
                }
            }
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
        interstitialAdController.setDestroyed(true);
        SensorDataManager.getInstance().stop();
        if (isRecording) {
            stopRecording(true);
        }
        if (isCameraReady()) {
            glCameraView.onPause();
        }
    }

    @Override
    public void onVipUpdated(Result<User> result) {
        if (result == null) {
            return;
        }
        if (result.isSuccess()) {
            User user = result.getData();
            if (user != null) {
                AdSwitchManager.getInstance().setVip(user.getVip());
            }
        }
    }

    @Override
    public void onRewardGold(Result<UserGoldBean> result, String rewardType) {
        if (result == null) {
            return;
        }
        if (result.isSuccess()) {
            DialogUtils.showDialog(this, result.getData() != null ? result.getData().getAddGold() : 0, "8".equals(rewardType) ? "\u606d\u559c\u4f60\u7b7e\u5230\u6210\u529f" : "\u606d\u559c\u4f60\u9886\u53d6\u91d1\u5e01\u6210\u529f");
        } else if (!TextUtils.isEmpty(result.getMessage())) {
            DialogUtils.showDialog(this, 0, result.getMessage());
        }
    }

    @Override
    public void onVipZoomCheck(Result<User> result) {
        if (result == null) {
            return;
        }
        if (result.isSuccess()) {
            User user = result.getData();
            if (user != null) {
                AdSwitchManager.getInstance().setVip(user.getVip());
                if (!hasCheckedVip) {
                    if (user.getVip() == 1) {
                        setZoom(zoomRatio + zoomStep);
                    } else {
                        AnalyticsUtils.trackEvent("member_large", "\u4f1a\u5458\u653e\u5927\u5f39\u6846");
                        checkZoomAd("currentDayAdZoom");
                    }
                }
                hasCheckedVip = true;
            }
        }
    }

    @Override
    protected void initWindow(Bundle bundle) {
        // Keeps the screen on while this activity's window is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected View getContentView() {
        binding = CameraActivityBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void createPresenter() {
        mPresenter = new CameraPresenter();
    }

    /**
     * With the microphone granted, recording toggles at once. Otherwise an explanation dialog
     * leads to a request; a grant toggles recording after 200 ms. A permanent denial offers app
     * settings, and a plain denial offers to ask again by calling this method recursively.
     */
    private void checkMicrophoneAndRecord() {
        if (PermissionUtils.isGranted("MICROPHONE")) {
            toggleRecording();
        } else {
            DialogUtils.showDialog(getResources().getString(R.string.microphone_permission_apply),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            PermissionUtils.permission("MICROPHONE")
                                    .rationale((activity, shouldRequest) -> shouldRequest.again(true))
                                    .callback(new PermissionUtils.FullCallback() {
                                        @Override
                                        public void onGranted(List<String> permissionsGranted) {
                                            ViewUtils.runOnUiThreadDelayed(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            toggleRecording();
                                                        }
                                                    },
                                                    200);
                                            LogUtils.e("camera", "permissionsGranted->" + permissionsGranted.size());
                                        }

                                        @Override
                                        public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                                            LogUtils.e("camera", "permissionsDeniedForever->" + permissionsDeniedForever.size());
                                            LogUtils.e("camera", "permissionsDenied->" + permissionsDenied.size());
                                            if (CollectionUtils.isNotEmpty(permissionsDeniedForever)) {
                                                DialogUtils.showDialog(new DialogInterface.OnClickListener() {
                                                            @Override
                                                            public void onClick(DialogInterface dialog, int which) {
                                                                dialog.dismiss();
                                                                PermissionUtils.launchAppDetailsSettings();
                                                            }
                                                        },
                                                        new DialogInterface.OnClickListener() {
                                                            @Override
                                                            public void onClick(DialogInterface dialog, int which) {
                                                                dialog.dismiss();
                                                            }
                                                        });
                                            } else if (CollectionUtils.isNotEmpty(permissionsDenied)) {
                                                DialogUtils.showDialog(R.string.permission_rationale_message, new DialogInterface.OnClickListener() {
                                                            @Override
                                                            public void onClick(DialogInterface dialog, int which) {
                                                                checkMicrophoneAndRecord();
                                                            }
                                                        },
                                                        new DialogInterface.OnClickListener() {
                                                            @Override
                                                            public void onClick(DialogInterface dialog, int which) {
                                                                dialog.dismiss();
                                                            }
                                                        });
                                            }
                                        }
                                    }).request();
                        }
                    },
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
        }
    }


    /**
     * Applies only to VIP users: restores the saved "nightVision" choice and records the current
     * brightness first. Both enable and disable return early while the camera is not ready, so the
     * first onResume before binding changes nothing.
     */
    private void applyNightVisionState() {
        if (AdSwitchManager.getInstance().isVip()) {
            boolean saved = SPUtils.getInstance().getBoolean("nightVision", false);
            savedBrightness = BrightnessUtils.getBrightness();
            if (saved) {
                enableNightVision();
            } else {
                disableNightVision();
            }
        }
    }

    /**
     * Builds a GL view for the current lens and clears the container, so only one view is
     * attached. Touch-down events trigger tap-to-focus. The listener returns false, so the event
     * still reaches the view itself.
     */
    private void createCameraView() {
        glCameraView = new GLCameraView(this, lensFacing);
        glCameraView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    handleFocusTouch(event);
                }
                return false;
            }
        });
        binding.cameraContainer.removeAllViews();
        binding.cameraContainer.addView(glCameraView);
    }

    /**
     * Needs the GL view, a bound Camera and the camera permission. onRestart nulls camera, so this
     * reports false during a rebind.
     */
    private boolean isCameraReady() {
        return (glCameraView == null || camera == null) ? false : PermissionUtils.isGranted("android.permission.CAMERA");
    }

    /**
     * True only when the "is_show_tan" preference is exactly "1". The default "0" hides the
     * sign-related dialogs.
     */
    private boolean isTipShown() {
        return "1".equals(SPUtils.getInstance().getString("is_show_tan", "0"));
    }

    /**
     * Flips the lens, replaces the GL view and rebinds with restoreZoom true, so the current
     * zoomRatio is applied to the new camera.
     */
    private void switchCameraFacing() {
        if (lensFacing == CameraSelector.LENS_FACING_BACK) {
            lensFacing = CameraSelector.LENS_FACING_FRONT;
        } else {
            lensFacing = CameraSelector.LENS_FACING_BACK;
        }
        createCameraView();
        bindCamera(true);
    }

    /**
     * Turns off the filter and stores the off state. Exposure and brightness go back to the values
     * saved when night vision was enabled; savedExposure is 0 if it never was.
     */
    private void disableNightVision() {
        if (!isCameraReady()) return;
        nightVisionOn = false;
        glCameraView.disableFilter();
        AnalyticsUtils.trackEvent("filter_button", "\u591c\u89c6\u4eea \u5173");
        binding.tvFilter.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.camera_filter_off, 0, 0);
        SPUtils.getInstance().put("nightVision", false);
        setExposureProgress(savedExposure);
        setScreenBrightness(savedBrightness);
    }

    private float savedExposure;

    /**
     * Turns on the filter and stores it. Exposure rises by one fifth of the bar maximum: with a
     * maximum of 20 and progress 4, it becomes 8, clamped to the range. Brightness 255 maps to
     * full window brightness. The exposure panel is shown for 5 seconds.
     */
    private void enableNightVision() {
        if (!isCameraReady()) return;
        nightVisionOn = true;
        glCameraView.enableFilter();
        AnalyticsUtils.trackEvent("filter_button", "\u591c\u89c6\u4eea \u5f00");
        binding.tvFilter.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.camera_filter_on, 0, 0);
        SPUtils.getInstance().put("nightVision", true);
        savedExposure = binding.exposureSeekBar.getLeftSeekBar().getProgress();
        setExposureProgress(savedExposure + binding.exposureSeekBar.getMaxProgress() / 5f);
        savedBrightness = BrightnessUtils.getBrightness();
        setScreenBrightness(255);
        binding.exposureLayout.setVisibility(View.VISIBLE);
        startExposureHideTimer();
    }

    /**
     * Plays a sound chosen by skin index. Skins 3 and 6 share one sound, and skins 0 and 2 play
     * none; applySkin also hides ivOpenFire for those two skins.
     */
    private void playShutterSound() {
        if (skinIndex == 1) {
            soundSound01.play();
        } else if (skinIndex == 3 || skinIndex == 6) {
            soundSniping.play();
        } else if (skinIndex == 4) {
            soundSound04.play();
        } else if (skinIndex == 5) {
            soundSound05.play();
        } else if (skinIndex == 7) {
            soundShooting.play();
        } else if (skinIndex == 8) {
            soundSound08.play();
        } else if (skinIndex == 9) {
            soundSound09.play();
        } else if (skinIndex == 10) {
            soundSound10.play();
        }
    }



    /**
     * Stopping a non-VIP recording by hand offers the same record-video ad gate as reaching the
     * time limit. Starting simply begins a new recording.
     */
    private void toggleRecording() {
        if (!isCameraReady()) return;
        if (isRecording) {
            stopRecording(false);
            if (!AdSwitchManager.getInstance().isVip()) {
                AnalyticsUtils.trackEvent("member_video", "\u4f1a\u5458\u89c6\u9891\u5f39\u6846");
                String lastTime = SPUtils.getInstance().getString("currentDayAdRecordVideo");
                if (adEnabled && AdTimeUtils.isAdDue(AdTimeUtils.parseTime(lastTime), adIntervalTime)) {
                    if (NetworkUtils.isConnected(getApplicationContext())) {
                        OpenVipDialog.newInstance("currentDayAdRecordVideo", CameraConfig.AdIds.RECORD_VIDEO).setOnAdWatchedListener(new OpenVipDialog.OnAdWatchedListener() {
                            @Override
                            public void onAdWatched(String adId) {
                                loadRewardAd(adId);
                            }
                        }).show(getSupportFragmentManager());
                        mPresenter.reportAdShown(CameraConfig.AdIds.RECORD_VIDEO);
                    }
                }
            }
        } else {
            startRecording();
        }
    }

    /**
     * Binding runs asynchronously on the main executor. unbindAll removes the previous lens's use
     * cases before the new ones bind. The preview is given to the GL view before binding, and
     * camera is set only here, which makes isCameraReady true.
     */
    private void bindCamera(boolean restoreZoom) {
        final ListenableFuture<ProcessCameraProvider> cameraProviderFuture = ProcessCameraProvider.getInstance(this);
        cameraProviderFuture.addListener(new Runnable() {
            @SuppressLint("RestrictedApi")
            @Override
            public void run() {
                try {
                    ProcessCameraProvider cameraProvider = cameraProviderFuture.get();
                    Preview preview = new Preview.Builder().build();
                    imageCapture = new ImageCapture.Builder()
                            .setCaptureMode(ImageCapture.CAPTURE_MODE_MAXIMIZE_QUALITY)
                            .build();
                    videoCapture = new VideoCapture.Builder()
                            .build();
                    CameraSelector cameraSelector = new CameraSelector.Builder()
                            .requireLensFacing(lensFacing)
                            .build();
                    cameraProvider.unbindAll();
                    glCameraView.setPreview(preview);

                    // Fall back to binding without video capture if the device rejects all use cases
                    try {
                        camera = cameraProvider.bindToLifecycle(CameraActivity.this, cameraSelector, preview, imageCapture, videoCapture);
                    } catch (Exception e) {
                        e.printStackTrace();
                        camera = cameraProvider.bindToLifecycle(CameraActivity.this, cameraSelector, preview, imageCapture);
                    }

                    // Reapplies the kept zoomRatio to the new camera after a lens switch or
                    // restart.
                    if (restoreZoom) {
                        setZoom(zoomRatio);
                    }
                    // The bar range becomes 0 to the upper compensation index when that is
                    // positive, so only non-negative indices can be chosen. The current index is
                    // then clamped into the bar.
                    Integer upper = camera.getCameraInfo().getExposureState().getExposureCompensationRange().getUpper();
                    if (upper != null && upper > 0) {
                        binding.exposureSeekBar.setRange(0, upper);
                    }
                    setExposureProgress(camera.getCameraInfo().getExposureState().getExposureCompensationIndex());
                } catch (ExecutionException e) {
                    e.printStackTrace();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }, ContextCompat.getMainExecutor(this));
    }

    /**
     * Stops the GL recording; immediate is true when called from onStop. The UI is reset and the
     * lens and mode switches are enabled again. The saved video becomes the thumbnail 500 ms
     * later.
     */
    private void stopRecording(boolean immediate) {
        if (!isCameraReady()) return;
        isRecording = false;
        cancelRecordTimer();
        glCameraView.stopRecording(immediate);
        binding.tvRecordTime.setText("00:00:00");
        binding.ivRecordDot.setVisibility(View.VISIBLE);
        ToastUtils.showShort("视频已保存");
        binding.ivChange.setEnabled(true);
        binding.ivTakePhotoSwitch.setEnabled(true);
        if (videoFile != null) {
            ViewUtils.runOnUiThreadDelayed(new Runnable() {
                @Override
                public void run() {
                    ImageLoader.load(videoFile, binding.ivAlbum);
                }
            }, 500);
        }
    }

    /**
     * When the ad is due and the network is up, the ad dialog for the given key opens, and a
     * rewarded ad replays the zoom step through loadRewardAd. When due but offline, nothing
     * happens. When no ad is due, the zoom step happens directly.
     */
    private void checkZoomAd(String adKey) {
        String lastTime = SPUtils.getInstance().getString(adKey);
        if (adEnabled && AdTimeUtils.isAdDue(AdTimeUtils.parseTime(lastTime), adIntervalTime)) {
            if (NetworkUtils.isConnected(getApplicationContext())) {
                OpenVipDialog.newInstance(adKey, CameraConfig.AdIds.ZOOM).setOnAdWatchedListener(new OpenVipDialog.OnAdWatchedListener() {
                    @Override
                    public void onAdWatched(String adId) {
                        loadRewardAd(adId);
                    }
                }).show(getSupportFragmentManager());
                mPresenter.reportAdShown(CameraConfig.AdIds.ZOOM);
            }
        } else {
            setZoom(zoomRatio + zoomStep);
        }
    }

    @Override
    public void initListeners() {
        firstGuideDialog.setOnGuideFinishListener(new FirstGuideDialog.OnGuideFinishListener() {
            @Override
            public void onGuideFinish() {
                mPresenter.loadData(0);
            }
        });
        // Agreeing clears the first-run flag and then requests the camera without the settings
        // fallback.
        agreeDialog.setOnAgreeListener(() -> {
            SPUtils.getInstance().put("isFirstShowAgreement", false);
            requestCamera(false, false);
        });
        binding.tvFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isCameraReady()) {
                    showPermissionDialog();
                    return;
                }

                // VIP users toggle night vision freely. Non-VIP users can always turn it off;
                // turning it on goes through the "currentDayAdFilter" gate, or happens directly
                // when no ad is due.
                if (AdSwitchManager.getInstance().isVip()) {
                    if (nightVisionOn) {
                        disableNightVision();
                    } else {
                        enableNightVision();
                    }
                } else {
                    if (nightVisionOn) {
                        disableNightVision();
                    } else {
                        String lastTime = SPUtils.getInstance().getString("currentDayAdFilter");
                        if (adEnabled && AdTimeUtils.isAdDue(AdTimeUtils.parseTime(lastTime), adIntervalTime)) {
                            if (NetworkUtils.isConnected(getApplicationContext())) {
                                OpenVipDialog.newInstance("currentDayAdFilter", CameraConfig.AdIds.FILTER).setOnAdWatchedListener(new OpenVipDialog.OnAdWatchedListener() {
                                    @Override
                                    public void onAdWatched(String adId) {
                                        loadRewardAd(adId);
                                    }
                                }).show(getSupportFragmentManager());
                                mPresenter.reportAdShown(CameraConfig.AdIds.FILTER);
                            }
                        } else {
                            if (nightVisionOn) {
                                disableNightVision();
                            } else {
                                enableNightVision();
                            }
                        }
                    }
                }
            }
        });

        binding.exposureSeekBar.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                // Every change, including programmatic ones, restarts the hide timer and sets the
                // compensation index, with the value truncated to an int.
                startExposureHideTimer();
                if (!isCameraReady()) return;
                camera.getCameraControl().setExposureCompensationIndex((int) leftValue);
                // The first change only marks the bar as initialised and plays no sound
                if (savedExposure != leftValue && exposureInited) {
                    if (AdSwitchManager.getInstance().isSoundEnabled()) {
                        soundExposure.play();
                    }
                } else {
                    exposureInited = true;
                }
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {
            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {
            }
        });

        // Unknown skins are ignored. Non-VIP users choose skins 0 to 3 freely. Higher skins use a
        // per-skin key such as "currentDayAdSkin_5". skinIndex changes only after the skin is
        // unlocked, either here when no ad is due or in loadRewardAd after a rewarded ad.
        skinDialog.setOnSkinSelectedListener(new CameraSkinDialog.OnSkinSelectedListener() {
            @Override
            public void onSkinSelected(final int skinId) {
                if (CameraConfig.skins.get(skinId) == null) {
                    return;
                }
                if (AdSwitchManager.getInstance().isVip()) {
                    skinIndex = skinId;
                    applySkin(skinIndex);
                } else {
                    if (skinId > 3) {
                        AnalyticsUtils.trackEvent("member_shot", "\u4f1a\u5458\u7784\u51c6\u955c\u5f39\u6846");
                        String adKey = "currentDayAdSkin_" + skinId;
                        String lastTime = SPUtils.getInstance().getString(adKey);
                        if (adEnabled && AdTimeUtils.isAdDue(AdTimeUtils.parseTime(lastTime), adIntervalTime)) {
                            if (NetworkUtils.isConnected(getApplicationContext())) {
                                OpenVipDialog.newInstance(adKey, CameraConfig.AdIds.SKIN).setOnAdWatchedListener(new OpenVipDialog.OnAdWatchedListener() {
                                    @Override
                                    public void onAdWatched(String adId) {
                                        loadRewardAd(adId);
                                    }
                                }).show(getSupportFragmentManager());
                                mPresenter.reportAdShown(CameraConfig.AdIds.SKIN);
                            }
                        } else {
                            skinIndex = skinId;
                            applySkin(skinIndex);
                        }
                    } else {
                        skinIndex = skinId;
                        applySkin(skinIndex);
                    }
                }
            }
        });

        binding.ivOpenFire.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                playShutterSound();
                // Returning true consumes the long press, so the click handler does not play the
                // sound a second time.
                return true;
            }
        });
        binding.ivAlbum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The album opens only with storage permission. Otherwise an explanation dialog
                // leads to a request, and a grant opens the album.
                if (PermissionUtils.isGranted("STORAGE")) {
                    ARouter.getInstance().build("/user/PictureActivity").navigation();
                } else {
                    DialogUtils.showDialog(getResources().getString(R.string.storage_permission_apply),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    PermissionUtils.permission("STORAGE")
                                            .rationale((activity, shouldRequest) -> shouldRequest.again(true))
                                            .callback(new PermissionUtils.SimpleCallback() {
                                                @Override
                                                public void onGranted() {
                                                    ARouter.getInstance().build("/user/PictureActivity").navigation();
                                                }

                                                @Override
                                                public void onDenied() {
                                                    UiUtils.showMessage("\u6253\u5f00\u76f8\u518c\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u6743\u9650\u662f\u5426\u6b63\u5e38\u5f00\u542f");
                                                }
                                            }).request();
                                }
                            },
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            });

                }
            }
        });

        binding.ivZoomUp.setOnClickListener(this);
        binding.ivZoomDown.setOnClickListener(this);
        binding.tvNoAd.setOnClickListener(this);
        binding.tvUserCenter.setOnClickListener(this);
        binding.ivFlash.setOnClickListener(this);
        binding.ivTakePhoto.setOnClickListener(this);
        binding.ivChange.setOnClickListener(this);
        binding.tvDistance.setOnClickListener(this);
        binding.ivTakePhotoSwitch.setOnClickListener(this);
        binding.tvExposure.setOnClickListener(this);
        binding.ivOpenFire.setOnClickListener(this);
        binding.tvSkin.setOnClickListener(this);
        exitDialog.setOnButtonClickListener(new OnButtonClickListener() {
            @Override
            public void onButtonClick(int id) {
                // Confirm finishes every activity; cancel only dismisses the dialog.
                if (id == R.id.btn_exit_app_confirm) {
                    ActivityUtils.finishAllActivities();
                } else if (id == R.id.btn_exit_app_cancel) {
                    exitDialog.dismiss();
                }
            }
        });
        binding.tvRecommend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CameraActivity.this, RecommendActivity.class);
                startActivity(intent);
            }
        });
    }


    /**
     * Creates the view before binding, because bindCamera hands the preview to glCameraView. The
     * permission panel is hidden, as the camera is now being bound.
     */
    private void prepareCamera(boolean restoreZoom) {
        createCameraView();
        bindCamera(restoreZoom);
        binding.permissionLayout.setVisibility(View.GONE);
    }

    @Override
    protected void setLightStatusBar(boolean isLightStatusBar) {
        // Always requests a dark status bar, whatever the caller passes.
        super.setLightStatusBar(false);
    }

    /**
     * Index into CameraConfig.skins, 0 by default. saveBitmap, playShutterSound and the banner
     * callbacks read it; applySkin and loadRewardAd change it.
     */
    private int skinIndex = 0;

    /**
     * Skin 2 sets the top margin to 1 px; other skins use the screen-height rule. Skins 1 and 3
     * get a black top strip. Every skin except 0 gets a black bottom bar. Skins 0 and 2 hide the
     * fire button. The skin image is then loaded and the picker closed.
     */
    private void applySkin(int position) {
        if (position == 2) {
            UiUtils.setTopMargin(binding.topSpace, 1);
        } else {
            adjustPreviewHeight();
        }
        if (position == 1 || position == 3) {
            binding.topSpace.setBackgroundColor(ColorUtils.getColor(R.color.colorBlack));
        } else {
            binding.topSpace.setBackgroundColor(0);
        }
        if (position == 0) {
            binding.bottomLayout.setBackgroundColor(0);
        } else {
            binding.bottomLayout.setBackgroundColor(ColorUtils.getColor(R.color.colorBlack));
        }
        if (position == 0 || position == 2) {
            binding.ivOpenFire.setVisibility(View.GONE);
        } else {
            binding.ivOpenFire.setVisibility(View.VISIBLE);
        }
        AnalyticsUtils.trackEvent("telescope_button", CameraConfig.skins.get(position).getDec());
        ImageLoader.load(CameraConfig.skins.get(position).getSkinOriginal(), binding.ivSkin);
        skinDialog.dismiss();
    }

    /**
     * Clamps to the bar's range before setting it. With a 0..12 range, 15 becomes 12 and −3
     * becomes 0.
     */
    private void setExposureProgress(float progress) {
        float minProgress = binding.exposureSeekBar.getMinProgress();
        float maxProgress = binding.exposureSeekBar.getMaxProgress();
        if (progress < minProgress) {
            progress = minProgress;
        }
        if (progress > maxProgress) {
            progress = maxProgress;
        }
        binding.exposureSeekBar.setProgress(progress);
    }

    /**
     * On grant, the view is created and bound before initCamera runs. On denial, initCamera still
     * runs, and the settings dialog appears only when the permission is permanently denied and
     * openSettingsIfDenied is true; otherwise a message is shown.
     */
    private void requestCamera(final boolean openSettingsIfDenied, final boolean reinit) {
        PermissionUtils.permission("CAMERA")
                .rationale((activity, shouldRequest) -> shouldRequest.again(true))
                .callback(new PermissionUtils.FullCallback() {
                    @Override
                    public void onGranted(List<String> permissionsGranted) {
                        prepareCamera(reinit);
                        initCamera();
                    }

                    @Override
                    public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                        initCamera();
                        if (CollectionUtils.isNotEmpty(permissionsDeniedForever) && openSettingsIfDenied) {
                            DialogUtils.showSettingsDialog(getResources().getString(R.string.permission_denied_forever_message_camera),
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            PermissionUtils.launchAppDetailsSettings();
                                        }
                                    },
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    });
                        } else {
                            UiUtils.showMessage("\u8bf7\u68c0\u67e5\u76f8\u673a\u6743\u9650\u662f\u5426\u6b63\u5e38\u5f00\u542f");
                        }
                    }
                }).request();

    }

    /**
     * adKey is the preference key of the gated feature, not an ad id; the ad itself always loads
     * for AD_POSITION. Only a rewarded close stores the watch time and replays the feature 200 ms
     * later, and that replay is skipped if the activity is finishing.
     */
    private void loadRewardAd(String adKey) {
        RewardVideoAdController controller = new RewardVideoAdController(this);
        controller.setCallback(new RewardVideoAdController.RewardAdCallback() {
            @Override
            public void onLoaded(String adId, boolean isEmpty) {
                // Load, error and cache events are only sent to analytics, and only when an ad id
                // is present.
                if (!TextUtils.isEmpty(adId)) {
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("reward_load", adId);
                    AnalyticsUtils.trackEvent("ad_request", map);
                }
            }

            @Override
            public void onError(String adId, int errorCode) {
                if (!TextUtils.isEmpty(adId)) {
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("reward_error", adId + " code:" + errorCode);
                    AnalyticsUtils.trackEvent("ad_request", map);
                }
            }

            @Override
            public void onClose(boolean rewarded) {
                if (!rewarded) {
                    return;
                }
                // Remember when the ad was watched, then unlock the feature it was shown for
                SPUtils.getInstance().put(adKey, AdTimeUtils.currentTime());
                ViewUtils.runOnUiThreadDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isFinishing()) {
                            return;
                        }
                        // Skin keys end with the skin index, so skin 5 uses "currentDayAdSkin_5".
                        // skinIndex becomes the chosen skin only once the ad is rewarded.
                        if (adKey.startsWith("currentDayAdSkin")) {
                            skinIndex = Integer.parseInt(adKey.substring(adKey.lastIndexOf('_') + 1));
                            applySkin(skinIndex);
                        } else if ("currentDayAdFilter".equals(adKey)) {
                            if (nightVisionOn) {
                                disableNightVision();
                            } else {
                                enableNightVision();
                            }
                        } else if ("currentDayAdDistance".equals(adKey)) {
                            ARouter.getInstance().build("/camera/CameraDistanceActivity").navigation();
                        } else if ("currentDayAdZoom".equals(adKey)
                                || "currentDayAdZoom30".equals(adKey)
                                || "currentDayAdZoom60".equals(adKey)
                        ) {
                            setZoom(zoomRatio + zoomStep);
                        }
                    }
                }, 200);
            }

            @Override
            public void onCached(String adId) {
                if (!TextUtils.isEmpty(adId)) {
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("reward_cached", adId);
                    AnalyticsUtils.trackEvent("ad_request", map);
                }
            }

            @Override
            public void onReward(String position, String rewardType) {
            }
        });
        controller.loadAd(AdConfigManager.AD_POSITION, "");
    }

    /**
     * Uses raw screen coordinates. Taps above the top bar plus the indicator radius, or below the
     * controls minus the radius, are ignored. The horizontal position is clamped so the indicator
     * stays inside the view. The point is mapped with a factory sized to the GL view and used for
     * autofocus only, which cancels itself after 5 seconds.
     */
    private void handleFocusTouch(MotionEvent event) {
        if (!isCameraReady()) return;
        if (event.getAction() != MotionEvent.ACTION_DOWN) return;
        float eventX = event.getRawX();
        float eventY = event.getRawY();
        float radius = binding.ivFocus.getWidth() / 2f;
        float minY = binding.topBar.getHeight() + radius;
        float maxY = binding.bottomLayout.getY() + binding.controlLayout.getPaddingTop() + binding.ivZoomDown.getPaddingTop() - radius;
        if (eventY < minY || eventY > maxY) return;
        if (eventX < radius) eventX = radius;
        if (eventY < minY) eventY = minY;
        if (eventX > glCameraView.getWidth() - radius) eventX = glCameraView.getWidth() - radius;
        if (eventY > maxY) eventY = maxY;
        // The indicator's top-left corner is the tap point minus the radius, which centers it on
        // the tap.
        showFocusIndicator(eventX - radius, eventY - radius);
        binding.exposureLayout.setVisibility(View.VISIBLE);
        startExposureHideTimer();
        SurfaceOrientedMeteringPointFactory factory = new SurfaceOrientedMeteringPointFactory(glCameraView.getWidth(), glCameraView.getHeight());
        MeteringPoint point = factory.createPoint(eventX, eventY);
        FocusMeteringAction action = new FocusMeteringAction.Builder(point, FocusMeteringAction.FLAG_AF)
                .setAutoCancelDuration(5, TimeUnit.SECONDS)
                .build();
        ListenableFuture<androidx.camera.core.FocusMeteringResult> future = camera.getCameraControl().startFocusAndMetering(action);
        future.addListener(() -> {
        }, ContextCompat.getMainExecutor(this));
    }

    /**
     * Moves the focus ring and replays its fade animation. The view is made visible first in case
     * it was hidden.
     */
    private void showFocusIndicator(float x, float y) {
        binding.ivFocus.setX(x);
        binding.ivFocus.setY(y);
        if (binding.ivFocus.getVisibility() != View.VISIBLE) {
            binding.ivFocus.setVisibility(View.VISIBLE);
        }
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.alpha_camera_focus);
        binding.ivFocus.setAnimation(anim);
        binding.ivFocus.startAnimation(anim);
    }

    /**
     * -1 returns brightness control to the system setting. Other values are raised to at least 1
     * and scaled from 0..255 to 0..1: 255 gives 1.0 and 128 gives about 0.50.
     */
    public void setScreenBrightness(int value) {
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        if (value == -1) {
            lp.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
        } else {
            if (value <= 0) {
                value = 1;
            }
            lp.screenBrightness = value / 255.0f;
        }
        window.setAttributes(lp);
    }

    /**
     * Skins 0 and 2 keep the full frame and get only the bottom watermark. Every other skin crops
     * the frame to the area behind ivSkin, draws the skin image over it scaled to the crop, then
     * adds the bottom watermark. The watermark is added only while the settings' watermark switch
     * is on. This can run off the main thread, so the thumbnail load is posted
     * to the UI thread. Upload runs for any logged-in user, whether or not the save succeeded.
     */
    public void saveBitmap(Bitmap bitmap, boolean preview) {
        if (bitmap == null) {
            return;
        }
        File file = CameraFileUtils.createPhotoFile();
        boolean saved;
        boolean watermarkOn = SPUtils.getInstance().getBoolean("switchWatermark", true);
        if (skinIndex == 0 || skinIndex == 2) {
            Bitmap watermark = ImageUtils.getBitmap(R.mipmap.camera_warter_bottom);
            Bitmap finalBitmap = !watermarkOn ? bitmap : ImageUtils.addImageWatermark(bitmap, watermark, 0, bitmap.getHeight() - watermark.getHeight(), 255);
            saved = ImageUtils.save(finalBitmap, file, Bitmap.CompressFormat.JPEG);
        } else {
            int offsetBottom;
            // When the bottom banner is visible, its height is removed from the screen-pixel crop.
            if (binding.bottomBannerContainer.getVisibility() == View.GONE) {
                offsetBottom = 0;
            } else {
                offsetBottom = binding.bottomBannerContainer.getHeight();
            }
            int width = ScreenUtils.getScreenWidth();
            int bitmapWidth = bitmap.getWidth();
            // The crop width is limited to the bitmap width, so clipping never reads past the
            // bitmap's right edge.
            if (width > bitmapWidth) {
                width = bitmapWidth;
            }
            Bitmap cropped;
            // Crop to the area behind the skin overlay
            if (preview) {
                // An ImageCapture photo is larger than the on-screen container, so view heights
                // are scaled by this ratio. With a 4000 px bitmap and a 2000 px container, the
                // ratio is 2; topSpace 100 gives top 200, and ivSkin 1500 gives a crop of 3000,
                // limited to 4000 − 200 = 3800.
                float ratio = (float) bitmap.getHeight() / binding.cameraContainer.getHeight();
                int top = (int) (binding.topSpace.getHeight() * ratio);
                int cropHeight = (int) (binding.ivSkin.getHeight() * ratio);
                if (cropHeight > bitmap.getHeight() - top) {
                    cropHeight = bitmap.getHeight() - top;
                }
                cropped = ImageUtils.clip(bitmap, 0, top, bitmapWidth, cropHeight);
            } else {
                int top = binding.topSpace.getHeight();
                // A GL frame is already in screen pixels. Its crop height is the app screen height
                // minus 160 dp, the top space and the banner offset.
                cropped = ImageUtils.clip(bitmap, 0, top, width, ScreenUtils.getAppScreenHeight() - SizeUtils.dp2px(160) - top - offsetBottom);
            }
            Bitmap skinBitmap = ImageUtils.getBitmap(CameraConfig.skins.get(skinIndex).getSkinOriginal());
            Bitmap scaledSkin = ImageUtils.scale(skinBitmap, cropped.getWidth(), cropped.getHeight());
            Bitmap withSkin = ImageUtils.addImageWatermark(cropped, scaledSkin, 0, 0, 255);
            Bitmap watermark = ImageUtils.getBitmap(R.mipmap.camera_warter_bottom);
            Bitmap merged = !watermarkOn ? withSkin : ImageUtils.addImageWatermark(withSkin, watermark, 0, withSkin.getHeight() - watermark.getHeight(), 255);
            saved = ImageUtils.save(merged, file, Bitmap.CompressFormat.JPEG);
        }
        ViewUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ImageLoader.load(file, binding.ivAlbum);
            }
        });
        // Only a saved file is inserted into the MediaStore and announced with a toast.
        if (saved) {
            try {
                MediaStore.Images.Media.insertImage(getContentResolver(), file.getAbsolutePath(), file.getName(), "");
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            ToastUtils.showShort("照片已保存");
        }
        if (!StringUtils.isEmpty(AdSwitchManager.getInstance().getToken())) {
            mPresenter.uploadPhoto();
        }
    }
}
