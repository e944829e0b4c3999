/*
 * A single-method callback, so a lambda can serve as the listener.
 */
package app.camera.mvp.listener;

/**
 * A dialog's button was pressed; viewId names which.
 */
public interface OnButtonClickListener {
    void onButtonClick(int viewId);
}
