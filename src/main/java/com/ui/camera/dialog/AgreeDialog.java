/*
 * Replaces the base dialog's click handling with its own: agreeing dismisses the dialog and calls
 * OnAgreeListener, and any other button finishes every activity. The OnButtonClickListener is
 * never called here.
 */
package com.ui.camera.dialog;

import android.view.View;

import com.app.mier.camera.R;
import com.blankj.utilcode.util.ActivityUtils;

/**
 * The agreement shown on first launch. Agreeing calls the listener; disagreeing closes the app.
 */
public class AgreeDialog extends BaseDialog {

    public interface OnAgreeListener {
        void onAgree();
    }

    private OnAgreeListener onAgreeListener;

    public static AgreeDialog newInstance() {
        AgreeDialog dialog = new AgreeDialog();
        // Back and outside taps cannot close it, so the user must choose one of the two buttons.
        dialog.setCancelable(false);
        return dialog;
    }

    public void setOnAgreeListener(OnAgreeListener listener) {
        onAgreeListener = listener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_agree;
    }

    @Override
    protected void initView(View view) {
        listen(view, R.id.btn_agree, R.id.btn_disagree);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_agree) {
            // The dialog is dismissed before the listener runs, so the listener may show its next
            // dialog straight away.
            dismiss();
            if (onAgreeListener != null) {
                onAgreeListener.onAgree();
            }
        } else {
            // Every click that is not btn_agree ends up here, which in this layout means
            // btn_disagree.
            ActivityUtils.finishAllActivities();
        }
    }
}
