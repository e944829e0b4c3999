/*
 * Shows two pages of guide text on one button. The first tap switches to page two; the second sets
 * the login state to 0, dismisses the dialog and calls OnGuideFinishListener. lastPage tracks
 * which of the two pages is showing.
 */
package com.ui.camera.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.app.mier.camera.R;

import app.core.base.data.config.AdSwitchManager;

/**
 * The first-use guide: two pages of text. Finishing it ends the first-run login state and calls
 * the listener.
 */
public class FirstGuideDialog extends BaseDialog {

    public interface OnGuideFinishListener {
        void onGuideFinish();
    }

    private OnGuideFinishListener onGuideFinishListener;
    private TextView tvGuide;
    private Button btnNext;
    private boolean lastPage;

    public FirstGuideDialog() {
        // Set in the constructor, so back and outside taps cannot close the guide.
        setCancelable(false);
    }

    public void setOnGuideFinishListener(OnGuideFinishListener listener) {
        onGuideFinishListener = listener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_first_guide;
    }

    @Override
    protected void initView(View view) {
        tvGuide = view.findViewById(R.id.tv_guide);
        btnNext = view.findViewById(R.id.btn_guide_next);
        // Reset whenever the view is built, so a rebuilt dialog starts again on page one, matching
        // the layout's text.
        lastPage = false;
        listen(view, R.id.btn_guide_next);
    }

    @Override
    public void onClick(View v) {
        // The first tap only changes the text and label and returns, so finishing always takes two
        // taps.
        if (!lastPage) {
            lastPage = true;
            tvGuide.setText(R.string.guide_page2);
            btnNext.setText(R.string.guide_finish);
            return;
        }
        AdSwitchManager.getInstance().setLoginState(0);
        // Dismissed before the listener runs, as in AgreeDialog.
        dismiss();
        if (onGuideFinishListener != null) {
            onGuideFinishListener.onGuideFinish();
        }
    }
}
