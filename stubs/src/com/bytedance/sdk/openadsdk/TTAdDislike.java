package com.bytedance.sdk.openadsdk;

/**
 * Stand-in for the TT ad SDK's dislike dialog: its callback type.
 */
public interface TTAdDislike {
    interface DislikeInteractionCallback {
        void onSelected(int position, String value, boolean enforce);

        void onCancel();

        void onShow();
    }
}
