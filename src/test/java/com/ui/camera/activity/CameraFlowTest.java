/*
 * Follows where the camera screen's buttons, back key and login events lead: ranging, album, user
 * center, VIP page, exit, sign-in and register dialogs, and banner ads. Tests launch with the
 * camera granted and read started screens with startedActivity, dialogs by class with dialog, and
 * alerts with alert and alertText; sign results and login tokens come from the backend through
 * ApiService, which the base class starts.
 */
package com.ui.camera.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.app.mier.camera.R;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.ui.camera.dialog.ExitDialog;
import com.ui.camera.dialog.RegisterSuccessDialog;
import com.ui.camera.dialog.SignDialog;
import com.ui.camera.dialog.SignNoLoginDialog;
import com.ui.user.bean.EventBusLoginBean;
import com.ui.user.dialog.OpenVipDialog;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import app.camera.net.ApiService;
import app.core.base.data.config.AdSwitchManager;

/** What the camera screen opens, its sign-in and register dialogs and its ads. */
public class CameraFlowTest extends CameraTestBase {

    @Before
    public void cameraGranted() {
        grant(Manifest.permission.CAMERA);
    }

    private String text(View dialogView, int id) {
        return ((TextView) dialogView.findViewById(id)).getText().toString();
    }

    @Test
    public void rangingNeedsAnOrientationSensorThenVipOrAnAd() {
        launch();
        binding.tvDistance.performClick();
        // With no orientation sensor, the ranging button shows an alert.
        assertNotNull(alert());
        shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE))
                .addSensor(ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION));
        // Once a sensor exists, a non-VIP user is sent to the VIP dialog first.
        binding.tvDistance.performClick();
        idle(20);
        assertNotNull(dialog(OpenVipDialog.class));
        watchAd();
        assertEquals("com.ui.camera.activity.CameraDistanceActivity", startedActivity());
        AdSwitchManager.getInstance().setVip(1);
        binding.tvDistance.performClick();
        // As VIP the button opens the ranging screen straight away.
        assertEquals("com.ui.camera.activity.CameraDistanceActivity", startedActivity());
    }

    @Test
    public void rangingOpenedFromTheCameraKeepsListeningWhenTheCameraStops() {
        launch();
        Sensor sensor = ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION);
        SensorManager manager = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        shadowOf(manager).addSensor(sensor);
        AdSwitchManager.getInstance().setVip(1);
        binding.tvDistance.performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        // Pause before the ranging screen is built and stop after, the order a real screen change
        // gives, so ranging is already listening when the camera stops.
        controller.pause();
        CameraDistanceActivity ranging = Robolectric.buildActivity(CameraDistanceActivity.class, intent).setup().get();
        controller.stop();
        ((EditText) ranging.findViewById(R.id.etHeight)).setText("2");
        shadowOf(manager).sendSensorEventToListeners(SensorEventBuilder.newBuilder(sensor, new float[]{0, 60, 0}).build());
        // The expected 3.4641 equals 2 × tan 60°, from the height typed and the event's second
        // value.
        assertEquals(ranging.getString(R.string.distance_m, 3.4641f), ((TextView) ranging.findViewById(R.id.tvDistance)).getText().toString());
    }

    @Test
    public void albumAndUserCenterAskForWhatTheyNeed() {
        launch();
        binding.ivAlbum.performClick();
        // Without storage permission the album button shows an alert ending in the storage request
        // text.
        assertTrue(alertText().endsWith(app.getString(R.string.storage_permission_apply)));
        grant(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        binding.ivAlbum.performClick();
        assertEquals("com.ui.user.activity.PictureActivity", startedActivity());
        binding.tvUserCenter.performClick();
        // Without a token the user center opens the login screen; after logIn it opens the user
        // center itself.
        assertEquals("com.ui.user.activity.OneKeyAuthActivity", startedActivity());
        logIn("center");
        binding.tvUserCenter.performClick();
        assertEquals("com.ui.user.activity.UserCenterActivity", startedActivity());
        binding.tvNoAd.performClick();
        assertEquals("com.ui.user.activity.OpenVipActivity", startedActivity());
    }

    @Test
    public void backAsksNonVipAndLetsVipLeaveWithTwoPresses() {
        launch();
        activity.onBackPressed();
        idle(20);
        assertNotNull(dialog(ExitDialog.class));
        click(dialog(ExitDialog.class), R.id.btn_exit_app_cancel);
        // Cancel closes the exit dialog and leaves the screen open.
        assertTrue(!activity.isFinishing());
        AdSwitchManager.getInstance().setVip(1);
        activity.onBackPressed();
        // As VIP the first press leaves the screen open and the second finishes it.
        assertTrue(!activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void userWithoutLoginIsShownTheGoldALoginBrings() {
        launch();
        // A logged-out user gets the no-login sign dialog, showing the 100 gold a login brings.
        assertEquals(app.getString(R.string.login_gold, 100), text(dialog(SignNoLoginDialog.class).requireView(), R.id.tv_gold));
    }

    @Test
    public void signDialogSignsThenASecondSignShowsTheServersMessage() {
        logIn("sign");
        launch();
        SignDialog sign = dialog(SignDialog.class);
        // A logged-in user gets the sign dialog offering 30 gold.
        assertEquals(app.getString(R.string.sign_gold, 30), text(sign.requireView(), R.id.tv_gold));
        click(sign, R.id.btn_sign);
        await(() -> alert() != null);
        assertEquals("+10 " + app.getString(R.string.gold) + " \u606d\u559c\u4f60\u7b7e\u5230\u6210\u529f", alertText());
        // Repeat signs go straight to the server: one gives the expected reply, the next one's
        // result is passed to onSignResult, and the alert must end with that reply.
        String again = ApiService.get().sign(AdSwitchManager.getInstance().getToken()).blockingFirst().getMessage();
        // The first alert is closed so the new one is the one read.
        alert().dismiss();
        activity.onSignResult(ApiService.get().sign(AdSwitchManager.getInstance().getToken()).blockingFirst());
        assertTrue(alertText().endsWith(again));
    }

    @Test
    public void seniorSignGoesThroughTheRewardVideo() {
        logIn("senior");
        launch();
        click(dialog(SignDialog.class), R.id.btn_sign_senior);
        // The senior sign runs through the reward video, which 300 ms of looper time bring to its
        // reward.
        later(300);
        await(() -> alert() != null);
        assertEquals("+30 " + app.getString(R.string.gold) + " \u606d\u559c\u4f60\u7b7e\u5230\u6210\u529f", alertText());
    }

    @Test
    public void registerDialogAfterLoginGivesTheVideoGold() {
        launch();
        // Logs in as the register device, stores its token and posts the login event.
        EventBusLoginBean bean = ApiService.get().login("register").blockingFirst().getData();
        AdSwitchManager.getInstance().setToken(bean.token);
        LiveEventBus.get("logInSuccess", EventBusLoginBean.class).post(bean);
        // Pause and resume let the screen act on the login, after which the register dialog is
        // shown.
        controller.pause().resume();
        idle(50);
        click(dialog(RegisterSuccessDialog.class), R.id.btn_register_video);
        later(300);
        await(() -> alert() != null);
        assertEquals("+200 " + app.getString(R.string.gold) + " \u606d\u559c\u4f60\u9886\u53d6\u91d1\u5e01\u6210\u529f", alertText());
    }

    @Test
    public void timedInterstitialAndBottomBannerShow() {
        launch();
        assertEquals(View.VISIBLE, binding.bottomBannerContainer.getVisibility());
        // Five seconds of looper time bring the timed banner up; clicking its layout hides it.
        later(5000);
        await(() -> binding.timingBannerContainer.getVisibility() == View.VISIBLE);
        binding.timingBannerLayout.performClick();
        assertEquals(View.GONE, binding.timingBannerContainer.getVisibility());
        AdSwitchManager.getInstance().setVip(1);
        // Once VIP, a pause and resume hides the bottom banner.
        controller.pause().resume();
        assertEquals(View.GONE, binding.bottomBannerContainer.getVisibility());
    }
}
