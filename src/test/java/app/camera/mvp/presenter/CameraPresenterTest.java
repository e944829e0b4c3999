/*
 * Exercises CameraPresenter against a locally started BackendServer. Each test logs in a fresh
 * random user, stores its token, and attaches a view that files every callback result in calls
 * under a name. result waits for the named entry, removes it so a later call with the same name is
 * awaited anew, and casts it to the expected type. The tests cover user info and the VIP check,
 * once-a-day sign-in, reward gold, the launcher's stored config and a stopped server.
 */
package app.camera.mvp.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.blankj.utilcode.util.SPUtils;
import com.mier.common.net.bean.Result;
import com.ui.main.activity.MainActivity;
import com.ui.main.bean.Sign;
import com.ui.user.bean.EventBusLoginBean;
import com.ui.user.bean.User;
import com.ui.user.bean.UserGoldBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import app.ads.AdConfigManager;
import app.camera.mvp.contract.CameraContract;
import app.camera.net.ApiService;
import app.core.base.data.config.AdSwitchManager;
import backend.BackendServer;

/** The camera screen's calls through CameraPresenter against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CameraPresenterTest {

    private final Map<String, Object> calls = new HashMap<>();
    private final CameraPresenter presenter = new CameraPresenter();
    /**
     * The login answer for this test's user. Its registerGold is the starting balance that the
     * gold assertions add to.
     */
    private EventBusLoginBean login;

    @Before
    public void logIn() {
        BackendServer.start();
        // A random UUID gives a new account every run, so isRegister is true and no earlier
        // sign-in or reward carries over.
        login = ApiService.get().login(UUID.randomUUID().toString()).blockingFirst().getData();
        AdSwitchManager.getInstance().setToken(login.token);
        presenter.attachView(new CameraContract.View() {
            public void onUserInfo(Result<User> r) { calls.put("userInfo", r); }
            public void onSignResult(Result<Sign> r) { calls.put("sign", r); }
            public void onVipUpdated(Result<User> r) { calls.put("vipUpdated", r); }
            public void onRewardGold(Result<UserGoldBean> r, String rewardType) { calls.put("reward " + rewardType, r); }
            public void onVipZoomCheck(Result<User> r) { calls.put("vipZoom", r); }
        });
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Up to 500 rounds of 10 ms, about 5 s in total, draining the main looper each round so
        // posted callbacks are delivered.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    @SuppressWarnings("unchecked")
    private <T> Result<T> result(String call) throws InterruptedException {
        await(() -> calls.containsKey(call));
        // Removing the entry makes the second signIn wait for a new result instead of returning
        // the first one again.
        return (Result<T>) calls.remove(call);
    }

    @Test
    public void loadDataReachesUserInfoAndVipCheck() throws Exception {
        assertTrue(login.isRegister);
        presenter.loadData(0);
        User user = this.<User>result("userInfo").getData();
        assertEquals(login.registerGold, user.getGold());
        assertEquals(0, user.getIsSign());
        assertTrue(user.getSignGold() > 0);
        // loadData(1) answers through onVipZoomCheck rather than onUserInfo. A new user is not
        // VIP, so vip reads 0.
        presenter.loadData(1);
        assertEquals(0, this.<User>result("vipZoom").getData().getVip());
    }

    @Test
    public void signSucceedsOncePerDay() throws Exception {
        presenter.signIn();
        Result<Sign> first = result("sign");
        assertTrue(first.isSuccess());
        presenter.signIn();
        Result<Sign> second = result("sign");
        assertFalse(second.isSuccess());
        assertFalse(second.getMessage().isEmpty());
        presenter.loadData(0);
        User user = this.<User>result("userInfo").getData();
        assertEquals(1, user.getIsSign());
        // For example, a registerGold of 100 and a first sign of 20 must read 120, and the refused
        // second sign adds nothing.
        assertEquals(login.registerGold + first.getData().getGold(), user.getGold());
    }

    @Test
    public void signVideoRewardAddsGold() throws Exception {
        presenter.rewardSucceeded("8");
        UserGoldBean gold = this.<UserGoldBean>result("reward 8").getData();
        assertTrue(gold.getAddGold() > 0);
        assertEquals(login.registerGold + gold.getAddGold(), gold.getGold());
    }

    @Test
    public void launcherStoresTheAppConfig() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits for the launcher to finish before reading the preferences it writes.
        await(activity::isFinishing);
        assertTrue(SPUtils.getInstance().getInt("showAdTime") > 0);
        assertEquals("1", SPUtils.getInstance().getString("is_show_tan"));
        assertEquals(1, SPUtils.getInstance().getInt("is_show_hot"));
        assertEquals(1, AdConfigManager.getAdBean(AdConfigManager.AD_POSITION).getType());
    }

    @Test
    public void serverDownEndsInNull() throws Exception {
        BackendServer.stop();
        try {
            presenter.loadData(0);
            // With the server stopped, the presenter still calls onUserInfo, passing a null result
            // instead of throwing.
            assertNull(result("userInfo"));
        } finally {
            // Restarted in finally, so later tests find the server up even when the assertion
            // fails.
            BackendServer.start();
        }
    }
}
