/*
 * Lazily creates one shared SoundPool limited to a single stream and loads one bundled raw sound
 * into it. SoundLoadListener plays the sound once loading completes. release frees the pool and
 * drops the shared instance, so the next getInstance builds a new pool.
 */
package velvovan;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;

import com.lz.aiwan.littlegame.R;

public class SoundPlayer {

    public SoundPool soundPool;
    public static SoundPlayer instance;

    public SoundPlayer() {
        // API 21 and later use the builder with the music stream type; older versions use the
        // legacy constructor on the system stream.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            SoundPool.Builder soundBuilder = new SoundPool.Builder();
            soundBuilder.setMaxStreams(1);
            AudioAttributes.Builder attribute = new AudioAttributes.Builder();
            attribute.setLegacyStreamType(AudioManager.STREAM_MUSIC);
            soundBuilder.setAudioAttributes(attribute.build());
            soundPool = soundBuilder.build();
        } else {
            soundPool = new SoundPool(1, AudioManager.STREAM_SYSTEM, 5);
        }
    }

    /**
     * The method is synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized SoundPlayer getInstance() {
        if (instance == null) {
            instance = new SoundPlayer();
        }
        return instance;
    }

    public void release() {
        try {
            if (soundPool != null) {
                soundPool.release();
            }
            // Only the static reference is cleared, so a caller still holding this object keeps a
            // released pool.
            instance = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void loadSound(Context context) {
        try {
            if (soundPool != null && context != null) {
                // SoundPool loading is asynchronous, and the completion listener set just after it
                // starts playback.
                soundPool.load(context, R.raw.velvovan_coni, 1);
                soundPool.setOnLoadCompleteListener(new SoundLoadListener(this));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
