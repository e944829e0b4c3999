/*
 * A VIP purchase screen. initData sets up both lists, observes "userInfo" for gold and VIP expiry,
 * fetches the packages and equities, and shows the native ad; onResume rechecks the login link,
 * updates the user and recomputes the reward countdown. Paying needs the agreement box checked and
 * loaded packages, and it sends the selected package's id with the stored token. A successful pay
 * or reward then calls UserManager's update.
 */
package com.ui.user.activity;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.app.mier.camera.R;
import com.app.mier.camera.databinding.UserOpenVipActivityBinding;
import com.base.BaseActivity;
import com.base.BasePresenter;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.ui.user.bean.User;
import com.ui.user.bean.VipBean;

import java.util.ArrayList;
import java.util.List;

import app.ads.AdConfigManager;
import app.ads.NativeAdController;
import app.ads.RewardCallbackUtils;
import app.ads.RewardVideoAdController;
import app.camera.net.ApiService;
import app.core.base.data.config.AdSwitchManager;
import app.lib.core.util.AdTimeUtils;
import app.util.DialogUtils;
import app.util.TimeFormatter;
import app.util.UserManager;

/**
 * Open VIP: the packages and equities of the backend, the user's gold and VIP time, and pay; a
 * reward video for gold and an ad slot.
 */
@Route(path = "/user/OpenVipActivity")
public class OpenVipActivity extends BaseActivity<BasePresenter<Object>> {

    /** When the reward video was last watched, as the camera screen keeps it for each feature. */
    private static final String AD_KEY = "currentDayAdVipGold";
    private UserOpenVipActivityBinding binding;
    /**
     * Empty until the package call succeeds, so a pay click before then does nothing.
     */
    private List<VipBean.VipPackage> packages = new ArrayList<>();
    /**
     * The index of the chosen package, set by select and read both by pay and by the adapter's
     * highlight.
     */
    private int selected;
    /**
     * Shown in initData and destroyed in onDestroy.
     */
    private final NativeAdController nativeAdController = new NativeAdController(0, 0);

    @Override
    protected View getContentView() {
        binding = UserOpenVipActivityBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void createPresenter() {
        mPresenter = new BasePresenter<>();
    }

    @Override
    protected void initData() {
        binding.vipRecycler.setLayoutManager(new LinearLayoutManager(this));
        binding.equityRecycler.setLayoutManager(new LinearLayoutManager(this));
        // Tied to this activity's lifecycle. vip == 1 shows getVipTime's millis as yyyy-MM-dd; any
        // other value shows not_vip.
        LiveEventBus.get("userInfo", User.class).observe(this, user -> {
            binding.goldNumText.setText(String.valueOf(user.getGold()));
            binding.vipTimeText.setText(user.getVip() == 1
                    ? getString(R.string.vip_until, TimeUtils.millis2String(user.getVipTime(), "yyyy-MM-dd")) : getString(R.string.not_vip));
        });
        mPresenter.call(ApiService.get().getVipPackages(), result -> {
            if (result == null || !result.isSuccess()) {
                showToast(result == null ? getString(R.string.network_error) : result.getMessage());
                return;
            }
            packages = result.getData().packages;
            List<String> names = new ArrayList<>();
            for (VipBean.VipPackage p : packages) {
                // One label per package, in the same order, so a row's position equals its package
                // index.
                names.add(getString(R.string.vip_package, p.name, p.days, p.price));
            }
            // Only the package list is choosable; equity rows are plain text.
            binding.vipRecycler.setAdapter(new TextAdapter(names, true));
            binding.equityRecycler.setAdapter(new TextAdapter(result.getData().equities, false));
            // Selects the first package by default, which sets the price texts and the highlight.
            select(0);
        });
        nativeAdController.showAd("indexBottom", this, binding.adFrame, binding.adImage, View.GONE, false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rechecked on every resume, since the login screen may have stored a token meanwhile.
        binding.loginText.setVisibility(TextUtils.isEmpty(AdSwitchManager.getInstance().getToken()) ? View.VISIBLE : View.GONE);
        UserManager.getInstance().update(true);
        showRewardTime();
    }

    /**
     * The time until the next reward video by the app's rule (showAdTime hours since the last);
     * hidden while a video can be watched.
     */
    private void showRewardTime() {
        // The last watch time, written by onReward under AD_KEY.
        long last = AdTimeUtils.parseTime(SPUtils.getInstance().getString(AD_KEY));
        // As stored by the launcher, or 1 hour if it never stored one.
        int hours = SPUtils.getInstance().getInt("showAdTime", 1);
        boolean due = AdTimeUtils.isAdDue(last, hours);
        binding.rewardVideoAdTimeLayout.setVisibility(due ? View.GONE : View.VISIBLE);
        // The 3600000L makes the product long. With 1 hour and 20 minutes elapsed, left =
        // 2,400,000 ms, shown as 2400 seconds.
        long left = last + hours * 3600000L - System.currentTimeMillis();
        binding.rewardVideoAdTimeText.setText(getString(R.string.vip_reward_video_time, TimeFormatter.format((int) (left / 1000))));
    }

    @Override
    public void initListeners() {
        binding.loginText.setOnClickListener(this);
        binding.vipProtocolText.setOnClickListener(this);
        binding.privacyProtocolText.setOnClickListener(this);
        binding.payButton.setOnClickListener(this);
        // The reward button has its own lambda, so onClick never receives it.
        binding.rewardVideoAdButton.setOnClickListener(v -> playRewardVideo());
    }

    @Override
    public void onClick(View v) {
        // The links are checked first; any other registered view is the pay button, which must
        // pass the agreement check and then needs loaded packages.
        if (v == binding.loginText) {
            ARouter.getInstance().build("/user/OneKeyAuthActivity").navigation();
        } else if (v == binding.vipProtocolText || v == binding.privacyProtocolText) {
            // The agreement pages open the generic web view with an explicit url, so its page() is
            // not used.
            ARouter.getInstance().build("/main/CommonWebViewActivity").withString("url", getString(R.string.base_url)
                    + (v == binding.vipProtocolText ? "page/vip_protocol" : "page/privacy_protocol")).navigation();
        } else if (!binding.vipCheckBox.isChecked()) {
            showToast(getString(R.string.vip_agree_first));
        } else if (!packages.isEmpty()) {
            mPresenter.call(ApiService.get().payVip(AdSwitchManager.getInstance().getToken(), packages.get(selected).id), result -> {
                if (result == null) {
                    showToast(getString(R.string.network_error));
                } else if (result.isSuccess()) {
                    // A successful pay calls UserManager's update.
                    UserManager.getInstance().update(true);
                } else {
                    // A failed pay shows the server's message in a dialog, with 0 as the amount.
                    DialogUtils.showDialog(this, 0, result.getMessage());
                }
            });
        }
    }

    /**
     * A watched reward video earns gold, as on the camera screen.
     */
    private void playRewardVideo() {
        // A new controller for each click, with its own callback.
        RewardVideoAdController controller = new RewardVideoAdController(this);
        controller.setCallback(new RewardVideoAdController.RewardAdCallback() {
            @Override
            public void onReward(String position, String rewardType) {
                // The watch time is stored before the server call, so the countdown restarts even
                // when the reward request fails.
                SPUtils.getInstance().put(AD_KEY, AdTimeUtils.currentTime());
                showRewardTime();
                mPresenter.call(ApiService.get().reward(AdSwitchManager.getInstance().getToken(), rewardType), result -> {
                    if (result == null) {
                        // On a null result nothing is shown, but the countdown stays restarted.
                        return;
                    }
                    if (result.isSuccess()) {
                        // Shows the added gold, then updates the user.
                        DialogUtils.showDialog(OpenVipActivity.this, result.getData().getAddGold(), getString(R.string.reward_gold));
                        UserManager.getInstance().update(true);
                    } else if (!TextUtils.isEmpty(result.getMessage())) {
                        // A failure without a message shows nothing.
                        DialogUtils.showDialog(OpenVipActivity.this, 0, result.getMessage());
                    }
                });
            }

            @Override
            public void onCached(String adId) {
                // These four callbacks pass the callback itself, not the activity, to
                // RewardCallbackUtils.
                RewardCallbackUtils.notifyCached(this, adId);
            }

            @Override
            public void onError(String adId, int code) {
                RewardCallbackUtils.notifyError(this, adId, code);
            }

            @Override
            public void onLoaded(String adId, boolean isEmpty) {
                RewardCallbackUtils.notifyLoaded(this, adId, isEmpty);
            }

            @Override
            public void onClose(boolean rewarded) {
                RewardCallbackUtils.notifyClose(this, rewarded);
            }
        });
        // The callbacks above must be set before loading.
        controller.loadAd(AdConfigManager.AD_POSITION, "7");
    }

    @Override
    protected void onDestroy() {
        // Frees the native ad before the activity is destroyed.
        nativeAdController.destroy();
        super.onDestroy();
    }

    private void select(int position) {
        // The index is set first, because the adapter reads selected while rebinding.
        selected = position;
        binding.priceText.setText(packages.get(position).price);
        binding.vipDecText.setText(packages.get(position).dec);
        binding.discountText.setText(packages.get(position).discount);
        // A full rebind moves the highlight from the old row to the new one.
        binding.vipRecycler.getAdapter().notifyDataSetChanged();
    }

    /** Rows of text; the chosen VIP package is marked and its price shown. */
    private class TextAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final List<String> texts;
        private final boolean choosable;

        TextAdapter(List<String> texts, boolean choosable) {
            this.texts = texts;
            this.choosable = choosable;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Rows are TextViews built in code, with padding given in pixels.
            TextView text = new TextView(OpenVipActivity.this);
            text.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            text.setPadding(24, 24, 24, 24);
            return new RecyclerView.ViewHolder(text) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText(texts.get(position));
            if (choosable) {
                // The highlight compares each row with the activity's selected field.
                holder.itemView.setBackgroundColor(position == selected ? Color.parseColor("#FFE082") : Color.TRANSPARENT);
                // The position is read at click time, so the row's current position is used after
                // any rebinding.
                holder.itemView.setOnClickListener(v -> select(holder.getAdapterPosition()));
            }
        }

        @Override
        public int getItemCount() {
            return texts.size();
        }
    }
}
