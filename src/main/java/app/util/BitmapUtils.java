/*
 * Mirrors a photo by scaling the x axis by -1.
 */
package app.util;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * Bitmap helpers for the taken photo.
 */
public class BitmapUtils {

    /**
     * A new bitmap mirrored left to right (front lens photos).
     */
    public static Bitmap mirror(Bitmap bitmap) {
        Matrix matrix = new Matrix();
        matrix.postScale(-1, 1);
        // createBitmap applies the matrix and returns a bitmap of the same width and height, with
        // filtering on.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
