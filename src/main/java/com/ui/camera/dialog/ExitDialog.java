/*
 * Shows the exit layout and passes the id of the confirm or cancel button to the
 * OnButtonClickListener; the listener decides what happens.
 */
package com.ui.camera.dialog;

import android.view.View;

import com.app.mier.camera.R;

/**
 * Asks before leaving the app; both buttons report their id.
 */
public class ExitDialog extends BaseDialog {

    public static ExitDialog newInstance() {
        return new ExitDialog();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_exit;
    }

    @Override
    protected void initView(View view) {
        listen(view, R.id.btn_exit_app_confirm, R.id.btn_exit_app_cancel);
    }
}
