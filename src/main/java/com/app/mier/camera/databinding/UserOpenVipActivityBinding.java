/*
 * Wraps the membership purchase screen layout, exposing its pay and reward-video buttons,
 * agreement checkbox, ad area, gold row, two lists and many text labels as typed fields. Callers
 * either inflate the layout, optionally attaching it to a parent, or pass an already inflated tree
 * to bind. bind walks 26 required child IDs in a fixed nested order; the first one not found stops
 * the walk and produces a NullPointerException that names it, otherwise all views go to the
 * private constructor in one call. The root passed to bind must be a LinearLayout and is what
 * getRoot returns afterwards.
 */
package com.app.mier.camera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.app.mier.camera.R;
import com.mier.common.widget.CommonTitle;

public final class UserOpenVipActivityBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootLayout;
    /**
     * Every public field below is final and set once, so a holder always points at the tree it was
     * bound to; widgets of one class are told apart only by the ID used in bind, e.g. payButton is
     * btnPay while rewardVideoAdButton is btn_vip_reward_video_ad.
     */
    @NonNull
    public final Button payButton;
    @NonNull
    public final Button rewardVideoAdButton;
    @NonNull
    public final CheckBox vipCheckBox;
    @NonNull
    public final FrameLayout adFrame;
    @NonNull
    public final RelativeLayout vipInfoPopLayout;
    @NonNull
    public final ImageView adImage;
    @NonNull
    public final ImageView vipBannerImage;
    @NonNull
    public final LinearLayout goldLayout;
    @NonNull
    public final RelativeLayout rewardVideoAdLayout;
    @NonNull
    public final LinearLayout rewardVideoAdTimeLayout;
    @NonNull
    public final CommonTitle titleBar;
    /**
     * The two RecyclerViews are only located here; nothing in this class sets an adapter or layout
     * manager, so the caller must do that before they show items.
     */
    @NonNull
    public final RecyclerView equityRecycler;
    @NonNull
    public final RecyclerView vipRecycler;
    @NonNull
    public final TextView discountText;
    @NonNull
    public final TextView goldNumText;
    @NonNull
    public final TextView loginText;
    @NonNull
    public final TextView moneyText;
    @NonNull
    public final TextView priceText;
    @NonNull
    public final TextView privacyProtocolText;
    @NonNull
    public final TextView rightText;
    @NonNull
    public final TextView vipDecText;
    @NonNull
    public final TextView vipProtocolText;
    @NonNull
    public final TextView rewardVideoAdTipText;
    @NonNull
    public final TextView rewardVideoAdTimeText;
    @NonNull
    public final TextView vipTimeText;
    /**
     * Typed as plain View, so any widget class carrying view_vip satisfies the lookup, and callers
     * get only View methods without a cast.
     */
    @NonNull
    public final View vipView;

    /**
     * Twenty-seven parameters, many of the same type, are matched purely by position; swapping two
     * TextView arguments here or at the call in bind would still compile but wire labels to the
     * wrong fields.
     */
    private UserOpenVipActivityBinding(@NonNull LinearLayout rootLayout, @NonNull Button payButton, @NonNull Button rewardVideoAdButton, @NonNull CheckBox vipCheckBox, @NonNull FrameLayout adFrame, @NonNull RelativeLayout vipInfoPopLayout, @NonNull ImageView adImage, @NonNull ImageView vipBannerImage, @NonNull LinearLayout goldLayout, @NonNull RelativeLayout rewardVideoAdLayout, @NonNull LinearLayout rewardVideoAdTimeLayout, @NonNull CommonTitle titleBar, @NonNull RecyclerView equityRecycler, @NonNull RecyclerView vipRecycler, @NonNull TextView discountText, @NonNull TextView goldNumText, @NonNull TextView loginText, @NonNull TextView moneyText, @NonNull TextView priceText, @NonNull TextView privacyProtocolText, @NonNull TextView rightText, @NonNull TextView vipDecText, @NonNull TextView vipProtocolText, @NonNull TextView rewardVideoAdTipText, @NonNull TextView rewardVideoAdTimeText, @NonNull TextView vipTimeText, @NonNull View vipView) {
        this.rootLayout = rootLayout;
        this.payButton = payButton;
        this.rewardVideoAdButton = rewardVideoAdButton;
        this.vipCheckBox = vipCheckBox;
        this.adFrame = adFrame;
        this.vipInfoPopLayout = vipInfoPopLayout;
        this.adImage = adImage;
        this.vipBannerImage = vipBannerImage;
        this.goldLayout = goldLayout;
        this.rewardVideoAdLayout = rewardVideoAdLayout;
        this.rewardVideoAdTimeLayout = rewardVideoAdTimeLayout;
        this.titleBar = titleBar;
        this.equityRecycler = equityRecycler;
        this.vipRecycler = vipRecycler;
        this.discountText = discountText;
        this.goldNumText = goldNumText;
        this.loginText = loginText;
        this.moneyText = moneyText;
        this.priceText = priceText;
        this.privacyProtocolText = privacyProtocolText;
        this.rightText = rightText;
        this.vipDecText = vipDecText;
        this.vipProtocolText = vipProtocolText;
        this.rewardVideoAdTipText = rewardVideoAdTipText;
        this.rewardVideoAdTimeText = rewardVideoAdTimeText;
        this.vipTimeText = vipTimeText;
        this.vipView = vipView;
    }

    @NonNull
    public static UserOpenVipActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no parent-supplied layout params until the
        // caller adds it to a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UserOpenVipActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false so the returned view is the layout root, not the
        // parent, which bind needs; attaching happens explicitly below.
        View root = inflater.inflate(R.layout.user_open_vip_activity, parent, false);
        if (attachToParent) {
            // Requires a non-null parent whenever attachToParent is true; true with null fails
            // here with a NullPointerException before bind runs.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        // Returns the view given to bind, so a holder made by inflate returns the freshly inflated
        // root, and one made by bind directly returns the caller's view.
        return rootLayout;
    }

    @NonNull
    public static UserOpenVipActivityBinding bind(@NonNull View rootView) {
        // Assigned on exactly one failing branch, so it always holds a value when the final throw
        // is reached.
        String missingId;
        // payButton is checked first; if btnPay is absent the message names it and none of the
        // other 25 IDs are looked up.
        Button payButton = rootView.findViewById(R.id.btnPay);
        if (payButton != null) {
            // findViewById is generic, so a view with the right ID but a different class fails
            // with ClassCastException at the assignment instead of being reported as missing.
            Button rewardVideoAdButton = rootView.findViewById(R.id.btn_vip_reward_video_ad);
            if (rewardVideoAdButton != null) {
                CheckBox vipCheckBox = rootView.findViewById(R.id.check_box_vip);
                if (vipCheckBox != null) {
                    FrameLayout adFrame = rootView.findViewById(R.id.fl_ad);
                    if (adFrame != null) {
                        RelativeLayout vipInfoPopLayout = rootView.findViewById(R.id.item_vip_info_pop);
                        if (vipInfoPopLayout != null) {
                            ImageView adImage = rootView.findViewById(R.id.iv_ad);
                            if (adImage != null) {
                                ImageView vipBannerImage = rootView.findViewById(R.id.iv_vipBanner);
                                if (vipBannerImage != null) {
                                    LinearLayout goldLayout = rootView.findViewById(R.id.ll_vip_gold);
                                    if (goldLayout != null) {
                                        // Declared as RelativeLayout; if the layout gives
                                        // ll_vip_reward_video_ad another widget class, this
                                        // assignment throws ClassCastException.
                                        RelativeLayout rewardVideoAdLayout = rootView.findViewById(R.id.ll_vip_reward_video_ad);
                                        if (rewardVideoAdLayout != null) {
                                            LinearLayout rewardVideoAdTimeLayout = rootView.findViewById(R.id.ll_vip_reward_video_ad_time_remaining);
                                            if (rewardVideoAdTimeLayout != null) {
                                                // The same title ID used by other screens is
                                                // searched only within this root, so a match
                                                // elsewhere in the window does not count.
                                                CommonTitle titleBar = rootView.findViewById(R.id.mCommonTitle);
                                                if (titleBar != null) {
                                                    RecyclerView equityRecycler = rootView.findViewById(R.id.rvEquity);
                                                    if (equityRecycler != null) {
                                                        RecyclerView vipRecycler = rootView.findViewById(R.id.rvVip);
                                                        if (vipRecycler != null) {
                                                            TextView discountText = rootView.findViewById(R.id.tvDiscount);
                                                            if (discountText != null) {
                                                                TextView goldNumText = rootView.findViewById(R.id.tv_gold_num);
                                                                if (goldNumText != null) {
                                                                    TextView loginText = rootView.findViewById(R.id.tvLogin);
                                                                    if (loginText != null) {
                                                                        TextView moneyText = rootView.findViewById(R.id.tvMoney);
                                                                        if (moneyText != null) {
                                                                            TextView priceText = rootView.findViewById(R.id.tvPrice);
                                                                            if (priceText != null) {
                                                                                TextView privacyProtocolText = rootView.findViewById(R.id.tv_privacy_protocol);
                                                                                if (privacyProtocolText != null) {
                                                                                    TextView rightText = rootView.findViewById(R.id.tvRight);
                                                                                    if (rightText != null) {
                                                                                        TextView vipDecText = rootView.findViewById(R.id.tvVipDec);
                                                                                        if (vipDecText != null) {
                                                                                            TextView vipProtocolText = rootView.findViewById(R.id.tv_vip_protocol);
                                                                                            if (vipProtocolText != null) {
                                                                                                TextView rewardVideoAdTipText = rootView.findViewById(R.id.tv_vip_reward_video_ad_available_tip);
                                                                                                if (rewardVideoAdTipText != null) {
                                                                                                    TextView rewardVideoAdTimeText = rootView.findViewById(R.id.tv_vip_reward_video_ad_time_remaining);
                                                                                                    if (rewardVideoAdTimeText != null) {
                                                                                                        TextView vipTimeText = rootView.findViewById(R.id.tvVipTime);
                                                                                                        if (vipTimeText != null) {
                                                                                                            // The last of the 26 checks; reaching the
                                                                                                            // constructor means every earlier lookup returned
                                                                                                            // non-null.
                                                                                                            View vipView = rootView.findViewById(R.id.view_vip);
                                                                                                            if (vipView != null) {
                                                                                                                // The cast throws ClassCastException when rootView
                                                                                                                // is not a LinearLayout, even after all children
                                                                                                                // were found, because getRoot promises that type.
                                                                                                                return new UserOpenVipActivityBinding((LinearLayout) rootView, payButton, rewardVideoAdButton, vipCheckBox, adFrame, vipInfoPopLayout, adImage, vipBannerImage, goldLayout, rewardVideoAdLayout, rewardVideoAdTimeLayout, titleBar, equityRecycler, vipRecycler, discountText, goldNumText, loginText, moneyText, priceText, privacyProtocolText, rightText, vipDecText, vipProtocolText, rewardVideoAdTipText, rewardVideoAdTimeText, vipTimeText, vipView);
                                                                                                            }
                                                                                                            // Messages use a camel-cased form of the layout ID,
                                                                                                            // e.g. view_vip is reported as "viewVip" and
                                                                                                            // tv_gold_num as "tvGoldNum", so search the layout
                                                                                                            // for the underscored form.
                                                                                                            missingId = "viewVip";
                                                                                                        } else {
                                                                                                            missingId = "tvVipTime";
                                                                                                        }
                                                                                                    } else {
                                                                                                        // Names the time label
                                                                                                        // tv_vip_reward_video_ad_time_remaining; its sibling
                                                                                                        // layout ll_vip_reward_video_ad_time_remaining is
                                                                                                        // reported separately further out, so the two
                                                                                                        // messages differ only by prefix.
                                                                                                        missingId = "tvVipRewardVideoAdTimeRemaining";
                                                                                                    }
                                                                                                } else {
                                                                                                    missingId = "tvVipRewardVideoAdAvailableTip";
                                                                                                }
                                                                                            } else {
                                                                                                missingId = "tvVipProtocol";
                                                                                            }
                                                                                        } else {
                                                                                            missingId = "tvVipDec";
                                                                                        }
                                                                                    } else {
                                                                                        missingId = "tvRight";
                                                                                    }
                                                                                } else {
                                                                                    missingId = "tvPrivacyProtocol";
                                                                                }
                                                                            } else {
                                                                                missingId = "tvPrice";
                                                                            }
                                                                        } else {
                                                                            missingId = "tvMoney";
                                                                        }
                                                                    } else {
                                                                        missingId = "tvLogin";
                                                                    }
                                                                } else {
                                                                    missingId = "tvGoldNum";
                                                                }
                                                            } else {
                                                                missingId = "tvDiscount";
                                                            }
                                                        } else {
                                                            // Reported only when rvEquity was found; if both
                                                            // lists are absent the message names rvEquity, since
                                                            // that one is checked first.
                                                            missingId = "rvVip";
                                                        }
                                                    } else {
                                                        missingId = "rvEquity";
                                                    }
                                                } else {
                                                    missingId = "mCommonTitle";
                                                }
                                            } else {
                                                // Reached when the reward-video layout exists but
                                                // its time-remaining row does not; the outer layout
                                                // alone is not enough.
                                                missingId = "llVipRewardVideoAdTimeRemaining";
                                            }
                                        } else {
                                            missingId = "llVipRewardVideoAd";
                                        }
                                    } else {
                                        missingId = "llVipGold";
                                    }
                                } else {
                                    missingId = "ivVipBanner";
                                }
                            } else {
                                missingId = "ivAd";
                            }
                        } else {
                            missingId = "itemVipInfoPop";
                        }
                    } else {
                        missingId = "flAd";
                    }
                } else {
                    missingId = "checkBoxVip";
                }
            } else {
                missingId = "btnVipRewardVideoAd";
            }
        } else {
            // Outermost failure branch; every other ID is reported only when all checks before it
            // succeeded.
            missingId = "btnPay";
        }
        // Throws with the single recorded ID, for example "Missing required view with ID: tvPrice"
        // when every earlier view exists but tvPrice does not.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
