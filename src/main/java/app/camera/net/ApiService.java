/*
 * Retrofit declaration of the backend endpoints. Every call returns an RxJava2 Observable of a
 * Result wrapper, parsed from JSON by Gson. get returns one shared instance, built on first use by
 * the nested holder class. The token, device, type and ids all travel as query parameters; only
 * the photo goes in the request body.
 */
package app.camera.net;

import com.app.mier.camera.R;
import com.mier.common.app.App;
import com.mier.common.net.bean.Result;
import com.ui.main.bean.AdConfigBean;
import com.ui.main.bean.Sign;
import com.ui.user.bean.EventBusLoginBean;
import com.ui.user.bean.User;
import com.ui.user.bean.UserGoldBean;
import com.ui.user.bean.VipBean;

import java.util.Map;

import io.reactivex.Observable;
import okhttp3.RequestBody;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The backend's calls. The base URL is the string resource base_url.
 */
public interface ApiService {

    @GET("app/config")
    Observable<Result<AdConfigBean>> getConfig();

    /**
     * login takes the device string and answers with the login bean. It carries no token.
     */
    @POST("user/login")
    Observable<Result<EventBusLoginBean>> login(@Query("device") String device);

    @GET("user/info")
    Observable<Result<User>> getUserInfo(@Query("token") String token);

    @POST("user/sign")
    Observable<Result<Sign>> sign(@Query("token") String token);

    @POST("user/reward")
    Observable<Result<UserGoldBean>> reward(@Query("token") String token, @Query("type") String rewardType);

    @POST("ad/shown")
    Observable<Result<Object>> reportAdShown(@Query("token") String token, @Query("adId") String adId);

    @POST("photo/upload")
    Observable<Result<Object>> uploadPhoto(@Query("token") String token, @Query("name") String name, @Body RequestBody photo);

    @GET("vip/packages")
    Observable<Result<VipBean>> getVipPackages();

    /**
     * Pays for the VIP package id; code 0 once paid.
     */
    @POST("vip/pay")
    Observable<Result<Object>> payVip(@Query("token") String token, @Query("id") int id);

    /**
     * data: "versionCode" and "url" of the latest APK.
     */
    @GET("app/update")
    Observable<Result<Map<String, String>>> checkUpdate();

    /**
     * Callers choose their own schedulers, as UserManager and ApkDownloader do with
     * SchedulerProvider.
     */
    static ApiService get() {
        return Holder.SERVICE;
    }

    /**
     * SERVICE is built when Holder is first used, so the app context must be ready by the first
     * get call. Class initialization makes this build happen once.
     */
    class Holder {
        static final ApiService SERVICE = new Retrofit.Builder()
                .baseUrl(App.getContext().getString(R.string.base_url))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(ApiService.class);
    }
}
