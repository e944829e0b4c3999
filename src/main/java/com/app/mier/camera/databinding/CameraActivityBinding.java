/*
 * Finds and holds the views of the camera screen's layout. inflate builds the layout and hands its
 * root to bind. bind looks up every id in one fixed order inside a labelled block and stops at the
 * first absent one; only when all 37 lookups succeed does it call the private constructor. A
 * failed lookup leaves the block with that view's id still held, and the thrown exception names
 * it. Callers then reach the views through the public final fields, and reach the top view through
 * getRoot.
 */
package com.app.mier.camera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.app.mier.camera.R;
import com.jaygoo.widget.RangeSeekBar;
import com.ui.camera.view.RepeatClickImageView;
import com.ui.camera.view.ScaleView;

/**
 * Holds the views of R.layout.camera_activity. Every field is non-null because bind refuses to
 * build an instance unless each lookup succeeds.
 */
public final class CameraActivityBinding implements ViewBinding {
    /**
     * The view bind was handed, cast to FrameLayout; it is kept private and returned through
     * getRoot.
     */
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final FrameLayout bottomBannerContainer;
    @NonNull
    public final LinearLayout bottomBannerLayout;
    @NonNull
    public final LinearLayout bottomLayout;
    @NonNull
    public final Button btnRequestPermission;
    @NonNull
    public final FrameLayout cameraContainer;
    @NonNull
    public final LinearLayout controlLayout;
    @NonNull
    public final LinearLayout exposureLayout;
    /**
     * The type comes from the RangeSeekBar library, so bind's lookup needs the view with this id
     * to be that class.
     */
    @NonNull
    public final RangeSeekBar exposureSeekBar;
    @NonNull
    public final ImageView ivAlbum;
    @NonNull
    public final ImageView ivChange;
    @NonNull
    public final ImageView ivFlash;
    @NonNull
    public final ImageView ivFocus;
    @NonNull
    public final ImageView ivOpenFire;
    @NonNull
    public final ImageView ivRecordDot;
    @NonNull
    public final ImageView ivSkin;
    @NonNull
    public final ImageView ivTakePhoto;
    @NonNull
    public final ImageView ivTakePhotoSwitch;
    @NonNull
    public final ImageView ivTimingBanner;
    /**
     * Both zoom buttons are the app's own RepeatClickImageView, not plain ImageViews, and bind's
     * lookup needs that exact class.
     */
    @NonNull
    public final RepeatClickImageView ivZoomDown;
    @NonNull
    public final RepeatClickImageView ivZoomUp;
    @NonNull
    public final LinearLayout permissionLayout;
    @NonNull
    public final LinearLayout recordTimeLayout;
    @NonNull
    public final ScaleView scaleView;
    @NonNull
    public final FrameLayout timingBannerContainer;
    /**
     * Holds a Button, although its name ends in Layout, because bind finds a Button under this id.
     */
    @NonNull
    public final Button timingBannerLayout;
    @NonNull
    public final LinearLayout topBar;
    /**
     * Typed as a plain View, so any kind of view under this id passes bind.
     */
    @NonNull
    public final View topSpace;
    @NonNull
    public final TextView tvDigital;
    @NonNull
    public final TextView tvDistance;
    @NonNull
    public final TextView tvExposure;
    @NonNull
    public final TextView tvFilter;
    /**
     * Found under the id tv_no_ad, so a missing view is reported by that name, not by tvNoAd.
     */
    @NonNull
    public final TextView tvNoAd;
    @NonNull
    public final TextView tvRecommend;
    @NonNull
    public final TextView tvRecordTime;
    @NonNull
    public final TextView tvSkin;
    @NonNull
    public final TextView tvUserCenter;
    @NonNull
    public final TextView tvZoom;

    /**
     * Only bind calls this, once every lookup has found a view. The arguments must keep the same
     * order as the parameters, so a new view needs a change to the fields, this list and bind
     * together.
     */
    private CameraActivityBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout bottomBannerContainer, @NonNull LinearLayout bottomBannerLayout, @NonNull LinearLayout bottomLayout, @NonNull Button btnRequestPermission, @NonNull FrameLayout cameraContainer, @NonNull LinearLayout controlLayout, @NonNull LinearLayout exposureLayout, @NonNull RangeSeekBar exposureSeekBar, @NonNull ImageView ivAlbum, @NonNull ImageView ivChange, @NonNull ImageView ivFlash, @NonNull ImageView ivFocus, @NonNull ImageView ivOpenFire, @NonNull ImageView ivRecordDot, @NonNull ImageView ivSkin, @NonNull ImageView ivTakePhoto, @NonNull ImageView ivTakePhotoSwitch, @NonNull ImageView ivTimingBanner, @NonNull RepeatClickImageView ivZoomDown, @NonNull RepeatClickImageView ivZoomUp, @NonNull LinearLayout permissionLayout, @NonNull LinearLayout recordTimeLayout, @NonNull ScaleView scaleView, @NonNull FrameLayout timingBannerContainer, @NonNull Button timingBannerLayout, @NonNull LinearLayout topBar, @NonNull View topSpace, @NonNull TextView tvDigital, @NonNull TextView tvDistance, @NonNull TextView tvExposure, @NonNull TextView tvFilter, @NonNull TextView tvNoAd, @NonNull TextView tvRecommend, @NonNull TextView tvRecordTime, @NonNull TextView tvSkin, @NonNull TextView tvUserCenter, @NonNull TextView tvZoom) {
        this.rootView = rootView;
        this.bottomBannerContainer = bottomBannerContainer;
        this.bottomBannerLayout = bottomBannerLayout;
        this.bottomLayout = bottomLayout;
        this.btnRequestPermission = btnRequestPermission;
        this.cameraContainer = cameraContainer;
        this.controlLayout = controlLayout;
        this.exposureLayout = exposureLayout;
        this.exposureSeekBar = exposureSeekBar;
        this.ivAlbum = ivAlbum;
        this.ivChange = ivChange;
        this.ivFlash = ivFlash;
        this.ivFocus = ivFocus;
        this.ivOpenFire = ivOpenFire;
        this.ivRecordDot = ivRecordDot;
        this.ivSkin = ivSkin;
        this.ivTakePhoto = ivTakePhoto;
        this.ivTakePhotoSwitch = ivTakePhotoSwitch;
        this.ivTimingBanner = ivTimingBanner;
        this.ivZoomDown = ivZoomDown;
        this.ivZoomUp = ivZoomUp;
        this.permissionLayout = permissionLayout;
        this.recordTimeLayout = recordTimeLayout;
        this.scaleView = scaleView;
        this.timingBannerContainer = timingBannerContainer;
        this.timingBannerLayout = timingBannerLayout;
        this.topBar = topBar;
        this.topSpace = topSpace;
        this.tvDigital = tvDigital;
        this.tvDistance = tvDistance;
        this.tvExposure = tvExposure;
        this.tvFilter = tvFilter;
        this.tvNoAd = tvNoAd;
        this.tvRecommend = tvRecommend;
        this.tvRecordTime = tvRecordTime;
        this.tvSkin = tvSkin;
        this.tvUserCenter = tvUserCenter;
        this.tvZoom = tvZoom;
    }

    @NonNull
    public static CameraActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflater cannot turn the root's layout_ attributes into
        // LayoutParams, so whoever adds the root later supplies them.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CameraActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent with attachToRoot false still builds LayoutParams of the parent's
        // type; it also makes inflate return the layout's own root instead of the parent.
        View root = inflater.inflate(R.layout.camera_activity, parent, false);
        // When attachToParent is true the parent must be non-null, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        // Returns the view bind was given, which inflate makes the layout's top FrameLayout.
        return rootView;
    }

    @NonNull
    public static CameraActivityBinding bind(@NonNull View rootView) {
        // Lookups run in field order and stop at the first absent id, which the exception names.
        int id;
        // The block ends either in the return at its end or in a break; every break skips the
        // return and goes to the throw below.
        missingId:
        {
            // id lives outside the block, so after a break it still holds the id that failed. For
            // example, if ivFlash is absent, the ten lookups before it succeed, and the message
            // ends in "ivFlash".
            id = R.id.bottomBannerContainer;
            // findViewById searches the root and all of its descendants. Its generic result is
            // cast by the assignment, so a view of another class under this id throws
            // ClassCastException instead of taking the break.
            FrameLayout bottomBannerContainer = rootView.findViewById(id);
            if (bottomBannerContainer == null) {
                break missingId;
            }
            id = R.id.bottomBannerLayout;
            LinearLayout bottomBannerLayout = rootView.findViewById(id);
            if (bottomBannerLayout == null) {
                break missingId;
            }
            id = R.id.bottomLayout;
            LinearLayout bottomLayout = rootView.findViewById(id);
            if (bottomLayout == null) {
                break missingId;
            }
            id = R.id.btnRequestPermission;
            Button btnRequestPermission = rootView.findViewById(id);
            if (btnRequestPermission == null) {
                break missingId;
            }
            id = R.id.cameraContainer;
            FrameLayout cameraContainer = rootView.findViewById(id);
            if (cameraContainer == null) {
                break missingId;
            }
            id = R.id.controlLayout;
            LinearLayout controlLayout = rootView.findViewById(id);
            if (controlLayout == null) {
                break missingId;
            }
            id = R.id.exposureLayout;
            LinearLayout exposureLayout = rootView.findViewById(id);
            if (exposureLayout == null) {
                break missingId;
            }
            id = R.id.exposureSeekBar;
            RangeSeekBar exposureSeekBar = rootView.findViewById(id);
            if (exposureSeekBar == null) {
                break missingId;
            }
            id = R.id.ivAlbum;
            ImageView ivAlbum = rootView.findViewById(id);
            if (ivAlbum == null) {
                break missingId;
            }
            id = R.id.ivChange;
            ImageView ivChange = rootView.findViewById(id);
            if (ivChange == null) {
                break missingId;
            }
            id = R.id.ivFlash;
            ImageView ivFlash = rootView.findViewById(id);
            if (ivFlash == null) {
                break missingId;
            }
            id = R.id.ivFocus;
            ImageView ivFocus = rootView.findViewById(id);
            if (ivFocus == null) {
                break missingId;
            }
            id = R.id.ivOpenFire;
            ImageView ivOpenFire = rootView.findViewById(id);
            if (ivOpenFire == null) {
                break missingId;
            }
            id = R.id.ivRecordDot;
            ImageView ivRecordDot = rootView.findViewById(id);
            if (ivRecordDot == null) {
                break missingId;
            }
            id = R.id.ivSkin;
            ImageView ivSkin = rootView.findViewById(id);
            if (ivSkin == null) {
                break missingId;
            }
            id = R.id.ivTakePhoto;
            ImageView ivTakePhoto = rootView.findViewById(id);
            if (ivTakePhoto == null) {
                break missingId;
            }
            id = R.id.ivTakePhotoSwitch;
            ImageView ivTakePhotoSwitch = rootView.findViewById(id);
            if (ivTakePhotoSwitch == null) {
                break missingId;
            }
            id = R.id.ivTimingBanner;
            ImageView ivTimingBanner = rootView.findViewById(id);
            if (ivTimingBanner == null) {
                break missingId;
            }
            id = R.id.ivZoomDown;
            RepeatClickImageView ivZoomDown = rootView.findViewById(id);
            if (ivZoomDown == null) {
                break missingId;
            }
            id = R.id.ivZoomUp;
            RepeatClickImageView ivZoomUp = rootView.findViewById(id);
            if (ivZoomUp == null) {
                break missingId;
            }
            id = R.id.permissionLayout;
            LinearLayout permissionLayout = rootView.findViewById(id);
            if (permissionLayout == null) {
                break missingId;
            }
            id = R.id.recordTimeLayout;
            LinearLayout recordTimeLayout = rootView.findViewById(id);
            if (recordTimeLayout == null) {
                break missingId;
            }
            id = R.id.scaleView;
            ScaleView scaleView = rootView.findViewById(id);
            if (scaleView == null) {
                break missingId;
            }
            id = R.id.timingBannerContainer;
            FrameLayout timingBannerContainer = rootView.findViewById(id);
            if (timingBannerContainer == null) {
                break missingId;
            }
            id = R.id.timingBannerLayout;
            Button timingBannerLayout = rootView.findViewById(id);
            if (timingBannerLayout == null) {
                break missingId;
            }
            id = R.id.topBar;
            LinearLayout topBar = rootView.findViewById(id);
            if (topBar == null) {
                break missingId;
            }
            // Any view matches here, since the target type is View.
            id = R.id.topSpace;
            View topSpace = rootView.findViewById(id);
            if (topSpace == null) {
                break missingId;
            }
            id = R.id.tvDigital;
            TextView tvDigital = rootView.findViewById(id);
            if (tvDigital == null) {
                break missingId;
            }
            id = R.id.tvDistance;
            TextView tvDistance = rootView.findViewById(id);
            if (tvDistance == null) {
                break missingId;
            }
            id = R.id.tvExposure;
            TextView tvExposure = rootView.findViewById(id);
            if (tvExposure == null) {
                break missingId;
            }
            id = R.id.tvFilter;
            TextView tvFilter = rootView.findViewById(id);
            if (tvFilter == null) {
                break missingId;
            }
            // This id's resource name differs from the field name; it is the name the exception
            // would show.
            id = R.id.tv_no_ad;
            TextView tvNoAd = rootView.findViewById(id);
            if (tvNoAd == null) {
                break missingId;
            }
            id = R.id.tvRecommend;
            TextView tvRecommend = rootView.findViewById(id);
            if (tvRecommend == null) {
                break missingId;
            }
            id = R.id.tvRecordTime;
            TextView tvRecordTime = rootView.findViewById(id);
            if (tvRecordTime == null) {
                break missingId;
            }
            id = R.id.tvSkin;
            TextView tvSkin = rootView.findViewById(id);
            if (tvSkin == null) {
                break missingId;
            }
            id = R.id.tvUserCenter;
            TextView tvUserCenter = rootView.findViewById(id);
            if (tvUserCenter == null) {
                break missingId;
            }
            // This is the last lookup, so passing it means all 37 views were found.
            id = R.id.tvZoom;
            TextView tvZoom = rootView.findViewById(id);
            if (tvZoom == null) {
                break missingId;
            }
            // This cast fails with ClassCastException if bind is handed a root that is not a
            // FrameLayout.
            return new CameraActivityBinding((FrameLayout) rootView, bottomBannerContainer, bottomBannerLayout, bottomLayout, btnRequestPermission, cameraContainer, controlLayout, exposureLayout, exposureSeekBar, ivAlbum, ivChange, ivFlash, ivFocus, ivOpenFire, ivRecordDot, ivSkin, ivTakePhoto, ivTakePhotoSwitch, ivTimingBanner, ivZoomDown, ivZoomUp, permissionLayout, recordTimeLayout, scaleView, timingBannerContainer, timingBannerLayout, topBar, topSpace, tvDigital, tvDistance, tvExposure, tvFilter, tvNoAd, tvRecommend, tvRecordTime, tvSkin, tvUserCenter, tvZoom);
        }
        // getResourceEntryName turns the numeric id into its name in the layout's ids, such as
        // "tvZoom".
        String missingId = rootView.getResources().getResourceEntryName(id);
        // bind throws rather than returning null, so callers always get either a complete binding
        // or an exception.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
