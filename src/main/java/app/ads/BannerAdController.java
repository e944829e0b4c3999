package app.ads;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

/**
 * The banner of a position: NativeAdController fills the container (an image ad goes into an
 * ImageView put there first). The layout around it is shown only while the container shows an
 * ad, and the callback hears when the banner appears and when it goes.
 */
public class BannerAdController {

    private final NativeAdController nativeAdController = new NativeAdController(0, 0);
    private BannerCallback callback;
    private ViewGroup container;
    private ViewGroup layout;
    private ImageView imageView;
    private boolean shown;

    private final ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            // An empty ImageView is no ad yet
            boolean showing = container.getVisibility() == View.VISIBLE && container.getChildCount() > 0
                    && (container.getChildAt(0) != imageView || imageView.getDrawable() != null);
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
    };

    public void setCallback(BannerCallback callback) {
        this.callback = callback;
    }

    public void loadBanner(Activity activity, String position, ViewGroup container, ViewGroup layout) {
        this.container = container;
        this.layout = layout;
        imageView = new ImageView(activity);
        imageView.setAdjustViewBounds(true);
        container.removeAllViews();
        container.addView(imageView);
        layout.setVisibility(View.GONE);
        container.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        nativeAdController.showAd(position, activity, container, imageView, View.GONE, true);
    }

    public void destroy() {
        if (container != null)
            container.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        nativeAdController.destroy();
    }

    public interface BannerCallback {
        void show();

        void onHide();
    }
}
