/*
 * A launch screen with no layout. It fetches the config on the io scheduler and handles it on the
 * main thread; when the result succeeds with data, it stores showAdTime and the two switches in
 * SPUtils and passes the ad list to AdConfigManager. On success, failure or error alike,
 * openCamera routes to the camera and finishes, so the launcher is never returned to.
 */
package com.ui.main.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.SPUtils;
import com.ui.main.bean.AdConfigBean;

import app.ads.AdConfigManager;
import app.camera.net.ApiService;
import app.lib.core.rx.SchedulerProvider;

/**
 * The launcher: fetches the app config (ad interval, tip switches, ad list), then opens the camera
 * screen and finishes, also when the fetch fails.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ApiService.get().getConfig()
                .subscribeOn(SchedulerProvider.io())
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(result -> {
                    AdConfigBean config = result.getData();
                    // A failed or empty result leaves any stored values as they were.
                    if (result.isSuccess() && config != null) {
                        SPUtils.getInstance().put("showAdTime", config.getShowAdTime());
                        SPUtils.getInstance().put("is_show_tan", config.getIs_show_tan());
                        SPUtils.getInstance().put("is_show_hot", config.getIs_show_hot());
                        AdConfigManager.setAdList(config.getAdList());
                    }
                    openCamera();
                }, error -> openCamera());
    }

    private void openCamera() {
        // finish removes the launcher from the back stack after routing.
        ARouter.getInstance().build("/camera/CameraActivity").navigation(this);
        finish();
    }
}
