/*
 * Presenter for the camera screen. Each method wraps one ApiService call, using the token read
 * from AdSwitchManager, and passes it to BasePresenter.call. The handler it passes forwards the
 * result to the matching view callback. The ad-report and upload calls ignore their answers.
 */
package app.camera.mvp.presenter;

import com.base.BasePresenter;

import java.io.File;

import app.camera.mvp.contract.CameraContract;
import app.camera.net.ApiService;
import app.core.base.data.config.AdSwitchManager;
import app.util.CameraFileUtils;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * The camera screen's backend calls, made with the stored token. Each answer reaches the view on
 * the main thread; a failed call hands it null.
 */
public class CameraPresenter extends BasePresenter<CameraContract.View> {

    /**
     * The user's figures: type 0 for onUserInfo, 1 for onVipZoomCheck.
     */
    public void loadData(int type) {
        // Both cases send the same request; only the view callback differs by type.
        call(ApiService.get().getUserInfo(token()), result -> {
            if (type == 0) {
                getView().onUserInfo(result);
            } else {
                getView().onVipZoomCheck(result);
            }
        });
    }

    public void signIn() {
        call(ApiService.get().sign(token()), result -> getView().onSignResult(result));
    }

    /**
     * A reward video was watched to the end: the backend adds the gold of rewardType.
     */
    public void rewardSucceeded(String rewardType) {
        // rewardType is passed back unchanged, so the view knows which reward the answer belongs
        // to.
        call(ApiService.get().reward(token(), rewardType), result -> getView().onRewardGold(result, rewardType));
    }

    public void reportAdShown(String adId) {
        call(ApiService.get().reportAdShown(token(), adId), result -> {
        });
    }

    /**
     * Sends the newest photo of the save directory.
     */
    public void uploadPhoto() {
        File newest = null;
        File[] files = CameraFileUtils.getSaveDir().listFiles();
        // listFiles gives null when the folder cannot be listed. The empty array used instead
        // leaves newest null, and nothing is sent.
        for (File file : files == null ? new File[0] : files) {
            // Only .jpg files count, and on equal times the first file listed stays. Example:
            // 100.jpg modified at time 100 and 200.jpg modified at time 200 gives 200.jpg.
            if (file.getName().endsWith(".jpg") && (newest == null || file.lastModified() > newest.lastModified())) {
                newest = file;
            }
        }
        if (newest != null) {
            RequestBody body = RequestBody.create(MediaType.parse("image/jpeg"), newest);
            call(ApiService.get().uploadPhoto(token(), newest.getName(), body), result -> {
            });
        }
    }

    /**
     * The token is read on every call, so a newly stored token is used at once.
     */
    private static String token() {
        return AdSwitchManager.getInstance().getToken();
    }
}
