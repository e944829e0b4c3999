/*
 * Shows the "gold" argument in the sign text and reports which of the two sign buttons was tapped.
 * A missing "gold" key shows 0, and a missing Bundle makes requireArguments throw.
 */
package com.ui.camera.dialog;

import android.os.Bundle;
import android.view.View;

import com.app.mier.camera.R;

/**
 * The daily sign-in: a plain sign, or a senior sign through a reward video that gives the "gold"
 * of the arguments. Both buttons report their id.
 */
public class SignDialog extends BaseDialog {

    public static SignDialog newInstance(Bundle args) {
        SignDialog dialog = new SignDialog();
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_sign;
    }

    @Override
    protected void initView(View view) {
        setText(view, R.id.tv_gold, R.string.sign_gold, requireArguments().getInt("gold"));
        listen(view, R.id.btn_sign, R.id.btn_sign_senior);
    }
}
