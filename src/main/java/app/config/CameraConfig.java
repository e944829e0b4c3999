/*
 * Static data for the camera screen. It holds the list of skins in display order, each a drawable
 * and a label, and the ad code ids, one per feature.
 */
package app.config;

import com.app.mier.camera.R;

import java.util.Arrays;
import java.util.List;

/**
 * The camera screen's skins, frames drawn over the preview and the photo, and the ad code ids of
 * the features a reward video unlocks.
 */
public class CameraConfig {

    /**
     * Arrays.asList gives a fixed-size list: entries can be replaced with set but not added or
     * removed. The Skin objects in it are shared and mutable.
     */
    public static List<Skin> skins = Arrays.asList(
            new Skin(R.mipmap.camera_main_pre0, "普通"),
            new Skin(R.mipmap.camera_main_pre1, "红框"),
            new Skin(R.mipmap.camera_main_pre2, "瞄准镜"),
            new Skin(R.mipmap.camera_main_pre3, "四角"),
            new Skin(R.mipmap.camera_main_pre4, "黄圈"),
            new Skin(R.mipmap.camera_main_pre5, "蓝色瞄准镜"),
            new Skin(R.mipmap.camera_main_pre6, "长四角"),
            new Skin(R.mipmap.camera_main_pre7, "小圈"),
            new Skin(R.mipmap.camera_main_pre8, "宽框"),
            new Skin(R.mipmap.camera_main_pre9, "窄瞄准镜"),
            new Skin(R.mipmap.camera_main_pre10, "粉圈"));

    /**
     * Plain string ids that are passed on as they stand; nothing here derives them.
     */
    public static class AdIds {
        public static final String RECORD_VIDEO = "945000001";
        public static final String DISTANCE = "945000002";
        public static final String ZOOM = "945000003";
        public static final String FILTER = "945000004";
        public static final String SKIN = "945000005";
    }

    /**
     * One skin: its image, which the banner may swap, and a short description.
     */
    public static class Skin {
        /**
         * Not final, unlike dec, so setSkinOriginal can swap the image while the label stays the
         * same.
         */
        private int skinOriginal;
        private final String dec;

        public Skin(int skinOriginal, String dec) {
            this.skinOriginal = skinOriginal;
            this.dec = dec;
        }

        public int getSkinOriginal() {
            return skinOriginal;
        }

        public void setSkinOriginal(int skinOriginal) {
            this.skinOriginal = skinOriginal;
        }

        public String getDec() {
            return dec;
        }
    }
}
