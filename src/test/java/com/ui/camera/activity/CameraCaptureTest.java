/*
 * Drives the camera screen's shutter end to end: a photo is written as a .jpg into the save
 * directory, decoded for its size or pixels, and reported to the gallery by a content-resolver
 * insert, while video time runs on the base class's test clock. Tests launch, pick a skin, mode or
 * setting, press the shutter and then poll with await until the file and insert are seen. Native
 * graphics mode makes decoded bitmaps carry real sizes and pixels.
 */
package com.ui.camera.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;

import com.app.mier.camera.R;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ui.camera.dialog.CameraSkinDialog;
import com.ui.main.bean.AdConfigBean;

import com.ui.user.dialog.OpenVipDialog;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.ads.AdConfigManager;
import app.core.base.data.config.AdSwitchManager;
import app.util.CameraFileUtils;

/** Photo and video on the camera screen. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CameraCaptureTest extends CameraTestBase {

    @Before
    public void permissions() {
        grant(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        // The sandbox may keep an earlier test's storage.
        for (File photo : photos()) {
            // A leftover photo would break the length check and could make photos()[0] the wrong
            // file.
            photo.delete();
        }
    }

    private File[] photos() {
        return CameraFileUtils.getSaveDir().listFiles((dir, name) -> name.endsWith(".jpg"));
    }

    @Test
    public void photoIsSavedCroppedToTheSkinShownAndAddedToTheGallery() {
        logIn("photo");
        launch();
        binding.tvSkin.performClick();
        idle(50);
        ((GridView) dialog(CameraSkinDialog.class).requireView().findViewById(R.id.grid_skin)).performItemClick(null, 1, 1);
        binding.ivTakePhoto.performClick();
        BitmapFactory.Options size = new BitmapFactory.Options();
        // With inJustDecodeBounds, decodeFile returns null and only fills outWidth and outHeight,
        // which the condition below uses.
        size.inJustDecodeBounds = true;
        // Waits for exactly one photo with readable bounds, an album thumbnail other than the
        // camera_album placeholder, and a recorded gallery insert.
        await(() -> photos().length == 1 && BitmapFactory.decodeFile(photos()[0].getPath(), size) == null && size.outWidth > 0
                && binding.ivAlbum.getDrawable() != null
                && shadowOf(binding.ivAlbum.getDrawable()).getCreatedFromResId() != R.mipmap.camera_album
                && !shadowOf(app.getContentResolver()).getInsertStatements().isEmpty());
        // The crop starts at ivSkin's top and is as high as ivSkin, on both paths.
        int[] skin = new int[2];
        binding.ivSkin.getLocationInWindow(skin);
        assertEquals(skin[1], binding.topSpace.getHeight());
        // A GONE banner takes no height, so it counts as 0.
        int banner = binding.bottomBannerContainer.getVisibility() == View.GONE ? 0 : binding.bottomBannerContainer.getHeight();
        assertEquals(binding.ivSkin.getHeight(),
                ScreenUtils.getAppScreenHeight() - SizeUtils.dp2px(160) - binding.topSpace.getHeight() - banner);
        assertEquals(1200, size.outWidth);
        // Height scales ivSkin's height by 1600 over the preview container's: ivSkin 1500 px in a
        // 2000 px container gives 1500 × 0.8 = 1200 px, while the width stays 1200.
        assertEquals((int) (binding.ivSkin.getHeight() * (1600f / binding.cameraContainer.getHeight())), size.outHeight);
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                shadowOf(app.getContentResolver()).getInsertStatements().get(0).getUri());
    }

    @Test
    public void photoKeepsTheShownSkinWhenTheLockedSkinsAdBringsNoReward() {
        launch();
        // the reward video can't be had
        AdConfigManager.setAdList(new Gson().fromJson("[{position:'rewardVideo',type:1,id:'',show:true}]",
                new TypeToken<List<AdConfigBean.AdListBean>>() {}.getType()));
        binding.tvSkin.performClick();
        idle(50);
        ((GridView) dialog(CameraSkinDialog.class).requireView().findViewById(R.id.grid_skin)).performItemClick(null, 5, 5);
        idle(50);
        watchAd();
        binding.ivTakePhoto.performClick();
        BitmapFactory.Options size = new BitmapFactory.Options();
        size.inJustDecodeBounds = true;
        await(() -> !shadowOf(app.getContentResolver()).getInsertStatements().isEmpty());
        BitmapFactory.decodeFile(photos()[0].getPath(), size);
        // skin 0 is still shown, so the photo is the whole frame
        assertEquals(1600, size.outHeight);
    }

    @Test
    public void photoWithTheWatermarkSwitchOffHasNoWatermark() {
        SPUtils.getInstance().put("switchWatermark", false);
        launch();
        binding.ivTakePhoto.performClick();
        // The gallery insert follows the save.
        await(() -> !shadowOf(app.getContentResolver()).getInsertStatements().isEmpty());
        Bitmap photo = BitmapFactory.decodeFile(photos()[0].getPath());
        // camera_warter_bottom's light bar would lie 7 to 16 px above the bottom, from x 250 to 389.
        int mark = photo.getPixel(320, photo.getHeight() - 11);
        int above = photo.getPixel(320, photo.getHeight() - 30);
        // Blue within 10 of the row above means no light bar was drawn.
        assertEquals(Color.blue(above), Color.blue(mark), 10);
    }

    @Test
    public void videoOfNonVipStopsAfter12SecondsWhileTheAdIsDue() {
        launch();
        binding.ivTakePhotoSwitch.performClick();
        assertEquals(View.VISIBLE, binding.recordTimeLayout.getVisibility());
        binding.ivTakePhoto.performClick();
        // Advances the clock the recording timer runs on; idle then lets the main thread show the
        // new time.
        clock.advanceTimeBy(3, TimeUnit.SECONDS);
        idle(20);
        assertEquals("00:00:03", binding.tvRecordTime.getText().toString());
        assertTrue(!binding.ivChange.isEnabled());
        clock.advanceTimeBy(8, TimeUnit.SECONDS);
        idle(20);
        // After 11 s of clock time in all, the non-VIP recording has stopped: time reset, lens
        // switch enabled again and the VIP dialog shown.
        assertEquals("00:00:00", binding.tvRecordTime.getText().toString());
        assertTrue(binding.ivChange.isEnabled());
        assertNotNull(dialog(OpenVipDialog.class));
    }

    @Test
    public void videoOfVipRunsOnUntilStopped() {
        launch();
        AdSwitchManager.getInstance().setVip(1);
        binding.ivTakePhotoSwitch.performClick();
        binding.ivTakePhoto.performClick();
        clock.advanceTimeBy(20, TimeUnit.SECONDS);
        idle(20);
        assertEquals("00:00:20", binding.tvRecordTime.getText().toString());
        // A second shutter press stops the VIP recording and resets the time.
        binding.ivTakePhoto.performClick();
        idle(20);
        assertEquals("00:00:00", binding.tvRecordTime.getText().toString());
        assertNull(dialog(OpenVipDialog.class));
    }
}
