package androidx.camera.core.impl.utils;

import androidx.exifinterface.media.ExifInterface;

import java.io.File;
import java.io.IOException;

/** Stand-in for CameraX's Exif helper (the camera device can't be had here): a saved picture's orientation. */
public class Exif {
    private final ExifInterface exif;

    private Exif(ExifInterface exif) {
        this.exif = exif;
    }

    public static Exif createFromFile(File file) throws IOException {
        return new Exif(new ExifInterface(file.getAbsolutePath()));
    }

    /** Degrees to turn the picture by to stand it upright: 0, 90, 180 or 270. */
    public int getRotation() {
        return exif.getRotationDegrees();
    }
}
