package velvovan;

import android.media.SoundPool;

public class SoundLoadListener implements SoundPool.OnLoadCompleteListener {
    public final SoundPlayer soundPlayer;

    public SoundLoadListener(SoundPlayer soundPlayer) {
        this.soundPlayer = soundPlayer;
    }

    /**
     * Always plays sound ID 1 and ignores both the loaded id and the load status.
     */
    @Override
    public void onLoadComplete(SoundPool soundPool, int id, int status) {
        // plays the first loaded sound once it is ready
        soundPool.play(1, 1.0f, 1.0f, 0, 0, 1.0f);
    }
}
