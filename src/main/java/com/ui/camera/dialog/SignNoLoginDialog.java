/*
 * A dialog for users who are not logged in. It fills the gold text from the "gold" int in its
 * arguments. Its login button opens the one-tap login route and then closes the dialog.
 */
package com.ui.camera.dialog;

import android.os.Bundle;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.app.mier.camera.R;

/**
 * Shows the "gold" of the arguments that logging in brings; its button opens the login screen.
 */
public class SignNoLoginDialog extends BaseDialog {

    /**
     * args must not be null, because initView calls requireArguments, which throws without them; a
     * missing "gold" key shows 0.
     */
    public static SignNoLoginDialog newInstance(Bundle args) {
        SignNoLoginDialog dialog = new SignNoLoginDialog();
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_sign_no_login;
    }

    @Override
    protected void initView(View view) {
        setText(view, R.id.tv_gold, R.string.login_gold, requireArguments().getInt("gold"));
        listen(view, R.id.btn_login);
    }

    @Override
    public void onClick(View v) {
        ARouter.getInstance().build("/user/OneKeyAuthActivity").navigation();
        dismiss();
    }
}
