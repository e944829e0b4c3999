/*
 * Thin wrappers over Glide. Glide.with(imageView) ties each request to the target view's
 * lifecycle.
 */
package app.core.base.data.image;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;

/**
 * Loads an image (path, file, uri or resource id) into a view through Glide.
 */
public class ImageLoader {

    public static void load(Object model, ImageView imageView) {
        Glide.with(imageView).load(model).into(imageView);
    }

    /**
     * The listener hears the load's failure or success before the view gets the image.
     */
    @SuppressWarnings("unchecked")
    public static void load(Object model, ImageView imageView, RequestListener listener) {
        // The listener is a raw RequestListener, which is why unchecked warnings are suppressed.
        Glide.with(imageView).load(model).listener(listener).into(imageView);
    }
}
