/*
 * Checks each camera-screen control both on the views in binding and on the bound camera read
 * through camera(). Each test starts with the camera granted and the screen launched; paid
 * features go through the OpenVipDialog, and watchAd plays its reward so the feature turns on.
 * Timed hiding runs on the test clock, held presses on the main looper's time through later.
 */
package com.ui.camera.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import com.app.mier.camera.R;
import com.blankj.utilcode.util.SPUtils;
import com.ui.camera.dialog.CameraSkinDialog;
import com.ui.user.dialog.OpenVipDialog;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.concurrent.TimeUnit;

import app.core.base.data.config.AdSwitchManager;

/** The camera screen's controls: zoom, flash, exposure, focus, night vision, skins, lens. */
public class CameraControlsTest extends CameraTestBase {

    @Before
    public void cameraGranted() {
        grant(Manifest.permission.CAMERA);
        launch();
    }

    private String zoom() {
        return binding.tvZoom.getText().toString();
    }

    @Test
    public void zoomStepsShowTimesOneAndAHalfAndAboveTheOpticalMaximumWantAnAd() {
        binding.ivZoomUp.performClick();
        binding.ivZoomUp.performClick();
        // Two steps up label 3.0 while the camera's ratio is 2, so label and ratio are checked
        // apart.
        assertEquals("3.0", zoom());
        assertEquals(2f, camera().getCameraInfo().getZoomState().getValue().getZoomRatio(), 0);
        binding.ivZoomDown.performClick();
        binding.ivZoomDown.performClick();
        assertEquals("1.0", zoom());
        // Fourteen steps from 1.0 reach 12.0, the last step taken without an ad.
        for (int i = 0; i < 14; i++) {
            binding.ivZoomUp.performClick();
        }
        assertEquals("12.0", zoom());
        // The fifteenth step stops at the ad gate; after the reward the label reads 12.8 and the
        // ratio 8.
        binding.ivZoomUp.performClick();
        idle(20);
        assertEquals("12.0", zoom());
        watchAd();
        assertEquals("12.8", zoom());
        assertEquals(8f, camera().getCameraInfo().getZoomState().getValue().getZoomRatio(), 0);
    }

    @Test
    public void holdingZoomUpAtTheGateShowsOneDialog() {
        for (int i = 0; i < 14; i++) {
            binding.ivZoomUp.performClick();
        }
        long now = SystemClock.uptimeMillis();
        // Only ACTION_DOWN is sent, so the button stays held while the loop runs 8 × 50 ms of
        // looper time.
        binding.ivZoomUp.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        for (int i = 0; i < 8; i++) {
            later(50);
            if (dialog(OpenVipDialog.class) != null) {
                // The shown dialog takes the focus, as the window manager gives it.
                controller.windowFocusChanged(false);
            }
        }
        // However often the held button reaches the gate, exactly one VIP dialog fragment may be
        // added.
        assertEquals(1, activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof OpenVipDialog).count());
    }

    @Test
    public void flashTogglesTheTorch() {
        binding.ivFlash.performClick();
        assertEquals(1, (int) camera().getCameraInfo().getTorchState().getValue());
        assertEquals(R.mipmap.camera_flash_on, shadowOf(binding.ivFlash.getDrawable()).getCreatedFromResId());
        binding.ivFlash.performClick();
        assertEquals(0, (int) camera().getCameraInfo().getTorchState().getValue());
    }

    @Test
    public void exposureShowsSetsTheCompensationAndHidesAfterFiveSeconds() {
        binding.tvExposure.performClick();
        assertEquals(View.VISIBLE, binding.exposureLayout.getVisibility());
        binding.exposureSeekBar.setProgress(3.7f);
        // Progress 3.7 gives index 3, so the fraction is dropped, not rounded up.
        assertEquals(3, camera().getCameraInfo().getExposureState().getExposureCompensationIndex());
        clock.advanceTimeBy(5, TimeUnit.SECONDS);
        idle(20);
        assertEquals(View.GONE, binding.exposureLayout.getVisibility());
        binding.tvExposure.performClick();
        // Two clicks show and then hide the layout, so it ends hidden.
        binding.tvExposure.performClick();
        assertEquals(View.GONE, binding.exposureLayout.getVisibility());
    }

    @Test
    public void tapOnThePreviewFocusesThere() {
        View preview = binding.cameraContainer.getChildAt(0);
        float y = binding.topBar.getHeight() + 100;
        long now = SystemClock.uptimeMillis();
        preview.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 200, y, 0));
        idle(20);
        assertEquals(View.VISIBLE, binding.ivFocus.getVisibility());
        // The focus ring is centred on the touch within 1 px, and the tap also brings up the
        // exposure layout.
        assertEquals(200, binding.ivFocus.getX() + binding.ivFocus.getWidth() / 2f, 1);
        assertEquals(y, binding.ivFocus.getY() + binding.ivFocus.getHeight() / 2f, 1);
        assertEquals(View.VISIBLE, binding.exposureLayout.getVisibility());
    }

    @Test
    public void nightVisionIsForVipOrAfterTheRewardAd() {
        binding.tvFilter.performClick();
        idle(20);
        assertNotNull(dialog(OpenVipDialog.class));
        // Without VIP the button opens the VIP dialog and leaves nightVision off.
        assertTrue(!SPUtils.getInstance().getBoolean("nightVision", false));
        watchAd();
        assertTrue(SPUtils.getInstance().getBoolean("nightVision", false));
        // With night vision on, the exposure bar's left thumb sits at a fifth of its maximum.
        assertEquals(binding.exposureSeekBar.getMaxProgress() / 5f, binding.exposureSeekBar.getLeftSeekBar().getProgress(), 0.01f);
        binding.tvFilter.performClick();
        // A second click turns it off; the default true means the check passes only if false is
        // stored.
        assertTrue(!SPUtils.getInstance().getBoolean("nightVision", true));
        AdSwitchManager.getInstance().setVip(1);
        binding.tvFilter.performClick();
        assertTrue(SPUtils.getInstance().getBoolean("nightVision", false));
    }

    /**
     * Opens the skin dialog and clicks the grid at the given position, with the id set to the same
     * index.
     */
    private void chooseSkin(int index) {
        binding.tvSkin.performClick();
        idle(20);
        ((GridView) dialog(CameraSkinDialog.class).requireView().findViewById(R.id.grid_skin))
                .performItemClick(null, index, index);
        idle(20);
    }

    @Test
    public void skinsUpToThreeAreFreeAndTheOthersWantAnAd() {
        chooseSkin(2);
        // Skin 2 keeps the fire button hidden; skin 3 shows it.
        assertEquals(View.GONE, binding.ivOpenFire.getVisibility());
        chooseSkin(3);
        assertEquals(View.VISIBLE, binding.ivOpenFire.getVisibility());
        int[] sounds = new int[1];
        // Counts MediaPlayer creations, so one fire click is seen to start one sound.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> sounds[0]++);
        binding.ivOpenFire.performClick();
        assertEquals(1, sounds[0]);
        assertNull(dialog(OpenVipDialog.class));
        chooseSkin(5);
        assertNotNull(dialog(OpenVipDialog.class));
        watchAd();
        // After the reward a currentDayAdSkin_5 entry is stored and the skin dialog is closed.
        assertTrue(SPUtils.getInstance().getString("currentDayAdSkin_5").length() > 0);
        assertNull(dialog(CameraSkinDialog.class));
    }

    @Test
    public void lensSwitchBuildsANewPreview() {
        View before = binding.cameraContainer.getChildAt(0);
        binding.ivChange.performClick();
        idle(20);
        // The switch replaces the preview with a new view, and a camera is still bound.
        assertNotSame(before, binding.cameraContainer.getChildAt(0));
        assertNotNull(camera());
    }
}
