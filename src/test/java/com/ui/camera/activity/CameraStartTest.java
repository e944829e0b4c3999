/*
 * Covers how the camera screen starts on a first run and on later runs: the agreement dialog, the
 * camera permission request and its refusal, the bound GLCameraView preview, and the delayed
 * update check. The base class marks the agreement as seen, so the first-run test removes that
 * flag.
 */
package com.ui.camera.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.DialogInterface;
import android.view.View;

import com.app.Application;
import com.app.mier.camera.R;
import com.blankj.utilcode.util.SPUtils;
import com.ui.camera.dialog.AgreeDialog;
import com.ui.camera.view.GLCameraView;

import org.junit.Test;

/** The start of the camera screen: agreement, camera permission, preview, update check. */
public class CameraStartTest extends CameraTestBase {

    @Test
    public void firstRunAgreesThenAsksForTheCameraThenBindsThePreview() {
        SPUtils.getInstance().remove("isFirstShowAgreement");
        grant(Manifest.permission.CAMERA);
        launch();
        AgreeDialog agree = dialog(AgreeDialog.class);
        assertNotNull(agree);
        // No preview is added until the agreement is accepted.
        assertEquals(0, binding.cameraContainer.getChildCount());
        click(agree, R.id.btn_agree);
        assertFalse(SPUtils.getInstance().getBoolean("isFirstShowAgreement", true));
        assertTrue(binding.cameraContainer.getChildAt(0) instanceof GLCameraView);
        binding.ivZoomUp.performClick();
        // One zoom step from the start reads 2.3.
        assertEquals("2.3", binding.tvZoom.getText().toString());
    }

    @Test
    public void laterRunWithoutPermissionAsksOnceThenShowsThePermissionView() {
        launch();
        assertNotNull(alert());
        // Refusing the permission alert shows the permission layout.
        alert().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(50);
        assertEquals(View.VISIBLE, binding.permissionLayout.getVisibility());
        // Tearing the screen down and launching again shows the layout at once and asks no more.
        controller.pause().stop().destroy();
        launch();
        assertEquals(View.VISIBLE, binding.permissionLayout.getVisibility());
        assertNull(alert());
    }

    @Test
    public void laterRunWithPermissionBindsThePreviewAndChecksForAnUpdateOnce() {
        grant(Manifest.permission.CAMERA);
        // The flag starts true so the test can see the update check clear it within 2 s of looper
        // time.
        Application.IS_LEGAL_VERSION = true;
        launch();
        assertEquals(View.GONE, binding.permissionLayout.getVisibility());
        assertTrue(binding.cameraContainer.getChildAt(0) instanceof GLCameraView);
        later(2000);
        assertFalse(Application.IS_LEGAL_VERSION);
    }
}
