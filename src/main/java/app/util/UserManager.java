/*
 * A singleton whose update refetches the user on the IO scheduler and handles the answer on the
 * main thread. It writes the VIP flag through AdSwitchManager, so the ad switch follows it.
 */
package app.util;

import android.text.TextUtils;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.ui.user.bean.User;

import app.camera.net.ApiService;
import app.core.base.data.config.AdSwitchManager;
import app.lib.core.rx.SchedulerProvider;

/**
 * Keeps the logged-in user's state in step with the backend.
 */
public class UserManager {

    private static final UserManager INSTANCE = new UserManager();

    public static UserManager getInstance() {
        return INSTANCE;
    }

    /**
     * Refreshes the user from the backend when there is a token and stores VIP. With notify, the
     * fresh user is also posted on LiveEventBus "userInfo".
     */
    public void update(boolean notify) {
        String token = AdSwitchManager.getInstance().getToken();
        // No token means no logged-in user, so there is nothing to ask for.
        if (TextUtils.isEmpty(token)) {
            return;
        }
        ApiService.get().getUserInfo(token)
                .subscribeOn(SchedulerProvider.io())
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(result -> {
                    // Failed answers and errors change nothing, and the stored VIP value stays as
                    // it was.
                    if (result.isSuccess() && result.getData() != null) {
                        AdSwitchManager.getInstance().setVip(result.getData().getVip());
                        if (notify) {
                            // Listeners of "userInfo" receive the fresh User object.
                            LiveEventBus.get("userInfo", User.class).post(result.getData());
                        }
                    }
                }, error -> {
                });
    }
}
