/*
 * Every overload ends in show, which builds an AlertDialog with an optional title, the message and
 * a positive button. A cancel button is added only when a cancel listener is given. Most overloads
 * take the top activity from ActivityUtils as their context.
 */
package app.util;

import android.content.Context;
import android.content.DialogInterface.OnClickListener;

import androidx.appcompat.app.AlertDialog;

import com.app.mier.camera.R;
import com.blankj.utilcode.util.ActivityUtils;

/**
 * Message dialogs on the top activity: permission requests, notices and gold rewards.
 */
public class DialogUtils {

    public static void showDialog(String msg, OnClickListener ok, OnClickListener cancel) {
        Context context = ActivityUtils.getTopActivity();
        // A null title leaves the dialog untitled. The positive button uses the platform's OK
        // label.
        show(context, null, msg, context.getString(android.R.string.ok), ok, cancel);
    }

    public static void showDialog(int msgRes, OnClickListener ok, OnClickListener cancel) {
        showDialog(ActivityUtils.getTopActivity().getString(msgRes), ok, cancel);
    }

    public static void showDialog(String msg, OnClickListener ok) {
        // With no cancel listener, the dialog has only the OK button.
        showDialog(msg, ok, null);
    }

    /**
     * A gold reward: "+N gold" over the message; only the message when gold is 0.
     */
    public static void showDialog(Context context, int gold, String msg) {
        // Example: gold 5 gives "+5 " followed by the gold string as the title. Gold of 0 or less
        // gives no title.
        String title = gold > 0 ? "+" + gold + " " + context.getString(R.string.gold) : null;
        // No listeners are set, so OK only closes the dialog.
        show(context, title, msg, context.getString(android.R.string.ok), null, null);
    }

    /**
     * The microphone was denied for good: ok opens the app's settings.
     */
    public static void showDialog(OnClickListener ok, OnClickListener cancel) {
        showSettingsDialog(ActivityUtils.getTopActivity().getString(R.string.permission_denied_forever_message_microphone), ok, cancel);
    }

    public static void showSettingsDialog(String msg, OnClickListener ok, OnClickListener cancel) {
        Context context = ActivityUtils.getTopActivity();
        // The same dialog as showDialog, except that the positive button reads settings.
        show(context, null, msg, context.getString(R.string.settings), ok, cancel);
    }

    private static void show(Context context, String title, String msg, String okText, OnClickListener ok, OnClickListener cancel) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title).setMessage(msg).setPositiveButton(okText, ok);
        // A null cancel listener means no negative button at all, not a button that does nothing.
        if (cancel != null) {
            builder.setNegativeButton(android.R.string.cancel, cancel);
        }
        builder.show();
    }
}
