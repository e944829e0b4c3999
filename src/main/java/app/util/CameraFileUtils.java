/*
 * Builds file paths in the save folder and names photos and videos by the current time in
 * milliseconds.
 */
package app.util;

import com.mier.common.app.App;

import java.io.File;

/**
 * Where photos and videos are saved: the app's external files dir, folder "camera".
 */
public class CameraFileUtils {

    /**
     * The save folder, created on demand.
     */
    public static File getSaveDir() {
        File dir = new File(App.getContext().getExternalFilesDir(null), "camera");
        // The result of mkdirs is ignored, and a folder that already exists is fine.
        dir.mkdirs();
        return dir;
    }

    public static File createPhotoFile() {
        // Returns only a path; the file is not created here. Two calls in the same millisecond
        // give the same name.
        return new File(getSaveDir(), System.currentTimeMillis() + ".jpg");
    }

    public static File createVideoFile() {
        return new File(getSaveDir(), System.currentTimeMillis() + ".mp4");
    }
}
