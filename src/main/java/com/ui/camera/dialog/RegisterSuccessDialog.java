/*
 * Fills two text lines from the integer arguments registerGold and registerGoldVideo, and reports
 * its one button's id through the base dialog.
 */
package com.ui.camera.dialog;

import android.os.Bundle;
import android.view.View;

import com.app.mier.camera.R;

/**
 * Greets a new user with the "registerGold" given and the "registerGoldVideo" a reward video
 * adds; its button reports its id.
 */
public class RegisterSuccessDialog extends BaseDialog {

    public static RegisterSuccessDialog newInstance(Bundle args) {
        RegisterSuccessDialog dialog = new RegisterSuccessDialog();
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_register_success;
    }

    @Override
    protected void initView(View view) {
        // requireArguments throws if no Bundle was set, so create the dialog through newInstance.
        // A missing key reads as 0.
        setText(view, R.id.tv_gold, R.string.register_gold, requireArguments().getInt("registerGold"));
        setText(view, R.id.tv_gold_video, R.string.register_gold_video, requireArguments().getInt("registerGoldVideo"));
        // The base onClick passes btn_register_video's id to the OnButtonClickListener.
        listen(view, R.id.btn_register_video);
    }
}
