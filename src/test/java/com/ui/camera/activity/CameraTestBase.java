/*
 * Launches the camera screen as the app does, from the intent MainActivity starts, and gives the
 * tests helpers to drive it. laterRun starts the backend, routes RxJava's computation scheduler to
 * clock so its timers move only when a test advances clock, marks the agreement as seen and sets
 * the login state to 0; resetRx undoes the hook. launch must come before any helper that reads
 * activity, binding or the fragment manager. idle and later turn the main looper, and await polls
 * until a condition holds.
 */
package com.ui.camera.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.camera.core.Camera;
import androidx.fragment.app.DialogFragment;

import com.app.mier.camera.R;
import com.app.mier.camera.databinding.CameraActivityBinding;
import com.blankj.utilcode.util.SPUtils;
import com.ui.main.activity.MainActivity;
import com.ui.user.dialog.OpenVipDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.camera.net.ApiService;
import app.core.base.data.config.AdSwitchManager;
import backend.BackendServer;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

/** Starts the camera screen as the app does, from the launcher, with the backend stand-in running. */
@RunWith(RobolectricTestRunner.class)
public abstract class CameraTestBase {
    protected final Application app = RuntimeEnvironment.getApplication();
    /** The timers' clock (exposure hide, recording). */
    protected final TestScheduler clock = new TestScheduler();
    protected ActivityController<CameraActivity> controller;
    protected CameraActivity activity;
    protected CameraActivityBinding binding;

    @Before
    public void laterRun() {
        BackendServer.start();
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        // A test wanting the first run removes this key after this method runs.
        SPUtils.getInstance().put("isFirstShowAgreement", false);
        AdSwitchManager.getInstance().setLoginState(0);
    }

    @After
    public void resetRx() {
        RxJavaPlugins.reset();
    }

    protected void grant(String... permissions) {
        shadowOf(app).grantPermissions(permissions);
    }

    protected void logIn(String device) {
        // Blocks on a login for the given device name and stores the returned token.
        AdSwitchManager.getInstance().setToken(ApiService.get().login(device).blockingFirst().getData().token);
    }

    protected CameraActivity launch() {
        Robolectric.buildActivity(MainActivity.class).setup();
        Intent[] next = new Intent[1];
        // Waits until the intent MainActivity starts is recorded, then builds the camera screen
        // from it.
        await(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        controller = Robolectric.buildActivity(CameraActivity.class, next[0]).setup();
        activity = controller.get();
        // Binds to the view the activity inflated, so binding and the screen share the same views.
        binding = CameraActivityBinding.bind(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
        idle(300);
        return activity;
    }

    /** The camera the screen bound. */
    protected Camera camera() {
        try {
            // Reads the private camera field; a missing field ends in IllegalStateException.
            Field field = CameraActivity.class.getDeclaredField("camera");
            field.setAccessible(true);
            return (Camera) field.get(activity);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Watches the reward ad an OpenVipDialog offers, to its reward and close. */
    protected void watchAd() {
        click(dialog(OpenVipDialog.class), R.id.btn_watch_ad);
        idle(50);
        later(300);
    }

    protected static void await(BooleanSupplier done) {
        boolean ok = done.getAsBoolean();
        // Up to 300 more checks, each after at least 10 ms of real time, so about 3 s before the
        // assertion fails.
        for (int i = 0; i < 300 && !ok; i++) {
            idle(10);
            ok = done.getAsBoolean();
        }
        assertTrue(ok);
    }

    protected static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idle();
        try {
            // Sleeping between two drains lets work finished meanwhile post to the main thread and
            // be run.
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs what the main looper has due within the given time. */
    protected static void later(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        // Picks up what the delayed posts started.
        idle(50);
    }

    @SuppressWarnings("unchecked")
    protected <T extends DialogFragment> T dialog(Class<T> type) {
        // Dialogs are found by a tag equal to their class's simple name; null when none is added.
        return (T) activity.getSupportFragmentManager().findFragmentByTag(type.getSimpleName());
    }

    protected void click(DialogFragment dialog, int id) {
        dialog.requireView().findViewById(id).performClick();
        idle(50);
    }

    protected static AlertDialog alert() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Only the latest dialog counts, and only if it is a showing AlertDialog.
        return d instanceof AlertDialog && d.isShowing() ? (AlertDialog) d : null;
    }

    /** The title and message of the alert shown. */
    protected static String alertText() {
        AlertDialog d = alert();
        return d == null ? null : ((TextView) d.findViewById(R.id.alertTitle)).getText() + " "
                + ((TextView) d.findViewById(android.R.id.message)).getText();
    }

    protected String startedActivity() {
        idle(50);
        Intent intent = shadowOf(app).getNextStartedActivity();
        // Each call removes the intent it returns, so a second call sees the next start or null.
        return intent == null || intent.getComponent() == null ? null : intent.getComponent().getShortClassName();
    }
}
