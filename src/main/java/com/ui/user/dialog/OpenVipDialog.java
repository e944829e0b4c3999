/*
 * A dialog with two buttons. One opens the VIP purchase screen through ARouter, and the other
 * passes the feature's preference key to the caller's listener. The key travels in the fragment
 * arguments, while the listener is held only in a field, so a recreated dialog has none.
 */
package com.ui.user.dialog;

import android.os.Bundle;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.app.mier.camera.R;
import com.ui.camera.dialog.BaseDialog;

/**
 * Offers a VIP feature: open VIP, or watch a reward video that unlocks it for a while.
 */
public class OpenVipDialog extends BaseDialog {

    public interface OnAdWatchedListener {
        /**
         * key is the SharedPreferences key that the feature's unlock time is kept under.
         */
        void onAdWatched(String key);
    }

    private OnAdWatchedListener onAdWatchedListener;

    /**
     * key: the feature's SharedPreferences key; adId: its ad code id, reported by the caller.
     */
    public static OpenVipDialog newInstance(String key, String adId) {
        OpenVipDialog dialog = new OpenVipDialog();
        Bundle args = new Bundle();
        args.putString("key", key);
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * Returns this so the call can be chained after newInstance.
     */
    public OpenVipDialog setOnAdWatchedListener(OnAdWatchedListener listener) {
        onAdWatchedListener = listener;
        return this;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_open_vip;
    }

    @Override
    protected void initView(View view) {
        listen(view, R.id.btn_open_vip, R.id.btn_watch_ad);
    }

    @Override
    public void onClick(View v) {
        // Dismisses before acting for both buttons, so the dialog is gone before navigation or the
        // ad flow begins.
        dismiss();
        if (v.getId() == R.id.btn_open_vip) {
            ARouter.getInstance().build("/user/OpenVipActivity").navigation();
        } else if (onAdWatchedListener != null) {
            onAdWatchedListener.onAdWatched(requireArguments().getString("key"));
        }
    }
}
