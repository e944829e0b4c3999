/*
 * Callbacks through which the camera presenter delivers the backend's answers, one callback per
 * call.
 */
package app.camera.mvp.contract;

import com.mier.common.net.bean.Result;
import com.ui.main.bean.Sign;
import com.ui.user.bean.User;
import com.ui.user.bean.UserGoldBean;

/**
 * The camera screen and its presenter. Each result is null when the call failed (no answer).
 */
public interface CameraContract {

    interface View {
        void onUserInfo(Result<User> result);

        void onSignResult(Result<Sign> result);

        void onVipUpdated(Result<User> result);

        /**
         * rewardType is the one the reward was asked with.
         */
        void onRewardGold(Result<UserGoldBean> result, String rewardType);

        /**
         * Receives the user answer that CameraPresenter.loadData(1) asked for.
         */
        void onVipZoomCheck(Result<User> result);
    }
}
