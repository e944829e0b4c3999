/*
 * Creates a new MediaPlayer on each play call, so overlapping plays each get their own player.
 */
package app.util;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import com.blankj.utilcode.util.LogUtils;
import com.mier.common.app.App;

/**
 * Plays one short sound from the assets, e.g. "sound/takePhoto.mp3".
 */
public class SoundPlayer {

    private final String assetPath;

    public SoundPlayer(String assetPath) {
        this.assetPath = assetPath;
    }

    /**
     * Plays the sound once; a sound that can't be played is only logged.
     */
    public void play() {
        MediaPlayer player = new MediaPlayer();
        try {
            AssetFileDescriptor fd = App.getContext().getAssets().openFd(assetPath);
            player.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
            // The descriptor can be closed once setDataSource has taken its data.
            fd.close();
            // Each player releases itself when its sound ends, and the catch releases it on
            // failure.
            player.setOnCompletionListener(MediaPlayer::release);
            player.prepare();
            player.start();
        } catch (Exception e) {
            LogUtils.e("sound", assetPath, e);
            player.release();
        }
    }
}
