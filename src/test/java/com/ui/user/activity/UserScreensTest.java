/*
 * Exercises, under Robolectric, the screens the camera screen routes to: login, user centre, VIP
 * purchase, the picture list, distance ranging and the recommend page. Each test makes sure the
 * local HTTP backend is running, builds the activity, drives it by clicking its views, then checks
 * views, preferences, LiveEventBus posts or the backend's own answers. Results of background
 * network work are polled for with await. The backend's accounts, the AdSwitchManager token and
 * the SPUtils preferences outlive a single test, so tests needing an account register a fresh one
 * through logIn.
 */
package com.ui.user.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.app.mier.camera.R;
import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.ui.camera.activity.CameraDistanceActivity;
import com.ui.main.bean.AdConfigBean;
import com.ui.recommend.activity.RecommendActivity;
import com.ui.user.bean.EventBusLoginBean;
import com.ui.user.bean.VipBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import app.ads.AdConfigManager;
import app.camera.net.ApiService;
import app.core.base.data.config.AdSwitchManager;
import app.util.CameraFileUtils;
import backend.BackendServer;

/** The screens that the camera screen opens, each doing its job. */
@RunWith(RobolectricTestRunner.class)
public class UserScreensTest {

    @Before
    public void startBackend() {
        // start returns at once when a server is already registered in the system properties, so
        // all tests and all sandbox class loaders share one server and its in-memory accounts for
        // the whole JVM run.
        BackendServer.start();
    }

    /**
     * Polls up to 500 times; each round moves the paused main looper 10 ms ahead so posted
     * callbacks run, then sleeps 10 ms of real time so background threads can finish their
     * requests. After about five seconds the final assertTrue fails the test if the condition
     * still does not hold.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    static EventBusLoginBean logIn() {
        // A random UUID is a device the backend has never seen, so it registers a new account with
        // 100 gold, no VIP time and no sign day; blockingFirst waits for the answer on the test
        // thread.
        EventBusLoginBean login = ApiService.get().login(UUID.randomUUID().toString()).blockingFirst().getData();
        AdSwitchManager.getInstance().setToken(login.token);
        return login;
    }

    @Test
    public void theCameraScreensPathsOpenTheirScreens() {
        for (Class<?> c : new Class<?>[]{OneKeyAuthActivity.class, UserCenterActivity.class, OpenVipActivity.class, PictureActivity.class, CameraDistanceActivity.class}) {
            // CameraDistanceActivity is routed under the camera group, the rest under the user
            // group, so UserCenterActivity's path is "/user/UserCenterActivity".
            String group = c == CameraDistanceActivity.class ? "/camera/" : "/user/";
            ARouter.getInstance().build(group + c.getSimpleName()).navigation();
            // getNextStartedActivity consumes the oldest unconsumed start, so each round checks
            // exactly the navigation it just made.
            assertEquals(c.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void loginStoresTheTokenAndPostsTheBean() throws Exception {
        List<EventBusLoginBean> posted = new ArrayList<>();
        // observeForever needs no lifecycle owner; registering before the screen exists makes sure
        // the post from the click is recorded.
        LiveEventBus.get("logInSuccess", EventBusLoginBean.class).observeForever(posted::add);
        OneKeyAuthActivity activity = Robolectric.buildActivity(OneKeyAuthActivity.class).setup().get();
        activity.findViewById(R.id.btnLogin).performClick();
        await(() -> activity.isFinishing() && !posted.isEmpty());
        assertTrue(posted.get(0).isLoginSuccess);
        // The posted token must be the very one AdSwitchManager now keeps.
        assertEquals(posted.get(0).token, AdSwitchManager.getInstance().getToken());
        assertNull(activity.getSupportActionBar());
    }

    @Test
    public void userCenterShowsTheGoldOfTheBackend() throws Exception {
        EventBusLoginBean login = logIn();
        UserCenterActivity activity = Robolectric.buildActivity(UserCenterActivity.class).setup().get();
        TextView gold = activity.findViewById(R.id.tvGold);
        // A new account's gold equals registerGold, both 100 on the backend, so the expected text
        // is gold_num formatted with 100.
        String expected = activity.getString(R.string.gold_num, login.registerGold);
        await(() -> expected.contentEquals(gold.getText()));
        // A new account has vipTime 0, which the backend reports as vip 0.
        assertEquals(activity.getString(R.string.not_vip), ((TextView) activity.findViewById(R.id.tvVip)).getText().toString());
        assertNull(activity.getSupportActionBar());
    }

    @Test
    public void settingsWriteTheirKeysAndLogOutClearsTheToken() {
        AdSwitchManager.getInstance().setToken("t");
        // Watermark starts false while the other three keys are read with a default of true, so
        // one click each must flip recommend, sound and vibrate to false and watermark to true.
        SPUtils.getInstance().put("switchWatermark", false);
        UserCenterActivity activity = Robolectric.buildActivity(UserCenterActivity.class).setup().get();
        for (int id : new int[]{R.id.scRecommend, R.id.scSound, R.id.scVibrate, R.id.scWatermark}) {
            activity.findViewById(id).performClick();
        }
        assertFalse(SPUtils.getInstance().getBoolean("switchRecommend", true));
        assertFalse(AdSwitchManager.getInstance().isSoundEnabled());
        assertFalse(SPUtils.getInstance().getBoolean("switchVibrate", true));
        assertTrue(SPUtils.getInstance().getBoolean("switchWatermark", false));
        // Running pending main-looper work lets layout give the log-out button its real height
        // before it is measured.
        shadowOf(Looper.getMainLooper()).idle();
        View logOut = activity.findViewById(R.id.btnLogOut);
        assertTrue(logOut.getHeight() >= logOut.getMinimumHeight());
        logOut.performClick();
        // Logging out must leave the empty string, not null, as token and close the screen.
        assertEquals("", AdSwitchManager.getInstance().getToken());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void openVipListsThePackagesAndPayLeavesVipOff() throws Exception {
        logIn();
        OpenVipActivity activity = Robolectric.buildActivity(OpenVipActivity.class).setup().get();
        RecyclerView packages = activity.findViewById(R.id.rvVip);
        // At least two rows are needed because row 1 is clicked next; the backend lists three
        // packages.
        await(() -> packages.getAdapter() != null && packages.getChildCount() > 1);
        TextView price = activity.findViewById(R.id.tvPrice);
        String first = price.getText().toString();
        packages.getChildAt(1).performClick();
        assertFalse(first.equals(price.getText().toString()));
        // The packages are fetched again straight from the API so index 1's description and
        // discount can be compared with the screen.
        VipBean.VipPackage second = ApiService.get().getVipPackages().blockingFirst().getData().packages.get(1);
        assertEquals(second.dec, ((TextView) activity.findViewById(R.id.tvVipDec)).getText().toString());
        assertEquals(second.discount, ((TextView) activity.findViewById(R.id.tvDiscount)).getText().toString());
        assertNull(activity.getSupportActionBar());
        // Paying before the check box is ticked must open no dialog; only after the tick does one
        // appear.
        activity.findViewById(R.id.btnPay).performClick();
        assertNull(ShadowDialog.getLatestDialog());
        activity.findViewById(R.id.check_box_vip).performClick();
        activity.findViewById(R.id.btnPay).performClick();
        await(() -> ShadowDialog.getLatestDialog() != null);
        // The backend's vip/pay always answers with a failure, so vip stays 0 both there and
        // locally.
        assertEquals(0, ApiService.get().getUserInfo(AdSwitchManager.getInstance().getToken()).blockingFirst().getData().getVip());
        assertFalse(AdSwitchManager.getInstance().isVip());
    }

    @Test
    public void rewardVideoOnOpenVipAddsGold() throws Exception {
        // Gson's fromJson on a string reads leniently, accepting the unquoted keys and single
        // quotes; the list holds a single shown reward-video ad.
        AdConfigManager.setAdList(new Gson().fromJson("[{position:'rewardVideo',type:1,id:'1',show:true}]",
                new TypeToken<List<AdConfigBean.AdListBean>>() {}.getType()));
        EventBusLoginBean login = logIn();
        OpenVipActivity activity = Robolectric.buildActivity(OpenVipActivity.class).setup().get();
        View timeLeft = activity.findViewById(R.id.ll_vip_reward_video_ad_time_remaining);
        assertEquals(View.GONE, timeLeft.getVisibility());
        activity.findViewById(R.id.btn_vip_reward_video_ad).performClick();
        await(() -> ShadowDialog.getLatestDialog() != null);
        int gold = ApiService.get().getUserInfo(login.token).blockingFirst().getData().getGold();
        // The reward must lift the backend's gold above the 100 the new account started with.
        assertTrue(gold > login.registerGold);
        // Polled because the screen refreshes the shown gold asynchronously.
        await(() -> String.valueOf(gold).contentEquals(((TextView) activity.findViewById(R.id.tv_gold_num)).getText()));
        assertEquals(View.VISIBLE, timeLeft.getVisibility());
        // The countdown must now show and read just under one hour.
        assertTrue(((TextView) activity.findViewById(R.id.tv_vip_reward_video_ad_time_remaining)).getText().toString().startsWith("00:59:"));
    }

    @Test
    public void picturesListNewestFirstAndDeletePostsItsPosition() throws Exception {
        List<File> made = new ArrayList<>();
        for (String name : new String[]{"1.jpg", "2.mp4", "3.jpg", "4.txt"}) {
            File file = new File(CameraFileUtils.getSaveDir(), name);
            Files.write(file.toPath(), new byte[]{1});
            // made.size() is the index before adding, so modification times are 0, 1000000,
            // 2000000 and 3000000 ms, making 4.txt the newest.
            file.setLastModified(1_000_000L * made.size());
            made.add(file);
        }
        List<Integer> deleted = new ArrayList<>();
        LiveEventBus.get("delPic", Integer.class).observeForever(deleted::add);
        PictureActivity activity = Robolectric.buildActivity(PictureActivity.class).setup().get();
        // The text file must be left out and the rest sorted newest first: 3.jpg, 2.mp4, 1.jpg.
        assertEquals(List.of(made.get(2), made.get(1), made.get(0)), activity.files);
        assertNull(activity.getSupportActionBar());
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.rvPicture);
        // Row 1 is 2.mp4; the long click opens a dialog whose positive button confirms the delete.
        list.getChildAt(1).performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> !deleted.isEmpty());
        // The delete must post row position 1 on delPic, remove the file and leave two adapter
        // items.
        assertEquals(1, (int) deleted.get(0));
        assertFalse(made.get(1).exists());
        assertEquals(2, list.getAdapter().getItemCount());
    }

    @Test
    public void rangingIsHeightTimesTanOfTheTilt() {
        Sensor sensor = ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION);
        SensorManager manager = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        shadowOf(manager).addSensor(sensor);
        CameraDistanceActivity activity = Robolectric.buildActivity(CameraDistanceActivity.class).setup().get();
        TextView distance = activity.findViewById(R.id.tvDistance);
        // A pitch of -60 degrees must show 1.5 times tan 60 degrees, about 2.598, through
        // distance_m.
        shadowOf(manager).sendSensorEventToListeners(SensorEventBuilder.newBuilder(sensor, new float[]{0, -60, 0}).build());
        assertEquals(activity.getString(R.string.distance_m, 1.5 * Math.tan(Math.toRadians(60))), distance.getText().toString());
        // At -95 degrees the tilt passes the horizontal, where no ground distance exists, so "--"
        // is expected.
        shadowOf(manager).sendSensorEventToListeners(SensorEventBuilder.newBuilder(sensor, new float[]{0, -95, 0}).build());
        assertEquals("--", distance.getText().toString());
        assertNull(activity.getSupportActionBar());
    }

    @Test
    public void recommendLoadsTheBackendPage() {
        RecommendActivity activity = Robolectric.buildActivity(RecommendActivity.class).setup().get();
        WebView web = (WebView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        // The page is base_url plus "page/recommend", which the local backend serves as HTML.
        assertEquals(activity.getString(R.string.base_url) + "page/recommend", shadowOf(web).getLastLoadedUrl());
    }
}
