/*
 * Builds the settings view from a view binding, sets each switch from its stored value, and writes
 * every change straight back. Recommendation, vibration and watermark live in SPUtils' default
 * preferences under switchRecommend, switchVibrate and switchWatermark, each reading true when
 * never written. Sound goes through AdSwitchManager instead. The about row opens the web view at
 * base_url plus page/about, and log out overwrites the stored token and finishes the host
 * activity.
 */
package com.ui.user.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.app.mier.camera.R;
import com.app.mier.camera.databinding.UserFragmentSetBinding;
import com.blankj.utilcode.util.SPUtils;

import app.core.base.data.config.AdSwitchManager;

/**
 * The settings: recommendations, sound, vibration and watermark switches, about, and log out.
 */
public class SetFragment extends Fragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        UserFragmentSetBinding binding = UserFragmentSetBinding.inflate(inflater, container, false);
        SPUtils sp = SPUtils.getInstance();
        binding.recommendSwitch.setChecked(sp.getBoolean("switchRecommend", true));
        binding.soundSwitch.setChecked(AdSwitchManager.getInstance().isSoundEnabled());
        binding.vibrateSwitch.setChecked(sp.getBoolean("switchVibrate", true));
        binding.watermarkSwitch.setChecked(sp.getBoolean("switchWatermark", true));
        // Listeners are attached only after every setChecked call, so restoring stored values does
        // not write them back.
        binding.recommendSwitch.setOnCheckedChangeListener((v, checked) -> sp.put("switchRecommend", checked));
        binding.soundSwitch.setOnCheckedChangeListener((v, checked) -> AdSwitchManager.getInstance().setSoundEnabled(checked));
        binding.vibrateSwitch.setOnCheckedChangeListener((v, checked) -> sp.put("switchVibrate", checked));
        binding.watermarkSwitch.setOnCheckedChangeListener((v, checked) -> sp.put("switchWatermark", checked));
        binding.aboutLayout.setOnClickListener(v -> ARouter.getInstance().build("/main/CommonWebViewActivity")
                .withString("url", getString(R.string.base_url) + "page/about").navigation());
        binding.logOutButton.setOnClickListener(v -> {
            // Overwrites the token that UserCenterActivity sends with getUserInfo, then closes the
            // hosting screen.
            AdSwitchManager.getInstance().setToken("");
            requireActivity().finish();
        });
        return binding.getRoot();
    }
}
