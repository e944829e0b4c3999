package app.util;

import com.mier.common.app.App;

import java.io.File;

/**
 * Where the camera's photos and videos are saved.
 */
public class CameraFileUtils {

    public static File getSaveDir() {
        File dir = new File(App.getContext().getExternalFilesDir(null), "camera");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
