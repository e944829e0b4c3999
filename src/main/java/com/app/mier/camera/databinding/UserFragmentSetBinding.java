/*
 * Wraps the settings screen layout so callers reach its title bar, four switches, about row and
 * log-out button through typed fields instead of repeated lookups. Both inflate overloads lead
 * into bind, which searches the inflated tree for each required child in a fixed order and either
 * builds the holder or throws, naming the first absent ID. The view handed to bind must itself be
 * a LinearLayout, and getRoot later returns that same object.
 */
package com.app.mier.camera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;

import com.app.mier.camera.R;
import com.mier.common.widget.CommonTitle;

public final class UserFragmentSetBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final Button logOutButton;
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final CommonTitle titleBar;
    @NonNull
    public final RelativeLayout aboutLayout;
    @NonNull
    public final SwitchCompat recommendSwitch;
    @NonNull
    public final SwitchCompat soundSwitch;
    @NonNull
    public final SwitchCompat vibrateSwitch;
    @NonNull
    public final SwitchCompat watermarkSwitch;

    /**
     * Private, so every instance comes from bind after all eight child views were found; the
     * arguments are stored as given and never checked again.
     */
    private UserFragmentSetBinding(@NonNull LinearLayout rootLayout, @NonNull Button logOutButton, @NonNull LinearLayout contentLayout, @NonNull CommonTitle titleBar, @NonNull RelativeLayout aboutLayout, @NonNull SwitchCompat recommendSwitch, @NonNull SwitchCompat soundSwitch, @NonNull SwitchCompat vibrateSwitch, @NonNull SwitchCompat watermarkSwitch) {
        this.rootLayout = rootLayout;
        this.logOutButton = logOutButton;
        this.contentLayout = contentLayout;
        this.titleBar = titleBar;
        this.aboutLayout = aboutLayout;
        this.recommendSwitch = recommendSwitch;
        this.soundSwitch = soundSwitch;
        this.vibrateSwitch = vibrateSwitch;
        this.watermarkSwitch = watermarkSwitch;
    }

    @NonNull
    public static UserFragmentSetBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached, with no parent to supply layout params, so the caller must add the
        // returned root somewhere itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UserFragmentSetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Always passes attachToRoot false so the returned view is the layout root itself rather
        // than the parent; a non-null parent still supplies layout params, and attaching is done
        // by hand below.
        View root = inflater.inflate(R.layout.user_fragment_set, parent, false);
        if (attachToParent) {
            // Only runs when attachToParent is true, which needs a non-null parent; true with a
            // null parent throws NullPointerException here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static UserFragmentSetBinding bind(@NonNull View rootView) {
        String missingId;
        // Each lookup is nested inside the previous success, so checking stops at the first absent
        // view: if btnLogOut exists but llRoot does not, missingId becomes "llRoot" and no switch
        // is searched.
        Button logOutButton = rootView.findViewById(R.id.btnLogOut);
        if (logOutButton != null) {
            LinearLayout contentLayout = rootView.findViewById(R.id.llRoot);
            if (contentLayout != null) {
                CommonTitle titleBar = rootView.findViewById(R.id.mCommonTitle);
                if (titleBar != null) {
                    RelativeLayout aboutLayout = rootView.findViewById(R.id.rlAbout);
                    if (aboutLayout != null) {
                        SwitchCompat recommendSwitch = rootView.findViewById(R.id.scRecommend);
                        if (recommendSwitch != null) {
                            SwitchCompat soundSwitch = rootView.findViewById(R.id.scSound);
                            if (soundSwitch != null) {
                                SwitchCompat vibrateSwitch = rootView.findViewById(R.id.scVibrate);
                                if (vibrateSwitch != null) {
                                    SwitchCompat watermarkSwitch = rootView.findViewById(R.id.scWatermark);
                                    if (watermarkSwitch != null) {
                                        // The cast throws ClassCastException when the view given
                                        // to bind is not a LinearLayout, even if every child was
                                        // found.
                                        return new UserFragmentSetBinding((LinearLayout) rootView, logOutButton, contentLayout, titleBar, aboutLayout, recommendSwitch, soundSwitch, vibrateSwitch, watermarkSwitch);
                                    }
                                    missingId = "scWatermark";
                                } else {
                                    missingId = "scVibrate";
                                }
                            } else {
                                missingId = "scSound";
                            }
                        } else {
                            missingId = "scRecommend";
                        }
                    } else {
                        missingId = "rlAbout";
                    }
                } else {
                    missingId = "mCommonTitle";
                }
            } else {
                missingId = "llRoot";
            }
        } else {
            missingId = "btnLogOut";
        }
        // Reached from any failed branch; the message carries the one ID recorded above, for
        // example "Missing required view with ID: scSound".
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
