/*
 * Two static helpers: one sets a view's top margin in pixels, the other shows a long toast.
 */
package app.util;

import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.ToastUtils;

/**
 * Small view and message helpers.
 */
public class UiUtils {

    public static void setTopMargin(View view, int px) {
        // The cast needs MarginLayoutParams. setLayoutParams reapplies them so the layout updates.
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        lp.topMargin = px;
        view.setLayoutParams(lp);
    }

    public static void showMessage(String msg) {
        ToastUtils.showLong(msg);
    }
}
