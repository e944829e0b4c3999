package app.ads;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * The banner of a position: NativeAdController fills a slot put into the container (an image ad
 * goes into the slot's ImageView). The layout is shown only while the slot shows an ad, and the
 * callback hears when the banner appears and when it goes.
 */
public class BannerAdController {

    private final NativeAdController nativeAdController = new NativeAdController(0, 0);
    private BannerCallback callback;
    private ViewGroup layout;
    private FrameLayout slot;
    private ImageView imageView;
    private boolean shown;

    public void setCallback(BannerCallback callback) {
        this.callback = callback;
    }

    /**
     * The slot reports each change of its visibility, its content and its image, so every way
     * NativeAdController shows or hides the ad is seen at once.
     */
    public void loadBanner(Activity activity, String position, ViewGroup container, ViewGroup layout) {
        this.layout = layout;
        slot = new FrameLayout(activity) {
            @Override
            public void setVisibility(int visibility) {
                super.setVisibility(visibility);
                update();
            }

            @Override
            public void onViewAdded(View child) {
                update();
            }

            @Override
            public void onViewRemoved(View child) {
                update();
            }
        };
        imageView = new ImageView(activity) {
            @Override
            public void setImageDrawable(Drawable drawable) {
                super.setImageDrawable(drawable);
                update();
            }
        };
        imageView.setAdjustViewBounds(true);
        slot.addView(imageView);
        container.removeAllViews();
        container.addView(slot);
        layout.setVisibility(View.GONE);
        nativeAdController.showAd(position, activity, slot, imageView, View.GONE, true);
    }

    /**
     * An empty ImageView is no ad yet.
     */
    private void update() {
        boolean showing = slot.getVisibility() == View.VISIBLE && slot.getChildCount() > 0
                && (slot.getChildAt(0) != imageView || imageView.getDrawable() != null);
        if (showing == shown)
            return;

        shown = showing;
        layout.setVisibility(showing ? View.VISIBLE : View.GONE);
        if (callback != null) {
            if (showing)
                callback.show();
            else
                callback.onHide();
        }
    }

    public void destroy() {
        nativeAdController.destroy();
    }

    public interface BannerCallback {
        void show();

        void onHide();
    }
}
