/*
 * Robolectric tests for the ad controllers driven by a JSON ad config: interstitial, native
 * express, banner and reward video, plus the start order of the ad and content SDKs. Each test
 * first calls ads, which loads the config into AdConfigManager and builds a fresh activity holding
 * a hidden container with an image. Work posted to the main looper runs only when idle drains it,
 * so tests call idle, or prepareInterstitial for Glide's background decoding, before asserting.
 * Outcomes are read from view visibility, stored timestamps and lists of callback names.
 */
package app.ads;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.bytedance.sdk.djx.DJXSdk;
import com.bytedance.sdk.dp.DPSdk;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ui.main.bean.AdConfigBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import app.core.base.data.config.AdSwitchManager;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    private Activity activity;
    private FrameLayout container;
    private ImageView image;
    private Button close;

    /** The config's ad list, and a screen with an ad container holding an image. */
    private void ads(String json) {
        // The TypeToken keeps the List element type at runtime, so Gson builds AdListBean objects.
        // The tests' unquoted names and single quotes are accepted by Gson's lenient fromJson.
        AdConfigManager.setAdList(new Gson().fromJson(json, new TypeToken<List<AdConfigBean.AdListBean>>() {}.getType()));
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        image = new ImageView(activity);
        close = new Button(activity);
        activity.setContentView(container);
        container.addView(image, 100, 100);
        // Hidden at the start, so a shown ad is recognised by the container turning VISIBLE.
        container.setVisibility(View.GONE);
    }

    private static void idle() {
        // Runs every task queued on the paused main looper, including posts made by the code under
        // test.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Glide decodes on its own threads: idle rounds until the container shows, at most rounds * 30 ms. */
    private void prepareInterstitial(int rounds) throws InterruptedException {
        new InterstitialAdController().prepare("timingBanner", activity, container, image, close);
        // Stops as soon as the container shows, so a passing run rarely waits the full bound.
        for (int i = 0; i < rounds && container.getVisibility() != View.VISIBLE; i++) {
            idle();
            Thread.sleep(30);
        }
    }

    @Test
    public void interstitialImageShowsOncePerDay() throws Exception {
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "ad.png");
        // Writes the encoded PNG bytes to a cache file, so the config's img can point at a real
        // file for Glide to decode.
        Files.write(png.toPath(), Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAIAAAACCAIAAAD91JpzAAAAEElEQVR4nGP4z8AARAwQCgAf7gP9i18U1AAAAABJRU5ErkJggg=="));
        // img is the absolute file path itself, so the image loads from disk. The slot is enabled
        // with showtime 0.
        ads("[{position:'timingBanner',type:2,show:true,showtime:0,img:'" + png + "'}]");
        prepareInterstitial(100);
        assertNotNull(image.getDrawable());
        assertEquals(View.VISIBLE, container.getVisibility());
        assertEquals(View.VISIBLE, close.getVisibility());
        // Showing stores a time under interaction_ad_show_time_stamp. The -1 default makes a
        // missing value fail isToday.
        assertTrue(TimeUtils.isToday(SPUtils.getInstance().getLong("interaction_ad_show_time_stamp", -1)));

        // Closing hides the container. The second prepare then must not show it again, because
        // today's timestamp is stored.
        close.performClick();
        assertEquals(View.GONE, container.getVisibility());
        prepareInterstitial(30);
        assertEquals(View.GONE, container.getVisibility());
    }

    @Test
    public void noInterstitialForVip() throws Exception {
        // The VIP flag alone keeps the enabled slot hidden. img 'x' is never loaded, and the
        // timestamp stays unwritten, so it reads back as the -1 default.
        AdSwitchManager.getInstance().setVip(1);
        ads("[{position:'timingBanner',type:2,show:true,showtime:0,img:'x'}]");
        prepareInterstitial(1);
        assertEquals(View.GONE, container.getVisibility());
        assertEquals(-1, SPUtils.getInstance().getLong("interaction_ad_show_time_stamp", -1));
    }

    @Test
    public void hiddenSlotCollapsesToTheGivenVisibility() {
        ads("[{position:'p',type:1,id:'1',show:false}]");
        container.setVisibility(View.VISIBLE);
        // The container starts VISIBLE, so ending INVISIBLE shows that the passed visibility is
        // applied to a slot with show false.
        new NativeAdController(0, 0).showAd("p", activity, container, image, View.INVISIBLE, false);
        assertEquals(View.INVISIBLE, container.getVisibility());
    }

    @Test
    public void expressAdIsRenderedIntoTheSlot() {
        ads("[{position:'p',type:1,id:'1',show:true}]");
        // The first idle runs what setup queued before showAd. The second runs the ad's load
        // callbacks.
        idle();
        new NativeAdController(0, 0).showAd("p", activity, container, image, View.GONE, true);
        idle();
        assertEquals(View.VISIBLE, container.getVisibility());
        // The rendered express view becomes the container's first child, and the test expects it
        // to be a TextView reading AD.
        assertEquals("AD", ((TextView) container.getChildAt(0)).getText().toString());
    }

    @Test
    public void bannerShowsItsContainerWithTheAd() {
        ads("[{position:'indexBottom',type:4,id:'1',show:true}]");
        FrameLayout layout = new FrameLayout(activity);
        container.addView(layout);
        List<String> events = new ArrayList<>();
        BannerAdController banner = new BannerAdController();
        banner.setCallback(new BannerAdController.BannerCallback() {
            public void show() { events.add("show"); }
            public void onHide() { events.add("hide"); }
        });
        // Both callbacks append to events, so the single show entry proves show ran once and
        // onHide never ran.
        banner.loadBanner(activity, "indexBottom", container, layout);
        idle();
        assertEquals("[show]", events.toString());
        assertEquals(View.VISIBLE, container.getVisibility());
    }

    private RewardVideoAdController rewardController(List<String> events) {
        RewardVideoAdController controller = new RewardVideoAdController(activity);
        controller.setCallback(new RewardVideoAdController.RewardAdCallback() {
            public void onCached(String adId) { events.add("cached"); }
            public void onError(String adId, int errorCode) { events.add("error"); }
            public void onReward(String position, String rewardType) { events.add("reward " + position + " " + rewardType); }
            public void onLoaded(String adId, boolean isEmpty) { events.add("loaded " + isEmpty); }
            public void onClose(boolean rewarded) { events.add("close " + rewarded); }
        });
        return controller;
    }

    @Test
    public void rewardVideoReportsRewardThenClose() {
        // Each type gets its own config, activity and event list, so one type's events cannot leak
        // into the other's assertion.
        for (int type : new int[]{1, 4}) {
            ads("[{position:'rewardVideo',type:" + type + ",id:'1',show:true}]");
            List<String> events = new ArrayList<>();
            rewardController(events).loadAd("rewardVideo", "7");
            idle();
            assertEquals("[loaded false, cached, reward rewardVideo 7, close true]", events.toString());
        }
    }

    @Test
    public void rewardVideoWithoutAnAdOrAPassedVerifyRewardsNothing() {
        ads("[]");
        List<String> events = new ArrayList<>();
        // Built by hand with an empty config, so the load and play callbacks can be driven
        // directly. The boolean array is passed as given.
        RewardVideoLoadListener load = new RewardVideoLoadListener(rewardController(events),
                new AdSlot.Builder().setCodeId("1").build(), new boolean[]{false}, "rewardVideo", "7");
        // A null ad reports loaded with isEmpty true and produces no cached event.
        load.onRewardVideoAdLoad(null);
        RewardInteractionListener play = new RewardInteractionListener(load);
        // A failed verify must not add a reward event, so the close that follows reports false.
        play.onRewardVerify(false, 0, "", 1, "not verified");
        play.onAdClose();
        assertEquals("[loaded true, close false]", events.toString());
    }

    @Test
    public void contentSdksStartAfterTheAdSdk() {
        // the application's start has asked the ad SDK to start; its answer is still queued
        assertNull(AdSdkInitializer.getAdManager());
        // The content SDKs wait for the ad SDK, so both must still be unstarted while its answer
        // sits in the looper.
        assertFalse(DJXSdk.isStartSuccess() || DPSdk.isStartSuccess());
        // Draining the looper delivers the ad SDK's answer, after which the ad manager is set and
        // both content SDKs have started.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(AdSdkInitializer.getAdManager());
        assertTrue(DJXSdk.isStartSuccess() && DPSdk.isStartSuccess());
        // a later start with a callback is answered at once
        List<String> events = new ArrayList<>();
        AdSdkInitializer.init(RuntimeEnvironment.getApplication(), new AdSdkInitializer.AdSdkInitCallback() {
            public void success() { events.add("success"); }
            public void fail(int errorCode, String errorMessage) { events.add("fail"); }
        });
        // No idle runs before this check, so success must have been added inside init itself.
        assertEquals("[success]", events.toString());
    }
}
